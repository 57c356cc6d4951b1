package pay.request;

/** An order handed to the pay handler (pay.core.PayCallback.order). */
public class OrderInfo {
}
