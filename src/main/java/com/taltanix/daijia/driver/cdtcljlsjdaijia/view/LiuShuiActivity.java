/*
 * Shows a driver's paged list of earnings records for one business line and one date range,
 * fetched from the server and shown in a RecyclerView. The date range starts from the "type"
 * intent extra and can be changed in a filter popup. The business line comes from a radio group
 * whose visible buttons are limited to the job types in the driver's profile. Every filter change,
 * pull-to-refresh and resume resets pageIndex to 0 and calls loadData, which empties the list and
 * refills it from page 0. Scrolling to the bottom asks for the next page while rows remain. The
 * fields pageIndex, totalCount, type and businessType are shared by every callback, so each caller
 * sets them before calling loadData.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.DriverInfo;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LiushuiBean;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.LiushuiResult;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.google.gson.Gson;

import app.adapter.LiushuiAdapter;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiuShuiActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    private LiushuiAdapter adapter;
    /**
     * Backing list handed to the adapter. Rows from successive pages are appended to it, and it is
     * emptied whenever page 0 is requested, so it always matches what the adapter shows.
     */
    private List<LiushuiBean> dataList;
    /**
     * Date-range popup built in initPopup. Its checked option decides the value of type.
     */
    private DateFilterPopup datePopup;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.liushui_window)
    ImageView imgPopup;

    @BindView(R.id.business_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.business_zhuanche)
    RadioButton zhuanche;
    @BindView(R.id.business_paotui)
    RadioButton paotui;
    @BindView(R.id.business_huoyun)
    RadioButton huoyun;
    @BindView(R.id.business_daijia)
    RadioButton daijia;
    @BindView(R.id.business_zhuanxian)
    RadioButton zhuanxian;
    /**
     * Each spacer is paired with one business button and is hidden together with it, so a hidden
     * button leaves no gap in the row.
     */
    @BindView(R.id.space_0)
    Space space_0;
    @BindView(R.id.space_1)
    Space space_1;
    @BindView(R.id.space_2)
    Space space_2;
    @BindView(R.id.space_3)
    Space space_3;
    @BindView(R.id.space_4)
    Space space_4;
    @BindView(R.id.space_5)
    Space space_5;

    @BindView(R.id.liushui_recyclerView)
    RecyclerView liushuiRecyclerView;
    @BindView(R.id.liushui_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.empty_con)
    LinearLayout empty_con;
    /**
     * Zero-based page number sent to the server. It is reset to 0 on any filter change, refresh or
     * resume, raised by one for each bottom scroll, and lowered again if that page's request
     * fails.
     */
    private int pageIndex = 0;
    /**
     * Rows per page. Together with totalCount it decides whether another page exists.
     */
    private int pageSize = 10;
    /**
     * Total row count reported by the last successful response. The scroll listener uses it to
     * stop asking for pages.
     */
    private int totalCount;
    /**
     * Date-range key sent to the server as the date argument. initData overwrites it with the
     * intent extra, so this initial value only holds until then.
     */
    private String type = "today";
    /**
     * Business-line key sent to the server. The keys used here are daijia, zhuanche, freight,
     * errand and zhuanxian.
     */
    private String businessType = "daijia";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_shui);
        // Binding has to run after setContentView, so that the views exist, and before initData,
        // which uses them.
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    /**
     * Reads the date range and sets the title, then wires the popup, refresh, paging and list.
     * After that it decides which business buttons to show and which one to check first. The group
     * listener is registered before any button is checked, so checking a button can already
     * trigger a load.
     */
    protected void initData() {
        // Each of the four recognised extras gets a title suffix; any other value leaves the title
        // as the layout set it.
        type = getIntent().getStringExtra("type");
        if (type.equals("today")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
        } else if (type.equals("yesterday")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
        } else if (type.equals("lastmonth")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
        } else if (type.equals("thismonth")) {
            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
        }
        // Created before initRecyclerView, because the item click handler reads rows from it, and
        // before any loadData call empties it.
        dataList = new ArrayList<>();//流水数据集合
        initPopup(); //流水筛选
        initRefreshAndScroll();  //刷新和分页
        initRecyclerView();//流水列表

        // Every branch records the business key, restarts at page 0 and reloads with the current
        // date range.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {  //当前业务类型
                switch (i) {
                    case R.id.business_daijia:   //代驾
                        businessType = "daijia";
                        pageIndex = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_zhuanche:  //专车
                        businessType = "zhuanche";
                        pageIndex = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_huoyun:     //货的
                        businessType = "freight";
                        pageIndex = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_paotui:     //跑腿
                        businessType = "errand";
                        pageIndex = 0;
                        loadData(businessType, type);
                        break;
                    case R.id.business_zhuanxian:     //专线
                        businessType = "zhuanxian";
                        pageIndex = 0;
                        loadData(businessType, type);
                        break;
                    default:
                        break;
                }
            }
        });
        //根据司机的业务类型来显示
        DriverInfo driverInfo = DriverApp.getInstance().getDriverInfo();
        // An empty job type leaves no business to show, so the screen shows a toast and closes.
        if (!StringUtils.isEmpty(driverInfo.driverJobType)) {
            String driverType = driverInfo.driverJobType;
            // These are substring tests. A job type such as "daijia,zhuanche" keeps those two
            // buttons and hides the other three together with their spacers.
            if (!driverType.contains("daijia")) {
                daijia.setVisibility(View.GONE);
                space_0.setVisibility(View.GONE);
            }
            if (!driverType.contains("zhuanche")) {
                zhuanche.setVisibility(View.GONE);
                space_1.setVisibility(View.GONE);
            }
            if (!driverType.contains("paotui")) {
                paotui.setVisibility(View.GONE);
                space_2.setVisibility(View.GONE);
            }
            if (!driverType.contains("freight")) {
                huoyun.setVisibility(View.GONE);
                space_3.setVisibility(View.GONE);
            }
            if (!driverType.contains("zhuanxian")) {
                zhuanxian.setVisibility(View.GONE);
                space_4.setVisibility(View.GONE);
            }

            // Only the first match in this order is checked. For daijia the data is also loaded
            // here directly. The other branches rely on setChecked triggering the group listener
            // above, which loads the data itself.
            if (driverType.contains("daijia")) {
                daijia.setChecked(true);
                businessType = "daijia";
                pageIndex = 0;
                loadData(businessType, type);
            } else if (driverType.contains("zhuanche")) {
                zhuanche.setChecked(true);
            } else if (driverType.contains("paotui")) {
                paotui.setChecked(true);
            } else if (driverType.contains("freight")) {
                huoyun.setChecked(true);
            } else if (driverType.contains("zhuanxian")) {
                zhuanxian.setChecked(true);
            }

        } else {
            ToastUtil.show(this, getResources().getString(R.string.no_job_type));
            finish();
        }
    }

    //======日期筛选开始=====

    /**
     * 初始化popwindow
     */
    private void initPopup() {
        // The popup receives type after initData has already set it from the intent.
        datePopup = new DateFilterPopup(this, R.layout.liushui_popup, type);
        imgPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.showAtAnchor(v);
            }
        });
        // Each option sets type, restarts at page 0, reloads, and then rewrites the title. The
        // if-chain inside each case always takes the branch that matches the type set just above
        // it.
        datePopup.setOnClickListener(new DateFilterPopup.OnFilterCheckedListener() {
            @Override
            public void onFilterChecked(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_today:    //点击今日
                        type = "today";
                        pageIndex = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_yesterday:   //点击昨日
                        type = "yesterday";
                        pageIndex = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_last_month:   //点击上月
                        type = "lastmonth";
                        pageIndex = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    case R.id.radio_this_month:   //点击本月
                        type = "thismonth";
                        pageIndex = 0;
                        loadData(businessType, type);
                        if (type.equals("today")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_today) + ")");
                        } else if (type.equals("yesterday")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_yesterday) + ")");
                        } else if (type.equals("lastmonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_last_month) + ")");
                        } else if (type.equals("thismonth")) {
                            title.setText(getString(R.string.liushui_title) + "(" + getString(R.string.liushui_this_month) + ")");
                        }
                        break;
                    default:
                        break;

                }
            }
        });
    }

    //======日期筛选结束=====

    //=======流水列表开始=======

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        // Vertical list. The scroll listener set in initRefreshAndScroll checks this view to see
        // whether it has reached the bottom.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liushuiRecyclerView.setLayoutManager(layoutManager);
        adapter = new LiushuiAdapter(this);
        liushuiRecyclerView.setAdapter(adapter);
        // position indexes dataList, the same list the adapter was last given, so the two stay in
        // step. A row that has not been reimbursed opens the reimbursement screen with the token,
        // the order id and the current business key. A row already reimbursed only shows a toast.
        adapter.setOnItemClickListener(new LiushuiAdapter.LiushuiClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!dataList.get(position).baoxiao) {
                    Intent intent = new Intent(LiuShuiActivity.this, ReimbursedActivity.class);//报销界面
                    intent.putExtra( "employToken",DriverApp.getInstance().getDriverInfo().employToken);
                    intent.putExtra("orderId", dataList.get(position).orderId);      //订单id
                    intent.putExtra("orderType", businessType);      //业务类型
                    startActivity(intent);
                } else {
                    ToastUtil.show(LiuShuiActivity.this, getResources().getString(R.string.baoxiaoguo));
                }
            }
        });
    }


    /**
     * 初始化下拉刷新和上拉加载的数据
     */
    private void initRefreshAndScroll() {
        // Pull-to-refresh restarts from page 0 and keeps the current business and date filters.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadData(businessType, type);
            }
        });
        // Sets the spinner's end position 24dp from the top, converted to pixels for the screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        liushuiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads another page only when scrolling has stopped at the bottom and rows
                // remain. With pageSize 10 and totalCount 25, at page 1 the test is 20 < 25, so
                // page 2 loads. At page 2 it is 30 < 25, so paging stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (pageIndex + 1) * pageSize < totalCount
                        && AppUtil.isAtBottom(recyclerView)) {
                    // The page is raised before the request is made; onFailure lowers it again if
                    // that page cannot be loaded.
                    pageIndex++;
                    loadData(businessType, type);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the activity resumes, including right after
        // onCreate. The first screen may therefore request the same data twice.
        pageIndex = 0;
        loadData(businessType, type);
    }

    /**
     * Requests one page for the given business and date keys, using pageIndex and pageSize, and
     * shows the spinner until the callback runs. For page 0 the list is emptied first, so the old
     * rows disappear while the request is in flight; later pages are appended. Retrofit delivers
     * the callback later on the main thread, so the callback reads pageIndex as it stands when the
     * response arrives.
     */
    public void loadData(String business, String date) {
        swipeRefreshLayout.setRefreshing(true);
        if (pageIndex == 0) {
            dataList.clear();
            adapter.setItems(dataList);
        }
        ApiService service = ApiClient.createService(ApiService.class);
        service.businessProcess(DriverApp.getInstance().getDriverInfo().employToken, business, date, pageIndex, pageSize)
                .enqueue(new Callback<NormalBody>() {
                    @Override
                    public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Any HTTP status other than 200 goes down the same path as a network
                        // failure.
                        if (response.code() == 200) {
                            NormalBody normalBody = response.body();
                            // A body code of 0 marks success. Any other code is turned into a
                            // message by ApiClient and shown.
                            if (normalBody.code == 0) {
                                // The page's data is parsed by Gson into a result carrying
                                // totalElements and the content rows.
                                LiushuiResult liushuiResult = new Gson().fromJson(normalBody.data, LiushuiResult.class);
                                if (liushuiResult == null) {
                                    ToastUtil.show(LiuShuiActivity.this, getResources().getString(R.string.data_exception));
                                } else {
                                    totalCount = liushuiResult.totalElements;
                                    // A total of zero shows the empty-state view, and any rows
                                    // hide it.
                                    if (totalCount == 0) {
                                        empty_con.setVisibility(View.VISIBLE);
                                    } else {
                                        empty_con.setVisibility(View.GONE);
                                    }
                                    // For page 0 the response replaces the list. For later pages
                                    // its rows go after the ones already shown.
                                    if (pageIndex == 0) {
                                        dataList.clear();
                                    }
                                    dataList.addAll(liushuiResult.content);
                                    adapter.setItems(dataList);
                                }
                            } else {
                                ToastUtil.show(LiuShuiActivity.this, ApiClient.getErrorMessage(LiuShuiActivity.this, normalBody.code));
                            }
                        } else {
                            // Reuses the failure path with null arguments, which that path never
                            // reads.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<NormalBody> call, Throwable t) {
                        swipeRefreshLayout.setRefreshing(false);
                        // Rolls back the increment made by the scroll listener so the same page
                        // can be requested again. Page 0 is left at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        // -100 is the code passed to ApiClient's message lookup for this case.
                        ToastUtil.show(LiuShuiActivity.this, ApiClient.getErrorMessage(LiuShuiActivity.this, -100));
                    }
                });
    }
//=======流水列表结束=======
}
