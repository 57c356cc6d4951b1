/*
 * Finds the factory registered for a type and returns a fresh create() result, cast to that type.
 */
package app.spi;

public final class ServiceLocator {

    public static <T> T get(Class<T> clazz) {
        // The first access runs ServiceRegistry's static initializer, and an unregistered type
        // throws IllegalArgumentException.
        ServiceFactory<?> factory = ServiceRegistry.factories.get(clazz);
        if (factory == null) {
            throw new IllegalArgumentException("No factory was registered for " + clazz.getCanonicalName());
        }
        T service = clazz.cast(factory.create());
        return service;
    }

}
