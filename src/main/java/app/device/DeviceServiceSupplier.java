/*
 * Supplies a DeviceService, and the locator reaches it through the service registry.
 */
package app.device;

public interface DeviceServiceSupplier {

    DeviceService getDeviceService();

}
