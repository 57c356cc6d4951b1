package pay.request;

/** A payment-state query handed to the pay handler (pay.core.PayCallback.query). */
public class QueryRequest {
}
