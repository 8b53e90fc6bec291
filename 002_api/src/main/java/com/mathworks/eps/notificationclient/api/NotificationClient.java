package com.mathworks.eps.notificationclient.api;

import com.mathworks.eps.notificationclient.api.results.AcknowledgeResult;
import com.mathworks.eps.notificationclient.api.results.CloseResult;
import com.mathworks.eps.notificationclient.api.results.DeleteResult;
import com.mathworks.eps.notificationclient.api.results.GetLastMessageResult;
import com.mathworks.eps.notificationclient.api.results.GetLongContentResult;
import com.mathworks.eps.notificationclient.api.results.PublishResult;
import com.mathworks.eps.notificationclient.api.results.RevokeResult;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The interface to a notification client, whose goal it is to facilitate
 * communication with a Notification Service Server.
 * In order to create instances of objects that implement this interface use a
 * {@link ClientFactory}
 */
public interface NotificationClient {

	/**
	 * Gets last messages asynchronously for a given list of topics.
	 * 
	 * @param topics
	 *            The topics to get messages for
	 * @return A future for the asynchronous execution of a the get last messages
	 *         for the given list of topics
	 */
	public Future<List<GetLastMessageResult>> getLastMessages(List<String> topics);

	/**
	 * Subscribes asynchronously to a topic.
	 * 
	 * @param topic
	 *            The topic to receive notifications for
	 * @param notificationListener
	 *            A listener for handling incoming notifications
	 * @return A future for the asynchronous execution of a subscribe to the
	 *         given topic
	 */
	public Future<SubscribeResult> subscribe(String topic, NotificationListener notificationListener);

	/**
	 * Subscribes asynchronously to a list of topics.
	 * 
	 * @param topics
	 *            The list of topics to receive notifications for
	 * @param notificationListener
	 *            A listener for handling incoming notifications
	 * @return A future for the asynchronous execution of subscribing to the
	 *         list of topics
	 */
	public Future<List<SubscribeResult>> subscribe(List<String> topics, NotificationListener notificationListener);

	/**
	 * Unsubscribes asynchronously from a given topic.
	 * 
	 * @param topic
	 *            The topic to unsubscribe from
	 * @param notificationListener
	 *            A listener for handling incoming notifications
	 * @return A future for the asynchronous execution of an unsubscribe from the
	 *         given topic
	 */
	public Future<UnsubscribeResult> unsubscribe(String topic, NotificationListener notificationListener);

	/**
	 * Unsubscribes asynchronously from a given list of topics.
	 * 
	 * @param topic
	 *            A list of topic to unsubscribe from
	 * @param notificationListener
	 *            A listener for handling incoming notifications
	 * @return A future for the asynchronous execution of the unsubscription
	 *         from the given list of topics
	 */
	public Future<List<UnsubscribeResult>> unsubscribe(List<String> topic, NotificationListener notificationListener);

	/**
	 * Gets asynchronously long content for a given notification.
	 * 
	 * @param notificationId
	 *            The ID of the notification to get full content for
	 * @return A future for the asynchronous execution of a get notification's
	 *         full content.
	 */
	public Future<GetLongContentResult> getLongContent(String notificationId);

	/**
	 * Acknowledges asynchronously a notification.
	 * 
	 * @param notificationId
	 *            The ID of the notification to acknowledge
	 * @return A future for the asynchronous execution of a notification's
	 *         acknowledge
	 */
	public Future<AcknowledgeResult> acknowledge(String notificationId);

    /**
     * Deletes asynchronously a notification.
     *
     * @param notificationId
     *            The ID of the notification to be deleted
     * @return A future for the asynchronous execution of a notification's
     *         delete
     */
    public Future<DeleteResult> delete(String notificationId);

	/**
	 * Publishes asynchronously a notification.
	 * 
	 * @param publisherTopic
	 *            The publisher topic, or subject, describing what the client
	 *            is publishing.
	 * @param shortContent
	 *            The short content of the notification.
	 * @param longContent
	 *            The long content (or body) of the notification
	 * @param expirationTime
	 *            The expiration time of the notification
	 * @return A future for the asynchronous execution of a notification's
	 *         publishing.
	 */
	public Future<PublishResult> publish(String publisherTopic, String shortContent, String longContent, Long expirationTime);

	/**
	 * Publishes asynchronously a notification
	 * 
	 * @param publisherTopic
	 *            The publisher topic, or subject, describing what the client
	 *            is publishing.
	 * @param shortContent
	 *            The short content of the notification.
	 * @param longContent
	 *            The long content (or body) of the notification
	 * @param expirationTime
	 *            The expiration time of the notification
	 * @param status
	 *            The status of the notification
	 * @return A future for the asynchronous execution of a notification's
	 *         publishing.
	 */
	public Future<PublishResult> publish(String publisherTopic, String shortContent, String longContent, Long expirationTime,String status);

	/**
	 * Revokes asynchronously a notification.
	 * 
	 * @param notificationId
	 *            The ID of the notification to revoke
	 * @return A future for the asynchronous execution of a revoking a
	 *         notification.
	 */
	public Future<RevokeResult> revoke(String notificationId);

	/**
	 * Closes a client asynchronously
	 * 
	 * @return A future for the asynchronous execution of closing the client.
	 */
	public Future<CloseResult> close();
}
