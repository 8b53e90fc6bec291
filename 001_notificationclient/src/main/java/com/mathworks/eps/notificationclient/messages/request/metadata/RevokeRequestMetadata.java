package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the revoke notification meta data which can be passed
 * into notification client request header.
 *
 */
public class RevokeRequestMetadata implements NotificationRequestMetadata {
    private String notificationId;

    public RevokeRequestMetadata(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getMessageType() {
        // The message type is fixed for revoke. The notification id is stored unchecked and may be
        // null.
        return APSConstants.REVOKE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
