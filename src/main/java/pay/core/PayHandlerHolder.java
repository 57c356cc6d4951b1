package pay.core;

/**
 * Holds the process-wide pay handler instance.
 */
public final class PayHandlerHolder {

    /**
     * Volatile, so every thread sees the current handler. The static initializer sets it before
     * any getHandler call, so it is never null.
     */
    private static volatile PayCallback handler;

    static {
        handler = new DefaultPayCallback();
    }

    public static PayCallback getHandler() {
        return handler;
    }
}
