package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result of subscribing to a topic from the Notification Service.
 */
public interface SubscribeResult extends Result {
    // No extra data
}
