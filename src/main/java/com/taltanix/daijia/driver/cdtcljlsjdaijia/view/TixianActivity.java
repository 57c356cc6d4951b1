/*
 * Shows the driver's withdrawal records page by page in a RecyclerView, with pull-to-refresh,
 * load-more at the bottom, and a button that opens ApplyTixian. Every load goes through
 * loadTixianList. It calls ApiService.queryEnchashment with the driver's employToken, a zero-based
 * page number and a page size of 10, then parses the reply into TixianResult. The shared page
 * counter and totalCount decide whether another page exists. A page-0 reply replaces the shared
 * items list, later pages append to it, and the whole list goes to the adapter each time. When a
 * later page fails to load, page moves back so the same page is asked for again.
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
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.TixianBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.TixianResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import adapter.TixianAdapter;

import app.util3.ApiClient;
import app.util3.AppUtil;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 提现列表
 **/
public class TixianActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    private TixianAdapter adapter;
    /**
     * Total record count from the last successful reply's totalElements. It stays 0 until a reply
     * arrives, so load-more cannot start before the first page has loaded.
     */
    private int totalCount;
    @BindView(R.id.empty_con)
    LinearLayout empty_con;
    @BindView(R.id.tixian_recyclerView)
    RecyclerView tixianRecyclerView;
    @BindView(R.id.tixian_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Zero-based index of the last page asked for. onResume and pull-to-refresh reset it to 0,
     * load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 0;

    @OnClick(R.id.tixian)
    void tixian() {
        startActivity(new Intent(this, ApplyTixian.class));
    }

    @Override
    protected void onCreate(Bundle savedInsStanceState) {
        super.onCreate(savedInsStanceState);
        setContentView(R.layout.activity_tixian);
        // Binding has to happen before init, because init uses the bound refresh layout and list.
        ButterKnife.bind(this);
        setTranslucentStatus();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example after returning from
        // ApplyTixian, and reloads from the first page.
        page = 0;
        loadTixianList(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
    }

    /**
     * Holds the rows of every loaded page. It is created in init and cleared only when a page-0
     * reply arrives.
     */
    private List<TixianBean> items;

    protected void init() {
        items = new ArrayList<>();
        initListeners();
        initRecyclerView();
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tixianRecyclerView.setLayoutManager(layoutManager);
        adapter = new TixianAdapter(this);
        tixianRecyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadTixianList(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
            }
        });
        // Sets the spinner's resting position to 24dp below the top, converted to pixels for the
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        tixianRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped at the bottom and another page
                // exists. With totalCount 25, page 0 gives 10 < 25 and page 1 gives 20 < 25, so
                // pages 1 and 2 load; on page 2, 30 < 25 fails and loading stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (page + 1) * 10 < totalCount && AppUtil.isAtBottom(recyclerView)) {
                    swipeRefreshLayout.setRefreshing(true);
                    page++;
                    loadTixianList(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    //获取提现记录
    public void loadTixianList(String token, final Integer pageNo, final Integer pageSize) {
        // pageNo and pageSize are final so the callback can compare them with the page field,
        // which may have moved on before the reply arrives.
        ApiClient.createService(ApiService.class).queryEnchashment(token, pageNo, pageSize).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                swipeRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    NormalBody result = response.body();
                    if (result.code == 0) {
                        Gson gson = new Gson();
                        // The data element is parsed again into TixianResult, whose totalElements
                        // and content drive the empty view and the list.
                        TixianResult tixianResult = gson.fromJson(result.data, TixianResult.class);
                        totalCount = tixianResult.totalElements;

                        if (totalCount == 0) {
                            empty_con.setVisibility(View.VISIBLE);
                        } else {
                            empty_con.setVisibility(View.GONE);
                        }
                        if (pageNo * pageSize < tixianResult.totalElements) {
                        }
                        // A first-page reply replaces the list; later pages are appended after the
                        // rows already shown.
                        if (pageNo == 0) {
                            items.clear();
                        }
                        items.addAll(tixianResult.content);
                        adapter.setData(items);
                    } else {
                        ToastUtil.show(TixianActivity.this, ApiClient.getErrorMessage(TixianActivity.this, result.code));
                        // Rolls back the load-more step only if no newer request has changed page
                        // in the meantime, so the next scroll to the bottom retries the same page.
                        // Page 0 is never decremented.
                        if (pageNo > 0 && page == pageNo) {
                            page--;
                        }
                    }
                } else {
                    // Non-200 replies take the same rollback and generic -100 message as network
                    // failures.
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                if (pageNo > 0 && page == pageNo) {
                    page--;
                }
                ToastUtil.show(TixianActivity.this, ApiClient.getErrorMessage(TixianActivity.this, -100));
            }
        });
    }
}
