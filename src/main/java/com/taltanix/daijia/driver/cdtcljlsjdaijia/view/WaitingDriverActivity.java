/*
 * Shows a pull-to-refresh list of pending work-car items and keeps it current from four sources: a
 * swipe gesture, a refresh button, a ten-second Timer, and broadcasts of ACTION_WORKCAR_NEW. Every
 * source except the swipe posts message 1 to RefreshHandler, which calls WorkCarPresenter.refresh
 * on the main thread, where onCreate created the handler. The presenter reports back through the
 * WorkcarView methods. showItems hands the list to the same handler as message 3, which swaps it
 * into WaitingDriverAdapter and toggles the empty placeholder. onDestroy stops the timer and
 * drains the handler so no later refresh reaches the torn-down screen.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.WorkcarItemInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.presenter.WorkCarPresenter;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ProgressHud;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SelectDaohangDialog;

import app.adapter.WaitingDriverAdapter;
import app.view.WorkcarView;
import util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WaitingDriverActivity extends BaseActivity implements WorkcarView {
    /**
     * Broadcast action that triggers a refresh; the receiver listens for it only between onStart
     * and onStop.
     */
    public static final String ACTION_WORKCAR_NEW = "com.example.driverapp.view.WORKCAR_NEW";
    @BindView(R.id.wait_pick_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.picker_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_con)
    LinearLayout emptyCon;
    private WaitingDriverAdapter adapter;
    private Timer timer;
    private ProgressHud progressHud;
    private RefreshHandler handler;
    private WorkCarPresenter presenter;
    private LinearLayoutManager layoutManager;
    /**
     * Created anew in every onStart and unregistered in onStop, so each registration has a
     * matching unregistration.
     */
    private WorkcarReceiver receiver;
    /**
     * Runs on the Timer's own background thread, so it only posts message 1 instead of calling the
     * presenter directly.
     */
    private TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.waiting_driver_activity);
        // Binding must come before initRefresh and initRecyclerView, which use the bound swipe and
        // list views.
        ButterKnife.bind(this);
        setTranslucentStatus();
        presenter = new WorkCarPresenter(this, this);
        adapter = new WaitingDriverAdapter(this, presenter);
        initRefresh();
        initRecyclerView();
        timer = new Timer();
        // First run after 1000 ms, then every 10000 ms, e.g. at about 1 s, 11 s and 21 s after
        // creation, until onDestroy cancels it.
        timer.schedule(refreshTask, 1000, 10000);
        // Created on the main thread during onCreate, so every message it receives is handled on
        // the UI thread.
        handler = new RefreshHandler(this);
        findViewById(R.id.waiting_driver_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 初始化抢单列表；
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WaitingDriverAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Dropping all pending messages and Runnables first stops queued refreshes and the
            // delayed spinner reset from showEmpty from touching this activity.
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            // Cancelling both the timer and its task stops any further message 1 from being posted
            // after the queue was drained.
            timer.cancel();
            refreshTask.cancel();
        }
        if (adapter != null) {
            // Clears the adapter's presenter and unhooks the adapter from the list before the base
            // class tears down.
            adapter.setPresenter(null);
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        receiver = new WorkcarReceiver();
        IntentFilter filter = new IntentFilter(ACTION_WORKCAR_NEW);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }

    @Override
    public void clear() {

    }

    @Override
    public void moveTo(double endLat, double endLng) {
        SelectDaohangDialog dialog = new SelectDaohangDialog();
        Bundle bundle = new Bundle();
        // Navigation needs a start point; without a current Baidu location only a toast is shown
        // and no dialog opens.
        if (DriverApp.getInstance().getBaiduLocation() != null) {
            // The dialog gets start and end coordinates through its arguments under the keys
            // myLat, myLng, endLat and endLng; start and end names are left empty.
            bundle.putDouble("myLat", DriverApp.getInstance().getBaiduLocation().getLatitude());
            bundle.putDouble("myLng", DriverApp.getInstance().getBaiduLocation().getLongitude());
            bundle.putDouble("endLat", endLat);
            bundle.putDouble("endLng", endLng);
            dialog.setStartName("");
            dialog.setEndName("");
            dialog.setContext(this);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "snai");
        } else {
            ToastUtil.show(this, "未获取到位置信息，不能开启导航");
        }
    }

    @Override
    public void showMessage(String info) {
        // The text argument is not displayed; this only turns the refresh spinner on.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showProgress() {
        // WorkCarPresenter calls this when a reply arrives: the wait that showMessage started ends.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void dismissProgress() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    public void showEmpty() {
        // Stops the spinner one second later through the handler; it does not show the empty
        // placeholder, which only message 3 controls.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WaitingDriverActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void showItems(List<WorkcarItemInfo> items) {
        // Moves the list onto the handler as message 3 so the adapter and views are updated on the
        // UI thread, whatever thread calls this.
        Message message = handler.obtainMessage();
        message.obj = items;
        message.what = 3;
        message.sendToTarget();
    }

    @Override
    public void hideEmpty() {
        // Only turns the spinner on; the empty placeholder is not touched here.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void refresh() {
        // Only stops the spinner; it does not fetch new data.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 设置刷新
     */
    private void initRefresh() {
        // A swipe calls the presenter directly, because the gesture callback already runs on the
        // UI thread.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
    }

    class WorkcarReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive;
     * messages that arrive after it is collected are dropped.
     */
    static class RefreshHandler extends Handler {
        private WeakReference<WaitingDriverActivity> activityRef;

        public RefreshHandler(WaitingDriverActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WaitingDriverActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // Message 1 comes from the timer task, the refresh button and the
                        // broadcast receiver.
                        activity.presenter.refresh();
                        break;
                    case 3:
                        // Message 3 carries the list from showItems; a list of size 0 shows the
                        // empty container and any other size hides it.
                        activity.swipeRefreshLayout.setRefreshing(false);
                        List<WorkcarItemInfo> items = (List<WorkcarItemInfo>) msg.obj;
                        activity.adapter.setItems(items);
                        activity.adapter.notifyDataSetChanged();
                        if (items.size() == 0) {
                            activity.emptyCon.setVisibility(View.VISIBLE);
                        } else {
                            activity.emptyCon.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}
