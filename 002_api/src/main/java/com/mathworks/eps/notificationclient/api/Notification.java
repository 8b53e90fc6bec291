package com.mathworks.eps.notificationclient.api;

/**
 * Interface decribing notification data
 */
public interface Notification {

	/**
	 * @return Notification's ID
	 */
	public String getNotificationId();

	/**
	 * @return Notification's publisher topic
	 */
	public String getPublisherTopic();

	/**
	 * @return Notification's short content
	 */
	public String getShortContent();

	/**
	 * @return Notification's status
	 */
	public String getStatus();

	/**
	 * @return Notification's watermark
	 */
	public String getWaterMark();

    /**
     *  @return Notification's publication time
     */
	public String getPublicationDateTime();

    /**
     *  @return Notification's expiration time
     */
	public String getExpirationDateTime();
}
