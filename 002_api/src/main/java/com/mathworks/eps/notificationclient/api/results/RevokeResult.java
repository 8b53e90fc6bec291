package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result of revoke from the Notification Service.
 */
public interface RevokeResult extends Result {
    // No extra data
}
