/*
 * Shows a paged list of voice orders for the driver's company and lets the driver accept one.
 * loadOrders requests the page held in the page field. On page 1 it replaces the shared orders
 * list; on later pages it appends to it. It then hands the whole list to the adapter and toggles
 * the empty view. Swipe-to-refresh and onResume reset page to 1, and an idle scroll at the bottom
 * advances it while the server reports more elements. Tapping an order calls acceptOrder, which on
 * success opens VoiceAcceptedActivity with that order and closes this screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoiceOrder;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.VoicePageResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.VoiceOrderAdapter;

import app.util3.ApiClient;
import util.ToastUtil;
import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VoiceOrdersActivity extends BaseActivity {

    @BindView(R.id.voice_recyclerView)
    RecyclerView voiceRecyclerView;
    @BindView(R.id.clear_list)
    TextView clearList;
    @BindView(R.id.voice_refreshLayout)
    SwipeRefreshLayout voiceSwipe;
    @BindView(R.id.empty_con)
    LinearLayout emptyCon;

    private VoiceOrderAdapter adapter;
    /**
     * page is 1-based. totalElements comes from the last successful page response and decides
     * whether scrolling may load another page.
     */
    private int page = 1, pageSize = 10, totalElements = 0;
    /**
     * Accumulates every loaded page and is passed whole to the adapter after each load. It is
     * created in setupViews during onCreate, so it exists before onResume first calls loadOrders.
     */
    private List<VoiceOrder> orders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order_list);
        // Binding must come before setupViews, which attaches the adapter and listeners to the
        // bound views.
        ButterKnife.bind(this);
        setTranslucentStatus();
        setupViews();
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        voiceRecyclerView.setLayoutManager(layoutManager);

        adapter = new VoiceOrderAdapter(this);
        adapter.setOnOrderClickListener(new VoiceOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(VoiceOrder voiceOrder) {
                acceptOrder(voiceOrder);
            }
        });
        voiceRecyclerView.setAdapter(adapter);

        orders = new ArrayList<>();
        setupListeners();
    }

    /**
     * Sends the accept request for this driver and this order. The progress indicator stays up
     * until the callback for the response or the failure runs.
     */
    private void acceptOrder(final VoiceOrder voiceOrder) {
        showProgress(true);
        ApiClient.createService(ApiService.class).acceptVoiceOrder(DriverApp.getInstance().getDriverId(), voiceOrder.id).
                enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        // A non-200 HTTP status is routed to onFailure with null arguments.
                        // onFailure reads neither argument, so this shows the same message as a
                        // network failure.
                        if (response.code() != 200) {
                            onFailure(null, null);
                        } else {
                            dismissProgress();
                            NormalBody body = response.body();
                            // Code 0 means the order was accepted. The order goes to
                            // VoiceAcceptedActivity as the "voiceOrder" extra, and finish() takes
                            // this list off the back stack. Any other code shows the server's
                            // message and leaves the list open.
                            if (body.code == 0) {
                                Intent intent = new Intent(VoiceOrdersActivity.this, VoiceAcceptedActivity.class);
                                intent.putExtra("voiceOrder", voiceOrder);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(VoiceOrdersActivity.this, body.message);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        // Every transport-level failure here uses the same error code, -100, which
                        // loadOrders also passes on failure.
                        ToastUtil.show(VoiceOrdersActivity.this,ApiClient.getErrorMessage(VoiceOrdersActivity.this, -100));
                        dismissProgress();
                    }
                });
    }

    private void setupListeners() {
        voiceSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page, and loadOrders then clears the
                // accumulated list.
                page = 1;
                loadOrders();
            }
        });
        // Sets the spinner's resting position to 24dp from the top, converted to pixels for the
        // screen density. For example, at density 3.0 this is 72px.
        voiceSwipe.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        voiceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Another page is requested only while the pages loaded so far hold fewer than
                    // totalElements. With totalElements 25, page 1 leads to a load (10 < 25) and
                    // so does page 2 (20 < 25), but page 3 stops (30).
                    if (page * 10 < totalElements) {
                        if (AppUtil.isAtBottom(recyclerView)) {
                            // page is advanced before the request is sent. onFailure steps it
                            // back, so scrolling to the bottom again retries the same page.
                            page++;
                            loadOrders();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume from the first page, so returning after scrolling replaces
        // the list instead of appending a page again.
        page = 1;
        loadOrders();
    }

    public void loadOrders() {
        // The spinner is shown for the whole request, and both callbacks turn it off.
        voiceSwipe.setRefreshing(true);
        if (page == 1) {
            orders.clear();
        }

        ApiClient.createService(ApiService.class).indexVoiceOrders(page, pageSize, DriverApp.getInstance().getDriverInfo().companyId).
                enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        voiceSwipe.setRefreshing(false);
                        if (response.code() != 200) {
                            onFailure(null, null);
                        } else {
                            NormalBody body = response.body();
                            if (body.code == 0) {
                                // body.data is parsed with Gson into a VoicePageResult. A null
                                // result shows a data-exception toast and leaves orders and
                                // totalElements unchanged.
                                VoicePageResult pageResult = new Gson().fromJson(body.data, VoicePageResult.class);

                                if (pageResult == null) {
                                    ToastUtil.show(VoiceOrdersActivity.this, getResources().getString(R.string.data_exception));
                                    return;
                                }
                                totalElements = pageResult.totalElements;
                                // This second clear matters when two page-1 requests overlap, for
                                // example one from onResume and one from a swipe. The later reply
                                // then replaces the list instead of appending a second copy.
                                if (page == 1) {
                                    orders.clear();
                                }

                                // Appended after any page-1 clear. So the page-2 reply adds items
                                // 11 to 20 behind the first ten.
                                orders.addAll(pageResult.content);
                                adapter.setOrders(orders);

                                // The empty view depends on the whole accumulated list, not on the
                                // last page alone.
                                if (orders.size() == 0) {
                                    emptyCon.setVisibility(View.VISIBLE);
                                } else {
                                    emptyCon.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.show(VoiceOrdersActivity.this,ApiClient.getErrorMessage(VoiceOrdersActivity.this, body.code));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        voiceSwipe.setRefreshing(false);
                        // Undoes the scroll listener's increment so the failed page is requested
                        // again next time. Page 1 is never decremented, which keeps page at 1 or
                        // above.
                        if (page > 1) {
                            page--;
                        }
                        ToastUtil.show(VoiceOrdersActivity.this,ApiClient.getErrorMessage(VoiceOrdersActivity.this, -100));
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            // Puts the adapter in its paused state when the activity stops being visible.
            adapter.setPaused(true);
        }
    }
}
