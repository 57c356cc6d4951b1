/*
 * Contract with one method each for pay, query and order, each taking a request object, plus two
 * deprecated lifecycle methods.
 */
package pay.core;

import pay.request.PayRequest;
import pay.request.QueryRequest;
import pay.request.OrderInfo;

public interface PayCallback {
    @Deprecated
    void setPayActivity(Class<?> activity);

    void pay(PayRequest payRequest);

    void query(QueryRequest queryRequest);

    void order(OrderInfo orderInfo);

    @Deprecated
    void cleanup();
}
