/*
 * Fetches notifications for several topics in one batched HTTP POST, for the message type given in
 * msgType, and can register a listener for each topic. call first runs getErrorList, which
 * validates the inputs and, for get-last-messages, enforces a cap on calls. It then builds one
 * request message per topic, and sendNotificationRequest posts them together and waits on a latch
 * for NotificationCallback in list mode. Only for the get-messages type, notifyListener dispatches
 * each successful topic's notifications, either to the given listener (registering it on the
 * client) or to the listeners already in the client's topic map. lastMessageCounter is static, so
 * the cap is shared by all instances until resetLastMessageCounter replaces it.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;

/**
 * 
 * Class implements the Callable interface and its {@code call()} method that
 * contains the logic for requesting notifications for multiple topics using
 * getMessages, getLastMessages and register API call. <br>
 * First it checks whether topic is null/empty or listener is null. If either
 * one is null, it returns corresponding subscribeResult else it sends an
 * async-request to the aps-service using an {@link CloseableHttpAsyncClient}
 * and applies {@link NotificationCallback} to handle the response. <br>
 * It then notifies the corresponding NotificationListener using a
 * {@link Future}
 * 
 */

public class GetNotificationsRequest<T extends SubscribeResult> implements Callable<List<T>> {

    private final Collection<String> topics;
    private final NotificationListener listener;
    private final String msgType;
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
     * When true, the given listener is registered for each returned topic; when false,
     * notifications go to the listeners already mapped on the client.
     */
    private final boolean registerTopics;

    /**
     * Static, so it counts get-last-messages calls across every instance; accepted calls are never
     * taken off, so the count only falls on rejection or reset.
     */
    private static AtomicInteger lastMessageCounter = new AtomicInteger();

    public GetNotificationsRequest(Collection<String> topics, NotificationListener listener, String msgType,
            NotificationClientImpl client, boolean register) {

        // Uses the client's per-topic message limit; the six-argument constructor lets the caller
        // pass a different limit.
        this(topics, listener, msgType, client, register, client.getMessageLimitPerTopic());
    }

    public GetNotificationsRequest(Collection<String> topics, NotificationListener listener, String msgType,
            NotificationClientImpl client, boolean register, String messageLimitPerTopic) {

        this.topics = topics;
        this.listener = listener;
        this.msgType = msgType;
        this.client = client;
        this.registerTopics = register;
        this.application = client.getApplication();
        this.mode = client.getMode();
        this.clientRequestStatus = client.getClientRequestStatus();
        this.messageLimitPerTopic = messageLimitPerTopic;
        this.serviceUrl = client.getNotificationServiceUrl();
        this.apsToken = client.getApsToken();
        this.userId = client.getUserId();
        this.deviceId = client.getDeviceId();
        this.proxyDetails = client.getNotificationProxy();
        this.logMessageTask = client.getLogMessageTask();
    }

    /**
     * Executes GetNotificationsRequest to fetch notifications for multiple
     * topics specified by the user.
     */
    public List<T> call() throws Exception {

        List<T> errorList = getErrorList();
        // getErrorList returns null when every check passes; a non-empty error list is returned as
        // it is, and no request is sent.
        if (!APSUtils.isNullOrEmpty(errorList))
            return errorList;

        List<NotificationRequestMessage> requestMessages = new ArrayList<NotificationRequestMessage>(topics.size());

        for (String topic : topics) {
            // One invalid topic aborts the whole batch with a one-element error list, even if
            // other topics are valid, and the call stays counted against the get-last-messages
            // limit.
            if (msgType.equals(APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE) && !APSUtils.isValidTopicForGetLastMessages(topic)) {
                T result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_TOPIC_ERROR_MESSAGE, msgType);
                List<T> resultList = new ArrayList<T>(1);
                resultList.add(result);
                return resultList;
            }

            GetNotificationsRequestMetadata metaDataRequest = new GetNotificationsRequestMetadata(topic, APSConstants.DEFAULT_GET_NOTIFICATIONS_WATERMARK, APSConstants.DEFAULT_GET_NOTIFICATIONS_COMPARATOR, clientRequestStatus, this.messageLimitPerTopic);
            GetNotificationsRequestMsg requestMsg = new GetNotificationsRequestMsg(APSConstants.DEFAULT_MSG_VERSION, application, mode, metaDataRequest);

            requestMessages.add(requestMsg);
        }

