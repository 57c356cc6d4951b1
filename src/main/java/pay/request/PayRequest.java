package pay.request;

/** A payment request handed to the pay handler (pay.core.PayCallback.pay). */
public class PayRequest {
}
