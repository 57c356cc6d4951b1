/*
 * Shows a page, given by the url and title intent extras, in a WebView with a title bar, a
 * progress bar and a close button. onCreate wires the views in initViews and then configures the
 * WebView and starts loading in initWebView. That order matters, because initWebView uses the
 * webView and url fields that initViews sets. Links open inside the same view, and the loading
 * dialog is dismissed when a page finishes. After each finished page, PageHandler shows the close
 * button only when there is history to go back to, and the back key steps through that history
 * before finishing.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;
import com.taltanix.daijia.driver.cdtcljlsjdaijia.widget.ProgressHud;

import java.lang.ref.WeakReference;

/**
 * WebView链接界面
 */
public class WebBrowserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 加载进度条
     **/
    private ProgressBar progressBar;
    /**
     * 加载对话框
     **/
    private ProgressHud loadingDialog;
    /**
     * 链接
     **/
    public String url;
    public String pageTitle;
    public String extraText;
    /**
     * 链接的内容
     **/
    public WebView webView;
    /**
     * 标题控件
     **/
    public TextView titleView;
    /**
     * 关闭所有按钮
     **/
    private TextView closeButton;
    /**
     * 刷新处理
     **/
    private PageHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_browser_activity);
        setTranslucentStatus();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Must exist before initWebView, whose page-finished callback posts to it.
        handler = new PageHandler(this);
        // 初始化界面
        initViews();
        // 初始化控件
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the activity lifecycle on to the WebView so it resumes the work paused in
        // onPause.
        webView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Drops pending close-button updates before the WebView they query is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Passing true also clears disk-cached files, not only the in-memory cache.
        webView.clearCache(true);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 初始化界面
     */
    public void initViews() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");//获取链接
        String title = intent.getStringExtra("title");//标题
        // 加载对话框
        if (loadingDialog == null) {
            loadingDialog = ProgressHud.showHud(this, getString(R.string.web_title), false, true, null);
        }
        titleView = (TextView) findViewById(R.id.web_title);
        titleView.setText(title);
        // 网页浏览视图控件
        webView = (WebView) findViewById(R.id.web_view);
        closeButton = (TextView) findViewById(R.id.close_all);
        closeButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    /**
     * 初始化控件
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);// 启用javascript
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 加载网页
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pages can finish more than once, so the dialog is dismissed only while it is
                // still showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                super.onPageFinished(view, url);
                // Message 0 checks the back history again after each page, e.g. after one followed
                // link the close button appears.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, e.g. 40, makes it visible again if it
                // was INVISIBLE and sets its progress to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_all:

                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); //返回上一页面
            } else {
                finish();
            }
        }
        // false is returned for every key, the back key included.
        return false;
    }

    /**
     * Holds the activity weakly so pending messages do not keep it alive after destroy; messages
     * for a collected activity are ignored.
     */
    static class PageHandler extends Handler {
        private WeakReference<WebBrowserActivity> activityRef;

        public PageHandler(WebBrowserActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WebBrowserActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // 判断是否能回退
                        if (activity.webView.canGoBack()) {
                            activity.closeButton.setVisibility(View.VISIBLE);
                        } else {
                            activity.closeButton.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}
