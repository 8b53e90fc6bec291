/*
 * Receives the outcome of one async HTTP request and turns it into a result object that the
 * requesting thread reads after waiting on the latch they share. Both the single result and the
 * list are pre-filled with an invalid-response error, so a reader that stops waiting early gets an
 * error rather than null. completed parses the response body into a token result, a list of
 * subscribe results, or a single result, depending on messageType and requireResultList; failed
 * and cancelled set an error result. Each of these handled paths counts the latch down once.
 */
package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.response.NotificationResponse;
import com.mathworks.eps.notificationclient.messages.response.authnz.GetAPSTokenResponse;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.HttpResponse;
import org.apache.http.concurrent.FutureCallback;

/**
 * A {@link FutureCallback} invoked on completion, failure or cancellation of http-request.
 * This class implements all the possible cases of error handling and generates a corresponding error result.
 *
 */
public class NotificationCallback<T extends SubscribeResult> implements FutureCallback<HttpResponse> {

    private final String messageType;
    private final CountDownLatch latch;
    /**
     * Decides whether completed fills resultList or result, so callers must read the matching
     * getter.
     */
    private final Boolean requireResultList;
    private final LogMessageTask logMessageTask;

    private Result result;
    private List<T> resultList;

    protected NotificationCallback(CountDownLatch latch, String messageType, LogMessageTask logMessageTask) {
        this(latch, messageType, false, logMessageTask);
    }

    @SuppressWarnings("unchecked")
    protected NotificationCallback(CountDownLatch latch, String messageType, Boolean requireResultList, LogMessageTask logMessageTask) {
        this.latch = latch;
        this.messageType = messageType;
        this.requireResultList = requireResultList;
        this.logMessageTask = logMessageTask;

        // This default stays in place if the latch times out or a branch below does not replace
        // it.
        result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, messageType);

        if (requireResultList) {
            resultList = new ArrayList<T>(1);
            // The list holds the same error object as result, added through an unchecked cast to
            // T.
            resultList.add((T) result);
        }
    }

    /**
     * Callback executed on receipt and processing of the http-response
     */
    public void completed(HttpResponse httpResponse) {

        try {

            String responseString = APSUtils.getResponseString(httpResponse);
            logMessageTask.logMessage(LoggerLevel.DEBUG, "Received response : " + responseString);

            // An empty body replaces only result, so in list mode getResultList still returns the
            // initial error entry.
            if (APSUtils.isNullOrEmpty(responseString)) {
                result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, messageType);
            } else if (messageType.equals(APSConstants.GET_APS_TOKEN_RESPONSE_MESSAGE)) {
                GetAPSTokenResponse response = GetAPSTokenResponse.getJsonResponse(responseString);
                result = ResultTypeFactory.getAPSTokenResult(response);
            } else if (requireResultList) {
                NotificationResponse response = NotificationResponse.getJsonResponse(responseString);
                resultList = ResultTypeFactory.getSubscribeResults(response, messageType);
            } else {
                NotificationResponse response = NotificationResponse.getJsonResponse(responseString);
                result = ResultTypeFactory.getResultImpl(response, messageType);
            }

            // Counted down only after the result is assigned, so the waiting thread reads the
            // final value.
            latch.countDown();

        } catch (NotificationClientException e) {
            // A parse failure sets only result; in list mode the list keeps its initial error
            // entry, because it is assigned only after a successful parse.
            result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, messageType);
            latch.countDown();
        }
    }

    /**
     * Callback executed when the http-request fails
     */
    public void failed(final Exception e) {
        // In list mode, failed and cancelled only replace result, so getResultList still returns
        // the initial one-element error list.
        result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, messageType);
        latch.countDown();
    }

    /**
     * Callback executed in case the future is cancelled
     */
    public void cancelled() {
        result = ResultTypeFactory.getErrorResult(APSConstants.INVALID_RESPONSE_ERROR_MESSAGE, messageType);
        latch.countDown();
    }

    protected Result getResult() {
        return result;
    }

    protected List<T> getResultList() {
        return resultList;
    }
}
