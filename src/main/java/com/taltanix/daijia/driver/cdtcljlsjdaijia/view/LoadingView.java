package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

/**
 * View of a screen that loads content: progress, content shown, error.
 */
public interface LoadingView {
    /**
     * Shows progress; the flag tells whether this is a pull-to-refresh load.
     */
    void setLoading(boolean pullToRefresh);

    void showContent();

    void showError();
}
