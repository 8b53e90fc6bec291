package host;

import static org.junit.jupiter.api.Assertions.fail;

import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.NotificationClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import stubs.service.StandInService;

/** The stand-in service, and the host's settings pointing at it, for a host run's test class. */
abstract class HostStandIn {

    /**
     * Lists every property a test may set, including the proxy ones not set here, so that
     * clearHostSettings leaves none behind for the next test.
     */
    private static final String[] SETTINGS = {"host.notificationServerUrl", "host.notificationAuthNZUrl", "host.mwaToken",
            "host.uniqueInstallationID", "host.clientInfo.hostVersion", "http.proxyHost", "http.proxyPort"};

    static StandInService service;
    static String baseUrl;
    /**
     * The list is synchronized because the listener may add lines while tokenRequest is reading
     * them.
     */
    final List<String> logLines = Collections.synchronizedList(new ArrayList<String>());

    @BeforeAll
    static void startService() throws Exception {
        service = new StandInService(0, -1);
        service.start();
        // baseUrl is built only after start, from the port the running service reports.
        baseUrl = "http://localhost:" + service.getPort();
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    @BeforeEach
    void hostSettings() {
        System.setProperty("host.notificationServerUrl", baseUrl + "/notifications");
        System.setProperty("host.notificationAuthNZUrl", baseUrl + "/authnz");
        System.setProperty("host.mwaToken", "host-mwa");
        System.setProperty("host.uniqueInstallationID", "host-device");
        System.setProperty("host.clientInfo.hostVersion", "9.9");
    }

    @AfterEach
    void clearHostSettings() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /** A builder that gives nothing but the application (and a listener for the log lines). */
    ClientParamsBuilder onlyApplication() {
        return new ClientParamsBuilder().withApplication("host").withLoggerListener((level, message) -> logLines.add(message));
    }

    static String publish(NotificationClient client) throws Exception {
        // Null is passed as the long content; the call waits up to 20 seconds and returns the id
        // from the reply.
        return client.publish("host.topic", "hello", null, 60L).get(20, TimeUnit.SECONDS).getNotificationId();
    }

    /** The token request the client sent to AuthNZ, as logged. */
    String tokenRequest() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), because the request line may be
        // logged after this method starts.
        for (int wait = 0; wait < 100; wait++) {
            // Iterating a synchronized list needs its lock held, or a concurrent add could throw
            // ConcurrentModificationException.
            synchronized (logLines) {
                for (String line : logLines) {
                    if (line.contains("\"aps.getAPSToken\"")) {
                        return line;
                    }
                }
            }
            TimeUnit.MILLISECONDS.sleep(50);
        }
        // fail always throws; its generic return type only lets the method compile.
        return fail("no token request logged");
    }
}
