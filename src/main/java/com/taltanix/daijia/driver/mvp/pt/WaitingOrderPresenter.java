/*
 * Drives one errand order through its on-site stages: accepted, arrived, waiting and travelling.
 * It keeps local DynamicOrder and PTOrder records in step with the server. Each driver action
 * either calls the model, then on success writes a new subStatus and tells the view, or writes the
 * subStatus directly. Waiting and travelling time come from a one-second Timer whose ticks are
 * posted to a Handler, and a full minute is folded into the order through DynamicOrderHelper.
 * attach must run before any action method, because those methods use model and view.
 */
package com.taltanix.daijia.driver.mvp.pt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PTOrder;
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

/**
 * Every network subscription is added to the inherited subscriptions container.
 */
public class WaitingOrderPresenter extends PtContract.PtPresenter{

    private OrderDataModel model;
    private BaseView view;
    private PTOrder ptOrder;
    private DynamicOrder dynamicOrder;
    private Context context;
    private long orderId;
    private String token;
    private Handler handler;
    private Timer waitTimer;
    private TimerTask waitTask;

    private Timer refreshTimer;
    private TimerTask refreshTask;

    /**
     * These are seconds within the current minute of waiting or travel. They are seeded from the
     * order's remaining counts and reset to 0 at each 60-second rollover.
     */
    private int waitSeconds;
    private int travelSeconds;

