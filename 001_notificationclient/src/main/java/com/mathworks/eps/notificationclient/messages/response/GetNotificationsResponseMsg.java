package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.GetNotificationsResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>GetNotificationsResponseMsg</code> stores data fields of GetNotificationResponseInfo.
 * This class is part of the notification response payload.
 * The message type for this class is aps.getMessagesResponse
 *
 */
public class GetNotificationsResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private GetNotificationsResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string is fixed and independent of any field.
        return APSConstants.GET_MESSAGES_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public GetNotificationsResponseMetadata getNotificationMetadata() {
        return data;
    }

}
