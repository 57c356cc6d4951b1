// Stand-in for the Alibaba push SDK's security-box service factory, the one provider that
// app.spi.ServiceLoader loads by name. The real one hands out the device service kept in the
// vendor's native security box; that box is not here, so the supplier it registers has no device
// service (null).
package com.alibaba.sdk.android.push.securitybox.alipush;

import app.device.DeviceService;
import app.device.DeviceServiceSupplier;
import app.spi.ServiceFactory;

public class AliPushSecurityBoxServiceFactoryProvider implements ServiceFactory<DeviceServiceSupplier> {

    @Override
    public Class<DeviceServiceSupplier> getType() {
        return DeviceServiceSupplier.class;
    }

    @Override
    public DeviceServiceSupplier create() {
        return new DeviceServiceSupplier() {
            @Override
            public DeviceService getDeviceService() {
                return null;
            }
        };
    }
}