        return sendNotificationRequest(requestMessages);
    }

    /**
     * Sends an asynchronous request and returns result
     * 
     * @param requestMessages
     * @return the subscribe results
     */
    public List<T> sendNotificationRequest(List<NotificationRequestMessage> requestMessages) {
        CountDownLatch latch = new CountDownLatch(1);
        // true selects list mode: the callback starts with a one-element list holding an
        // invalid-response error, which is what gets returned if no response arrives before the
        // timeout.
        NotificationCallback<T> callback = new NotificationCallback<T>(latch, msgType, true, this.logMessageTask);

        // All per-topic messages go into one NotificationRequest, so one POST and one response
        // cover the whole batch.
        NotificationRequest request = APSUtils.buildNotificationRequest(requestMessages, apsToken, userId, deviceId);
        String jsonContent = request.toJsonString();
        logMessageTask.logMessage(LoggerLevel.DEBUG, "Sending HttpRequest : " + jsonContent + " to : " + serviceUrl);

        CloseableHttpAsyncClient httpAsyncClient = null;
        List<T> subscribeResults = null;

        try {
            HttpPost httpPostRequest = APSUtils.configureHttpRequest(this.serviceUrl, jsonContent);

            httpAsyncClient = APSUtils.getHttpAsyncClient(httpPostRequest, proxyDetails);
            httpAsyncClient.start();

            httpAsyncClient.execute(httpPostRequest, callback);
            // The boolean from await is ignored; after a timeout the code reads whatever list the
            // callback holds at that moment.
            latch.await(APSConstants.DEFAULT_WAIT_TIME_MILLIS, APSConstants.TIME_UNIT);
            subscribeResults = callback.getResultList();

            // Only get-messages results reach listeners; results of other types are just returned
            // to the caller.
            if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE)) {
                notifyListener(subscribeResults, listener);
            }

        } catch (Exception e) {
            String errorMessage = "Error sending http-post request to aps-service : " + this.serviceUrl;
            logMessageTask.logMessage(LoggerLevel.ERROR, errorMessage);
            // Falls back to the callback's list, which is its initial error list unless completed
            // has already replaced it.
            subscribeResults = callback.getResultList();
        } finally {
            try {
                // Errors from closing are swallowed so they cannot replace the results.
                if (httpAsyncClient != null)
                    httpAsyncClient.close();
            } catch (Exception ex) {
            }
        }
        return subscribeResults;
    }

    /**
     * Notifies the customized implemented {@link NotificationListener}
     * 
     * @param subscribeResults
     * @param listener
     */
    @SuppressWarnings("unchecked")
    public void notifyListener(List<T> subscribeResults, NotificationListener listener) {

        String subscribedTopic = null;
        List<Notification> notifications = null;
        Collection<Future> futures = new ArrayList<Future>();

        if (APSUtils.isNullOrEmpty(subscribeResults)) {
            return;
        }

        for (SubscribeResult subscribeResult : subscribeResults) {

            // A failed topic is skipped, and the other topics in the batch are still dispatched.
            if (!subscribeResult.isSuccess())
                continue;

            SubscribeResultImpl result = (SubscribeResultImpl) subscribeResult;
            GetNotificationsResponseMetadata metadata = result.getMetadata();

            subscribedTopic = metadata.getSubscribedTopic();
            notifications = metadata.getNotifications();

            // In register mode, each topic gets a one-element listener set with the given
            // listener, which is registered after its dispatch has started.
            if (registerTopics) {
                Set<NotificationListener> listenerSet = new HashSet<NotificationListener>(1);
                listenerSet.add(listener);

                futures.add(APSUtils.dispatchNotifications(subscribedTopic, notifications, listenerSet));
                client.registerTopicListener(subscribedTopic, listener);
            } else {
                // Without registration, the listener set passed on is whatever the client's map
                // holds for the topic returned by the server.
                Map<String, Set<NotificationListener>> map = client.getTopicListenerMap();
                Set<NotificationListener> listenerSet = map.get(subscribedTopic);
                futures.add(APSUtils.dispatchNotifications(subscribedTopic, notifications, listenerSet));
            }
        }
        // Futures are awaited in order, each with its own bounded wait. The first timeout or
        // failure ends the loop, so later futures are not waited on, though they were already
        // dispatched.
        try {
            for (Future future : futures) {
                future.get(APSConstants.DEFAULT_NOTIFICATION_LISTENER_WAIT_TIME, APSConstants.TIME_UNIT);
            }
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR,"Error while executing customized notificationListener");
        }
    }

    /**
     * Returns null when the request may go ahead, or an error list describing the first check that
     * failed.
     */
    private List<T> getErrorList() {

        if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE) && registerTopics && (APSUtils.isNullOrEmpty(topics))) {
            return ResultTypeFactory.getErrorList(APSConstants.INVALID_TOPIC_ERROR_MESSAGE, msgType);
        }

        // With registration on, null or empty topics are rejected for any message type; without
        // it, empty topics are not rejected here.
        if (registerTopics && (APSUtils.isNullOrEmpty(topics))) {
            return ResultTypeFactory.getErrorList(APSConstants.INVALID_TOPIC_ERROR_MESSAGE, msgType);
        }

        // A null listener is only rejected for get-messages with registration, the one case in
        // which the listener is actually registered.
        if (msgType.equals(APSConstants.GET_MESSAGES_RESPONSE_MESSAGE) && registerTopics && (listener == null)) {
            return ResultTypeFactory.getErrorList(APSConstants.INVALID_LISTENER_ERROR_MESSAGE, msgType);
        }

        // The check uses ">", so with a limit of 5 the counter reaches 6 before a call is
        // rejected: six calls pass and the seventh fails. Each call is counted in the same step as
        // its check, and a rejected call is taken off again.
        if (msgType.equals(APSConstants.GET_LAST_MESSAGE_RESPONSE_MESSAGE) && lastMessageCounter.getAndIncrement() > APSConstants.DEFAULT_GET_LAST_MESSAGE_API_CALL_LIMIT) {
            lastMessageCounter.decrementAndGet();
            return ResultTypeFactory.getErrorList(APSConstants.GET_LAST_MESSAGE_API_CALL_EXCEEDED_ERROR_MSG, msgType);
        }

        // Null means every check passed and, for get-last-messages, this call has been counted.
        return null;
    }

    /**
     * Resets the GetLastMessages call counter
     */
    protected static void resetLastMessageCounter() {
        // Counting restarts from zero for all instances, because the field is static.
        lastMessageCounter = new AtomicInteger();
    }
}
