/*
 * Fetches notifications for a single topic with one HTTP POST and passes them to one listener. The
 * constructor copies connection and identity settings from the client once, so the task uses the
 * values current when it was created. call checks the topic and listener and builds the request
 * message. sendNotificationRequest posts it through a new async client and blocks on a latch until
 * NotificationCallback counts down or the wait time runs out, then reads the callback's result. On
 * success, notifyListener dispatches the notifications, registers the listener for the returned
 * topic on the client, and waits a bounded time for the listener to run.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;
import com.mathworks.eps.notificationclient.impl.results.SubscribeResultImpl;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.request.GetNotificationsRequestMsg;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequestMessage;
import com.mathworks.eps.notificationclient.messages.request.metadata.GetNotificationsRequestMetadata;
import com.mathworks.eps.notificationclient.messages.response.metadata.GetNotificationsResponseMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;

/**
 * 
 * Class implements the Callable interface and its {@code call()} method
 * that contains the logic for getNotification API.<br>
 * First it checks whether topic is null/empty or listener is null. If either one is null,
 * it returns corresponding subscribeResult else it sends an async-request to the aps-service using
 * an {@link CloseableHttpAsyncClient} and applies {@link NotificationCallback} to handle the response.<br>
 * It then notifies the corresponding NotificationListener using a {@link Future}
 * 
 *
 */

public class GetNotificationRequest implements Callable<SubscribeResult>{

    private final String topic;
    private final NotificationListener listener;
    private final NotificationClientImpl client;

    private final String application;
    private final String mode;
    private final String clientRequestStatus;
    private final String serviceUrl;
    private final String apsToken;
    private final String userId;
    private final String deviceId;
    private final String messageLimitPerTopic;
    private final ProxyDetails proxyDetails;
    private final LogMessageTask logMessageTask;

    /**
     * Token, URL, proxy and ids are read here rather than in call, so later changes to the client
     * are not seen by an existing task.
     */
    public GetNotificationRequest(String topic, NotificationListener listener, NotificationClientImpl client) {

        this.topic = topic;
        this.listener = listener;
        this.client = client;
        this.application = client.getApplication();
        this.mode = client.getMode();
        this.clientRequestStatus = client.getClientRequestStatus();
        this.messageLimitPerTopic = client.getMessageLimitPerTopic();
        this.serviceUrl = client.getNotificationServiceUrl();
        this.apsToken = client.getApsToken();
        this.userId = client.getUserId();
        this.deviceId = client.getDeviceId();
        this.proxyDetails = client.getNotificationProxy();
        this.logMessageTask = client.getLogMessageTask();
    }

    /**
     * Executes GetNotificationRequest to fetch notifications of particular topic
     */
    public SubscribeResult call() throws Exception {

        // A null or empty topic, like a null listener below, yields an error result without any
        // network request.
        if (APSUtils.isNullOrEmpty(this.topic))
            return ResultTypeFactory.getErrorResult(APSConstants.INVALID_TOPIC_ERROR_MESSAGE,APSConstants.GET_MESSAGES_RESPONSE_MESSAGE);

        if (listener == null)
            return ResultTypeFactory.getErrorResult(APSConstants.INVALID_LISTENER_ERROR_MESSAGE,APSConstants.GET_MESSAGES_RESPONSE_MESSAGE);

        // Watermark and comparator are fixed defaults; only the request status and per-topic
        // message limit come from the client.
        GetNotificationsRequestMetadata metaDataRequest = new GetNotificationsRequestMetadata(topic, APSConstants.DEFAULT_GET_NOTIFICATIONS_WATERMARK, APSConstants.DEFAULT_GET_NOTIFICATIONS_COMPARATOR, clientRequestStatus, this.messageLimitPerTopic);
        GetNotificationsRequestMsg requestMsg = new GetNotificationsRequestMsg(APSConstants.DEFAULT_MSG_VERSION, application, mode, metaDataRequest);

        return sendNotificationRequest(requestMsg);
    }
    
