/*
 * Drives the driver's home screen through its lifecycle. onCreate binds the views and the order
 * list. onStart and onStop bracket the location receiver. onResume and onPause reload the data and
 * start or stop a one-minute refresh tick, and they hand time keeping back and forth with the
 * presenter. Results come back through the view-interface callbacks, which only write into the
 * bound views; the WorkPresenterView methods forward to their OrderContract counterparts, so both
 * presenters fill the same widgets. The online switch calls the server, then keeps the status on
 * DriverInfo and the online start time in shared preferences, so showOnline can rebuild the online
 * time after the screen is recreated.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.taltanix.daijia.driver.app.AppConfig;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.BaseOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NearDriver;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PayRecord;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.dj.DJFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.makeup.MakeUpActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.order.HYFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.zx.ZXFlowActivity;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.WorkPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.LocService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.service.TimeKeepingService;
import com.taltanix.daijia.driver.mvp.pt.PtUpFlowActivity;

import app.adapter.OrderAdapter;
import app.base.SubscriptionManager;
import app.home.HomePresenter;
import app.home.OrderContract;
import app.util3.ApiClient;
import app.util3.AppUtil;
import app.view.TimerCallback;
import app.view.WorkPresenterView;
import util.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home (work) screen: where the launcher, login and the location service's notification send the
 * driver. It shows the current orders (OrderAdapter, whose rows act through OrderPresenter and
 * report back here as TimerCallback), today's and yesterday's income, unread notices, the
 * voice-order banner, the online time and the nearby drivers, and switches the driver online or
 * offline. HomePresenter loads it all; WorkPresenter's LocationChangeReceiver brings LocService's
 * fixes. It is told by BaseActivity when the network is lost or back and when a notice arrives.
 */
