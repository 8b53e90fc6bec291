package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the delete notification meta data which can be passed
 * into notification client request header.
 *
 */
public class DeleteRequestMetadata implements NotificationRequestMetadata {
    private String notificationId;

    public DeleteRequestMetadata(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getMessageType() {
        // The message type is fixed for delete. The notification id is stored unchecked and may be
        // null.
        return APSConstants.DELETE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
