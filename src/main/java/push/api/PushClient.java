package push.api;

import android.content.Context;

import logging.Logger;

/**
 * The push client's shared state for its callbacks: the log and the application context.
 */
final class PushClient {
    static Logger logger = Logger.getLogger("MPS:PushClient");
    /**
     * Static and unset here, so it is null until something assigns it.
     */
    static Context context;
}
