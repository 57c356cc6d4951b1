/*
 * Drives the local state of a "zhuanxian" order on the driver's screen. Each action either calls
 * the server through api and, on success, changes the stored DynamicOrder's subStatus and
 * timestamps, or changes them directly, then tells the BaseView what to show. attachView must run
 * first. Wait and travel time are counted by a one-second Timer that posts MSG_WAIT_TICK or
 * MSG_TRAVEL_TICK to handler; at 60 ticks the stored time is refreshed through DynamicOrderHelper
 * and the counter restarts. Only one ticker runs at a time, because startTicker cancels the
 * previous one through destroy.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.ZXOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.NoErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.view.OldMiddleWaitActivity;

import app.service.BaseView;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CharterOrderPresenter extends ZXContract.ZXPresenter {

    /**
     * These values serve both as the Message.what posted to handler and as the mode argument of
     * startTicker, so a ticker's mode decides which counter the handler advances.
     */
    public static final int MSG_WAIT_TICK = 1;
    public static final int MSG_TRAVEL_TICK = 2;


    /**
     * Both stay null until attachView, and every server call and view update below reads them.
     */
    private ZXModelImpl api;
    private BaseView view;
    private Context context;
    private long orderId;
    private String token;

    /**
     * Built with Handler(Callback) in the constructor, so it uses the constructing thread's
     * Looper; the ticker's TimerTask only posts messages, and the counters and view calls run on
     * that thread.
     */
    private Handler handler;
    private DynamicOrder dynamicOrder;
    private ZXOrder zxOrder;

    /**
     * Seconds since the last minute refresh; startTicker seeds them, and the handler sets them
     * back to 0 at 60.
     */
    private int waitSeconds;
    private int travelSeconds;

    /**
     * One pending delayed task shared by showNotice and refreshLocation, so each call cancels the
     * one still pending from the other.
     */
    private Timer delayTimer;
    private TimerTask delayTask;
    /**
     * The single ticker for whichever mode last went through startTicker; destroy cancels it.
     */
    private Timer tickTimer;
    private TimerTask tickTask;

    public CharterOrderPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        this.token = DriverApp.getInstance().getDriverInfo().employToken;
        // Most methods below reload this record by id and type before changing it, so they work on
        // the stored copy rather than on a stale field.
        this.dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        this.zxOrder = ZXOrder.findByID(orderId);

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // waitSeconds is seeded from adjustRemainingWait, so the first refresh can
                    // come early. With a seed of 45, updateWait runs after 15 ticks, then every
                    // 60.
                    case MSG_WAIT_TICK:
                        waitSeconds++;
                        if (waitSeconds == 60) {
                            DynamicOrderHelper.updateWait(dynamicOrder, false);
                            view.showWaitTime();
                            waitSeconds = 0;
                        }
                        // Only this view type gets the per-second count; other views are updated
                        // only on the minute refresh.
                        if (view instanceof OldMiddleWaitActivity) {
                            view.setSeconds(waitSeconds);
                        }
                        break;
                    case MSG_TRAVEL_TICK:
                        travelSeconds++;
                        if (travelSeconds == 60) {
                            DynamicOrderHelper.updateTravel(dynamicOrder, false);
                            view.showTravelTime();
                            travelSeconds = 0;
                        }
                        break;
                }
                // Returning true marks every message as handled, including a what value that
                // matches no case and changes nothing.
                return true;
            }
        });
    }

    /**
     * Must be called before any other method that reaches the server or the view, since those use
     * api and view.
     */
    public void attachView(ZXModelImpl api, BaseView view) {
        this.api = api;
        this.view = view;
        init();
    }

    @Override
    public void showDriverInfo() {
        // After the server accepts the request, the order's subStatus goes back to 0 and the view
        // is told it was reset; on failure nothing local changes.
        subscriptions.add(api.fetchOrder(orderId, token)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {

                        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
                        dynamicOrder.subStatus = 0;
                        dynamicOrder.updateSubstatus();
                        view.onSubStatusReset();
                    }
                })));
    }

    @Override
    public void showPhone(String msg) {
        // Sends msg with the order; on success all order activities are finished, and no local
        // record is changed here.
        subscriptions.add(api.fetchOrderWithCity(orderId, token, msg)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ActivityStack.getInstance().finishOrderActivities();
                    }
                })));
    }

    @Override
    public void showOrderList() {
        // Purely local: sets subStatus to 1 without a server call.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();


        view.showArrived();
    }

    @Override
    public void showHome() {
        // A successful status request moves the order to subStatus 7 through onOrderReceived.
        subscriptions.add(api.fetchOrderStatus(orderId, token)
                .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onOrderReceived();
                    }

                    @Override
                    public void onError(int e) {
                        // Error code -10 triggers loadOrder, which pulls the server's copy and
                        // brings local state into line with it; other errors change nothing here.
                        if (e == -10) {
                            loadOrder(orderId);
                        }
                    }
                })));
    }

    @Override
    protected void onOrderReceived() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        view.showCompleted();
    }

    @Override
    public void startTrip() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        // If the location settings check fails, no request is sent and the order stays as it was.
        if (AppUtil.checkLocationSettings(context)) {
            // The stored waitedTime goes to the server with the status change.
            subscriptions.add(api.updateStatus(orderId, token, dynamicOrder.waitedTime)
                    .subscribe(new MySubscriber<Object>(context, true, true, new HaveErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            if (AppUtil.isVoiceEnabled()) {
                                DriverApp.getInstance().speak("开始服务");
                            }
                            onTripUpdated();
                        }

                        @Override
                        public void onError(int e) {
                            if (e == -10) {
                                loadOrder(orderId);
                            }
                        }
                    })));
        }

    }

    @Override
    protected void onTripUpdated() {

        // Closes the wait period first, then stamps the start of travel, so the time before this
        // call counts as wait and the time after as travel.
        dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, true);

        long now = System.currentTimeMillis();
        dynamicOrder.travelTimeStamp = now;
        dynamicOrder.updateTravelTimestamp();

        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();

        // This static call touches every stored "zhuanxian" order in subStatus 2 or 7, not only
        // this presenter's order.
        resumeInterruptedOrders();
        showNearby();
    }

    @Override
    public void finishTrip() {
        // Finishing is refused while the current time is still before the order's time; the toast
        // is the only effect in that case.
        if (System.currentTimeMillis() < zxOrder.time) {
            ToastUtil.show(context, context.getString(R.string.not_time_cant_wait));
        } else {
            onPaymentReady();
        }
    }

    @Override
    protected void onPaymentReady() {

        // we're starting the wait again!
        dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, true);

        // Mirrors onTripUpdated in reverse: travel is closed, then the wait timestamp is set to
        // now and the wait ticker restarts through showVoiceOrder.
        long now = System.currentTimeMillis();
        dynamicOrder.waitTimeStamp = now;
        dynamicOrder.updateWaitTimestamp();

        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();

        showVoiceOrder();
    }

    @Override
    public void setOnline(boolean adjust) {
        // With adjust false the travel time is not closed; only subStatus changes to 5 and the
        // wait ticker starts.
        if (adjust) {
            // we're starting the wait now!
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, adjust);
        }

        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setListening(boolean adjust) {
        // With adjust false the wait time is not closed; only subStatus changes to 3 and the
        // travel ticker starts.
        if (adjust) {
            // we're starting the travel now!
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, adjust);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        showNearby();
    }

    @Override
    public void showPayment() {

    }

    @Override
    public void updateLocation(final String addr, final double lat, final double lng) {
        subscriptions.add(api.fetchNearbyOrders(orderId, token, addr, lat, lng)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The new destination is written to the local order only after the server
                        // accepts it, so a failed request leaves the old end address.
                        zxOrder.endLat = lat;
                        zxOrder.endLng = lng;
                        zxOrder.toPlace = addr;
                        zxOrder.updateEndAddr();
                        view.showEndAddress();
                    }
                })));
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Stops only the tick timer; a delayed task from showNotice or refreshLocation can still
        // run after this.
        if (tickTimer != null && tickTask != null) {
            tickTimer.cancel();
            tickTask.cancel();
        }
    }

    @Override
    protected void loadOrder(final long orderId) {
        // Replaces the local ZXOrder with the server's copy, then replays the transition that
        // matches the server status.
        ToastUtil.show(context, context.getString(R.string.start_sync_order));

        subscriptions.add(api.getOrder(orderId)
                .subscribe(new MySubscriber<Object>(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        handleOrder((ZXOrder) o);
                    }

                    public void handleOrder(ZXOrder order) {
                        // The old row is deleted before saving so the local store holds one record
                        // for this id.
                        ZXOrder.deleteById(orderId);
                        order.saveOrder();

                        //同步服务器和本地订单状态
                        if (dynamicOrder != null) {
                            // Status 3 leads to subStatus 7 and status 4 leads to the travel
                            // state; any other status only saves the new copy, and nothing replays
                            // when dynamicOrder is null.
                            if (order.status == 3) {
                                onOrderReceived();
                            } else if (order.status == 4) {
                                onTripUpdated();
                            }
                        }
                    }

                })));
    }

    @Override
    public void showNotice() {
        // After 500 ms the wait view is shown; the task runs on the Timer's own thread, not
        // through handler.
        if (delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                view.showWaitView();
            }
        };
        delayTimer.schedule(delayTask, 500);
    }

    @Override
    public void refreshLocation() {
        if (delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                // Same 500 ms delay and shared timer as showNotice, so calling this within 500 ms
                // of it replaces the pending show with a hide.
                view.hideWaitView();
            }
        };
        delayTimer.schedule(delayTask, 500);
    }

    void startTicker(final int mode) {
        // Cancelling first keeps a single ticker alive; switching from wait to travel stops the
        // wait counter.
        destroy();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "zhuanxian");
        if (mode == MSG_WAIT_TICK) {
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, false);
            // The counter starts from the adjusted remainder rather than 0, which is why the first
            // refresh in the handler can come before 60 ticks.
            waitSeconds = dynamicOrder.adjustRemainingWait;
        } else if (mode == MSG_TRAVEL_TICK) {
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }

        tickTimer = new Timer();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(mode);
            }
        };
        // First tick after 1 s, then one every second until destroy cancels it.
        tickTimer.schedule(tickTask, 1000, 1000);
    }


    @Override
    public void showNearby() {
        startTicker(MSG_TRAVEL_TICK);
        view.showTravelTime();
        view.showTravelMode();
    }

    @Override
    public void showVoiceOrder() {
        startTicker(MSG_WAIT_TICK);
        view.showWaitTime();
        view.showWaitMode();
    }

    int parseInput(EditText view) {
        // Returns 0 for empty, non-numeric, out-of-range or null input, since any exception is
        // caught; "120" gives 120 and "12a" gives 0.
        int seconds = 0;
        try {
            String text = view.getText().toString();
            seconds = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return seconds;
    }

    public static void resumeInterruptedOrders()
    {
        // Each stored "zhuanxian" order in subStatus 2 or 7 is moved to travel: wait time is
        // closed, a missing wait timestamp is filled, and travel and drive start are set to now.
        for (DynamicOrder order : DynamicOrder.findAll()) {
            if(order.orderType.equals("zhuanxian") &&
                    (    order.subStatus == 2
                      || order.subStatus == 7 )){
                DynamicOrderHelper.updateWait(order, true);

                long now = System.currentTimeMillis();

                // only reset to [now] if it was 0 for whatever reason
                if(order.waitTimeStamp == 0) {
                    order.waitTimeStamp = now;
                    order.updateWaitTimestamp();
                }

                // The same now is used for the travel timestamp and lastStartDriveTime, so both
                // mark the same instant.
                order.subStatus = 3;
                order.travelTimeStamp = now;
                order.updateTravelTimestamp();
                order.updateSubstatus();
                order.lastStartDriveTime = now;
                order.updateStartDriveTime();
            }
        }
    }
}
