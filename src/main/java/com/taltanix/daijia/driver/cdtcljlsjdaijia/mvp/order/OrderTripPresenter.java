/*
 * Runs one freight order through its stages on the driver's side, keeping the stage as the stored
 * DynamicOrder's subStatus and telling the BaseView after each change. Server steps go through
 * OrderApiModel wrapped in MySubscriber; where error code -10 comes back, loadOrder fetches the
 * order, replaces the stored HYOrder and replays the stage the server reports. A one-second Timer
 * feeds a Handler that counts either wait or travel seconds, and every 60 counts it updates the
 * stored totals through DynamicOrderHelper. attach must run before any server call or timer, since
 * it sets orderModel and view.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.HYOrder;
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

public class OrderTripPresenter extends HYFlowContract.HYFlowPresenter {
    /**
     * Message codes for the tick Handler; startTimer sends one of them each second and the
     * callback uses it to pick which counter to advance.
     */
    public static final int MSG_WAIT_TICK = 1;
    public static final int MSG_TRAVEL_TICK = 2;

    private OrderApiModel orderModel;
    private BaseView view;
    private Context context;
    private String token;

    /**
     * Timer and task behind the one-second tick; startTimer replaces them and destroy cancels
     * them.
     */
    private Timer waitTimer;
    private TimerTask waitTask;

    /**
     * Built in the constructor with no explicit Looper, so its callback runs on the constructing
     * thread's looper; the Timer threads use it to get back onto that thread.
     */
    private Handler handler;
    /**
     * Shared by showNotice and refreshLocation for their 500 ms delay.
     */
    private Timer delayTimer;
    private TimerTask delayTask;

    /**
     * Seconds counted into the current minute of waiting or travel, seeded in startTimer and reset
     * to 0 on reaching 60.
     */
    private int waitSeconds;
    private int travelSeconds;

    /**
     * Local record for this order with type "freight"; most steps reload it before changing
     * subStatus so they work on the stored values.
     */
    private DynamicOrder dynamicOrder;

    private long orderId;
    private HYOrder order;

    /**
     * Must be called before any method that reaches the server or the view, because the
     * constructor leaves orderModel and view unset.
     */
    public void attach(OrderApiModel model, BaseView view) {
        this.orderModel = model;
        this.view = view;
        init();
    }

    public OrderTripPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        // Reads the token from the app's current driver info, so that info must be loaded before
        // the presenter is built; the stored DynamicOrder and HYOrder for this id are read once
        // here.
        token = DriverApp.getInstance().getDriverInfo().employToken;

        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        order = HYOrder.findByID(orderId);

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_WAIT_TICK:
                        // Example: seeded at 45, fifteen ticks reach 60, which calls updateWait,
                        // refreshes the view's wait time and restarts the count at 0.
                        waitSeconds++;
                        if (waitSeconds == 60) {
                            DynamicOrderHelper.updateWait(dynamicOrder, false);
                            view.refreshWaitTime();
                            waitSeconds = 0;
                        }
                        // Only this view type gets the per-second count; other views see a change
                        // once a minute.
                        if (view instanceof OldMiddleWaitActivity){
                            view.showWaitSeconds(waitSeconds);
                        }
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
                // Returning true marks every message as handled by this callback.
                return true;
            }
        });
    }

    @Override
    public void showDriverInfo() {
        // On success reloads the stored order, sets subStatus 0 and shows the accepted state;
        // errors are left to MySubscriber.
        subscriptions.add(orderModel.confirmOrder(orderId, token).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
                dynamicOrder.subStatus = 0;
                dynamicOrder.updateSubstatus();
                view.showAccepted();
            }
        })));
    }

    @Override
    public void showPhone(String city) {
        // Sends the city with the order id and token; on success every order activity is closed
        // through ActivityStack.
        subscriptions.add(orderModel.fetchOrderWithCity(orderId, token, city).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                ActivityStack.getInstance().finishOrderActivities();
            }
        })));
    }

    @Override
    public void showOrderList() {
        // Local-only step with no server call: subStatus 1 and the set-off view.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        view.showSetOff();
    }

    @Override
    public void showHome() {
        // Success moves to the arrived stage; error -10 triggers loadOrder so local state follows
        // the server's copy, and other codes change nothing here.
        subscriptions.add(orderModel.fetchOrderStatus(orderId, token).subscribe(new MySubscriber<>(context, true, true, new HaveErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                onOrderReceived();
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
    protected void onOrderReceived() {
        // Also reached from loadOrder when the fetched order has status 3.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        view.showArrived();
    }

    @Override
    public void startTrip() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");
        // Stops before any server call when AppUtil.checkLocationSettings returns false.
        if (!AppUtil.checkLocationSettings(context)) return;

        // Passes the stored waitedTime; on success it may speak, then starts the trip, and error
        // -10 resyncs through loadOrder.
        subscriptions.add(orderModel.submitWaitTime(orderId, token, dynamicOrder.waitedTime).subscribe(new
                MySubscriber<>(context, true, true, new HaveErrSubscriberListener<Object>() {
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
                }
                )
        ));
    }

    @Override
    protected void onTripUpdated() {
        // Closes the wait through updateWait with true before stamping the travel start, then sets
        // subStatus 3 and starts the travel counter via showNearby; loadOrder also calls this for
        // server status 4.
        dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder,true);
        long now = System.currentTimeMillis();
        dynamicOrder.travelTimeStamp = now;
        dynamicOrder.updateTravelTimestamp();
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        showNearby();
    }

    @Override
    public void finishTrip() {
        // order.time is compared with epoch milliseconds; before that moment only a toast is shown
        // and nothing changes.
        if (System.currentTimeMillis() < order.time) {
            ToastUtil.show(context, context.getString(R.string.not_time_cant_wait));
        } else {
            onPaymentReady();
        }
    }

    @Override
    protected void onPaymentReady() {
        // Mirror of onTripUpdated: closes travel, stamps the wait start, sets subStatus 2 and
        // starts the wait counter via showVoiceOrder.
        dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder,true);
        long now = System.currentTimeMillis();
        dynamicOrder.waitTimeStamp = now;
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setOnline(boolean isOnline) {
        // With false the travel update is skipped, but subStatus still becomes 5 and the wait
        // counter starts.
        if (isOnline) {
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, isOnline);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setListening(boolean isListening) {
        // With false the wait update is skipped, but subStatus still becomes 3 and the travel
        // counter starts.
        if (isListening) {
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, isListening);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        showNearby();
    }

    @Override
    public void showPayment() {
    }


    @Override
    public void updateEndAddress(String endAddr, double lat, double LoL) {
        // Changes the HYOrder read in the constructor and persists it through updateEndAddr before
        // the view redraws the end address.
        order.endLat = lat;
        order.endLng = LoL;
        order.toPlace = endAddr;
        order.updateEndAddr();
        view.showEndAddress();
    }

    @Override
    public void finishOrder(long orderId) {
        // The presenter's own orderId goes in acceptOrder's first position and the parameter in
        // its second; on success the view shows the order update.
        subscriptions.add(orderModel.acceptOrder(this.orderId, orderId).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                view.showOrderUpdated();
            }
        })));
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Cancels only the tick timer, and only when both it and its task exist; startTimer calls
        // this first, so at most one tick timer runs.
        if(waitTimer != null && waitTask != null) {
            waitTimer.cancel();
            waitTask.cancel();
        }
    }

    @Override
    protected void loadOrder(long orderId) {
        // Shows a sync toast before fetching the order by id.
        ToastUtil.show(context, context.getString(R.string.start_sync_order));
        subscriptions.add(
                orderModel.fetchOrder(orderId).subscribe(new MySubscriber<>(context, true, true, new NoErrSubscriberListener() {
                    @Override
                    public void onNext(Object o) {
                        handleOrder((HYOrder) o);
                    }

                    public void handleOrder(HYOrder order){
                        // Replaces the stored order by deleting the row for this id and saving the
                        // fetched one. When a DynamicOrder was found, status 3 replays arrival and
                        // status 4 replays the trip start; other statuses only update the stored
                        // copy.
                        HYOrder.deleteById(orderId);
                        order.saveOrder();

                        if (dynamicOrder != null) {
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
        // Repeated calls within 500 ms cancel the pending one, so the view is notified only once.
        // Task runs on the Timer thread and hands the view call to the handler's thread.
        if(delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(view::showNotice);
            }
        };

        delayTimer.schedule(delayTask,500);
    }

    @Override
    public void refreshLocation() {
        // Same 500 ms delay as showNotice on the same timer fields, so a later call of either
        // drops a pending call of the other.
        if(delayTimer != null || delayTask != null) {
            delayTimer.cancel();
            delayTask.cancel();
        }
        delayTimer = new Timer();
        delayTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(view::refreshLocation);
            }
        };
        delayTimer.schedule(delayTask,500);
    }

    void startTimer(final int what) {
        // Stops the previous tick timer first, so switching between waiting and travel leaves a
        // single counter running.
        destroy();

        dynamicOrder = DynamicOrder.findByIDAndType(orderId, "freight");

        // Calls updateWait or updateTravel with false, as the handler does each minute, then seeds
        // the counter from adjustRemainingWait or adjustRemainingTravel so counting resumes from
        // the stored order's value.
        if (what == MSG_WAIT_TICK) {
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder, false);
            waitSeconds = dynamicOrder.adjustRemainingWait;
        } else if (what == MSG_TRAVEL_TICK){
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder, false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }
        // The first tick comes one second after start; the task only posts the message code, and
        // the counting runs on the handler's thread.
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        };

        //每间隔1000ms发送消息一次
        waitTimer.schedule(waitTask,1000,1000);
    }

    @Override
    public void showNearby() {
        // Starts the travel counter before the view refreshes and shows the travel state.
        startTimer(MSG_TRAVEL_TICK);
        view.refreshTravelTime();
        view.showTravel();
    }

    @Override
    public void showVoiceOrder() {
        // Starts the wait counter before the view refreshes and shows the waiting state.
        startTimer(MSG_WAIT_TICK);
        view.refreshWaitTime();
        view.showWait();
    }


    int parseIntText(EditText editText) {
        // Returns 0 when the text is empty or not a whole number: "12" gives 12, while "" and
        // "1.5" give 0.
        int minuts = 0;
        try {
            minuts = Integer.parseInt(editText.getText().toString());
        } catch (Exception e) { }
        return minuts;
    }


}
