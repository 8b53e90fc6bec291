/*
 * Checks how the client fills its settings when it runs inside the host application. Three cases
 * are covered: the builder gives only the application, so the mwa token, device and client info
 * come from the host; builder values take precedence over the host's; and with no proxy details,
 * the proxy the host picks for the URL is used. Each test creates a client, publishes once through
 * it, inspects the text of the token request where needed, and closes the client, waiting up to 20
 * seconds.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.jmi.OpaqueJavaInterface;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** Inside the host application, the host fills what the builder leaves empty. */
class HostRunTest extends HostStandIn {

    @Test
    void theHostGivesUrlsTokenDeviceAndClientInfo() throws Exception {
        NotificationClient client = ClientFactory.createClient(onlyApplication());

        assertNotNull(publish(client));
        String tokenRequest = tokenRequest();
        // The surrounding quotes make these match whole JSON string values, not parts of longer
        // strings.
        assertTrue(tokenRequest.contains("\"host-mwa\"") && tokenRequest.contains("\"host-device\""), tokenRequest);
        assertTrue(tokenRequest.contains("\"hostVersion\""), tokenRequest);
        // The impl was loaded through ClassLoaderHelper, its loader registered with the host.
        assertNotSame(ClassLoader.getSystemClassLoader(), client.getClass().getClassLoader());
        // findClass asks each registered loader in turn. Getting back the very same Class object
        // shows that the loader that loaded the implementation was registered with the host.
        assertSame(client.getClass(), OpaqueJavaInterface.findClass(client.getClass().getName()));
        client.close().get(20, TimeUnit.SECONDS);
    }

    @Test
    void aValueTheBuilderGivesWinsOverTheHosts() throws Exception {
        NotificationClient client = ClientFactory.createClient(onlyApplication().withMwaToken("builder-mwa").withDeviceId("builder-device"));

        assertNotNull(publish(client));
        String tokenRequest = tokenRequest();
        assertTrue(tokenRequest.contains("\"builder-mwa\"") && tokenRequest.contains("\"builder-device\""), tokenRequest);
        // Neither host value may appear anywhere in the request, so the builder's values replaced
        // the host's rather than being sent alongside them.
        assertFalse(tokenRequest.contains("host-mwa") || tokenRequest.contains("host-device"), tokenRequest);
        client.close().get(20, TimeUnit.SECONDS);
    }

    @Test
    void withoutProxyDetailsTheHostsProxyForTheUrlIsUsed() throws Exception {
        // Only the proxy, the stand-in, can reach this host; localhost (AuthNZ) goes direct.
        System.setProperty("host.notificationServerUrl", "http://notifications.invalid/notifications");
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(service.getPort()));

        NotificationClient client = ClientFactory.createClient(onlyApplication());

        assertNotNull(publish(client));
        client.close().get(20, TimeUnit.SECONDS);
    }
}