    /**
     * Sends an asynchronous request and returns result
     * @param requestMsg
     * @return the subscribe result
     */
    public SubscribeResult sendNotificationRequest(NotificationRequestMessage requestMsg) {

        // A count of one, because the callback counts down once, on completion, failure or
        // cancellation, which releases the await below.
        CountDownLatch latch = new CountDownLatch(1);
        // With list mode off, the callback fills a single result. It starts out holding an
        // invalid-response error, so a read after a timeout returns that error instead of null.
        NotificationCallback callback = new NotificationCallback<SubscribeResult>(latch, APSConstants.GET_MESSAGES_RESPONSE_MESSAGE, false, 
                this.logMessageTask);

        NotificationRequest request = APSUtils.buildNotificationRequest(requestMsg, apsToken, userId, deviceId);
        String jsonContent = request.toJsonString();
        logMessageTask.logMessage(LoggerLevel.DEBUG, "Sending HttpRequest : " + jsonContent + " to : " + serviceUrl);

        CloseableHttpAsyncClient httpAsyncClient = null;
        SubscribeResult subscribeResult = null;

        try {
            HttpPost httpPostRequest = APSUtils.configureHttpRequest(this.serviceUrl, jsonContent);

            // A new async client is built and started for every request and is closed in the
            // finally block.
            httpAsyncClient = APSUtils.getHttpAsyncClient(httpPostRequest, proxyDetails);
            httpAsyncClient.start();

            httpAsyncClient.execute(httpPostRequest, callback);
            // The boolean that await returns is ignored: after a timeout the code goes on and
            // reads whatever result the callback holds at that moment.
            latch.await(APSConstants.DEFAULT_WAIT_TIME_MILLIS, APSConstants.TIME_UNIT);
            subscribeResult = (SubscribeResult) callback.getResult();
            
            // The listener is notified on this thread, after the result is read and before the
            // async client is closed.
            notifyListener(subscribeResult,listener);
        } catch (Exception e) {
            String errorMessage = "Error sending http-post request to aps-service : " + this.serviceUrl;
            logMessageTask.logMessage(LoggerLevel.ERROR, errorMessage);
            // Falls back to whatever the callback holds, which is its initial error result unless
            // a callback method has already replaced it.
            subscribeResult = (SubscribeResult) callback.getResult();
        } finally {
            try {
                // Any exception from closing is swallowed, so it cannot replace the result being
                // returned.
                if (httpAsyncClient != null)
                    httpAsyncClient.close();
            } catch (Exception ex) {
            }
        }
        return subscribeResult;
    }

    /**
     * Notifies the customized implemented {@link NotificationListener}
     * 
     * @param subscribeResult
     * @param listener
     */
    public void notifyListener(SubscribeResult subscribeResult, NotificationListener listener) {

        if (listener == null)
            return;


        String subscribedTopic = null;
        List<Notification> notifications = null;


        // Only a successful result is used; a failed or null result returns without dispatching
        // anything or registering the listener.
        if (subscribeResult != null && subscribeResult.isSuccess()) {
            // The cast relies on the factory producing SubscribeResultImpl for successful results,
            // since the metadata is only reachable through it.
            SubscribeResultImpl result = (SubscribeResultImpl) subscribeResult;
            GetNotificationsResponseMetadata metadata = result.getMetadata();
            subscribedTopic = metadata.getSubscribedTopic();
            notifications = metadata.getNotifications();
        } else {
            return;
        }

        // A one-element set, because dispatchNotifications takes a set of listeners.
        Set<NotificationListener> listenerSet = new HashSet<NotificationListener>(1);

        listenerSet.add(listener);

        Future future = APSUtils.dispatchNotifications(subscribedTopic, notifications, listenerSet);
        // The listener is registered after dispatch starts and before the wait, so it stays
        // registered even if it then times out or throws.
        client.registerTopicListener(subscribedTopic, listener);

        try {
            // A bounded wait: a timeout, an interruption or an exception from the listener is only
            // logged, and sendNotificationRequest still returns the result.
            future.get(APSConstants.DEFAULT_NOTIFICATION_LISTENER_WAIT_TIME, APSConstants.TIME_UNIT);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR,"Error while executing customized notificationListener");
        }

    }
}
