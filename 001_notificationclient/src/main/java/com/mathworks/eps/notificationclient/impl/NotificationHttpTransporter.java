/*
 * Sends each notification request as an HTTP POST on a background executor and returns a Future of
 * its Result. sendNotificationRequest turns the request into JSON, and sendRequest puts that body
 * and the message type on a new transporter. It submits that copy to the shared aps-http executor,
 * where call() posts the body through an async HTTP client. call() then waits a bounded time for
 * the response callback and returns whatever Result the callback holds.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;

/**
 * Implementation of {@link NotificationTransporter} interface.
 *
 */
public class NotificationHttpTransporter implements NotificationTransporter {

    private final String serviceUrl;
    private final ProxyDetails proxyDetails;
    private final LogMessageTask logMessageTask; 
    /**
     * Set by sendRequest on the copy it submits, and read later by call() on the executor thread.
     */
    private String msgContent;
    private String msgType;

    /**
     * msgContent and msgType are left null here; only the copies built in sendRequest get them.
     */
    public NotificationHttpTransporter(String url, ProxyDetails proxyDetails, LogMessageTask logMessageTask){
        this.proxyDetails = proxyDetails;
        this.serviceUrl = url;
        this.logMessageTask =logMessageTask;
    }

    @Override
    public Future<Result> sendNotificationRequest(NotificationRequest notificationRequest, String msgType){
        // This JSON string becomes the POST body that call() sends.
        String jsonMessage = notificationRequest.toJsonString();
        return sendRequest(jsonMessage, msgType);
    }

    /**
     * This instance's own msgContent and msgType are never written, so concurrent sends do not
     * overwrite each other's values.
     */
    protected Future<Result> sendRequest(String msgContent, String msgType){
        NotificationHttpTransporter request = new NotificationHttpTransporter(serviceUrl, proxyDetails, logMessageTask);
        request.msgContent = msgContent;
        request.msgType = msgType;
        ExecutorService apsHttpService = ExecutorServiceGroup.getApsHttpService();
        // A copy of the transporter per request is the submitted Callable, so call() runs on the
        // aps-http service with this request's values.
        return apsHttpService.submit(request);
    }

    @Override
    /**
     * Sends http-post request to NotificationServiceUrl asynchronously.
     * It will wait for the result for {@link APSConstants#DEFAULT_WAIT_TIME_MILLIS} before giving up.
     */
    public Result call(){
        Result result = null;
        CloseableHttpAsyncClient httpAsyncClient = null;
        try {
            logMessageTask.logMessage(LoggerLevel.DEBUG, "Sending HttpRequest : " + msgContent + " to : " + serviceUrl);
            HttpPost httpPostRequest = APSUtils.configureHttpRequest(serviceUrl, msgContent);
            httpAsyncClient = APSUtils.getHttpAsyncClient(httpPostRequest, proxyDetails);
            // The async client must be started before execute is called on it.
            httpAsyncClient.start();
            // The latch is passed to the callback. await returns once the count reaches zero or
            // the wait time has passed, and its boolean is ignored, so a timeout still goes on to
            // read the callback's result.
            final CountDownLatch latch = new CountDownLatch(1);
            NotificationCallback callback = new NotificationCallback(latch, msgType, logMessageTask);
            httpAsyncClient.execute(httpPostRequest, callback);
            latch.await(APSConstants.DEFAULT_WAIT_TIME_MILLIS, APSConstants.TIME_UNIT);
            result = callback.getResult();
        } catch (Exception e) {
            // Any failure, including an interrupted await, is logged with its stack trace and
            // result stays null, so the Future completes with null instead of failing.
            String errorStack = APSUtils.getStackTraceString(e);
            String errorMessage = "Error sending http-post request to aps-service : " + this.serviceUrl+"...\n"+errorStack;
            logMessageTask.logMessage(LoggerLevel.ERROR, errorMessage);
        }finally{
        	// The client is closed whether the request succeeded, timed out or threw. Errors from
        	// close are swallowed so they cannot replace the result being returned.
        	try {
                if(httpAsyncClient != null){
                    httpAsyncClient.close();
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return result;
    }
}
