/*
 * Presenter for an errand-order form that uses the Baidu map SDK for driving routes and a model
 * for network calls. Picking a time, looking up a passenger, estimating a price, creating an order
 * and loading vehicle types each subscribe to a model observable through MySubscriber, and every
 * subscription is added to the view's lifecycle provider. Route requests are answered
 * asynchronously in onGetDrivingRouteResult, which converts distance and duration before giving
 * them to the view. A successful createOrder leads into loadOrder, which stores the order locally
 * and then opens the order flow.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.paotui;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.TimePickerDialog;

import app.util3.AppUtil;
import app.util3.Log2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ErrandPresenter implements OnGetPoiSearchResultListener, OnGetRoutePlanResultListener, PaotuiContract.Presenter {
    private Context context;
    private PaotuiContract.View2 view;
    private PaotuiContract.Model model;
    /**
     * Created once in the constructor with this presenter as its listener, so each drivingSearch
     * result comes back through onGetDrivingRouteResult.
     */
    private RoutePlanSearch routeSearch;

    public ErrandPresenter(Context context, PaotuiContract.View2 view) {
        this.context = context;
        this.view = view;
        this.model = new PaotuiModelImpl(context);
        routeSearch = RoutePlanSearch.newInstance();
        // The listener is registered before any request can be made, so no route result is lost.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * 选择时间
     */
    @Override
    public void pickTime(TextView textView) {
        TimePickerDialog.Builder timePickerDialog = new TimePickerDialog.Builder(context);
        timePickerDialog.setTitle(context.getString(R.string.choice_time));
        timePickerDialog.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        // On confirm, the label is filled from the picked values. When the picked hour is the
        // "now" string, aLong stays null, so view.setOrderId receives null instead of a parsed
        // millisecond time.
        timePickerDialog.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
            String selectedDay = timePickerDialog.getSelectedDay();
            String selectedHour = timePickerDialog.getSelectedHour();
            String selectedMinute = timePickerDialog.getSelectedMinute();
            textView.setText(formatTime(selectedDay, selectedHour, selectedMinute));
            dialog.dismiss();
            Long aLong = null;
            if (!selectedHour.equals(context.getString(R.string.now))) {
                aLong = AppUtil.parseTimeMillis(selectedDay, selectedHour, selectedMinute);
            }
            view.setOrderId(aLong);
        });
        timePickerDialog.create().show();
    }

    /**
     * Returns only the "now" string when the hour is "now"; otherwise it joins day, hour and
     * minute with no separators and appends the minute-unit string.
     */
    private String formatTime(String day, String hour, String minute) {
        if (hour.equals(context.getString(R.string.now))) return context.getString(R.string.now);
        return day + hour + minute + context.getString(R.string.fen);
    }

    @Override
    public void checkPassenger(String phone) {
        // A successful lookup passes the bean to the view. Any error code passes null to
        // view.showPassenger, so the view must handle a missing passenger.
        view.getLifecycleProvider().add(model.getPassengerInfo(phone)
                .subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<PassengerBean>() {
                    @Override
                    public void onNext(PassengerBean passengerBean) {
                        showPassenger(passengerBean);
                    }

                    public void showPassenger(PassengerBean passengerBean) {
                        view.showPassenger(passengerBean);
                    }

                    @Override
                    public void onError(int errCode) {
                        view.showPassenger(null);
                    }
                })));
    }

    @Override
    public void requestEstimate(double mileage, int time, Long orderId) {
        // Loading is shown only if it is not already shown. Both onNext and onError hide it, so
        // every outcome closes the indicator.
        if (!view.isLoading()) {
            view.showLoading();
        }
        view.getLifecycleProvider().add(model.fetchEstimate(time, mileage, orderId)
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<Double>() {
                    @Override
                    public void onNext(Double estimatedPrice) {
                        showEstimatedPrice(estimatedPrice);
                    }

                    public void showEstimatedPrice(Double estimatedPrice) {
                        view.hideLoading();
                        view.showEstimatedPrice(estimatedPrice);
                    }

                    @Override
                    public void onError(int errCode) {
                        view.hideLoading();
                    }
                })));
    }

    @Override
    public void createOrder(String fullAddr, Double sLatitude, Double sLongitude, String toAddr, Double toLatitude, Double toLongitude, String passengerMobile, String passengerName, String remark, Long typeId, Long fetchTime) {
        // On success the returned id is logged and passed straight to loadOrder, which fetches and
        // stores the full order.
        view.getLifecycleProvider().add(model.postOrder(fullAddr, sLatitude, sLongitude, toAddr, toLatitude, toLongitude, passengerMobile, passengerName, remark, typeId, fetchTime)
                .subscribe(new MySubscriber<>(context, true, true, orderId -> {
                    Log2.debug("orderId", orderId + "");
                    loadOrder(orderId);
                })));
    }

    @Override
    public void requestRoute(double sLat, double sLng, double tLat, double tLng) {
        // A coordinate of exactly 0 counts as unset. If any of the four is 0, no search runs and
        // no loading is shown.
        if (sLat != 0 && sLng != 0 && tLat != 0 && tLng != 0) {
            PlanNode start = PlanNode.withLocation(new LatLng(sLat, sLng));
            PlanNode end = PlanNode.withLocation(new LatLng(tLat, tLng));
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(start)
                    .to(end));
            // Loading is shown after the search starts. onGetDrivingRouteResult hides it whether
            // the search succeeds or fails.
            view.showLoading();
        }
    }

    @Override
    public void loadOrder(Long orderId) {
        view.getLifecycleProvider().add(model.getOrderDetail(orderId)
                .subscribe(new MySubscriber<>(context, true, true, order -> {

                    // The local copy with this id is deleted before the fetched order is saved, so
                    // a reload replaces the stored row and does not duplicate it.
                    PTOrder.deleteById(orderId);
                    order.saveOrder();
                    // A DynamicOrder entry of type "errand" is added only when none exists for
                    // this order id, so repeated loads keep a single entry. Its shouldCash is
                    // copied from the order's shouldPay.
                    if (!DynamicOrder.isExits(order.orderId, "errand")) {
                        DynamicOrder dynamicOrder = new DynamicOrder();
                        dynamicOrder.orderId = order.orderId;
                        dynamicOrder.orderType = "errand";
                        dynamicOrder.shouldCash = order.shouldPay;
                        dynamicOrder.saveOrder();
                    }
                    // Opens the order flow with the id passed in, after both local writes are
                    // done.
                    view.openOrderFlow(orderId);
                })));
    }

    @Override
    public void start() {
        // Loads the vehicle types that the view shows when the presenter starts.
        view.getLifecycleProvider().add(model.fetchVehicleTypes()
                .subscribe(new MySubscriber<>(context, true, true, vehicleBeans -> view.showVehicleTypes(vehicleBeans))));
    }


    /**
     * Only drivingSearch is issued by this class, so the walking, transit and biking callbacks are
     * left empty.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Loading is hidden first, so it closes even for a null, failed or empty result.
        view.hideLoading();
        if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() != 0) {
                // Only the first route line is used; any other plans are ignored.
                DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                // 该路线方案从起点走到终点的距离
                double dis = drivingRouteLine.getDistance();
                // 线路耗费的总时间，单位：秒
                int time = drivingRouteLine.getDuration();
                // Metres to kilometres, rounded to one decimal through a string round-trip, so
                // 12345 m gives "12.3" and then 12.3, with a dot decimal separator in any locale.
                dis = Double.parseDouble(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(dis / 1000));
                // Integer division truncates seconds to whole minutes, so 359 s gives 5 and 59 s
                // gives 0.
                time = time / 60;
                view.showMileage(dis, time);
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Only the first POI of a successful search is sent to the view. An empty list returns
        // without calling the view.
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> allPoi = poiResult.getAllPoi();
            if (allPoi.size() == 0) return;
            PoiInfo poiInfo = allPoi.get(0);
            view.onPoiSelected(poiInfo);
        }
    }

    /**
     * POI detail and indoor results are not used; these empty bodies only satisfy the listener
     * interface.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
