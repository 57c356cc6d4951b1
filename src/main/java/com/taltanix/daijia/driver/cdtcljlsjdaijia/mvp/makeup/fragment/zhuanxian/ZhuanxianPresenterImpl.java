/*
 * Drives the booking screen. Each load method subscribes to a model Observable, adds the
 * Subscription to the view's SubscriptionManager and turns the result into view calls. Creating an
 * order takes two steps: submitOrder posts it, and its onNext chains into loadOrder, which caches
 * the fetched order and a DynamicOrder record before telling the view. Only loadPrice and
 * loadPassengerByPhone handle errors, so the spinner can be hidden or an empty passenger shown.
 * showTimePicker is purely local UI and makes no model call.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.fragment.zhuanxian;

import android.content.Context;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PassengerBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZCAndPTType;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianPrice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZhuanxianRoute;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.SubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.TimePickerDialog;

import app.util3.AppUtil;

import app.util3.Log2;

import java.util.ArrayList;
import java.util.List;

public class ZhuanxianPresenterImpl implements ZhuanxianContract.ZhuanxianPresenter {
    private Context context;
    /**
     * Every callback reports to this screen.
     */
    private ZhuanxianContract.ZhuanxianView view;
    private ZhuanxianContract.ZhuanxianModel model;

    public ZhuanxianPresenterImpl(Context context, ZhuanxianContract.ZhuanxianView view) {
        this.context = context;
        this.view = view;
        // The model is built here from the same context rather than passed in.
        model = new ZhuanxianModelImpl(context);
    }


    @Override
    public void loadRoutes() {
        view.getSubscriptions().add(model.getRoute().subscribe(new MySubscriber(context, true, true, new SubscriberListener<ZhuanxianRoute>() {
            @Override
            public void onNext(ZhuanxianRoute o) {
                // one entry per order type of the route: carpool, charter, parcel
                List<ZCAndPTType> list = new ArrayList<>();
                // Builds three beans from the same route. Index 0, 1 and 2 each get the route's
                // id, a label from string resources, and the loop index as areaId.
                for (int i = 0; i < 3; i ++) {
                    ZCAndPTType bean = new ZCAndPTType();
                    if (i == 0) {
                        bean.id = o.id;
                        bean.typeName = context.getString(R.string.pinche);
                        // For these beans areaId carries the type code, not an area id.
                        bean.areaId = 0l;
                    } else if (i == 1) {
                        bean.id = o.id;
                        bean.typeName = context.getString(R.string.baoche);
                        bean.areaId = 1l;
                    } else if (i == 2) {
                        bean.id = o.id;
                        bean.typeName = context.getString(R.string.jihuo);
                        bean.areaId = 2l;
                    }
                    list.add(bean);
                }
                // The route is shown before the type list that was built from it.
                view.showRoute(o);
                view.showVehicleTypes(list);
            }
        })));
    }

    @Override
    public void loadOrder(Long orderId) {
        view.getSubscriptions().add(model.getOrder(orderId)
                .subscribe(new MySubscriber<>(context, true, true, new SubscriberListener<ZXOrder>() {
                    @Override
                    public void onNext(ZXOrder o) {
                        // Deleting by the requested id before saving means the stored copy is the
                        // one just fetched.
                        ZXOrder.deleteById(orderId);
                        o.saveOrder();
                        // Keeps one DynamicOrder per order id with type "zhuanxian". A repeat load
                        // keeps the existing record and does not touch its shouldCash.
                        if (!DynamicOrder.isExits(o.orderId, "zhuanxian")) {
                            DynamicOrder dynamicOrder = new DynamicOrder();
                            dynamicOrder.orderId = o.orderId;
                            dynamicOrder.orderType = "zhuanxian";
                            // shouldCash is copied only when the order is not fixed-price. For a
                            // fixed-price order the field keeps DynamicOrder's default.
                            if (!o.fixPrice) {
                                dynamicOrder.shouldCash = o.shouldCash;
                            }
                            dynamicOrder.saveOrder();
                        }
                        // Reports the id that was passed in, not o.orderId. For submitOrder this
                        // is the id returned by the create call.
                        view.onOrderCreated(orderId);
                    }
                })));
    }

    @Override
    public void submitOrder(Integer orderType, Long passengerId, String passengerName, String passengerPhone,
                            Long companyId, String companyName, String channelName, String startAddress,
                            Double startLat, Double startLng, Long startAreaId, String endAddress,
                            Double endLat, Double endLng, Long endAreaId, String startAreaName,
                            String endAreaName, Long fetchTime, String remark, Integer peopleNumber,
                            Double budgetPay, String couponName, Double couponMoney, Long lineId,
                            String lineName, String flightNo, String trainNo, String contactName,
                            String contactPhone) {
        // Arguments are passed to createOrder in their declared order. The returned order id feeds
        // loadOrder, so onOrderCreated fires only after both the create and the fetch succeed.
        view.getSubscriptions().add(model
                .createOrder(orderType, passengerId, passengerName, passengerPhone, companyId, companyName,
                        channelName, startAddress, startLat, startLng, startAreaId, endAddress, endLat, endLng,
                        endAreaId, startAreaName, endAreaName, fetchTime, remark, peopleNumber, budgetPay,
                        couponName, couponMoney, lineId, lineName, flightNo, trainNo, contactName, contactPhone)
                .subscribe(new MySubscriber<>(context, true, true, new SubscriberListener<Long>() {
                    @Override
                    public void onNext(Long o) {
                        Log2.debug("orderId", o + "");
                        loadOrder(o);
                    }
                }))
        );
    }

    @Override
    public void loadPrice(Long routeId) {
        // Shows the indicator only if one is not already up. hideLoading runs in both onNext and
        // onError, so the indicator is cleared however the reply ends.
        if (!view.isLoading()) {
            view.showLoading();
        }
        view.getSubscriptions()
                .add(model.getPrice(routeId).subscribe(new MySubscriber(context, false, false, new
                        HaveErrSubscriberListener<ZhuanxianPrice>() {
                    @Override
                    public void onNext(ZhuanxianPrice price) {
                        view.hideLoading();
                        view.showPrice(price);
                    }

                    @Override
                    public void onError(int code) {
                        view.hideLoading();
                    }

                })));
    }

    @Override
    public void loadPassengerByCompany(String number, String mobile) {
        view.getSubscriptions().add(
                model.findPassengerByCompany(number, mobile)
                        .subscribe(new MySubscriber(context, true, true, new SubscriberListener<PassengerBean>() {
                            @Override
                            public void onNext(PassengerBean o) {
                                // The company lookup goes to showPassengerDetail, whereas the
                                // phone lookup uses showPassenger.
                                view.showPassengerDetail(o);
                            }
                        }))
        );
    }

    @Override
    public void loadPassengerByPhone(String mobile) {
        view.getSubscriptions().add(
                model.findPassengerByPhone(mobile)
                        .subscribe(new MySubscriber(context, true, true, new HaveErrSubscriberListener() {
                            @Override
                            public void onNext(Object o) {
                                handlePassenger((PassengerBean) o);
                            }

                            private void handlePassenger(PassengerBean o) {
                                view.showPassenger(o);
                            }

                            @Override
                            public void onError(int code) {
                                // Whatever the error code, a failed lookup reports null rather
                                // than leaving the view as it was.
                                view.showPassenger(null);
                            }
                        }))
        );
    }

    @Override
    public void showTimePicker(TextView tvFetchTime) {
        final TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        builder.setTitle(context.getString(R.string.choice_time));
        // Cancel only dismisses the dialog. onTimeSelected is not called, so the earlier choice
        // stands.
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(context.getString(R.string.ok), (dialogInterface, i) -> {
            String day = builder.getSelectedDay();
            String hour = builder.getSelectedHour();
            String minute = builder.getSelectedMinute();
            // The label is written before the dialog closes and before fetchTime is worked out.
            tvFetchTime.setText(formatTime(day, hour, minute));

            dialogInterface.dismiss();

            Long fetchTime = null;
            // If the hour column shows the now entry, there is no fixed time and fetchTime stays
            // null. Otherwise the three picker strings are parsed by AppUtil.
            if (!hour.equals(context.getString(R.string.now))) {
                fetchTime = AppUtil.parseTimeMillis(day, hour, minute);
            }
            view.onTimeSelected(fetchTime);
        });
        TimePickerDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Builds the label. When hour is the now entry, it returns the now string. Otherwise it joins
     * the three strings with no separators and adds the minute suffix. For example, day "A", hour
     * "B" and min "C" give "ABC" followed by the fen string.
     */
    private String formatTime(String day, String hour, String min) {
        if (hour.equals(context.getString(R.string.now))) {
            return context.getString(R.string.now);
        } else {
            return day + hour + min + context.getString(R.string.fen);
        }
    }
}
