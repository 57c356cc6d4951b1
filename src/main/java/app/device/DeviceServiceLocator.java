/*
 * Returns the DeviceService from the DeviceServiceSupplier that ServiceLocator creates anew on
 * each call.
 */
package app.device;

import app.spi.ServiceLocator;

public class DeviceServiceLocator {

    public static DeviceService getDeviceService() {
        return ServiceLocator
                .get(DeviceServiceSupplier.class)
                .getDeviceService();
    }

}
