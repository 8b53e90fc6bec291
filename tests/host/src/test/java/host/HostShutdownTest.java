/*
 * Checks that the global "shutdown" event stops the executors of a client built from the host
 * settings, so later work on that client is refused.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.util.event.GlobalEventManager;

import java.util.concurrent.RejectedExecutionException;

import org.junit.jupiter.api.Test;

/** The host's "shutdown" event shuts the client's executor services down. */
class HostShutdownTest extends HostStandIn {

    @Test
    void theHostsShutdownEventStopsTheClientsExecutors() throws Exception {
        NotificationClient client = ClientFactory.createClient(onlyApplication());
        // A first publish must succeed, so the later refusal can only come from the event and not
        // from a client that never worked.
        assertNotNull(publish(client));

        GlobalEventManager.fireEvent("shutdown");

        // RejectedExecutionException must come out of publish as it is, since a wrapping
        // ExecutionException would fail this check.
        assertThrows(RejectedExecutionException.class, () -> publish(client));
    }
}
