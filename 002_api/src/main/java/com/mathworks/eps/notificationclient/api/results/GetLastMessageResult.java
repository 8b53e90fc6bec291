package com.mathworks.eps.notificationclient.api.results;

import com.mathworks.eps.notificationclient.api.Notification;

/**
 * Interface for result of getting the last message from a topic from the Notification Service.
 */
public interface GetLastMessageResult extends SubscribeResult {
    /**
     * Returns the Notification that the MessageResult includes
     * 
     * @return Notification that the MessageResult includes
     */
    public Notification getNotification();
}
