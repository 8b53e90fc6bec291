/*
 * Holds a notification id string with a public getter and no setter.
 */
package com.mathworks.eps.notificationclient.messages.response.metadata;

public class PublishResponseMetadata {
	
	private String notificationId;
	
	public PublishResponseMetadata() { }
	
	public String getNotificationId() { return notificationId; }
}