public class WorkActivity extends BaseActivity implements OrderContract.MainView, WorkPresenterView,
        TimerCallback, View.OnClickListener {

    /**
     * One minute in milliseconds (60 × 1000 = 60000). It is both the delay before the first tick
     * and the period between later ticks.
     */
    private static final long TICK = 60 * 1000L;

    private HomePresenter presenter;
    private WorkPresenter workPresenter;
    private OrderAdapter adapter;
    private VoiceOrder voiceOrder;
    /**
     * Set by the first non-null location fix, so moveMapTo runs only once per activity instance;
     * later fixes only update the shown position and the route.
     */
    private boolean loginRecorded;

    private ImageView headView;
    private TextView nameView, onlineTimeView, todayView, yesterdayView, addressView, netView, voiceView,
            noticeCountView;
    private Button onlineButton, nearButton;

    /**
     * Created with the activity on the main thread, so tick runs where views may be touched.
     */
    private final Handler handler = new Handler();
    /** While shown, the list keeps the running orders' minutes (TimeKeepingService does it while away). */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each run advances the order times, redraws every row and posts itself again, so it
            // repeats each minute until stop() removes it.
            TimeKeepingService.keepTime();
            adapter.notifyDataSetChanged();
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        headView = (ImageView) findViewById(R.id.work_head);
        nameView = (TextView) findViewById(R.id.work_name);
        onlineTimeView = (TextView) findViewById(R.id.work_online_time);
        onlineButton = (Button) findViewById(R.id.work_online);
        todayView = (TextView) findViewById(R.id.work_today_income);
        yesterdayView = (TextView) findViewById(R.id.work_yesterday_income);
        addressView = (TextView) findViewById(R.id.work_address);
        netView = (TextView) findViewById(R.id.work_net);
        voiceView = (TextView) findViewById(R.id.work_voice);
        noticeCountView = (TextView) findViewById(R.id.work_notice_count);
        nearButton = (Button) findViewById(R.id.work_near);
        // All nine tappable areas share this activity as their listener; onClick dispatches by
        // view id.
        for (int id : new int[]{R.id.work_online, R.id.work_today, R.id.work_yesterday, R.id.work_voice,
                R.id.work_message, R.id.work_near, R.id.work_make_up, R.id.work_pickups, R.id.work_more}) {
            findViewById(id).setOnClickListener(this);
        }

        // The activity fills all three adapter arguments, one of them the TimerCallback whose
        // methods are at the end of this class.
        adapter = new OrderAdapter(this, this, this);
        // The click is resolved by position against the adapter's current list, so that list must
        // still hold the position when the click arrives.
        adapter.setItemClickListener(position -> openOrder(adapter.getOrders().get(position)));
        RecyclerView orderList = (RecyclerView) findViewById(R.id.work_orders);
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setAdapter(adapter);

        // Both presenters take this activity as their view: HomePresenter calls the OrderContract
        // methods, and WorkPresenter calls the WorkPresenterView methods and owns the location
        // receiver.
        presenter = new HomePresenter(this, this);
        workPresenter = new WorkPresenter(this, this);
        // These two calls run once per creation, while loadAll repeats on every resume and every
        // reconnect.
        presenter.dismiss();
        presenter.isActive();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(LocService.ACTION_ON_GET_LOCATION);
        // Registered here and unregistered in onStop, so location broadcasts reach
        // onLocationChanged only while the screen is visible.
        registerAppReceiver(workPresenter.locationReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in front: the screen keeps the orders' time again, so TimeKeepingService stops.
        presenter.onStop();
        // The data is reloaded on every resume, not only on creation.
        loadAll();
        // Starts the minute tick; the first refresh comes one TICK after resuming.
        start();
        // A work-car driver reaches the drivers waiting for his pickup.
        findViewById(R.id.work_pickups).setVisibility(
                DriverApp.getInstance().getDriverInfo().workCar ? View.VISIBLE : View.GONE);
        // A logged-in driver on the home screen: location runs, at the scan span his orders need.
        DriverApp.getInstance().startLocationService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        presenter.refresh();
        // Removes the pending tick, so the list stops redrawing while another screen is in front.
        stop();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(workPresenter.locationReceiver);
        super.onStop();
    }

    /**
     * Called from onResume and onNetReconnected. The voice-order call runs only when AppUtil
     * reports that receiving voice orders is enabled.
     */
    private void loadAll() {
        presenter.showLoading();
        presenter.hideLoading();
        presenter.showEmpty();
        presenter.onResume();
        if (AppUtil.isReceiveVoiceOrderEnabled()) {
            presenter.showSuccess();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.work_online:
                switchOnline();
                break;
            case R.id.work_today:
                // Both income cards open the same LiuShuiActivity; the "type" extra selects today
                // or yesterday.
                startActivity(new Intent(this, LiuShuiActivity.class).putExtra("type", "today"));
                break;
            case R.id.work_yesterday:
                startActivity(new Intent(this, LiuShuiActivity.class).putExtra("type", "yesterday"));
                break;
            case R.id.work_voice:
                // A taken voice order opens its details; with none (showVoiceOrder got null), the
                // list of open voice orders opens instead.
                if (voiceOrder != null) {
                    startActivity(new Intent(this, VoiceAcceptedActivity.class).putExtra("voiceOrder", voiceOrder));
                } else {
                    startActivity(new Intent(this, VoiceOrdersActivity.class));
                }
                break;
            case R.id.work_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.work_near:
                startActivity(new Intent(this, NearDriverActivity.class));
                break;
            case R.id.work_make_up:
                startActivity(new Intent(this, MakeUpActivity.class));
                break;
            case R.id.work_pickups:
                startActivity(new Intent(this, WaitingDriverActivity.class));
                break;
            case R.id.work_more:
                startActivity(new Intent(this, MoreActivity.class));
                break;
        }
    }

    /** A row opens its order's flow screen; special-car orders are run from the list itself. */
    private void openOrder(BaseOrder order) {
        Class<?> screen = null;
        if (order.orderType.equals("daijia")) {
            screen = DJFlowActivity.class;
        } else if (order.orderType.equals("zhuanxian")) {
            screen = ZXFlowActivity.class;
        } else if (order.orderType.equals("errand")) {
            screen = PtUpFlowActivity.class;
        } else if (order.orderType.equals("freight")) {
            screen = HYFlowActivity.class;
        }
        // An order type outside the four listed leaves screen null, so the tap does nothing.
        if (screen != null) {
            startActivity(new Intent(this, screen).putExtra("orderId", order.orderId)
                    .putExtra("orderType", order.orderType));
        }
    }

    /** 上线 / 下线 */
    private void switchOnline() {
        final DriverInfo info = DriverApp.getInstance().getDriverInfo();
        // Status 1 means online, so the request goes the other way: from 1 the offline call is
        // made, and from 0 or any other value the online call is made.
        final boolean online = info.status != 1;
        ApiService api = ApiClient.createService(ApiService.class);
        (online ? api.online(info.employToken) : api.offline(info.employToken)).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                // A non-200 HTTP code is handled like a transport failure and shows the message
                // for code -100.
                if (response.code() != 200) {
                    onFailure(null, null);
                } else if (response.body().code == 0) {
                    info.status = online ? 1 : 0;
                    info.updateBasic();
                    AppConfig.getInstance().getPreferences().edit()
                            .putLong("onlineTime", online ? System.currentTimeMillis() : 0).apply();
                    showOnline();
                } else {
                    // Any other body code shows ApiClient's message for that code, and the status
                    // stays as it was.
                    ToastUtil.show(WorkActivity.this, ApiClient.getErrorMessage(WorkActivity.this, response.body().code));
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ToastUtil.show(WorkActivity.this, ApiClient.getErrorMessage(WorkActivity.this, -100));
            }
        });
    }

    /** Online: the rows' third button acts and the online time runs (since going online). */
    private void showOnline() {
        // Reads the status from DriverInfo, so the result covers both switchOnline and a freshly
        // loaded driver info.
        boolean online = DriverApp.getInstance().getDriverInfo().status == 1;
        adapter.setOnline(online);
        onlineButton.setText(online ? R.string.go_offline : R.string.go_online);
        presenter.refresh();
        if (online) {
            long since = AppConfig.getInstance().getPreferences().getLong("onlineTime", 0);
            // 0 means no start is stored. The start is then taken as now and saved, so later calls
            // keep counting from the same moment.
            if (since == 0) {
                since = System.currentTimeMillis();
                AppConfig.getInstance().getPreferences().edit().putLong("onlineTime", since).apply();
            }
            // Hands the stored start, in epoch milliseconds, to the presenter.
            presenter.onOrderLoaded(since);
        } else {
            onlineTimeView.setText(R.string.offline_now);
        }
    }

    public void onNetLost() {
        // The banner stays visible until onNetReconnected hides it and reloads everything.
        netView.setVisibility(View.VISIBLE);
    }

    public void onNetReconnected() {
        netView.setVisibility(View.GONE);
        loadAll();
    }

    public void onNewNotice() {
        // A new notice reruns only the presenter.onResume step of loadAll, not the whole reload.
        presenter.onResume();
    }

    // ---- OrderContract.MainView (HomePresenter) and WorkPresenterView ----------------------

    @Override
    public SubscriptionManager getSubscriptions() {
        return activityCollector;
    }

    @Override
    public void onDriverInfoUpdated() {
        DriverInfo info = DriverApp.getInstance().getDriverInfo();
        nameView.setText(info.realName);
        presenter.loadImage(headView, info.photo);
        // Name, photo and online state are refreshed together each time the driver info changes.
        showOnline();
    }

    @Override
    public void onLocationChanged(BDLocation location) {
        // A broadcast may carry no location; such a fix is ignored.
        if (location == null) {
            return;
        }
        presenter.showLocation(location.getLatitude(), location.getLongitude());
        presenter.drawRoute(location.getLatitude(), location.getLongitude());
        if (!loginRecorded) {
            loginRecorded = true;
            presenter.moveMapTo(location.getLatitude(), location.getLongitude());
        }
    }

    /** The current address (reverse geocoded). */
    @Override
    public void showMessage(String msg) {
        addressView.setText(msg);
    }

    /** The online time. */
    @Override
    public void showTitle(String title) {
        // Posted through runOnUiThread, so callers need not be on the main thread.
        runOnUiThread(() -> onlineTimeView.setText(title));
    }

    @Override
    public void showNearDrivers(List<NearDriver> nearDrivers) {
        // The button shows the count after the label, e.g. "(3)" for three nearby drivers.
        nearButton.setText(getString(R.string.near_driver) + "(" + nearDrivers.size() + ")");
    }

    @Override
    public void showOrderList(List<BaseOrder> baseOrderList) {
        adapter.setOrders(baseOrderList);
    }

    @Override
    public void showPayRecords(List<PayRecord> records, double total, double balance) {
        // total goes to today's card and balance to yesterday's; showPayments passes yesterday's
        // total in the balance slot.
        todayView.setText(AppUtil.formatDouble(total, 2));
        yesterdayView.setText(AppUtil.formatDouble(balance, 2));
    }

    /** Unread notices. */
    @Override
    public void showNotice(int count, NoticeResult result) {
        // Any count, including 0, is written and made visible; hiding it is left to hideProgress.
        noticeCountView.setText(String.valueOf(count));
        noticeCountView.setVisibility(View.VISIBLE);
    }

    /** No unread notice. */
    @Override
    public void hideProgress() {
        noticeCountView.setVisibility(View.GONE);
    }

    /** The voice order this driver has taken, or null (then the count of open ones follows). */
    @Override
    public void showVoiceOrder(VoiceOrder voiceOrder) {
        // Kept for the voice card's click. With null, the card is hidden until showStatus writes
        // the open count.
        this.voiceOrder = voiceOrder;
        voiceView.setText(R.string.voice_order_mine);
        voiceView.setVisibility(voiceOrder == null ? View.GONE : View.VISIBLE);
    }

    /** Count of open voice orders. */
    @Override
    public void showStatus(int status) {
        voiceView.setText(getString(R.string.voice_orders_waiting, status));
        // Hidden at 0; for example, status 2 makes the card visible with the waiting text
        // formatted with 2.
        voiceView.setVisibility(status == 0 ? View.GONE : View.VISIBLE);
    }

    // Not called by HomePresenter.
    @Override
    public void showProgress() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onSwitchTab() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void hideKeyboard() {
    }

    @Override
    public void showDriverInfo(DriverInfo driverInfo) {
    }

    @Override
    public void showPopup(View anchor, int x, int y) {
    }

    // WorkPresenterView: the same screen as WorkPresenter would fill it.
    @Override
    public void onUrlBytesLoaded(byte[] bytes) {
        // The bytes are decoded, cropped to a circle and shown as the head image.
        headView.setImageBitmap(AppUtil.toCircleBitmap(AppUtil.bytesToBitmap(bytes)));
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void stopRefreshing() {
    }

    @Override
    public void showOrders(List<BaseOrder> orders) {
        // This and the next four WorkPresenterView methods forward to their OrderContract
        // counterparts, so both presenters update the views the same way.
        showOrderList(orders);
    }

    @Override
    public void showPayments(List<PayRecord> todayRecords, double todayTotal, double yesterdayTotal) {
        showPayRecords(todayRecords, todayTotal, yesterdayTotal);
    }

    @Override
    public void showVoiceOrderCount(int count) {
        showStatus(count);
    }

    @Override
    public void showNotices(int notRead, NoticeResult notice) {
        showNotice(notRead, notice);
    }

    @Override
    public void onNoticesFailed() {
        hideProgress();
    }

    // ---- TimerCallback (OrderPresenter of each row) ----------------------------------------

    /** An order started counting wait or travel time: the list keeps the time. */
    @Override
    public void start() {
        // Removing first leaves at most one pending tick, so repeated start calls from rows or
        // from onResume never stack extra refreshes.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK);
    }

    @Override
    public void stop() {
        // The tick is shared by the whole list, so a stop from any row halts the refresh for all
        // rows, as onPause does.
        handler.removeCallbacks(tick);
    }

    /** The row's state moved. */
    @Override
    public void startAt(int position) {
        // Redraws only that row, not the whole list.
        adapter.notifyItemChanged(position);
    }

    /** The row's order changed on the server (refused, or another state): reload the list. */
    @Override
    public void stopAt(int position) {
        // The position is not used; the same presenter call runs as in loadAll.
        presenter.hideLoading();
    }
}
