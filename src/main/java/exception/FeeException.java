package exception;

/**
 * Raised when an order's fee cannot be computed (e.g. no price rule stored).
 */
public class FeeException extends RuntimeException {

    /**
     * Unchecked, so fee callers need not declare or catch it.
     */
    public FeeException(String message) {
        super(message);
    }
}
