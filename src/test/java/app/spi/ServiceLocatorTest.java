package app.spi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import app.device.DeviceServiceLocator;
import app.device.DeviceServiceSupplier;

/** The service registry: the provider it loads registers the device-service supplier. */
public class ServiceLocatorTest {

    @Test
    public void registeredServiceIsFoundAndAnUnknownOneRefused() {
        // The provider registers this supplier when the registry loads, so get finds it.
        assertNotNull(ServiceLocator.get(DeviceServiceSupplier.class));
        // the security box is not here, so its supplier has no device service
        assertNull(DeviceServiceLocator.getDeviceService());
        try {
            // An unregistered type is refused with IllegalArgumentException naming the class, not
            // answered with null.
            ServiceLocator.get(Runnable.class);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("java.lang.Runnable"));
        }
    }
}
