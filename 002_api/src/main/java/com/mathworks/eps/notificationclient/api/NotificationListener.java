package com.mathworks.eps.notificationclient.api;

import java.util.List;

/**
 * A listener whose goal it is to facilitate receiving topic-specific
 * notifications asynchronously.
 */
public interface NotificationListener {

	/**
	 * Called asynchronously when a new notification arrives for the subscribed topic
	 * 
	 * @param topic
	 *            The topic of the notification
	 * @param notifications
	 *            the notifications arriving for the topic
	 */
	public void onMessages(String topic, List<Notification> notifications);
}
