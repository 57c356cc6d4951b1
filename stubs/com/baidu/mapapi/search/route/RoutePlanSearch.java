// Stand-in for the Baidu Map SDK class RoutePlanSearch: a driving route is the straight-line legs
// from -> pass-by points -> to (DistanceUtil), driven at a fixed average speed. The answer is posted on the main
// looper to the listener set at that time; a missing point answers RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    /** Average driving speed, 30 km/h in metres per second. */
    private static final double AVERAGE_SPEED_MPS = 30 / 3.6;

    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** A destroyed search delivers no more answers. */
    public void destroy() {
        listener = null;
    }

    /**
     * Returns nothing here, unlike the SDK, whose drivingSearch answers whether the request was
     * sent.
     */
    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        if (option.passBy != null) {
            nodes.addAll(option.passBy);
        }
        nodes.add(option.to);
        double distance = 0;
        LatLng previous = null;
        for (PlanNode node : nodes) {
            if (node == null || node.location == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                break;
            }
            if (previous != null) {
                distance += DistanceUtil.getDistance(previous, node.location);
            }
            previous = node.location;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            result.routeLines.add(new DrivingRouteLine((int) Math.round(distance),
                    (int) Math.round(distance / AVERAGE_SPEED_MPS)));
        }
        Places.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
    }
}
