package exceptions;

/**
 * A failed push request: the message, the local error code (push.config.PushErrorCode) and the
 * kind of failure.
 */
public class PushException extends Exception {

    public final int errorCode;
    public final int type;

    /**
     * Both codes are fixed here; the fields are final.
     */
    public PushException(String message, int errorCode, int type) {
        super(message);
        this.errorCode = errorCode;
        this.type = type;
    }
}
