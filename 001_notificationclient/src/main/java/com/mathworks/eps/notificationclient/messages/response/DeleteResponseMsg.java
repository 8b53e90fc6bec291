package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.DeleteResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * The <code>DeleteResponseMsg</code> stores data fields of DeleteResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.deleteNotificationResponse
 *
 */
public class DeleteResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    private DeleteResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string is fixed and independent of any field.
        return APSConstants.DELETE_NOTIFICATION_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public DeleteResponseMetadata getNotificationMetadata() {
        return data;
    }

}
