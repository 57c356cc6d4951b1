/*
 * Connects the zhuanche make-up view to ZhuancheModel and puts every request into the view's
 * subscription manager. The route search is built once in the constructor with this presenter as
 * its listener. updateLocation only starts a search, and the answer comes back in
 * onGetDrivingRouteResult as kilometres and minutes for the view. An order takes up to three
 * chained requests: create the passenger when none is known, create the order, then read it back
 * by id. The read-back is saved with its DynamicOrder record before the view hears of it.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanche;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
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
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CarTypeBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.TimePickerDialog;

import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the zhuanche make-up form: the driver's car types, the passenger by phone (created
 * when unknown), the route and price estimate, the booking time, and the order, which is stored
 * locally once created.
 */
public class ZhuanchePresenter implements OnGetRoutePlanResultListener {

    private Context context;
    private ZhuancheContract.View view;
    private ZhuancheContract.Model model;
    /**
     * A single search object for the presenter's lifetime. Every updateLocation call reuses it.
     */
    private RoutePlanSearch routeSearch;

    public ZhuanchePresenter(Context context, ZhuancheContract.View view) {
        this.context = context;
        this.view = view;
        model = new ZhuancheModel(context);
        routeSearch = RoutePlanSearch.newInstance();
        // Registered before any search can start, so every driving search reports back to
        // onGetDrivingRouteResult here.
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /** The driver's car types as selectable types: their price area is the type's area. */
    public void loadTypes() {
        view.getSubscriptions().add(model.fetchCarTypes().subscribe(new MySubscriber<>(context, true, true, carTypes -> {
            // A new list is built on every load and replaces the types the view already shows.
            List<ZCAndPTType> types = new ArrayList<>();
            for (CarTypeBean carType : carTypes) {
                ZCAndPTType type = new ZCAndPTType();
                type.id = carType.typeId;
                type.typeName = carType.typeName;
                type.carTypeId = carType.carTypeId;
                // The car type's priceId is stored as areaId, and estimateFee later sends it as
                // the price area.
                type.areaId = carType.priceId;
                types.add(type);
            }
            view.showTypes(types);
        })));
    }

    public void queryPassenger(String phone) {
        view.getSubscriptions().add(model.fetchPassenger(phone).subscribe(new MySubscriber<>(context, true, true,
                new HaveErrSubscriberListener<PassengerBean>() {
                    @Override
                    public void onNext(PassengerBean passenger) {
                        view.showPassenger(passenger);
                    }

                    @Override
                    public void onError(int code) {
                        // Any error code leaves the view with a null passenger. That null is what
                        // makes createOrder create a passenger first.
                        view.showPassenger(null);
                    }
                })));
    }

    public void estimateFee(ZCAndPTType type, int minutes, double kilometre, String phone) {
        // The spinner is started only when it is not already running, so back-to-back estimates
        // don't restart it.
        if (!view.isLoading()) {
            view.showLoading();
        }
        view.getSubscriptions().add(model.fetchEsMoney(type.areaId, minutes, kilometre, phone, type.carTypeId)
                .subscribe(new MySubscriber<>(context, false, false, new HaveErrSubscriberListener<EsMoneyResult>() {
                    @Override
                    public void onNext(EsMoneyResult result) {
                        // The spinner is hidden on success and on error. An error does not call
                        // showEsMoney, so the last estimate stays on screen.
                        view.hideLoading();
                        view.showEsMoney(result);
                    }

                    @Override
                    public void onError(int code) {
                        view.hideLoading();
                    }
                })));
    }

    /** Plans the driving route once both points are set; the view gets km and minutes. */
    public void updateLocation(double lat, double lng, double endLat, double endLng) {
        // A zero coordinate counts as not chosen yet. For example, with a start picked and the end
        // still at 0,0, no search is started.
        if (lat != 0 && lng != 0 && endLat != 0 && endLng != 0) {
            routeSearch.drivingSearch(new DrivingRoutePlanOption()
                    .from(PlanNode.withLocation(new LatLng(lat, lng)))
                    .to(PlanNode.withLocation(new LatLng(endLat, endLng))));
        }
    }

    public void pickTime(TextView timeText) {
        final TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        builder.setTitle(context.getString(R.string.choice_time));
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
            String day = builder.getSelectedDay();
            String hour = builder.getSelectedHour();
            String minute = builder.getSelectedMinute();
            // Picking the now entry in the hour column means an immediate order: the text shows
            // only that entry, and the view gets a null order time.
            boolean now = hour.equals(context.getString(R.string.now));
            // A booked time is shown as the day, hour and minute strings joined, followed by the
            // minute suffix.
            timeText.setText(now ? hour : day + hour + minute + context.getString(R.string.fen));
            dialog.dismiss();
            view.setOrderTime(now ? null : AppUtil.parseTimeMillis(day, hour, minute));
        });
        builder.create().show();
    }

    /** An unknown passenger is first created with the phone and name given. */
    public void createOrder(PassengerBean passenger, String phone, String name, Long orderTime, String startAddress,
                            Double startLat, Double startLng, String endAddress, Double endLat, Double endLng,
                            ZCAndPTType type, Double budgetPay, Integer minutes, Double kilometre,
                            EsMoneyResult esMoney, Long voiceId, String voiceHttpPath) {
        // With no known passenger, one is created from the phone and name, and this method is
        // called again with the result. On that second pass passenger is set, so it goes straight
        // to the order.
        if (passenger == null) {
            view.getSubscriptions().add(model.createPassenger(phone, name).subscribe(new MySubscriber<>(context, true, true,
                    created -> createOrder(created, phone, name, orderTime, startAddress, startLat, startLng, endAddress,
                            endLat, endLng, type, budgetPay, minutes, kilometre, esMoney, voiceId, voiceHttpPath))));
            return;
        }
        // The new order's id goes on to queryOrder.
        view.getSubscriptions().add(model.createOrder(passenger, orderTime, startAddress, startLat, startLng, endAddress,
                endLat, endLng, type, budgetPay, minutes, kilometre, esMoney, voiceId, voiceHttpPath)
                .subscribe(new MySubscriber<>(context, true, true, this::queryOrder)));
    }

    /** Stores the created order and its local progress record, then tells the view. */
    private void queryOrder(Long orderId) {
        view.getSubscriptions().add(model.fetchOrder(orderId).subscribe(new MySubscriber<>(context, true, true, order -> {
            // Any local copy with this id is deleted before saving, so the stored order is the
            // server's version.
            ZCOrder.deleteById(orderId);
            order.saveOrder();
            // A progress record is made only once per order id and the zhuanche kind. An existing
            // record is left as it is.
            if (!DynamicOrder.isExits(order.orderId, "zhuanche")) {
                DynamicOrder dynamicOrder = new DynamicOrder();
                dynamicOrder.orderId = order.orderId;
                dynamicOrder.orderType = "zhuanche";
                // shouldCash is copied only for fixed-price orders; otherwise the record keeps its
                // default.
                if (order.fixPrice) {
                    dynamicOrder.shouldCash = order.shouldCash;
                }
                dynamicOrder.saveOrder();
            }
            // The view is told only after the local order and its record are written.
            view.onOrderCreated(orderId);
        })));
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result, an error, or a result with no route lines is ignored, and the view keeps
        // the mileage it last showed.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR && result.getRouteLines() != null
                && result.getRouteLines().size() != 0) {
            DrivingRouteLine line = result.getRouteLines().get(0);
            // Only the first route line is used. Metres become kilometres with one decimal, and
            // seconds become whole minutes. For example, 12345 m gives round(123.45) = 123, then
            // /10 = 12.3 km, and 1830 s gives 30 minutes.
            view.showMileage(Math.round(line.getDistance() / 100.0) / 10.0, line.getDuration() / 60);
        }
    }

    /**
     * Only driving searches are ever started, so the other result kinds are left empty.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {
    }
}
