package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result of closing a session with the Notification Service.
 */
public interface CloseResult extends Result {
	// No extra data
}
