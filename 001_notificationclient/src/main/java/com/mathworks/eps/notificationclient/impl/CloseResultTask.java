/*
 * Shuts down a notification client's background work and reports the outcome as a close result.
 * The constructor captures the client's poller and log tasks; call stops the poller, stops the log
 * task only if it was initialized, clears the client's references to both and its topic-listener
 * map, releases the shared executors, and then builds a close-response result. An exception from
 * any of these steps is turned into an error result instead of being thrown.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.CloseResult;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.concurrent.Callable;

/**
 * Class implements the Callable interface and its {@code call()} method
 * that executes the close notification client logic.
 * 
 */
public class CloseResultTask implements Callable<CloseResult> {
    private NotificationsPollerTask pollerTask;
    private LogMessageTask logMessageTask;
    private final NotificationClientImpl client;

    /**
     * The poller and log tasks are read once, here, so call stops the tasks the client held at
     * construction, not any that were set on the client afterwards.
     */
    protected CloseResultTask(NotificationClientImpl client) {
        this.client = client;
        pollerTask = client.getNotificationPollerTask();
        logMessageTask = client.getLogMessageTask();
    }
    
    /**
     * Closes client connection with notification-service
     */
    public CloseResult call() {
        CloseResult closeResult = null;
        try {

            if (pollerTask != null) {
                pollerTask.stop();
                pollerTask = null;
                // Clears the client's own reference as well as the local field, so the client no
                // longer hands out the stopped poller.
                client.updateNotificationPollerTask(null);
            }

            // A log task that was never initialized is not stopped, and both this field and the
            // client keep referring to it.
            if (logMessageTask != null && logMessageTask.isInitialized()) {
                logMessageTask.stop();

                logMessageTask = null;
                client.updateLogMessageTask(null);
            }
            
            if(client.getTopicListenerMap() != null) {
                client.updateTopicListenerMap(null);
            }
            
            // This is a static call on ExecutorServiceGroup, not on anything this client instance
            // holds.
            ExecutorServiceGroup.releaseExecutors();
            
            closeResult = (CloseResult) ResultTypeFactory.getResultImpl(APSConstants.CLIENT_CLOSE_RESPONSE_MESSAGE);
        } catch (Exception e) {
            String errorMsg = APSUtils.getStackTraceString(e);
            logMessageTask.logMessage(LoggerLevel.ERROR,APSConstants.CLOSE_RESULT_ERROR_MSG + errorMsg);
            MessageFault messageFault = new MessageFault(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, APSConstants.CLOSE_RESULT_ERROR_MSG, null);
            closeResult = ResultTypeFactory.getErrorResult(messageFault, APSConstants.CLIENT_CLOSE_RESPONSE_MESSAGE);
        }
        return closeResult;
    }
}
