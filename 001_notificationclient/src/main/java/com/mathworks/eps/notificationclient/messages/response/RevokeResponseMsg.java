package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.RevokeResponseMetadata;

/**
 * The <code>RevokeResponseMsg</code> stores data fields of RevokeResponse.
 * This class is part of the notification response payload.
 * The message type for this class is aps.revokeNotificationResponse
 *
 */
public class RevokeResponseMsg extends AbstractResponseMessage implements NotificationResponseMessage {
    RevokeResponseMetadata data;

    @Override
    public String getMessageType() {
        // This type string is fixed and independent of any field.
        return "aps.revokeNotificationResponse";
    }

    /**
     * This returns null when the response carried no data section.
     */
    public RevokeResponseMetadata getNotificationMetadata() {
        return data;
    }
}