    public static final int MSG_WAIT_TICK = 0x01;
    public static final int MSG_TRAVEL_TICK = 0x02;
    public WaitingOrderPresenter(Context context, long orderId) {
        this.context = context;
        this.orderId = orderId;
        token = DriverApp.getInstance().getDriverInfo().employToken;
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        ptOrder = PTOrder.findByID(orderId);

        // The Handler is created on the constructing thread, so tick handling and the view calls
        // it makes run there rather than on the Timer thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_WAIT_TICK:{
                        // If the count is seeded at 45, the 15th tick reaches 60. That tick
                        // records one more minute of waiting, refreshes the view and starts again
                        // from 0.
                        waitSeconds++;
                        if(waitSeconds == 60){
                            DynamicOrderHelper.updateWait(dynamicOrder,false);
                            view.refreshWaitTime();
                            waitSeconds = 0;
                        }
                        // Only this view type shows the per-second count; other views update just
                        // once a minute.
                        if(view instanceof OldMiddleWaitActivity){
                            view.showWaitSeconds(waitSeconds);
                        }

                        break;
                    }
                    case MSG_TRAVEL_TICK:{
                        travelSeconds++;
                        if(travelSeconds == 60){
                            DynamicOrderHelper.updateTravel(dynamicOrder,false);
                            view.refreshTravelTime();
                            travelSeconds = 0;
                        }
                        break;
                    }
                }
                return true;
            }
        });
    }

    public void attach(OrderDataModel model,BaseView view) {
        this.model = model;
        this.view = view;
        init();
    }

    @Override
    public void showDriverInfo() {
        // The record is re-read so that the subStatus check uses the stored value and not the copy
        // loaded at construction.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        // A subStatus of -2 sends an explicit accept flag of true; any other status sends the
        // accept call with no flag. Both paths set subStatus 0 on success.
        if(dynamicOrder.subStatus == -2){
            subscriptions.add(model.setOrderFlag(orderId,token,true)
                    .subscribe(new MySubscriber(context,true,true,new NoErrSubscriberListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            dynamicOrder.subStatus = 0;
                            dynamicOrder.updateSubstatus();
                            view.onAccepted();
                        }
                    })));
        }else{
            subscriptions.add(model.fetchOrder(orderId,token).subscribe(new MySubscriber(context,true,true,new NoErrSubscriberListener<Object>() {
                @Override
                public void onNext(Object o) {
                    dynamicOrder.subStatus = 0;
                    dynamicOrder.updateSubstatus();
                    view.onAccepted();
                }
            })));
        }
    }

    @Override
    public void showPhone(String phone) {
        // The phone value goes to the model's city parameter, which is the refuse call. On
        // success, every order screen is closed.
        subscriptions.add(model.fetchOrderWithCity(orderId,token,phone).subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
            @Override
            public void onNext(Object o) {
                ActivityStack.getInstance().finishOrderActivities();
            }
        })));
    }

    @Override
    public void showOrderList() {
        // Marks arrival locally with subStatus 1 and makes no server call.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        dynamicOrder.subStatus = 1;
        dynamicOrder.updateSubstatus();
        view.onArrived();
    }

    @Override
    public void showHome() {
        onOrderReceived();
    }

    @Override
    protected void onOrderReceived() {
        // SubStatus 7 means the driver is ready to start; it is set locally and the view is told.
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        dynamicOrder.subStatus = 7;
        dynamicOrder.updateSubstatus();
        view.onReadyToStart();


    }

    @Override
    public void startTrip() {
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        // Nothing is sent unless the location-settings check passes.
        if(AppUtil.checkLocationSettings(context)){
            subscriptions.add(model.setOrderStatus(orderId,token,dynamicOrder.waitedTime)
                            .subscribe(new MySubscriber(context, true, true, new HaveErrSubscriberListener<Object>() {
                                @Override
                                public void onNext(Object o) {
                                    if(AppUtil.isVoiceEnabled()){
                                        DriverApp.getInstance().speak("开始服务");
                                    }
                                   onTripUpdated();
                                }

                                @Override
                                public void onError(int code) {
                                    // Error code -10 triggers a reload of the order from the
                                    // server, so the local state can catch up with the server's
                                    // state.
                                    if(code == -10){
                                        loadOrder(orderId);
                                    }
                                }
                            })));

        }
    }

    @Override
    protected void onTripUpdated() {
        // The waiting time is finalized first with the true flag. Then the travel start time is
        // stamped and subStatus 3 is set, and showNearby switches the ticker to travel counting.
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
        // ptOrder.time is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds. Before that moment, the driver gets only a toast and the state stays the
        // same.
        if(System.currentTimeMillis() < ptOrder.time){
            ToastUtil.show(context,context.getString(R.string.not_time_cant_wait));
        }else {
            onPaymentReady();
        }
    }

    @Override
    protected void onPaymentReady() {
        // Mirrors onTripUpdated: travel is finalized, the waiting start time is stamped, subStatus
        // 2 is set, and the ticker switches to waiting.
        dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder,true);
        long now = System.currentTimeMillis();
        dynamicOrder.waitTimeStamp = now;
        dynamicOrder.updateWaitTimestamp();
        dynamicOrder.subStatus = 2;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void showPayment() {

    }

    @Override
    public void setOnline(boolean b) {
        // Travel is finalized only when the flag is true. SubStatus 5 and the waiting ticker are
        // applied either way.
        if(b){
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder,b);
        }
        dynamicOrder.subStatus = 5;
        dynamicOrder.updateSubstatus();
        showVoiceOrder();
    }

    @Override
    public void setListening(boolean b) {
        // Waiting is finalized only when the flag is true. SubStatus 3 and the travel ticker are
        // applied either way.
        if(b){
            dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder,b);
        }
        dynamicOrder.subStatus = 3;
        dynamicOrder.updateSubstatus();
        showNearby();
    }

    @Override
    public void updateLocation(String address, final double lat, final double lng) {
        subscriptions.add(model.fetchNearbyOrders(orderId,token,address,lat,lng).subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The new destination is written to the local order only after the server
                        // accepts it, so a failed call leaves the old end point in place.
                        ptOrder.endLat = lat;
                        ptOrder.endLng = lng;
                        ptOrder.toPlace = address;
                        ptOrder.updateEndAddr();
                        view.onDestinationUpdated();
                    }
                }
        )));
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Only the waiting and travel ticker is stopped here; startCounter calls this so that at
        // most one ticker runs at a time.
        if(waitTimer != null && waitTask != null){
            waitTimer.cancel();
            waitTask.cancel();
        }
    }

    @Override
    protected void loadOrder(long orderId) {
        ToastUtil.show(context,context.getString(R.string.start_sync_order));
        subscriptions.add(model.getPtOrder(orderId).subscribe(new MySubscriber(context, true, true, new NoErrSubscriberListener() {
            @Override
            public void onNext(Object o) {
                syncOrder((PTOrder)o);
            }

            public void syncOrder(PTOrder order){
                // The server copy replaces the local one: the old row is deleted by id, then the
                // fetched order is saved.
                PTOrder.deleteById(orderId);
                order.saveOrder();
                if(dynamicOrder == null){
                    return;
                }
                // A server status of 3 means travel has begun, so the local stages are moved into
                // travelling.
                if(order.status == 3){
                    onTripUpdated();
                }
            }
        })));
    }

    @Override
    public void showNotice() {
        // Any pending one-shot task is cancelled and rescheduled, so several calls within 500 ms
        // produce a single view call.
        if(refreshTimer != null || refreshTask != null){
            refreshTimer.cancel();
            refreshTask.cancel();
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer thread; the view is called on the Handler's thread.
                handler.post(view::showNotice);
            }
        };
        refreshTimer.schedule(refreshTask,500);
    }

    @Override
    public void refreshLocation() {
        if(refreshTimer != null || refreshTask != null){
            refreshTimer.cancel();
            refreshTask.cancel();
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Posted to the Handler for the same threading reason as showNotice.
                handler.post(view::refreshLocation);
            }
        };
        refreshTimer.schedule(refreshTask,500);
    }

    // Restarts the one-second ticker; type 1 counts waiting time, type 2 counts travel time.
    void startCounter(final int type){
        // Stops the previous ticker before the counter is re-seeded, so no ticks from the old type
        // can arrive after the switch.
        destroy();
        dynamicOrder = DynamicOrder.findByIDAndType(orderId,"errand");
        if(type == 1){
           dynamicOrder = DynamicOrderHelper.updateWait(dynamicOrder,false);
           // Seeding from the stored remainder keeps the minute boundary in place across restarts.
           // A remainder of 20 means the first rollover comes after 40 ticks.
           waitSeconds = dynamicOrder.adjustRemainingWait;
        }else if(type == 2){
            dynamicOrder = DynamicOrderHelper.updateTravel(dynamicOrder,false);
            travelSeconds = dynamicOrder.adjustRemainingTravel;
        }
        waitTimer = new Timer();
        waitTask = new TimerTask() {
            @Override
            public void run() {
                // The message code is the type itself, so 1 and 2 must match MSG_WAIT_TICK and
                // MSG_TRAVEL_TICK in the Handler's switch.
                handler.sendEmptyMessage(type);
            }
        };
        // The first tick comes after one second, and then one tick follows every second.
        waitTimer.schedule(waitTask,1000,1000);
    }

    @Override
    public void showNearby() {
        // The counter is restarted before the view refreshes, so the view reads the travel time
        // just updated by DynamicOrderHelper.
        startCounter(MSG_TRAVEL_TICK);
        view.refreshTravelTime();
        view.onTravelStarted();
    }

    @Override
    public void showVoiceOrder() {
        startCounter(MSG_WAIT_TICK);
        view.refreshWaitTime();
        view.onWaitStarted();
    }

    /**
     * Any parse failure gives 0. For example, "42" gives 42, but "4x" or a value beyond the int
     * range gives 0.
     */
    int readInt(EditText editText){
        int i = 0;
        try {
            i = Integer.parseInt(editText.getText().toString());
        }catch (Exception e){

        }
        return i;
    }

}
