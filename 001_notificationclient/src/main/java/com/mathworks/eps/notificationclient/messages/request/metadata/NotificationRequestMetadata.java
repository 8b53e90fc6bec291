package com.mathworks.eps.notificationclient.messages.request.metadata;

/**
 * This interface defines the notification meta data which will be passed into
 * notification client request header.
 *
 */
public interface NotificationRequestMetadata {
    /**
     * Each implementation returns one fixed type string that names its request kind.
     */
    String getMessageType();
}
