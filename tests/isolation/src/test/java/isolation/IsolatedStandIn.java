package isolation;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.ClientParamsBuilder;
import com.mathworks.eps.notificationclient.api.NotificationClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.service.StandInService;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The stand-in service for a test class, and what a caller with only the api jar does. */
abstract class IsolatedStandIn {

    static StandInService service;

    @BeforeAll
    static void startService() throws Exception {
        service = new StandInService(0, -1);
        service.start();
    }

    @AfterAll
    static void stopService() {
        service.stop();
    }

    static ClientParamsBuilder params() {
        String baseUrl = "http://localhost:" + service.getPort();
        return new ClientParamsBuilder().withNotificationServiceUrl(baseUrl + "/notifications")
                .withAuthNzUrl(baseUrl + "/authnz").withApplication("isolation").withMwaToken("mwa-token");
    }

    /** Where ClientFactory looks for the impl jar when no property names it. */
    static File besideApiJar() throws Exception {
        File api = new File(ClientFactory.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        return new File(api.getParentFile(), "epsnotificationclient_impl.jar");
    }

    /** Publishes and reads the long content back, then closes the client. */
    static void assertWorks(NotificationClient client) throws Exception {
        String id = client.publish("isolation.topic", "hello", "long hello", 60L).get(20, TimeUnit.SECONDS).getNotificationId();
        assertEquals("long hello", client.getLongContent(id).get(20, TimeUnit.SECONDS).getNotificationLongContent());
        client.close().get(20, TimeUnit.SECONDS);
    }
}
