/*
 * Exercises each client operation end to end. Every test creates a client through ClientFactory
 * with the shared params(), drives it against the service that StandInTest runs, waits on each
 * returned Future with get(), and closes the client at the end. Faults are checked through
 * assertFault, which reads only the first fault's message. Several tests reach into
 * NotificationClientImpl internals: the topic listener map, the poller task, the log task and the
 * executor group. A few change shared static state, namely the service's message rate, the
 * last-message counter and the executor pools, and reset the first two in finally blocks.
 */
package com.mathworks.eps.notificationclient.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.api.results.GetLastMessageResult;
import com.mathworks.eps.notificationclient.api.results.Result;
import com.mathworks.eps.notificationclient.api.results.SubscribeResult;
import com.mathworks.eps.notificationclient.api.results.UnsubscribeResult;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.results.ResultTypeFactory;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The client's jobs, each through ClientFactory against the stand-in service. */
class NotificationClientJobsTest extends StandInTest {

    /**
     * Checks failure and the first fault's message only. Later faults go unchecked, and an empty
     * fault list makes get(0) throw IndexOutOfBoundsException.
     */
    private static void assertFault(String message, Result result) {
        assertFalse(result.isSuccess());
        assertEquals(message, result.getFaults().get(0).getErrorMessage());
    }

    /**
     * Long content is always "long " plus the short content, and the ttl is 60 seconds;
     * longContentIsReadById relies on that prefix. Returns the id the service assigned.
     */
    private static String publish(NotificationClient client, String topic, String shortContent) throws Exception {
        return get(client.publish(topic, shortContent, "long " + shortContent, 60L)).getNotificationId();
    }

