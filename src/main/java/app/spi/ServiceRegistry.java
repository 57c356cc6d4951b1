/*
 * Holds the type-to-factory map, filled once in a static initializer from the loaded providers and
 * read by ServiceLocator.
 */
package app.spi;

import java.util.HashMap;
import java.util.Map;

class ServiceRegistry {

    static Map<Class<?>, ServiceFactory<?>> factories;

    static {

        // The map is filled locally and published only after the loop, so a throw leaves the class
        // uninitialized instead of partly filled.
        Map<Class<?>, ServiceFactory<?>> factories = new HashMap<Class<?>, ServiceFactory<?>>();
        for (ServiceFactory<?> factory : ServiceLoader.loadAll(ServiceFactory.class, ServiceLocator.class.getClassLoader())) {
            ServiceFactory<?> existed = factories.get(factory.getType());
            // Two providers that report the same type are rejected, so neither silently replaces
            // the other.
            if (factories.containsKey(factory.getType())) {
                throw new IllegalStateException("Ambiguous providers: " + factory.getClass().getCanonicalName() + " versus " + existed.getClass().getCanonicalName());
            }
            factories.put(factory.getType(), factory);
        }
        ServiceRegistry.factories = factories;

    }

}
