/*
 * Lists notices from the server in pages of ten, with an empty-state layout when the total is
 * zero, and opens a notice's url in WebBrowserActivity when its row is tapped. initData wires up
 * the RecyclerView and listeners, starts the first request and shows the spinner. Pull-to-refresh
 * resets to page 0 and reaching the bottom requests the next page; both go through loadNotices,
 * which replaces the list for page 0 and appends otherwise. Because loadNotices receives the page
 * as a parameter, a failed answer lowers the shared pageIndex only if no newer request has changed
 * it meanwhile.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.GongGao;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.GongGaoResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.NoticeAdapter;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;
import app.util3.DebugLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.notice_recyclerView)
    RecyclerView notice_recyclerView;

    @BindView(R.id.notice_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    //空页面布局
    @BindView(R.id.empty_con)
    LinearLayout empty_con;

    private LinearLayoutManager layoutManager;
    private NoticeAdapter adapter;
    /**
     * Zero-based page most recently requested; changed by the listeners and lowered again by a
     * failed answer.
     */
    private int pageIndex = 0;
    /**
     * Total notices from the last successful answer; it is 0 until that answer arrives, which
     * blocks next-page loading.
     */
    private int totalCount;
    /**
     * Rows shown by the adapter; row positions from click events index straight into this list.
     */
    private List<GongGao> notices;

    protected void initData() {
        initRecyclerView();
        setListeners();
        loadNotices(DriverApp.getInstance().getDriverInfo().employToken,pageIndex,10);
        // The spinner is turned on explicitly for the first load, which is not started by a pull
        // gesture.
        swipeRefreshLayout.setRefreshing(true);
        notices = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notice_recyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter(this);
        notice_recyclerView.setAdapter(adapter);
        adapter.setOnMessageClickListener(new NoticeAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position) {
                GongGao gongGao = notices.get(position);
                // Rows without a url do nothing when tapped.
                if(StringUtils.isNotEmpty(gongGao.url)){
                    Intent intent = new Intent(NoticeActivity.this,WebBrowserActivity.class);
                    intent.putExtra("url",gongGao.url);
                    intent.putExtra("title", gongGao.title);
                    startActivity(intent);
                }

            }
        });
    }

    private void setListeners() {

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh always restarts at page 0, which makes the answer clear
                        // the list.
                        pageIndex = 0;
                        loadNotices(DriverApp.getInstance()
                                .getDriverInfo().employToken,
                                pageIndex,10);
                    }
                });

        int diff = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, diff);

        notice_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page, at 10 rows per page, only when scrolling has stopped at the
                // bottom and rows remain. With 35 notices, pages 1, 2 and 3 load in turn; at
                // pageIndex 3, 40 < 35 is false and loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (pageIndex + 1) * 10 < totalCount &&
                        AppUtil.isAtBottom(recyclerView)) {
                    swipeRefreshLayout.setRefreshing(true);
                    pageIndex++;
                    loadNotices(DriverApp.getInstance()
                            .getDriverInfo().employToken,
                            pageIndex,10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * The pageIndex parameter shadows the field: inside the callback it is the page this request
     * asked for, while NoticeActivity.this.pageIndex is the latest page requested.
     */
    public void loadNotices(String token,final int pageIndex, int pageSize){
        ApiClient.createService(ApiService.class)
                .queryGongGao(token,pageIndex,pageSize)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        if(response.code()!= HttpURLConnection.HTTP_OK){
                            // Non-200 answers go to onFailure, which also stops the spinner.
                            onFailure(null,null);
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        NormalBody body = response.body();
                        // The list is cleared for page 0 before the body code is checked, so an
                        // error answer on page 0 leaves the list empty, and the adapter is given
                        // that empty list.
                        if(pageIndex == 0) {
                            notices.clear();
                        }
                        if(body.code==0){
                            GongGaoResult gongGaoResult = new Gson().fromJson(body.data, GongGaoResult.class);
                            notices.addAll(gongGaoResult.content);
                            adapter.setNotices(notices);
                            DebugLog.warn("NoticeActivity",body.toString());
                            for(GongGao gongGao:notices){
                                DebugLog.warn("NoticeActivity",gongGao.toString());
                            }

                            totalCount = gongGaoResult.totalElements;
                            //判断数量,为空展示空白页
                            if (totalCount == 0){
                                empty_con.setVisibility(View.VISIBLE);
                            } else {
                                empty_con.setVisibility(View.GONE);
                            }
                        }else {
                            ToastUtil.show(NoticeActivity.this,ApiClient.getErrorMessage(NoticeActivity.this,body.code));
                            adapter.setNotices(notices);
                            // Rolls back only if the field still names this page. Example: page 2
                            // is in flight, the user pulls to refresh and the field becomes 0;
                            // when page 2 then fails, 0 differs from 2 and the field stays 0.
                            if (pageIndex > 0 && NoticeActivity.this.pageIndex == pageIndex) {
                                NoticeActivity.this.pageIndex = pageIndex - 1;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtil.show(NoticeActivity.this,ApiClient.getErrorMessage(NoticeActivity.this,-100));
                        if (pageIndex > 0 && NoticeActivity.this.pageIndex == pageIndex) {
                            NoticeActivity.this.pageIndex = pageIndex - 1;
                        }
                    }
                });
    }
}
