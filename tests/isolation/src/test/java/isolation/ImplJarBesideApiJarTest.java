/*
 * Checks that ClientFactory, with no path property set, loads the impl from a jar copied next to
 * the api jar.
 */
package isolation;

import com.mathworks.eps.notificationclient.api.ClientFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.Test;

/** With no property, the impl jar is found in the api jar's folder. */
class ImplJarBesideApiJarTest extends IsolatedStandIn {

    @Test
    void theJarBesideTheApiIsFoundWithoutTheProperty() throws Exception {
        File beside = besideApiJar();
        Files.copy(new File(System.getProperty("test.impl.jar")).toPath(), beside.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try {
            assertWorks(ClientFactory.createClient(params()));
        } finally {
            // Removing the copy keeps later classes, which expect no jar there, from finding it.
            Files.delete(beside.toPath());
        }
    }
}
