/*
 * Holds a topic, maximum and minimum watermark strings, a hasMore flag and a list of
 * NotificationImpl objects, with getters only; getSubscribedTopic returns the topic field.
 */
package com.mathworks.eps.notificationclient.messages.response.metadata;

import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.messages.response.NotificationImpl;

import java.util.ArrayList;
import java.util.List;

public class GetNotificationsResponseMetadata {

	private String topic;
	private String maxWaterMark;
	private String minWaterMark;
	private boolean hasMore;
	private List<NotificationImpl> notifications;
	
	public GetNotificationsResponseMetadata() { }
	
	public String getSubscribedTopic() { return this.topic; }
	
	public String getMaxWaterMark() { return this.maxWaterMark; }
	
	public String getMinWaterMark() { return this.minWaterMark;	}
	
	public boolean isHasMore() { return hasMore; }
	
	public List<Notification> getNotifications() {
		// Copies into a new list typed as Notification, so callers can change it without touching
		// the stored list; the elements themselves are shared, and an unset list throws
		// NullPointerException here.
		List<Notification> notifications = new ArrayList<Notification>(this.notifications.size());
		notifications.addAll(this.notifications);
		return notifications;
	}
}
