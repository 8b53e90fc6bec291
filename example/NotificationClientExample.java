/*
 * Runs each call of a notification filter client once, in a fixed order, against a live service
 * and prints how each went. step waits up to 30 seconds for a call's future and hands the result
 * to report. report prints success or the message of the first fault, and ORs any failure into the
 * shared static flag. The order matters because later calls build on earlier ones. The listener is
 * subscribed before publishing, and the id that publish returns is reused by the content,
 * acknowledge, delete and revoke calls. The flag decides the process exit status once every call
 * has run.
 */
import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.Notification;
import com.mathworks.eps.notificationclient.api.NotificationListener;
import com.mathworks.eps.notificationclient.api.filters.FilterContent;
import com.mathworks.eps.notificationclient.api.filters.FilterInfo;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;
import com.mathworks.eps.notificationclient.api.results.GetLastMessageResult;
import com.mathworks.eps.notificationclient.api.results.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Uses the library through its api only, against a running service (for instance the stand-in):
 *
 *   java -cp epsnotificationclient.jar NotificationClientExample.java <notificationServiceUrl> <authNzUrl> <mwaToken>
 *
 * or, inside the host application, with no arguments.
 * Prints each step's result and exits with 1 when a step fails.
 */
public class NotificationClientExample {

    /**
     * Set by report and by the listener timeout, and read only at the end, so a failed call does
     * not stop the later ones. A future that times out or throws ends main with that exception
     * instead.
     */
    private static boolean failed;

    private static <T extends Result> T step(String name, Future<T> future) throws Exception {
        return report(name, future.get(30, TimeUnit.SECONDS));
    }

    private static <T extends Result> T report(String name, T result) {
        System.out.println(name + ": " + (result.isSuccess() ? "success" : "FAILED " + result.getFaults().get(0).getErrorMessage()));
        failed |= !result.isSuccess();
        return result;
    }

    public static void main(String[] args) throws Exception {
        String topic = "example.topic";
        // Inside the host application, what is not given here comes from the host.
        NotificationFilterClient client = ClientFactory.createFilterClient(new ClientParamsBuilder()
                .withNotificationServiceUrl(args.length > 0 ? args[0] : null).withAuthNzUrl(args.length > 1 ? args[1] : null)
                .withMwaToken(args.length > 2 ? args[2] : null)
                .withApplication("example").withMaxLatencyTargetInSeconds(1));
        System.out.println("client created: " + client.getClass().getName());

        // One count, so the first batch delivered to the listener opens the latch. Later
        // deliveries count down an already-open latch and change nothing.
        CountDownLatch arrived = new CountDownLatch(1);
        NotificationListener listener = (receivedTopic, notifications) -> {
            for (Notification notification : notifications) {
                System.out.println("listener: " + receivedTopic + " -> " + notification.getShortContent());
            }
            arrived.countDown();
        };
        step("subscribe", client.subscribe(topic, listener));

        String id = step("publish", client.publish(topic, "hello", "hello, at length", 3600L)).getNotificationId();
        System.out.println("  notification id " + id);
        // Waits at most 10 seconds for the listener; on timeout it records the failure and carries
        // on.
        if (!arrived.await(10, TimeUnit.SECONDS)) {
            System.out.println("listener: FAILED nothing arrived");
            failed = true;
        }

        System.out.println("  long content: " + step("long content", client.getLongContent(id)).getNotificationLongContent());
        step("acknowledge", client.acknowledge(id));
        // This call yields a plain list rather than a Result, so the list is awaited here. Only
        // its first entry is reported, since a single topic was asked for.
        List<GetLastMessageResult> last = client.getLastMessages(Collections.singletonList(topic)).get(30, TimeUnit.SECONDS);
        Notification lastNotification = report("last messages", last.get(0)).getNotification();
        // The notification was acknowledged just before, so a null here is printed as the expected
        // outcome.
        System.out.println("  last new message: " + (lastNotification == null ? "none (acknowledged)" : lastNotification.getShortContent()));
        // The same listener instance given to subscribe is passed, so it is the one removed.
        step("unsubscribe", client.unsubscribe(topic, listener));
        step("delete", client.delete(id));
        step("revoke", client.revoke(id));

        step("create filter", client.createFilter("example.filter." + System.currentTimeMillis(), new FilterContent("1", "example users", Arrays.asList("u1", "u2")), 1));
        for (FilterInfo filter : step("filter list", client.getFilterList(true)).getFilterList()) {
            System.out.println("  filter " + filter.getFilterId() + " " + filter.getFilterContent().getValues());
        }
        step("close", client.close());

        System.out.println(failed ? "example FAILED" : "example done");
        // Exit status 1 when any call failed, otherwise 0.
        System.exit(failed ? 1 : 0);
    }
}
