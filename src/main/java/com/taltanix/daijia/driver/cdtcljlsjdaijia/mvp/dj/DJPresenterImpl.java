/*
 * Keeps the local sub-status of one daijia order in step with the driver's taps and the server's
 * replies, and counts the minutes of waiting and driving. Each step re-reads or updates the shared
 * dynamicOrder record and writes its subStatus. The waiting and driving steps end in
 * showVoiceOrder or showNearby, which restart the single Timer that posts ticks to the Handler.
 * Server steps change local state only in onNext, and an error code of -10 makes loadOrder copy
 * the server's order and step. attach must run before any other call, because view and model are
 * set there.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.HaveErrSubscriberListener;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.MySubscriber;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.rxhttp.NoErrSubscriberListener;

import app.service.BaseView;
import app.util3.AppUtil;
import app.util3.DynamicOrderHelper;
import util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Drives one daijia order through its sub-status steps, the same state machine as the other
 * businesses' flow presenters: accept (0) or refuse, set off (1, local), arrive (7), wait (2,
 * only from the booked time), drive (3, the wait minutes go to the server), pause (5) and back,
 * change of destination. A one-second ticker counts the waiting or driving time; each second of
 * waiting is shown, each full minute is added to the order.
 */
public class DJPresenterImpl extends DJContract.DJPresenter {
    /**
     * Message codes posted by the ticker task; they are also the argument of startTicker that
     * picks which counter runs.
     */
    public static final int MSG_WAIT_TICK = 1;
    public static final int MSG_TRAVEL_TICK = 2;

    private DJContract.DJModel model;
    private BaseView view;
    private Context context;
    private long orderId;
    private String token;

    private DynamicOrder dynamicOrder;
    private DJOrder order;

    private Handler handler;
    private Timer tickTimer;
    private TimerTask tickTask;
    /**
     * Seconds into the current minute of waiting or driving; they wrap to 0 at 60, when a whole
     * minute is added to the record.
     */
    private int waitSeconds;
    private int travelSeconds;

