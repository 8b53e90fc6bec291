package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.NotificationRequestMetadata;

/*
 * NotificationRequestMessage.java
 * 
 * Encapsulates the different request messages to send to Notification.
 */

public interface NotificationRequestMessage {
    
    /**
     * Gets the version of the request message.
     *
     * @return String version of the message.
     */
    public String getMessageVersion();
    
    /**
     * Gets the unique message id.
     *
     * @return {@link String} uuid.
     */
    public String getMessageUUID();
    
    /**
     * Gets the type of the request message
     *
     * @return {@link String} message type.
     */
    public String getMessageType();
    
    /**
     * Gets the application for which the request message is issued.
     *
     * @return {@link String} application name. 
     */
    public String getApplication();
    
    /**
     * Gets the mode of the application for which the request message is issued.
     *
     * @return {@link String} mode of the application. 
     */
    public String getMode();
    
    /**
     * Gets the metadata of the notification request message.
     *
     * @return Notification Request metadata {@link NotificationRequestMetadata}.
     */
    public NotificationRequestMetadata getNotificationMetaData();
}
