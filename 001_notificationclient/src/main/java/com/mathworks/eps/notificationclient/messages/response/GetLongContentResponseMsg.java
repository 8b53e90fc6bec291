package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.GetLongContentResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>GetLongContentResponseMsg</code> stores data fields of GetLongContentResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.getNotificationLongContentResponse
 *
 */
public class GetLongContentResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private GetLongContentResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string is fixed and independent of any field.
        return APSConstants.Get_LONG_CONTENT_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public GetLongContentResponseMetadata getNotificationMetadata() {
        return data;
    }

}
