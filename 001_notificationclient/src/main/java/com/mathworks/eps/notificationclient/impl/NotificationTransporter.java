package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.messages.request.NotificationRequest;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Interface object responsible for sending notification-requests to APS.
 *
 */
public interface NotificationTransporter extends Callable<Result>{

    /**
     * This method sends a notification request asynchronously
     *
     * @param notificationRequest request to be sent
     * @param msgType type of notification-request
     * @return Future<Result> task instance
     */
    Future<Result> sendNotificationRequest(NotificationRequest notificationRequest, String msgType);
}
