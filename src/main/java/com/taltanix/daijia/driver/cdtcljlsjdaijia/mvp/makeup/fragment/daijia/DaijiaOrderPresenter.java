/*
 * Backs the form for creating a "daijia" order. It plans a driving route, estimates the fee,
 * submits the order, stores it locally and notifies the view. The flow runs like this:
 * updateLocation starts a Baidu driving search, onGetDrivingRouteResult reports the result to the
 * view as kilometres and minutes, and the view is expected to call estimateFee with those figures.
 * createOrder hands the returned id to queryOrder, which caches the full order and then calls
 * view.onOrderCreated. Every network subscription is added to the container returned by
 * view.getPresenter(). pickTime only updates the view's label and appointment time.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.daijia;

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
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.EsMoneyResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.TimePickerDialog;

import app.util3.AppUtil;
import app.util3.Log2;
import app.util3.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DaijiaOrderPresenter implements OnGetRoutePlanResultListener, DaijiaContract.DaijiaPresenter {

    private Context context;
    private DaijiaContract.DaijiaView view;
    private DaijiaContract.DaijiaModel model;
    private RoutePlanSearch routeSearch;

    /**
     * The route search registers this presenter as its listener, so driving results come back
     * through onGetDrivingRouteResult.
     */
    public DaijiaOrderPresenter(Context context, DaijiaContract.DaijiaView view) {
        this.context = context;
        this.view = view;
        model = new DaijiaModelImpl(context);
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void pickTime(final TextView timeText) {
        final TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        builder.setTitle(context.getString(R.string.choice_time));
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
            // Builder getters read the wheel values at the moment OK is pressed.
            String selectDay = builder.getSelectedDay();
            String selectTime = builder.getSelectedHour();
            String selectMin = builder.getSelectedMinute();

            timeText.setText(formatTime(selectDay, selectTime, selectMin));
            dialog.dismiss();

            // A null time means the "now" choice was picked. Any other choice is turned into epoch
            // milliseconds from the day, hour and minute strings.
            Long orderTime = null;
            if (!selectTime.equals(context.getString(R.string.now))) {
                orderTime = AppUtil.parseTimeMillis(selectDay, selectTime, selectMin);
            }
            view.setOrderTime(orderTime);
        });
        TimePickerDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void queryPassenger(String phone) {
        view.getPresenter().add(model.fetchPassenger(phone).subscribe(new MySubscriber(context, true, true, new HaveErrSubscriberListener() {
            @Override
            public void onNext(Object o) {
                onPassengerLoaded((PassengerBean) o);
            }

            public void onPassengerLoaded(PassengerBean passenger) {
                view.showPassenger(passenger);
            }

            @Override
            public void onError(int code) {
                view.showPassenger(null);
            }
        })));
    }

    @Override
    public void estimateFee(double mileage, int minutes, Long orderTime, String cityCode) {
        // With no city code, no request is made and the loading state is left as it is.
        if (StringUtils.isEmpty(cityCode)) {
            return;
        }
        // Loading is shown only if it is not already showing, because updateLocation may already
        // have started it. Both the success path and the error path hide it again.
        if (!view.isLoading()) {
            view.showLoading();
        }
        view.getPresenter().add(model.fetchEsMoney(mileage, minutes, orderTime, cityCode).subscribe(new MySubscriber(context, false, false, new HaveErrSubscriberListener() {
            @Override
            public void onNext(Object o) {
                onEsMoneyLoaded((EsMoneyResult) o);
            }

            public void onEsMoneyLoaded(EsMoneyResult result) {
                view.hideLoading();
                view.showEsMoney(result);
            }

            @Override
            public void onError(int code) {
                view.hideLoading();
            }
        })));
    }

    @Override
    public void createOrder(String address, Double clat, Double clng, String phone, String name, Long appointTime,
                            String about, Double elat, Double elng, Boolean submitBefore, Boolean cashTicket,
                            Double showFee, Long bonusId) {

        view.getPresenter().add(model.createOrder(address, clat, clng, phone, name, appointTime, about, elat, elng,
                submitBefore, cashTicket, showFee, bonusId).subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener() {
            @Override
            public void onNext(Object o) {
                onOrderIdLoaded((Long) o);
            }

            // Only the new id is used here. queryOrder fetches the full order before the view is
            // told it was created.
            public void onOrderIdLoaded(Long orderId) {
                Log2.debug("orderId", "" + orderId);
                queryOrder(orderId);
            }
        })));
    }

    @Override
    public void updateLocation(double ss_lat, double ss_lng, double endLat, double endLng) {
        // Any coordinate that is exactly 0 counts as unset, so no search runs and no loading
        // indicator appears. For example, if the end point has not been chosen yet (0, 0), nothing
        // happens.
        if (ss_lat != 0 && ss_lng != 0 && endLat != 0 && endLng != 0) {
            PlanNode ssPlanNode = PlanNode.withLocation(new LatLng(ss_lat, ss_lng));
            PlanNode endPlanNode = PlanNode.withLocation(new LatLng(endLat, endLng));
            DrivingRoutePlanOption option = new DrivingRoutePlanOption();
            option.from(ssPlanNode).to(endPlanNode);
            routeSearch.drivingSearch(option);
            view.showLoading();

        }
    }

    @Override
    public void queryOrder(Long orderId) {
        view.getPresenter().add(model.fetchOrder(orderId).subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener() {
            @Override
            public void onNext(Object o) {
                onOrderLoaded((DJOrder) o);
            }

            // Any cached copy under this id is removed before the fresh one is saved, so the local
            // store holds a single record for the order.
            public void onOrderLoaded(DJOrder order) {
                DJOrder.deleteById(orderId);
                order.saveOrder();
                // A dynamic record is created only the first time. It starts with sub-status 3 and
                // both timestamps set to now. shouldCash is copied only for fixed-price orders;
                // otherwise it stays at the object's default.
                if (!DynamicOrder.isExits(order.orderId, "daijia")) {
                    DynamicOrder order1 = new DynamicOrder();
                    order1.orderId = order.orderId;
                    order1.orderType = "daijia";
                    if (order.fixPrice) {
                        order1.shouldCash = order.shouldCash;
                    }
                    order1.subStatus = 3;
                    order1.waitTimeStamp = System.currentTimeMillis();
                    order1.travelTimeStamp = System.currentTimeMillis();
                    order1.saveOrder();
                }
                view.onOrderCreated(orderId);
            }
        })));
    }

    /**
     * Returns the "now" label unchanged. Otherwise it joins the day, hour and minute strings and
     * adds the fen suffix, with no separators in between.
     */
    private String formatTime(String selectDay, String time, String minute) {
        if (time.equals(context.getString(R.string.now))) {
            return context.getString(R.string.now);
        }
        return selectDay + time + minute + context.getString(R.string.fen);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult != null) {
            // Only a successful result with at least one route line is used. On failure nothing is
            // reported and the view's loading state is left untouched.
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() != 0) {
                // The first route line is the one used for mileage and time.
                DrivingRouteLine line = drivingRouteResult.getRouteLines().get(0);
                double distance = line.getDistance();
                int walk_minutes = line.getDuration();
                //格式化公里
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                StringBuilder builder = new StringBuilder();
                distance = distance / 1000;
                builder.append(df.format(distance));
                // Rounds to one decimal place by formatting and then parsing the text. For
                // example, 12345 m becomes 12.345, which formats to "12.3" and is parsed back to
                // 12.3.
                distance = Double.parseDouble(builder.toString());
                // The duration is treated as seconds and truncated to whole minutes. For example,
                // 1530 s gives 25.
                int minutes = walk_minutes / 60;
                view.showMileage(distance, minutes);
            }
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
