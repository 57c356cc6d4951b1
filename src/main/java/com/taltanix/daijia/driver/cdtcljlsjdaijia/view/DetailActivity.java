/*
 * Shows the current driver's payment records in a vertical list, loaded ten per page, with
 * pull-to-refresh and load-more on scroll, and writes the driver info's virtual value into the
 * header text. onCreate binds the views before loadData because loadData uses them at once. The
 * first load, a refresh and each next page all go through loadPayments. Its callbacks share
 * pageIndex, totalCount and the payments list with the listeners. Page 0 replaces the list and
 * later pages append to it.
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
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DetailPayment;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.PayDetailResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.DetailPaymentAdapter;
import app.util3.ApiClient;
import app.util3.AppUtil;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DetailActivity extends BaseActivity {

	@BindView(R.id.detail_recyclerView)
	RecyclerView detailRecyclerView;

	@BindView(R.id.detail_refreshLayout)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.rebate_number)
	TextView rebateNumber;

	@BindView(R.id.empty_con)
	LinearLayout empty_con;

	private LinearLayoutManager layoutManager;

	private DetailPaymentAdapter adapter;

	/**
	 * Holds every page loaded so far, and the adapter is handed this same list after each
	 * successful page.
	 */
	private List<DetailPayment> payments;

	/**
	 * Total number of records on the server, taken from the last successful response, which the
	 * scroll listener compares against.
	 */
	private int totalCount;

	/**
	 * Zero-based index of the page most recently requested: refresh resets it, scrolling advances
	 * it, and a failed later page steps it back.
	 */
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		ButterKnife.bind(this);
		setTranslucentStatus();
		loadData();
	}

	protected void loadData() {
		rebateNumber.setText("" + DriverApp.getInstance().getDriverInfo().virtual);
		payments = new ArrayList<>();
		setupListeners();
		setupRecyclerView();
		loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
	}

	private void setupRecyclerView() {
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		detailRecyclerView.setLayoutManager(layoutManager);
		adapter = new DetailPaymentAdapter(this);
		detailRecyclerView.setAdapter(adapter);
	}

	private void setupListeners() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
			}
		});
		// Sets the spinner's end position to 24dp, converted to pixels for this screen's density.
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// load the next page once scrolling stops at the bottom and more items remain
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (pageIndex + 1) * 10 < totalCount && AppUtil
						.isAtBottom(recyclerView)) {
					// The spinner is shown here for the next-page load, and both callbacks hide it
					// again. With totalCount 25 the check passes at page 0 (10 < 25) and page 1
					// (20 < 25) but not at page 2 (30 < 25 is false), so three pages load.
					swipeRefreshLayout.setRefreshing(true);
					pageIndex++;
					loadPayments(DriverApp.getInstance().getDriverInfo().employToken, pageIndex, 10);
				}
			}
		});
	}

	/**
	 * Requests one page of payments asynchronously, passing page and size through to the query
	 * unchanged. A non-200 HTTP status is handled the same way as a transport failure.
	 */
	public void loadPayments(final String token, final Integer page, final Integer size) {
		ApiService apiService = ApiClient.createService(ApiService.class);
		apiService.queryPayments(token, page, size).enqueue(new retrofit2.Callback<NormalBody>() {
			@Override
			public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
				// Hidden first so the spinner stops on every response, whatever its content.
				swipeRefreshLayout.setRefreshing(false);
				if (response.code() != 200) {
					onFailure(null, null);
				} else {
					NormalBody normalBody = response.body();
					if (normalBody.code == 0) {
						PayDetailResult payments = new Gson().fromJson(normalBody.data, PayDetailResult.class);
						// totalElements counts records across all pages, while content holds only
						// this page.
						totalCount = payments.totalElements;

						// The empty view follows the server total, not the size of the local list.
						if(totalCount == 0){
							empty_con.setVisibility(View.VISIBLE);
						}else {
							empty_con.setVisibility(View.GONE);
						}

						if (page * size < payments.totalElements) {

						}
						// Page 0 comes from the first load or a refresh, so old rows are dropped
						// instead of appended to.
						if (page ==0) {
							DetailActivity.this.payments.clear();
						}
						DetailActivity.this.payments.addAll(payments.content);
						adapter.setPayments(DetailActivity.this.payments);
					} else {
						ToastUtil.show(DetailActivity.this, ApiClient.getErrorMessage(DetailActivity.this, normalBody.code));
					}
				}
			}

			@Override
			public void onFailure(Call<NormalBody> call, Throwable t) {
				swipeRefreshLayout.setRefreshing(false);
				// Step back so the same page is requested again on the next scroll to the bottom.
				if (page > 0 && pageIndex == page) {
					pageIndex--;
				}
				// -100 is the code used for every failure here, including non-200 responses routed
				// from onResponse.
				ToastUtil.show(DetailActivity.this, ApiClient.getErrorMessage(DetailActivity.this, -100));
			}
		});
	}

}