    @Test
    void createClientFetchesATokenAndAppliesDefaults() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());

        assertNotNull(client.getApsToken());
        // The expected user id is "user-" plus the hex hashCode of the token string "mwa-token",
        // so it changes if the token in params() does.
        assertEquals("user-" + Integer.toHexString("mwa-token".hashCode()), client.getUserId());
        // These are the values the client fills in when params() leaves them unset, so changing a
        // default breaks these asserts.
        assertEquals("1", client.getMode());
        assertEquals("new", client.getClientRequestStatus());
        assertEquals("10", client.getMessageLimitPerTopic());
        assertEquals(baseUrl + "/notifications/tests", client.getNotificationServiceUrl());

        // A given APS token is used as it is: no AuthNZ call, so its URL may lead nowhere.
        NotificationClient withToken = ClientFactory.createClient(params().withMwaToken(null)
                .withApsToken(client.getApsToken()).withAuthNzUrl("http://localhost:1/authnz"));
        // Null long content is accepted by publish; only the topic, short content and ttl are
        // checked.
        assertTrue(get(withToken.publish("create.topic", "hello", null, 60L)).isSuccess());
        get(withToken.close());
        get(client.close());
    }

    @Test
    void createClientRejectsMissingParametersAndARefusedToken() {
        // Each bad parameter set fails inside createClient with an exception, not with an error
        // result.
        assertThrows(NotificationClientException.class, () -> ClientFactory.createClient(null));
        assertThrows(NotificationClientException.class, () -> ClientFactory.createClient(params().withNotificationServiceUrl("")));
        assertThrows(NotificationClientException.class, () -> ClientFactory.createClient(params().withAuthNzUrl(null)));
        assertThrows(NotificationClientException.class, () -> ClientFactory.createClient(params().withApplication(null)));
        // Without an MWA token the AuthNZ service refuses, and the exception carries the fixed
        // message asserted below.
        NotificationClientException refused = assertThrows(NotificationClientException.class,
                () -> ClientFactory.createClient(params().withMwaToken(null)));
        assertEquals("Error while getting apsToken from AuthNz service", refused.getMessage());
        // An answer with only a top-level fault and no messages (the notification service's, here)
        // is a refusal at once, not a wait for each attempt to time out.
        assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(NotificationClientException.class,
                () -> ClientFactory.createClient(params().withAuthNzUrl(baseUrl + "/notifications"))));
    }

    @Test
    void publishReturnsTheNewIdAndChecksItsInput() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());

        assertNotNull(publish(client, "publish.topic", "hello"));
        // Each call breaks one input. A ttl of 0 is refused, so a ttl must be above zero.
        assertFault("Invalid topic", get(client.publish("", "hello", null, 60L)));
        assertFault("Invalid short content", get(client.publish("publish.topic", null, null, 60L)));
        assertFault("Invalid ttl", get(client.publish("publish.topic", "hello", null, 0L)));
        get(client.close());
    }

    @Test
    void subscribeHandsTheTopicsNotificationsToTheListenerAndRegistersIt() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());
        String id = publish(client, "subscribe.topic", "first");
        Received listener = new Received();

        // The notification was published before subscribing, yet the listener still receives it:
        // subscribing hands over what the topic already holds.
        SubscribeResult result = get(client.subscribe("subscribe.topic", listener));

        assertTrue(result.isSuccess());
        assertEquals(id, listener.next().getNotificationId());
        // Subscribing also records the listener under its topic in the client's map.
        assertTrue(client.getTopicListenerMap().get("subscribe.topic").contains(listener));
        assertFault("Invalid notificationListener", get(client.subscribe("subscribe.topic", null)));
        assertFault("Invalid topic", get(client.subscribe("", listener)));
        get(client.close());
    }

    @Test
    void subscribeToSeveralTopicsSendsOneRequestWithAResultPerTopic() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());
        publish(client, "subscribeall.a", "on a");
        publish(client, "subscribeall.b.x", "on b");
        Received listener = new Received();

        // This is one call for two topics, and the pattern subscribeall.b.* matches the
        // notification published on subscribeall.b.x.
        List<SubscribeResult> results = get(client.subscribe(Arrays.asList("subscribeall.a", "subscribeall.b.*"), listener));

        // There is one result per topic, in the order the topics were given.
        assertEquals(2, results.size());
        assertTrue(results.get(0).isSuccess() && results.get(1).isSuccess());
        String first = listener.next().getShortContent();
        String second = listener.next().getShortContent();
        // The two notifications may reach the listener in either order, so they are put in order
        // by content before comparing.
        assertEquals(Arrays.asList("on a", "on b"), first.equals("on a") ? Arrays.asList(first, second) : Arrays.asList(second, first));
        assertTrue(client.getTopicListenerMap().keySet().containsAll(Arrays.asList("subscribeall.a", "subscribeall.b.*")));
        // An empty topic list still yields a list, holding a single Invalid topic result.
        assertFault("Invalid topic", get(client.subscribe(Collections.<String>emptyList(), listener)).get(0));
        get(client.close());
    }

    @Test
    void pollerHandsNotificationsPublishedAfterSubscribingToTheListener() throws Exception {
        // A one-second latency target makes the poller run often enough for the later publish to
        // reach the listener while the test waits.
        NotificationClient client = ClientFactory.createClient(params().withMaxLatencyTargetInSeconds(1));
        Received listener = new Received();
        assertTrue(get(client.subscribe("polling.topic", listener)).isSuccess());
        // Nothing was published on this topic beforehand, so the listener must be empty here; the
        // delivery below comes from polling.
        assertTrue(listener.notifications.isEmpty());

        String id = publish(client, "polling.topic", "later");

        assertEquals(id, listener.next().getNotificationId());
        get(client.close());
    }

    @Test
    void pollerPausesAfterAServerCapacityFault() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());
        assertTrue(get(client.subscribe("polling.capacity", new Received())).isSuccess());
        NotificationsPollerTask poller = client.getNotificationPollerTask();

        // A rate of 0 makes the service answer the poll with a capacity fault. The finally block
        // sets -1 back so later tests poll normally.
        service.setGetMessagesPerSecond(0);
        try {
            // Running the poller once by hand, on the test thread, makes the fault's effect on the
            // pause readable right after.
            poller.run();
        } finally {
            service.setGetMessagesPerSecond(-1);
        }

        int pause = poller.getNextPauseInterval();
        // A first capacity fault gives a 10 s step plus less than 1000 ms extra, so the pause
        // falls between 10000 and 10999 ms.
        assertTrue(pause >= 10000 && pause < 11000, "pause " + pause);
        get(client.close());
    }

    @Test
    void backOffGrowsWithEachCapacityFaultAndEndsWithTheFirstPollWithoutOne() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());
        NotificationsPollerTask poller = new NotificationsPollerTask(client);
        // These fault results are built directly, so the back-off logic is driven without any
        // request. Only the first one carries the ServerCapacity.Exceeded code.
        SubscribeResult atCapacity = ResultTypeFactory.getErrorResult(new MessageFault("ServerCapacity.Exceeded", "busy", null), "aps.getMessagesResponse");
        SubscribeResult otherFault = ResultTypeFactory.getErrorResult("Invalid topic", "aps.getMessagesResponse");

        // One capacity fault anywhere in the list is enough to back off, even when it comes after
        // another fault.
        poller.setNextPauseInterval(Arrays.asList(otherFault, atCapacity));
        int first = poller.getNextPauseInterval();
        poller.setNextPauseInterval(Collections.singletonList(atCapacity));
        int second = poller.getNextPauseInterval();
        // On the second consecutive capacity fault the step grows from 10 s to 20 s, giving 20000
        // to 20999 ms.
        assertTrue(first >= 10000 && first < 11000 && second >= 20000 && second < 21000, first + " then " + second);

        // At the cap the step stays 300 s, and so does the pause, fault after fault.
        poller.setIncrementalWaitSeconds(300);
        for (int fault = 0; fault < 2; fault++) {
            poller.setNextPauseInterval(Collections.singletonList(atCapacity));
            int pause = poller.getNextPauseInterval();
            assertTrue(pause >= 300000 && pause < 301000, "pause " + pause);
        }

        poller.setNextPauseInterval(Collections.singletonList(otherFault));
        // A poll result list without a capacity fault resets the pause to exactly 0, with no extra
        // time added.
        assertEquals(0, poller.getNextPauseInterval().intValue());
        get(client.close());
    }

    @Test
    void lastMessagesGivesEachTopicsLatestNotificationAndRefusesWildcards() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        publish(client, "last.topic", "older");
        String latest = publish(client, "last.topic", "newer");

        // Results follow the order of the topics asked for.
        List<GetLastMessageResult> results = get(client.getLastMessages(Arrays.asList("last.topic", "last.empty")));

        assertEquals(2, results.size());
        assertEquals(latest, results.get(0).getNotification().getNotificationId());
        // A topic with no notifications gives a result whose notification is null.
        assertNull(results.get(1).getNotification());
        List<GetLastMessageResult> refused = get(client.getLastMessages(Arrays.asList("last.topic", "last.*")));
        // A wildcard in any topic refuses the whole call with a single fault result, not one
        // result per topic.
        assertEquals(1, refused.size());
        assertFault("Invalid topic", refused.get(0));
        get(client.close());
    }

    @Test
    void lastMessagesStopsAtTheCallLimit() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        // The call counter is static and shared by every client in the JVM, so it is zeroed before
        // and after this test to keep other tests' calls from counting.
        GetNotificationsRequest.resetLastMessageCounter();
        try {
            // Refused topics still count, and send nothing; the limit is passed after 201 calls.
            for (int call = 0; call <= 200; call++) {
                assertFault("Invalid topic", get(client.getLastMessages(Collections.singletonList("*"))).get(0));
            }
            // The 202nd call is refused for the limit even though its topic is valid.
            assertFault("Get_LAST_MESSAGES api call limit exceeded", get(client.getLastMessages(Collections.singletonList("last.topic"))).get(0));
        } finally {
            GetNotificationsRequest.resetLastMessageCounter();
        }
        get(client.close());
    }

    @Test
    void unsubscribeStopsPollingTheTopic() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());
        Received listener = new Received();
        get(client.subscribe(Arrays.asList("unsubscribe.a", "unsubscribe.b", "unsubscribe.c"), listener));

        assertTrue(get(client.unsubscribe("unsubscribe.a", listener)).isSuccess());
        // Unsubscribing a listener that was never registered fails, even though the topic itself
        // is subscribed.
        assertFault("Notification listener not registered", get(client.unsubscribe("unsubscribe.b", new Received())));
        // unsubscribe.a was already removed above, so the middle result is the one that fails.
        List<UnsubscribeResult> results = get(client.unsubscribe(Arrays.asList("unsubscribe.b", "unsubscribe.a", "unsubscribe.c"), listener));

        assertTrue(results.get(0).isSuccess() && results.get(2).isSuccess());
        assertFault("Topic not subscribed", results.get(1));
        // With b and c removed here and a removed earlier, no topic remains in the map.
        assertTrue(client.getTopicListenerMap().isEmpty());
        assertFault("Invalid topic", get(client.unsubscribe("", listener)));
        get(client.close());
    }

    @Test
    void longContentIsReadById() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        String id = publish(client, "longcontent.topic", "body");

        // The stored long content is the text the publish helper built with its "long " prefix.
        assertEquals("long body", get(client.getLongContent(id)).getNotificationLongContent());
        assertFault("Invalid notificationId", get(client.getLongContent("")));
        // An unknown id gives a failed result rather than an exception; no specific message is
        // checked.
        assertFalse(get(client.getLongContent("no-such-id")).isSuccess());
        get(client.close());
    }

    @Test
    void acknowledgeMarksItReadForThisDeviceOnly() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        // Same parameters but another device id, so both clients see the same topics while
        // per-device state stays apart.
        NotificationClient otherDevice = ClientFactory.createClient(params().withDeviceId("device-2"));
        String id = publish(client, "acknowledge.topic", "read me");

        assertTrue(get(client.acknowledge(id)).isSuccess());

        // Once acknowledged on this device, it no longer appears as the topic's last message here,
        // while the other device still sees it.
        assertNull(lastMessage(client, "acknowledge.topic"));
        assertEquals(id, lastMessage(otherDevice, "acknowledge.topic").getNotificationId());
        assertFault("Invalid notificationId", get(client.acknowledge(null)));
        get(otherDevice.close());
        get(client.close());
    }

    @Test
    void deleteRemovesItForThisDeviceOnly() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        NotificationClient otherDevice = ClientFactory.createClient(params().withDeviceId("device-2"));
        String id = publish(client, "delete.topic", "delete me");

        assertTrue(get(client.delete(id)).isSuccess());

        // Like acknowledge, delete hides the notification from this device's last message only.
        assertNull(lastMessage(client, "delete.topic"));
        assertEquals(id, lastMessage(otherDevice, "delete.topic").getNotificationId());
        assertFault("Invalid notificationId", get(client.delete("")));
        get(otherDevice.close());
        get(client.close());
    }

    @Test
    void revokeWithdrawsItForEveryone() throws Exception {
        NotificationClient client = ClientFactory.createClient(params());
        NotificationClient otherDevice = ClientFactory.createClient(params().withDeviceId("device-2"));
        String id = publish(client, "revoke.topic", "revoke me");

        assertTrue(get(client.revoke(id)).isSuccess());

        // Once revoked, it is gone for the other device too, although that device never acted on
        // it.
        assertNull(lastMessage(otherDevice, "revoke.topic"));
        assertFault("Invalid notificationId", get(client.revoke("")));
        get(otherDevice.close());
        get(client.close());
    }

    /**
     * Returns null when the topic has nothing for this client's device.
     */
    private static Notification lastMessage(NotificationClient client, String topic) throws Exception {
        return get(client.getLastMessages(Collections.singletonList(topic))).get(0).getNotification();
    }

    @Test
    void closeStopsTheClient() throws Exception {
        NotificationClientImpl client = (NotificationClientImpl) ClientFactory.createClient(params());

        assertTrue(get(client.close()).isSuccess());

        assertFalse(client.isRunning());
        // A closed client answers with a Client not initialized fault rather than throwing, and
        // list-returning calls wrap it in a one-element list.
        assertFault("Client not initialized", get(client.publish("close.topic", "late", null, 60L)));
        assertFault("Client not initialized", get(client.subscribe(Collections.singletonList("close.topic"), new Received())).get(0));
        GetLastMessageResult last = get(client.getLastMessages(Collections.singletonList("close.topic"))).get(0);
        assertFault("Client not initialized", last);

        // Pools rebuilt after a shutdown keep the JVM's one error dispatcher.
        ExecutorService errorDispatcher = ExecutorServiceGroup.getErrorDispatcherService();
        // Shuts down the shared pools, so the next createClient has to rebuild them.
        ExecutorServiceGroup.shutdownNow();
        NotificationClient next = ClientFactory.createClient(params());
        // The rebuild keeps the error dispatcher as the same instance.
        assertSame(errorDispatcher, ExecutorServiceGroup.getErrorDispatcherService());
        // Rebuilding pools for a new client does not bring the closed one back to running.
        assertFault("Client not initialized", get(client.publish("close.topic", "late", null, 60L)));
        get(next.close());
    }

    @Test
    void logLinesReachTheListenerFilteredByLevel() throws Exception {
        // The lists are synchronized because log lines may be added from the client's own threads
        // while the test thread reads them.
        List<String> debugLines = Collections.synchronizedList(new ArrayList<String>());
        List<String> errorLines = Collections.synchronizedList(new ArrayList<String>());
        NotificationClient debugClient = ClientFactory.createClient(params()
                .withLoggerListener((level, message) -> debugLines.add(level + " " + message)));
        NotificationClient errorClient = ClientFactory.createClient(params().withMinLoggerLevel(LoggerLevel.ERROR)
                .withLoggerListener((level, message) -> errorLines.add(level + " " + message)));
        List<String> infoLines = Collections.synchronizedList(new ArrayList<String>());
        NotificationClientImpl infoClient = (NotificationClientImpl) ClientFactory.createClient(params().withMinLoggerLevel(LoggerLevel.INFO)
                .withLoggerListener((level, message) -> infoLines.add(level + " " + message)));
        // Above INFO a warning passes and below it a debug line is dropped.
        infoClient.getLogMessageTask().logMessage(LoggerLevel.WARN, "warned");
        // DEBUG is below the INFO minimum and must not reach infoLines.
        infoClient.getLogMessageTask().logMessage(LoggerLevel.DEBUG, "debugged");
        infoClient.getLogMessageTask().logMessage(LoggerLevel.INFO, "informed");
        // The debug client's publish produces the Sending HttpRequest debug line asserted below.
        publish(debugClient, "logging.topic", "log me");

        // A listener that throws is logged as an error.
        get(errorClient.subscribe("logging.topic", (topic, notifications) -> {
            throw new IllegalStateException("listener fails");
        }));

        // Waits up to 100 times 100 ms, 10 s in all, for the throwing listener's error line to
        // arrive.
        for (int wait = 0; wait < 100 && errorLines.isEmpty(); wait++) {
            TimeUnit.MILLISECONDS.sleep(100);
        }
        assertTrue(debugLines.stream().anyMatch(line -> line.startsWith("DEBUG Sending HttpRequest")));
        // The ERROR minimum leaves exactly one line, the listener failure, so the throwing
        // listener was reported once.
        assertEquals(Collections.singletonList("ERROR Error while executing customized notificationListener"), errorLines);
        // Only WARN and INFO pass, in the order they were logged.
        assertEquals(Arrays.asList("WARN warned", "INFO informed"), infoLines);
        get(infoClient.close());
        get(errorClient.close());
        get(debugClient.close());
    }

    @Test
    void requestsToBothServicesGoThroughTheProxy() throws Exception {
        // Neither host resolves: only the proxy, the stand-in, can answer. A user without a
        // password sends no credentials.
        NotificationClient client = ClientFactory.createClient(params()
                .withNotificationServiceUrl("http://notifications.invalid/notifications")
                .withAuthNzUrl("http://authnz.invalid/authnz")
                .withProxyDetails(new ProxyDetails("localhost", service.getPort(), "user", null)));

        // Creating the client already needed the AuthNZ call through the proxy; this publish shows
        // the notification service call goes through it as well.
        assertNotNull(publish(client, "proxy.topic", "via proxy"));
        get(client.close());
    }
}
