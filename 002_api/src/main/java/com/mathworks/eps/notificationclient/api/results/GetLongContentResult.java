package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for the result of getting a notification's long content
 */
public interface GetLongContentResult extends Result {
	/**
	 * Returns the notifications long content.
	 * 
	 * @return the notifications long content
	 */
    public String getNotificationLongContent();
}
