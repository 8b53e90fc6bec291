/*
 * Checks that, with the impl classes missing from the class path and no jar beside the api jar,
 * createClient fails. It then checks that setting the path property yields a working client,
 * loaded through its own class loader with its own Gson.
 */
package isolation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.NotificationClient;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;

import java.io.FileNotFoundException;

import org.junit.jupiter.api.Test;

/** The impl classes are not on this class path; the property names the jar to load them from. */
class ImplJarByPropertyTest extends IsolatedStandIn {

    @Test
    void withoutAJarCreateClientFailsAndThePropertyFindsIt() throws Exception {
        // This proves the impl is absent here, so any later success must come through the jar.
        assertThrows(ClassNotFoundException.class, () -> Class.forName("com.mathworks.eps.notificationclient.impl.NotificationClientImpl"));
        assertFalse(besideApiJar().exists());
        NotificationClientException missing = assertThrows(NotificationClientException.class, () -> ClientFactory.createClient(params()));
        // The missing jar reaches the caller as the cause of a NotificationClientException.
        assertTrue(missing.getCause() instanceof FileNotFoundException);

        System.setProperty("notificationclient.impl.path", System.getProperty("test.impl.jar"));
        NotificationClient client = ClientFactory.createClient(params());

        // The impl and its Gson come from the jar, beside the caller's own Gson.
        ClassLoader implLoader = client.getClass().getClassLoader();
        // A loader other than the system one shows that the impl was loaded from the jar.
        assertNotSame(ClassLoader.getSystemClassLoader(), implLoader);
        Class<?> implGson = implLoader.loadClass("com.google.gson.Gson");
        assertNotSame(Gson.class, implGson);
        // The impl's Gson must come from the impl jar itself, and not be shared with the caller's
        // copy.
        assertTrue(implGson.getProtectionDomain().getCodeSource().getLocation().getPath().endsWith("/epsnotificationclient_impl.jar"));
        assertWorks(client);
    }
}
