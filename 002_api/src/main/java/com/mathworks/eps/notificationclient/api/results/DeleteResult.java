package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for the result from a subscription delete
 */
public interface DeleteResult extends Result {
	// No extra data
}
