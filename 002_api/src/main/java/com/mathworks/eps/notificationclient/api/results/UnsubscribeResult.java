package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result of unsubscribing from a topic from the Notification Service.
 */
public interface UnsubscribeResult extends Result {
    // No extra data
}
