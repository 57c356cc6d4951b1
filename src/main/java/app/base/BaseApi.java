package app.base;

/**
 * Marker of the order-flow model interfaces.
 */
public interface BaseApi {
}
