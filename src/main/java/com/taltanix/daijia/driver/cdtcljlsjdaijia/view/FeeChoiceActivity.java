/*
 * Lists the driver's fee calculation rules fetched with getListMyArea and lets the driver open
 * FeeSetActivity to add one. The boolean extra fromMakeUp picks the mode. Plain mode only manages
 * rules, while make-up mode puts a default entry with id -1 first, shows a confirm button and
 * returns the selected rule through setResult. onResume reloads the list each time the screen
 * shows, so a rule added in FeeSetActivity appears on return. The rules list is shared by
 * loadRules, add and back, and the adapter is given this same list.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.CalcRuleBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.SpacingItemDecoration;

import app.adapter.FeeRuleAdapter;
import app.util3.ApiClient;
import app.util3.AppUtil;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeeChoiceActivity extends BaseActivity {

	@BindView(R.id.calc_recycler)
	RecyclerView recyclerView;

	@BindView(R.id.calc_refresh)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.title)
	TextView title;

	@BindView(R.id.sure_select)
	Button sureSelect;

	@BindView(R.id.add)
	TextView addText;

	@BindView(R.id.empty_con)
	LinearLayout emptyCon;

	private FeeRuleAdapter ruleAdapter;

	private List<CalcRuleBean> rules;

	private boolean makeUpMode;

	/**
	 * Id to preselect, read from the daijiaAreaId extra in onCreate; back overwrites it with the
	 * chosen rule's id.
	 */
	Long selectedRuleId = null;

	@OnClick(R.id.sure_select)
	void sure(){
		// back sets the result before finish so the caller receives it.
		back();
		finish();
	}

	@OnClick(R.id.add)
	void add(){
		// in make-up mode the list also holds the default rule entry
		if(makeUpMode){
			// So 6 entries here means 5 rules plus the default entry, matching the cap of 5 in
			// plain mode.
			if(rules.size() >=6){
				ToastUtil.show(this,getString(R.string.max_5_rules));
				return;
			}
		}else{
			if(rules.size() >= 5){
				ToastUtil.show(this,getString(R.string.max_5_rules));
				return;
			}
		}

		Intent intent = new Intent(this, FeeSetActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_choice);
		ButterKnife.bind(this);
		setTranslucentStatus();

		makeUpMode = getIntent().getBooleanExtra("fromMakeUp", false);
		// When the extra is absent, the -1 default equals the id of the make-up default entry, so
		// that entry starts selected.
		selectedRuleId = getIntent().getLongExtra("daijiaAreaId", -1);
		if (makeUpMode) {
			title.setText(getString(R.string.choice_calc));
			sureSelect.setVisibility(View.VISIBLE);
		} else {
			title.setText(getString(R.string.cus_calc));
			sureSelect.setVisibility(View.GONE);
		}
		rules = new ArrayList<>();
		setupRefresh();
		setupRecyclerView();
		// Only the spinner starts here, because the first load runs from onResume, which follows
		// onCreate.
		swipeRefreshLayout.setRefreshing(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadRules();
	}

	private void setupRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		ruleAdapter = new FeeRuleAdapter(this, makeUpMode);
		int spaceDp = getResources().getDimensionPixelSize(R.dimen.space);
		recyclerView.addItemDecoration(new SpacingItemDecoration(spaceDp));
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(ruleAdapter);
	}

	private void setupRefresh() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadRules();
			}
		});
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
	}

	private void loadRules() {
		// Add stays unclickable while the list is cleared and reloading, so the size limit is
		// never checked against a partial list, and only a successful load makes it clickable
		// again.
		addText.setClickable(false);
		rules.clear();
		ruleAdapter.notifyDataSetChanged();
		//计费规则
		ApiService apiService = ApiClient.createService(ApiService.class);
		apiService.getListMyArea(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new retrofit2.Callback<NormalBody>() {
			@Override
			public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
				if (response.code() != 200) {
					onFailure(null, null);
				} else {
					NormalBody normalBody = response.body();
					if (normalBody.code == 0) {
						if(makeUpMode){
							CalcRuleBean rule = new CalcRuleBean();
							rule.id = -1L;
							rule.name = getString(R.string.rule_name_default);
							rules.add(rule);
						}
						// Parses the string form of data into rules, and a null result adds
						// nothing.
						ArrayList<CalcRuleBean> rs = AppUtil.parseJsonList(normalBody.data.toString(),CalcRuleBean.class);
						if(rs!=null) {
							rules.addAll(rs);
						}
						swipeRefreshLayout.setRefreshing(false);
						//验证selectedRuleId 是否还有效
						for(CalcRuleBean r : rules){
							// Marks each entry whose id equals selectedRuleId, so the preselection
							// carries over to the reloaded list.
							if(r.id.equals(selectedRuleId)){
								r.isSelected = true;
							}
						}
						ruleAdapter.setRules(rules);
						// In make-up mode the list is never empty here because of the default
						// entry.
						if (rules.size() == 0) {
							emptyCon.setVisibility(View.VISIBLE);
							swipeRefreshLayout.setVisibility(View.GONE);
						} else {
							emptyCon.setVisibility(View.GONE);
							swipeRefreshLayout.setVisibility(View.VISIBLE);
						}
						addText.setClickable(true);
					} else {
						swipeRefreshLayout.setRefreshing(false);
						ToastUtil.show(FeeChoiceActivity.this, ApiClient.getErrorMessage(FeeChoiceActivity.this, normalBody.code));
					}
				}
			}

			@Override
			public void onFailure(Call<NormalBody> call, Throwable t) {
				dismissProgress();
				swipeRefreshLayout.setRefreshing(false);
				ToastUtil.show(FeeChoiceActivity.this, ApiClient.getErrorMessage(FeeChoiceActivity.this, -100));
			}
		});
	}

	/**
	 * Acts only in make-up mode. The first selected rule wins. With none selected, RESULT_CANCELED
	 * is set, but the intent still carries the previous selectedRuleId and an empty name.
	 */
	private void back(){
		if(makeUpMode){
			boolean select = false;
			String ruleName = "";
			for(CalcRuleBean rule : rules){
				if(rule.isSelected){
					select = true;
					selectedRuleId = rule.id;
					ruleName = rule.name;
					break;
				}
			}
			Intent intent = new Intent();
			intent.putExtra("ruleAreaId",selectedRuleId);
			intent.putExtra("ruleName",ruleName);
			if(select){
				setResult(RESULT_OK,intent);
			}else{
				setResult(RESULT_CANCELED,intent);
			}
		}
	}
}
