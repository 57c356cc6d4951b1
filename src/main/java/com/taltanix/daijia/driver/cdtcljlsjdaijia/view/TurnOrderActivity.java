/*
 * Lets a driver hand the current order over to another driver. onCreate leaves at once if
 * OrderBaseActivity reports the order gone. Otherwise it reads the order with DJOrder.findByID to
 * fill the header, and fetches candidate drivers from queryZhuandanEmploys; pull-to-refresh
 * reloads the same list. Tapping a driver row calls turnOrder, which posts djZhuandan with that
 * driver's id and the order id. On success it closes the order screens, deletes the locally stored
 * DynamicOrder and its data through OrderCleaner, then finishes. Errors are shown as toasts.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.ActivityStack;
import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DJOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DynamicOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.TurnOrderBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import adapter.TurnOrderAdapter;

import app.util3.ApiClient;
import app.util3.AppUtil;
import app.util3.OrderCleaner;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**转单界面**/
public class TurnOrderActivity extends OrderBaseActivity{
    private LinearLayoutManager layoutManager;
    @BindView(R.id.order_no)TextView orderNo;
    @BindView(R.id.appoint_time)TextView appointTime;
    @BindView(R.id.appoint_addr)TextView appointAddr;
    @BindView(R.id.driver_recyclerView)RecyclerView driverRecyclerView;
    @BindView(R.id.driver_swipeRefresh)SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_con)LinearLayout empty_con;
    private TurnOrderAdapter adapter;
    /**
     * Replaced wholesale on each driver load; the adapter is given this same list.
     */
    private List<TurnOrderBean> orderList;
    /**
     * Local record looked up by orderId and used only for the header text.
     */
    private DJOrder djOrder;
    private int page = 0;
    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // orderExists and orderId come from OrderBaseActivity. When the order is gone, every order
        // screen is closed and the rest of setup is skipped.
        if(!orderExists){
            ToastUtil.show(this, getString(R.string.not_exist_order));
            ActivityStack.getInstance().finishOrderActivities();
            finish();
            return;
        }

        setContentView(R.layout.activity_turn_order);
        ButterKnife.bind(this);
        setTranslucentStatus();
        orderList = new ArrayList<>();
        // Looked up after binding and before initView, which reads orderNumber, getTime and
        // fromPlace from the result.
        djOrder = DJOrder.findByID(orderId);
        initView();
    }
    private void initView(){
        // The request is queued before the RecyclerView is set up. Retrofit delivers the callback
        // on the main thread after this setup pass ends, so the adapter exists by the time the
        // callback runs.
        loadDrivers();
        orderNo.setText(getString(R.string.order_id)+djOrder.orderNumber);
        // The appointment time is formatted with the pattern yyyy-MM-dd HH:mm, so it is shown to
        // the minute.
        appointTime.setText(getString(R.string.yu_yue_time)+AppUtil.DateFormatter.format(djOrder.getTime(), "yyyy-MM-dd HH:mm"));
        appointAddr.setText(getString(R.string.yu_yue_position)+djOrder.fromPlace);
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDrivers();
            }
        });
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
    }
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        driverRecyclerView.setLayoutManager(layoutManager);
        adapter = new TurnOrderAdapter(this);
        driverRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TurnOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(TurnOrderBean bean) {
                // Sends the tapped row's driverId together with this screen's orderId.
                turnOrder(bean.driverId, orderId);
            }
        });
    }

    //1.获取司机
    private void loadDrivers(){
        // Spinner is turned off in onResponse and onFailure.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.createService(ApiService.class)
                .queryZhuandanEmploys(DriverApp.getInstance().getDriverInfo().employToken,orderId)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (response.code() == 200){
                            NormalBody body = response.body();
                            if (body.code == 0){
                                Gson gson = new Gson();
                                // data has to be a JSON array; each element is parsed into a
                                // TurnOrderBean in array order.
                                JsonArray array = body.data.getAsJsonArray();
                                if (array.size() == 0){
                                    empty_con.setVisibility(View.VISIBLE);
                                }else {
                                    empty_con.setVisibility(View.GONE);
                                }
                                // Clearing before the refill keeps a refresh from duplicating
                                // rows. With an empty array, both the list and the adapter end up
                                // empty.
                                orderList.clear();
                                for (JsonElement element : array) {
                                    TurnOrderBean bean = gson.fromJson(element, TurnOrderBean.class);
                                    orderList.add(bean);
                                }
                                adapter.setData(orderList);
                            }else {
                                ToastUtil.show(TurnOrderActivity.this, ApiClient.getErrorMessage(TurnOrderActivity.this, body.code));
                            }
                        }else {
                            // Non-200 replies reuse the failure path and show the same -100 message.
                            onFailure(null,null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(TurnOrderActivity.this, ApiClient.getErrorMessage(TurnOrderActivity.this, -100));
                    }
                });
    }
    //2.转单
    public void turnOrder(Long driverId,Long orderId){
        // Progress is dismissed when a response arrives or the request fails.
        showProgress(false);
        ApiClient.createService(ApiService.class)
                .djZhuandan(driverId,orderId)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        dismissProgress();
                        if (response.code() == 200){
                            if (response.body().code == 0){
                                ToastUtil.show(TurnOrderActivity.this, getString(R.string.turn_succeed));
                                // On success the order screens close, and the local DynamicOrder
                                // for this orderId and orderType is removed along with its stored
                                // data. If no such record is found, only the screens close.
                                ActivityStack.getInstance().finishOrderActivities();
                                DynamicOrder dynamicOrder = DynamicOrder.findByIDAndType(orderId,orderType);
                                if (dynamicOrder!=null){
                                    dynamicOrder.delete();
                                    OrderCleaner.deleteOrderData(dynamicOrder.orderId,dynamicOrder.orderType);
                                }
                                finish();
                            }else {
                                // When the server refuses with a nonzero code, the screen stays
                                // open so another driver can be picked.
                                ToastUtil.show(TurnOrderActivity.this,ApiClient.getErrorMessage(TurnOrderActivity.this,response.body().code));
                            }
                        }else {
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        dismissProgress();
                        // Network failures and non-200 replies both end here with the generic -100
                        // message.
                        ToastUtil.show(TurnOrderActivity.this, ApiClient.getErrorMessage(TurnOrderActivity.this, -100));
                    }
                });
    }
}
