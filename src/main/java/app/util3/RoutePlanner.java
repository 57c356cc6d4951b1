/*
 * Runs one or two Baidu driving-route searches and returns the duration, distance and an extra
 * route distance to a callback, together with the order. The first result fills the kilometre and
 * minute strings. For errand orders a second search is then started, and its result supplies the
 * extra distance label before the callback fires. For any other order type the callback fires
 * after the first result, with "0" as the label. A failed search or a result with no route gives
 * the fixed placeholder text instead of numbers.
 */
package app.util3;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;

import java.text.DecimalFormat;
import java.util.List;

public class RoutePlanner implements OnGetRoutePlanResultListener {
    private RoutePlanSearch routeSearch;
    private RouteCallback callback;
    private BaseOrder routeOrder;
    private PlanNode startNode;
    private PlanNode endNode;
    private String distanceKm;
    private String durationMin;
    private String distanceLabel;

    public interface RouteCallback{
        void onRouteResult(String duration, String distance, String distanceLabel, BaseOrder order);
    }

    public RoutePlanner(PlanNode startNode, PlanNode endNode, PlanNode origin, RouteCallback callback, BaseOrder order){
        // The stored start is the origin argument, and the startNode argument is used only as the
        // from-point of the first search, which runs to origin.
        this.startNode = origin;
        this.endNode = endNode;
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
        DrivingRoutePlanOption op = new DrivingRoutePlanOption();
        op.from(startNode);
        op.to(origin);
        routeSearch.drivingSearch(op);
        this.callback = callback;
        this.routeOrder = order;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Non-empty distance and duration strings mark the first search as done, including when
        // they hold the placeholder. This result is then treated as the second search.
        if(!StringUtils.isEmpty(this.distanceKm) && !StringUtils.isEmpty(durationMin)){
            //如果distanceKm不为空，说明已计算过距离与时间，故现在计算路程长度
            if(drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR){
                distanceLabel = "未知";
            }else{
                List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
                if (lines == null || lines.size() == 0) {
                    distanceLabel = "未知";
                } else {
                    DecimalFormat format = new DecimalFormat("0.0");
                    // Only the first route line is used. Its distance is divided by 1000 and shown
                    // with one decimal.
                    distanceLabel = format.format(lines.get(0).getDistance() / 1000.0);
                }
            }
            // The callback receives duration first, then distance, so the argument order differs
            // from the field order.
            callback.onRouteResult(this.durationMin, this.distanceKm, this.distanceLabel, this.routeOrder);

        }else {
            //如果距离与时间还未计算过，则先计算 起点至终点的时间
            if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                distanceKm = "未知";
                durationMin = "未知";
            } else {
                List<DrivingRouteLine> lines = drivingRouteResult.getRouteLines();
                if (lines == null || lines.size() == 0) {
                    distanceKm=  "未知";
                    durationMin = "未知";
                } else {
                    DecimalFormat format = new DecimalFormat("0.0");
                    DrivingRouteLine line = lines.get(0);
                    distanceKm = format.format(line.getDistance() / 1000.0);
                    // The route duration is divided by 60 with integer division, so any fraction
                    // is dropped.
                    durationMin = String.valueOf(line.getDuration() / 60);
                }
            }
            // orderType must be non-null here, or the comparison throws.
            if(routeOrder.orderType.equals("errand")){
                //如果是跑腿订单，继续计算路程，否则只需要距离与时间
                DrivingRoutePlanOption op = new DrivingRoutePlanOption();
                op.from(startNode);
                op.to(endNode);
                routeSearch.drivingSearch(op);
            }else {
                callback.onRouteResult(this.durationMin, this.distanceKm, "0", this.routeOrder);
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
