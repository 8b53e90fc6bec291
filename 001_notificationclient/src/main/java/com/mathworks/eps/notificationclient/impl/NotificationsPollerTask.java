/*
 * Polls the aps-service for new messages on every subscribed topic each time its timer fires, and
 * slows its polling when the server reports it is at full capacity. The constructor copies the
 * connection settings from the client once. Each run reads the client's current topic-listener map
 * and sleeps for any pause set by the previous run. It then submits a GetNotificationsRequest to
 * the aps-http executor and waits a bounded time for it. From the results it sets the pause for
 * the next run. The step counter and the pause live in atomics that carry over between runs.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * Responsibility of this class is to periodically poll the aps-service when there is atleast one subscription
 * Pauses sending getMessages request if the server responds with a ServerCapacity.Exceeded fault code
 */
public class NotificationsPollerTask extends TimerTask{

    private final NotificationClientImpl client;
    private final String application;
    private final String messageLimitPerTopic;
    private final String serviceUrl;
    private final String apsToken;
    private final String userId;
    private final String deviceId;
    private final ProxyDetails proxyDetails;
    private final LogMessageTask logMessageTask;
    /**
     * A single Random is shared by all poller instances to draw the jitter.
     */
    private static final Random RANDOM_NUMBER_GENERATOR = new Random();
    /**
     * Back-off step in seconds; it grows while capacity faults repeat and goes back to zero after
     * a run without one.
     */
    private AtomicInteger incrementalWaitSeconds = new AtomicInteger(0);
    /**
     * Milliseconds to sleep at the start of the next run; zero means no pause.
     */
    private AtomicInteger nextPauseInterval = new AtomicInteger(0);

    protected NotificationsPollerTask(NotificationClientImpl client) {
        this.client = client;
        this.application = this.client.getApplication();
        this.messageLimitPerTopic = this.client.getMessageLimitPerTopic();
        this.serviceUrl = this.client.getNotificationServiceUrl();
        this.apsToken = this.client.getApsToken();
        this.userId = this.client.getUserId();
        this.deviceId = this.client.getDeviceId();
        this.proxyDetails = this.client.getNotificationProxy();
        this.logMessageTask = this.client.getLogMessageTask();
    }

    /**
     * cancel() stops later scheduled runs but does not interrupt a run already in progress.
     * Clearing the client's reference afterwards marks the client as having no poller.
     */
    protected void stop(){
        this.cancel();
        //set null notification-poller task in notification client object
        this.client.updateNotificationPollerTask(null);
    }

    @Override
    public void run(){
        //get map<topic, listenerSet> from notification client
        Map<String,Set<NotificationListener>> topicListenerMap = client.getTopicListenerMap();
        // With no subscriptions, nothing is sent and the pause state is left as it is.
        if(topicListenerMap.isEmpty()){
            return;
        }

        try {
            if(nextPauseInterval.get() > 0){
                // The sleep blocks the thread running this task, so the back-off delays this poll
                // itself.
                Thread.sleep(nextPauseInterval.get());
            }

            Set<String> topics= topicListenerMap.keySet();
            GetNotificationsRequest poller =
                    new GetNotificationsRequest(topics, null, APSConstants.GET_MESSAGES_RESPONSE_MESSAGE, client,false);
            ExecutorService service = ExecutorServiceGroup.getApsHttpService();
            Future<List<SubscribeResult>> future = service.submit(poller);
            // A timeout or any failure lands in the catch below, which leaves the pause from the
            // previous run unchanged.
            List<SubscribeResult> subscribeResults = future.get(APSConstants.DEFAULT_WAIT_TIME_MILLIS, APSConstants.TIME_UNIT);
            setNextPauseInterval(subscribeResults);
        }catch(Exception e){
            String errorMessage = "Error while handling back-pressure";
            logMessageTask.logMessage(LoggerLevel.ERROR, errorMessage);
        }

    }

    protected void setNextPauseInterval(List<SubscribeResult> subscribeResults){
        boolean isServerAtCapacity = isServerAtCapacity(subscribeResults);
        // Jitter is 0 to 999 ms, which spreads out pollers that back off at the same moment.
        int randomJitter = RANDOM_NUMBER_GENERATOR.nextInt(1000);
        //Back off c*n where c is a constant and n is the number of consecutive back-offs by the client
        if(isServerAtCapacity){
            // The cap is checked before adding, so the step can pass the maximum by up to one
            // increment. Example: with step C already at the maximum, a further fault gives C*1000
            // plus the jitter, such as C*1000+250 ms.
            if(incrementalWaitSeconds.get()<APSConstants.BACKPRESSURE_MAX_WAIT_PERIOD_SECONDS){
                //within max wait period
                incrementalWaitSeconds.getAndAdd(APSConstants.BACKPRESSURE_INCREMENTAL_PERIOD_SECONDS);
                int nextInterval = incrementalWaitSeconds.get() * 1000 + randomJitter; //multiplying with 1000 to convert to ms
                nextPauseInterval.set(nextInterval);
            }else {
                // At the cap the step stops growing, and each further fault pauses for the step
                // plus new jitter.
                nextPauseInterval.set(incrementalWaitSeconds.get() * 1000 + randomJitter);
            }
        }else{
            // Any run without a capacity fault clears the back-off completely, so the next fault
            // starts again from one increment.
            incrementalWaitSeconds.set(0);
            nextPauseInterval.set(0); //0 ms
        }
    }

    protected boolean isServerAtCapacity(List<SubscribeResult> subscribeResults){
        // Successful results are skipped, and the method returns true at the first failed result
        // that carries the capacity fault code. An empty list gives false.
        for(SubscribeResult result : subscribeResults){
            if(result.isSuccess()){
                //ignore results that are a success
                continue;
            }
            List<MessageFault> faults = result.getFaults();
            for(MessageFault fault:faults){
                if(fault.getFaultCode().equals(APSConstants.SERVER_AT_FULL_CAPACITY_FAULT_CODE)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Presets the step that the next setNextPauseInterval call reads and grows.
     */
    protected void setIncrementalWaitSeconds(Integer waitSeconds){
        this.incrementalWaitSeconds.set(waitSeconds);
    }

    protected Integer getNextPauseInterval(){
        return this.nextPauseInterval.get();
    }

}
