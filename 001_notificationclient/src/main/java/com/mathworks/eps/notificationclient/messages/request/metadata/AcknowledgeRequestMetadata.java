package com.mathworks.eps.notificationclient.messages.request.metadata;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

/**
 * This class encapsulates the acknowledge notification meta data which can be
 * passed into notification client request header.
 *
 */
public class AcknowledgeRequestMetadata implements NotificationRequestMetadata {
    private String notificationId;

    public AcknowledgeRequestMetadata(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getMessageType() {
        // The message type is fixed for this class. The notification id is stored as given, with
        // no check.
        return APSConstants.AKNOWLEDGE_NOTIFICATION_REQUEST_MESSAGE;
    }
}
