/*
 * Deletes an order's stored location points and price records, plus its way points for freight
 * orders. The work runs on a newly started thread so the caller is not blocked.
 */
package app.util3;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LocationInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PriceInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WayPoint;

import java.util.List;

public class OrderCleaner {
    /**
     * 在后台线程删除订单的定位、价格及途经点数据
     * */
    public static void deleteOrderData(final long orderId, final String orderType){
        // Each call starts a new thread, and nothing reports completion or errors back to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Location records are matched on the current driver id as well as on order id and
                // type.
                List<LocationInfo> locationInfos = LocationInfo.queryOrderLocs(DriverApp.getInstance().getDriverId(),orderId,orderType);
                for (LocationInfo l: locationInfos) {
                    l.delete();
                }
                List<PriceInfo> priceInfos = PriceInfo.findByOrderIdAndOrderType(orderId,orderType);
                for (PriceInfo pi: priceInfos) {
                    pi.delete();
                }
                // Only the exact string freight removes way points. orderType must be non-null, or
                // this call throws on the worker thread.
                if(orderType.equals("freight")){
                    WayPoint.deleteById(orderId);
                }
            }
        }).start();
    }
}
