package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result of acknowledging a notification to the Notification Service.
 */
public interface AcknowledgeResult extends Result {
	// No extra data
}
