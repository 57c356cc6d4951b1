/*
 * Shows the driver's notices as a paged, pull-to-refresh list and loads them from the server 10 at
 * a time. Page 0 replaces the list, and scrolling to the bottom appends the next page. The fields
 * `page`, `totalCount` and the shared `notices` list tie the load, scroll, item-click, mark-read
 * and read-all paths together. Tapping an item marks it read on the server if it is unread, and
 * opens its url in a web view when it has one. The menu icon opens a popup whose read-all action
 * marks everything read and then reloads page 0. Every request sends the current driver's employ
 * token.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltanix.daijia.driver.app.DriverApp;
import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.Notice;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.bean.NoticeResult2;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.ApiService;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.http.NormalBody;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ReadAllPopup;
import com.google.gson.Gson;

import app.adapter.NoticeAdapter2;

import app.util3.ApiClient;
import app.util3.StringUtils;
import util.ToastUtil;
import app.util3.AppUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_recyclerView)
    RecyclerView messageRecyclerView;
    @BindView(R.id.message_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_con)
    LinearLayout empty_con;
    private LinearLayoutManager layoutManager;
    private NoticeAdapter2 adapter;
    /**
     * Zero-based index of the last page requested. Refresh and read-all reset it to 0, the scroll
     * listener advances it, and a failed load may step it back.
     */
    private int page = 0;
    /**
     * Server total from the last successful load; the scroll listener compares it with (page + 1)
     * * 10 to tell whether another page exists.
     */
    private int totalCount;
    /**
     * Backing list handed to the adapter and mutated by every response handler; item clicks index
     * into it by adapter position, so it must match what the adapter shows.
     */
    private List<Notice> notices;
    @BindView(R.id.read_all_menu)
    ImageView readAllMenu;
    /**
     * Replaced with a new popup on every tap of the menu icon.
     */
    private ReadAllPopup popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        setTranslucentStatus();

        initData();
    }

    /**
     * Listeners and the adapter are set up before the first request for page 0, so the response
     * handler finds the adapter and refresh layout in place.
     */
    protected void initData() {
        initListeners();
        initRecyclerView();
        loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
        swipeRefreshLayout.setRefreshing(true);
        notices = new ArrayList<>();
        readAllMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before showNear, because it is what assigns popupMenu; on the first tap
                // the field is still null until this call.
                showPopupMenu();
                popupMenu.showNear(v);
            }
        });
    }

    /**
     * 全部标记为已读
     */
    private void showPopupMenu() {
        popupMenu = new ReadAllPopup(this);
        popupMenu.setOnClickListener(new ReadAllPopup.OnReadAllClickListener() {
            @Override
            public void onAction(View v) {
                // Only the read_all view is handled; clicks on any other view in the popup do
                // nothing.
                switch (v.getId()) {
                    case R.id.read_all:
                        readAllNotices();
                        break;
                }

            }
        });
    }

    /**
     * A non-200 status is routed into onFailure, which uses error code -100. A body code of 0
     * resets page and reloads from page 0 so read flags come back from the server. Any other code
     * is passed to getErrorMessage, and the returned value is not used here.
     */
    private void readAllNotices() {
        ApiClient.createService(ApiService.class).readAllNotice(DriverApp.getInstance().getDriverInfo().employToken).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        page = 0;
                        loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
                    } else {
                        ApiClient.getErrorMessage(MessageActivity.this, body.code);
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                ApiClient.getErrorMessage(MessageActivity.this, -100);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Vertical linear list backed by NoticeAdapter2; the click listener looks items up in notices
     * by the position it is given.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        adapter = new NoticeAdapter2(this);
        messageRecyclerView.setAdapter(adapter);
        adapter.setOnMessageClickListener(new NoticeAdapter2.NoticeClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Notice notice = notices.get(position);
                // Only unread notices trigger the server call; the local hasRead flag changes only
                // after that call succeeds, in markNoticeRead.
                if (!notice.hasRead) {
                    markNoticeRead(DriverApp.getInstance().getDriverInfo().employToken, notice.id);
                }
                // A notice without a url is only marked read; one with a url also opens
                // WebBrowserActivity with that url and the notice title string.
                if (StringUtils.isNotEmpty(notice.url)) {
                    //跳转到webview
                    Intent intent = new Intent(MessageActivity.this, WebBrowserActivity.class);
                    intent.putExtra("url", notice.url);
                    intent.putExtra("title", getResources().getString(R.string.tongzhi));
                    startActivity(intent);
                }
            }
        });
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts at page 0, so the response clears and replaces the list.
                page = 0;
                loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
            }
        });
        // Sets the spinner's resting offset to 24dp converted to pixels for this screen, e.g. 72px
        // at density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling stops and another page exists. With totalCount
                // 25: page 0 gives 10 < 25 and page 1 gives 20 < 25, so both load more; page 2
                // gives 30 >= 25, so nothing is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && ((page + 1) * 10) < totalCount) {
                    if (AppUtil.isAtBottom(recyclerView)) {
                        // The field is advanced before the request; if that load fails,
                        // loadNotices' failure handler steps it back.
                        page++;
                        loadNotices(DriverApp.getInstance().getDriverInfo().employToken, page, 10);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 加载消息
     */
    public void loadNotices(String token, final int page, int size) {
        // The page parameter hides the field; the callbacks use this requested page, while
        // MessageActivity.this.page is the field.
        swipeRefreshLayout.setRefreshing(true);
        ApiService service = ApiClient.createService(ApiService.class);
        service.queryNotice(token, page, size).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    NormalBody body = response.body();
                    // A page-0 response clears the list even when the body code is an error, so a
                    // failed refresh shows an empty list.
                    if (page == 0) {
                        notices.clear();
                    }
                    if (body.code == 0) {
                        // body.data is parsed as a NoticeResult2 JSON string; its notice.content
                        // entries are appended and notice.totalElements becomes totalCount.
                        NoticeResult2 result = new Gson().fromJson(body.data, NoticeResult2.class);
                        notices.addAll(result.notice.content);
                        adapter.setNotices(notices);
                        totalCount = result.notice.totalElements;
                        // The empty view follows the server's total, not the size of the local
                        // list.
                        if (totalCount == 0) {
                            empty_con.setVisibility(View.VISIBLE);
                        } else {
                            empty_con.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(MessageActivity.this, ApiClient.getErrorMessage(MessageActivity.this, body.code));
                        adapter.setNotices(notices);
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // Steps the field back only if no later request has changed it. For example, a
                // scroll sets page to 2, the page-2 load fails, and the field returns to 1 so the
                // next scroll retries page 2. A failed page-0 load leaves it at 0.
                if (page > 0 && MessageActivity.this.page == page) {
                    MessageActivity.this.page = page - 1;
                }
                ToastUtil.showToast(MessageActivity.this, ApiClient.getErrorMessage(MessageActivity.this, -100));
            }
        });
    }

    /**
     * On body code 0, sets hasRead on the first notice with a matching id and re-sets the adapter.
     * Failures are silent, so the notice stays unread locally and a later tap sends the request
     * again.
     */
    public void markNoticeRead(String token, final long noticeId) {
        ApiService service = ApiClient.createService(ApiService.class);
        service.readNotice(token, noticeId).enqueue(new Callback<NormalBody>() {
            @Override
            public void onResponse(Call<NormalBody> call, Response<NormalBody> response) {
                if (response.code() != 200) {
                    onFailure(null, null);
                } else {
                    NormalBody body = response.body();
                    if (body.code == 0) {
                        for (Notice notice : notices) {
                            if (notice.id == noticeId) {
                                notice.hasRead = true;
                                break;
                            }
                        }
                        adapter.setNotices(notices);
                    }
                }
            }

            @Override
            public void onFailure(Call<NormalBody> call, Throwable t) {
            }
        });
    }

}
