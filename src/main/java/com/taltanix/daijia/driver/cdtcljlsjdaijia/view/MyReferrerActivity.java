/*
 * Shows a paged list of the people this driver has referred, with the total count above it and an
 * empty-state layout when that total is zero. onCreate binds the views, then initData creates the
 * shared list, installs the pull-to-refresh and scroll-to-bottom listeners and builds the
 * RecyclerView, which starts the first load. Every load goes through loadReferrers, which sends
 * the current pageIndex and pageSize with the driver's token. Its callback replaces the list for
 * page 0 and appends for later pages, and it rolls pageIndex back by one when a later page fails.
 * pageIndex, totalCount and referrers are shared between the listeners and that callback.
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

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.RefferBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.RefferResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.ReferrerAdapter;

import app.util3.ApiClient;
import util.ToastUtil;
import app.util3.AppUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReferrerActivity extends BaseActivity {

    @BindView(R.id.referrer_recyclerView)
    RecyclerView referrerRecyclerView;

    @BindView(R.id.referrer_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.referrer_number)
    TextView tvNumber;
    //空页面布局
    @BindView(R.id.empty_con)
    LinearLayout empty_con;

    private LinearLayoutManager layoutManager;
    private ReferrerAdapter adapter;
    /**
     * Zero-based page most recently requested; raised before a next-page request and lowered again
     * if that request fails.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Total number of referrals reported by the latest successful answer; the scroll listener
     * compares it with (pageIndex + 1) * pageSize to decide whether more pages exist, and while it
     * is still 0 no next page is requested.
     */
    private int totalCount;
    /**
     * Rows gathered across all loaded pages; the same list object is handed to the adapter on
     * every update.
     */
    private List<RefferBean> referrers;

    protected void initData() {
        // The list must exist before initRecyclerView starts the first load, because the response
        // handler clears and fills it.
        referrers = new ArrayList<>();
        setListeners();
        initRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referrer);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        referrerRecyclerView.setLayoutManager(layoutManager);
        adapter = new ReferrerAdapter(this);
        referrerRecyclerView.setAdapter(adapter);

        loadReferrers();
    }

    private void setListeners() {

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A pull always restarts at the first page, so the answer clears the list
                        // instead of appending to it.
                        pageIndex = 0;
                        loadReferrers();
                    }
                });

        // Converts 24dp into pixels for the spinner's end offset, for example 48px on a screen
        // with density 2.0.
        int diff = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, diff);

        referrerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the list is at its bottom
                // and rows remain. With pageSize 10 and totalCount 25: at pageIndex 0, 10 < 25
                // loads page 1; at pageIndex 1, 20 < 25 loads page 2; at pageIndex 2, 30 < 25 is
                // false, so loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (pageIndex + 1) * pageSize < totalCount &&
                        AppUtil.isAtBottom(recyclerView)) {
                    swipeRefreshLayout.setRefreshing(true);
                    pageIndex++;
                    loadReferrers();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void loadReferrers(){
        ApiClient.createService(ApiService.class)
                .queryIntroducer(DriverApp.getInstance().getDriverInfo().employToken,pageIndex,pageSize)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // Stops the spinner first so that it ends on every path, including the
                        // non-200 branch.
                        swipeRefreshLayout.setRefreshing(false);
                        if(response.code()!=HttpURLConnection.HTTP_OK){
                            // Any HTTP status other than 200 is handled like a network failure;
                            // onFailure ignores both of its arguments, so passing null is enough.
                            onFailure(null,null);
                            return;
                        }
                        NormalBody body = response.body();
                        if(body.code==0) {
                            RefferResult refferResult = new Gson().fromJson(body.data, RefferResult.class);
                            tvNumber.setText(refferResult.totalElements+"");
                            totalCount = refferResult.totalElements;
//判断数量,为空展示空白页
                            if (totalCount == 0){
                                empty_con.setVisibility(View.VISIBLE);
                            } else {
                                empty_con.setVisibility(View.GONE);
                            }
                            // Page 0 replaces the list contents, while any later page is appended
                            // to them.
                            if(pageIndex == 0) {
                                referrers.clear();
                            }
                            referrers.addAll(refferResult.content);
                            adapter.setReferrers(referrers);
                        }  else {
                            // Undoing the increment lets the same page be requested again on the
                            // next scroll; page 0 is never lowered below zero.
                            if (pageIndex > 0) {
                                pageIndex--;
                            }
                            ToastUtil.show(MyReferrerActivity.this,ApiClient.getErrorMessage(MyReferrerActivity.this,body.code));
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        ToastUtil.show(MyReferrerActivity.this,ApiClient.getErrorMessage(MyReferrerActivity.this,-100));
                    }
                });
    }
}
