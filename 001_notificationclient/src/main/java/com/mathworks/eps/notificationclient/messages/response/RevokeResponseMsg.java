package com.mathworks.eps.notificationclient.messages.response;

import com.mathworks.eps.notificationclient.messages.response.metadata.RevokeResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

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
        return APSConstants.REVOKE_NOTIFICATION_RESPONSE_MESSAGE;
    }

    /**
     * This returns null when the response carried no data section.
     */
    public RevokeResponseMetadata getNotificationMetadata() {
        return data;
    }
}