    public DJPresenterImpl(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        // The token is read once here and used by every token-taking server call of this
        // presenter.
        token = DriverApp.getInstance().getDriverInfo().employToken;
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        order = DJOrder.findByID(orderId);

        // The Handler is bound to the looper of the constructing thread, so ticks posted from the
        // Timer thread are counted and shown there.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WAIT_TICK:
                        waitSeconds++;
                        // When the count reaches 60, a minute is added through updateWait and the
                        // counter restarts, so the view shows 0 to 59.
                        if (waitSeconds == 60) {
                            DynamicOrderHelper.updateWait(dynamicOrder, false);
                            view.refreshWaitTime();
                            waitSeconds = 0;
                        }
                        view.showWaitSeconds(waitSeconds);
                        break;
                    case MSG_TRAVEL_TICK:
                        travelSeconds++;
                        if (travelSeconds == 60) {
                            DynamicOrderHelper.updateTravel(dynamicOrder, false);
                            view.refreshTravelTime();
                            travelSeconds = 0;
                        }
                        break;
                }
                return true;
            }
        });
    }

    public void attach(DJContract.DJModel model, BaseView view) {
        this.model = model;
        this.view = view;
        init();
    }

    @Override
    public void showDriverInfo() {
        // The order goes to the local accepted step (0) only after the server confirms; the record
        // is re-read so the latest stored copy gets the new sub-status.
        subscriptions.add(model.fetchOrder(orderId, token).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
                dynamicOrder.subStatus = 0;
                dynamicOrder.updateSubstatus();
                view.showAccepted();
            }
        })));
    }

    @Override
    public void showPhone(String cause) {
        // On success every order screen is closed, so nothing is changed in the local record here.
        subscriptions.add(model.fetchOrderWithCity(orderId, token, cause).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                ActivityStack.getInstance().finishOrderActivities();
            }
        })));
    }

    @Override
    public void showOrderList() {
        // Setting off is local only: no server call, just sub-status 1.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        view.showSetOff();
    }

    @Override
    public void showHome() {
        // Success moves the order to the arrived step (7); an error other than -10 leaves the
        // local step unchanged.
        subscriptions.add(model.fetchOrderStatus(orderId, token).subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                onOrderReceived();
            }

            @Override
            public void onError(int code) {
                // -10: the server holds the order in another state; the local one follows it.
                if (code == -10) {
                    loadOrder(orderId);
                }
            }
        })));
    }

    @Override
    protected void onOrderReceived() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        view.showArrived();
    }

    @Override
    public void startTrip() {
        // The minutes waited up to now go to the server, the running wait included.
        dynamicOrder = DynamicOrderHelper.updateWait(DynamicOrder.findByIDAndType(orderId, "daijia"), false);
        // The wait is recomputed before the location check, so dynamicOrder holds the updated
        // record even when a failed check stops the server call.
        if (!AppUtil.checkLocationSettings(context)) return;

        subscriptions.add(model.updateOrderState(orderId, token, dynamicOrder.waitedTime).subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                if (AppUtil.isVoiceEnabled()) {
                    DriverApp.getInstance().speak("开始服务");
                }
                onTripUpdated();
            }

            @Override
            public void onError(int code) {
                if (code == -10) {
                    loadOrder(orderId);
                }
            }
        })));
    }

    @Override
    protected void onTripUpdated() {
        // The running wait is closed (true) and the travel timestamp set to now before switching
        // to driving (3), so showNearby's ticker starts from a fresh minute.
        dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, true);
        long now = System.currentTimeMillis();
        dynamicOrder.travelTimeStamp = now;
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        showNearby();
    }

    @Override
    public void finishTrip() {
        // Waiting is charged only from the booked time on.
        if (System.currentTimeMillis() < order.time) {
            ToastUtil.show(context, context.getString(R.string.not_time_cant_wait));
        } else {
            onPaymentReady();
        }
    }

    @Override
    protected void onPaymentReady() {
        // The running travel is closed and a new wait timestamp set before entering waiting (2)
        // and starting the wait ticker.
        dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, true);
        dynamicOrder.waitTimeStamp = System.currentTimeMillis();
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setOnline(boolean adjust) {
        // With adjust false the travel time is not recomputed before pausing; either way the pause
        // (5) runs the wait ticker.
        if (adjust) {
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, adjust);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setListening(boolean adjust) {
        // Mirror of setOnline: optionally closes the wait, returns to driving (3) and restarts the
        // travel ticker.
        if (adjust) {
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
    public void updateLocation(final String address, final double lat, final double lng) {
        // The new destination is written to the local order only after the server accepts it; on
        // failure the old end point stays.
        subscriptions.add(model.fetchNearbyOrders(orderId, token, address, lat, lng).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                order.endLat = lat;
                order.endLng = lng;
                order.toPlace = address;
                order.updateEndAddr();
                view.showEndAddress();
            }
        })));
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Cancelling both stops pending ticks; the fields keep their objects, and startTicker
        // replaces them.
        if (tickTimer != null && tickTask != null) {
            tickTimer.cancel();
            tickTask.cancel();
        }
    }

    /**
     * Replaces the local order by the server's and moves the local step to the server's state:
     * arrived (3) or driving (4), the numbers the other businesses' flow presenters read.
     */
    @Override
    protected void loadOrder(final long orderId) {
        ToastUtil.show(context, context.getString(R.string.start_sync_order));
        subscriptions.add(model.fetchOrder(orderId).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<DJOrder>() {
            @Override
            public void onNext(DJOrder o) {
                // The stored order is deleted before the server copy is saved, so one record per
                // id remains; other server statuses replace the order without moving the step.
                DJOrder.deleteById(orderId);
                o.saveOrder();
                order = o;
                if (dynamicOrder != null) {
                    if (o.status == 3) {
                        onOrderReceived();
                    } else if (o.status == 4) {
                        onTripUpdated();
                    }
                }
            }
        })));
    }

    @Override
    public void showNotice() {
        view.showNotice();
    }

    @Override
    public void refreshLocation() {
        view.refreshLocation();
    }

    void startTicker(final int what) {
        // Stopping the old ticker first keeps a single counter running.
        destroy();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "daijia");
        if (what == MSG_WAIT_TICK) {
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, false);
            // The counter is seeded from the record; for example a value of 45 reaches 60 after 15
            // ticks, when the first minute is added.
            waitSeconds = dynamicOrder.adjustRemainingWait;
        } else {
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }
        tickTimer = new Timer();
        tickTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        };
        // The first tick comes one second after the start, then one every second.
        tickTimer.schedule(tickTask, 1000, 1000);
    }

    @Override
    public void showNearby() {
        // The ticker starts before the view is refreshed, so the record shown has already been
        // recomputed by startTicker.
        startTicker(MSG_TRAVEL_TICK);
        view.refreshTravelTime();
        view.showTravel();
    }

    @Override
    public void showVoiceOrder() {
        startTicker(MSG_WAIT_TICK);
        view.refreshWaitTime();
        view.showWait();
    }
}
