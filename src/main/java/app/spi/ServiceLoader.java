/*
 * Builds the provider list by loading one named class through the given class loader and creating
 * it with its no-argument constructor.
 */
package app.spi;

import java.util.ArrayList;
import java.util.List;

public class ServiceLoader {

    // only the fixed security box factory provider is loaded
    public static <T> List<T> loadAll(Class<T> clazz, ClassLoader loader) {
        String fullName = clazz.getName();
        List<T> services = new ArrayList<T>();
        try {
            Class<?> serviceClass = loader.loadClass("com.alibaba.sdk.android.push.securitybox.alipush.AliPushSecurityBoxServiceFactoryProvider");
            Object serviceObj = serviceClass.newInstance();
            // A load, instantiation or cast failure is rewrapped as IllegalStateException, so any
            // list returned holds exactly one element.
            services.add(clazz.cast(serviceObj));
        } catch (Exception e) {
            throw new IllegalStateException("Fail to load ams-spi-services for " + fullName, e);
        }
        return (services);
    }

}
