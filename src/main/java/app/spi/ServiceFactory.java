/*
 * Describes a factory that names its service type through getType and builds instances with
 * create.
 */
package app.spi;

public interface ServiceFactory<I> {

    Class<I> getType();

    I create();

}
