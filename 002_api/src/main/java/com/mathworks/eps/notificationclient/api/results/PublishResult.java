package com.mathworks.eps.notificationclient.api.results;

/**
 * Interface for result from the publish task to the Notification Service.
 */
public interface PublishResult extends Result {
	/**
	 * Returns the notification ID for the published message.
	 * 
	 * @return the notification ID for the published message.
	 */
    public String getNotificationId();
}
