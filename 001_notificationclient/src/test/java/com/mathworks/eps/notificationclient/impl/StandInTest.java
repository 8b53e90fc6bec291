package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationListener;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.service.StandInService;

/** Starts the stand-in AuthNZ and notification service on a free localhost port for the tests. */
abstract class StandInTest {

    static StandInService service;
    static String baseUrl;

    @BeforeAll
    static void startService() throws Exception {
        service = new StandInService(0, -1);
        service.start();
        baseUrl = "http://localhost:" + service.getPort();
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    /** What a caller gives: both URLs, the application, an MWA token and a device id. */
    static ClientParamsBuilder params() {
        return new ClientParamsBuilder().withNotificationServiceUrl(baseUrl + "/notifications")
                .withAuthNzUrl(baseUrl + "/authnz").withApplication("tests").withMwaToken("mwa-token").withDeviceId("device-1");
    }

    static <T> T get(Future<T> future) throws Exception {
        return future.get(20, TimeUnit.SECONDS);
    }

    /** Keeps every notification it is handed. */
    static class Received implements NotificationListener {
        final BlockingQueue<Notification> notifications = new LinkedBlockingQueue<>();

        @Override
        public void onMessages(String topic, List<Notification> list) {
            notifications.addAll(list);
        }

        Notification next() throws InterruptedException {
            return notifications.poll(20, TimeUnit.SECONDS);
        }
    }
}
