/*
 * Base fragment that, in onCreateView, inflates getLayoutId, binds views with ButterKnife and
 * creates a SubscriptionManager; onViewCreated then calls initData, and onDestroyView clears the
 * subscriptions. Visibility changes reported through setUserVisibleHint go to onVisible, which
 * runs lazyLoad, or to onInvisible. Subclasses override these hooks and the empty load, refresh,
 * retry, error and empty callbacks as they need.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.mvp.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

import app.base.SubscriptionManager;

public abstract class RxLazyFragment extends RxFragment {
    /** * 视图是否已经初初始化 */ protected boolean isPrepared;
    /** * 是否对用户可见 */ protected boolean isVisibleToUser;
    /** * 订阅管理 */ protected SubscriptionManager subscriptions;
    private FragmentActivity fragmentActivity = null;
    private View rootView;

    @LayoutRes public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The same field is also set in onAttach and nulled in onDetach, which lets getAppContext
        // prefer it while the fragment is attached.
        fragmentActivity = getFragmentActivity();
        ButterKnife.bind(this, rootView);
        subscriptions = new SubscriptionManager();
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Subscriptions live only as long as the view; the next onCreateView makes a new manager.
        subscriptions.clear();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (FragmentActivity) activity;
    }

    @Override public void onDetach() {
        super.onDetach();
        fragmentActivity = null;
    }

    public FragmentActivity getFragmentActivity() {
        return super.getActivity();
    }

    public ActionBar getSupportActionBar() {
        // Returns the platform action bar of the host activity, and throws if the fragment has no
        // activity.
        return getFragmentActivity().getActionBar();
    }

    public Context getAppContext() {
        // Falls back to getActivity when the cached activity is null, and returns null when there
        // is no activity at all.
        return fragmentActivity == null ? (getActivity() == null ? null : getActivity().getApplicationContext())
                                        : fragmentActivity.getApplicationContext();
    }

    /**
     * This can be called before onCreateView, so an onVisible or lazyLoad override that touches
     * views or subscriptions must check that they exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //如果getUserVisibleHint返回TRUE，则此Fragment对用户可见的
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            onVisible();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    /** * 当界面可见的时候，即对用用户可见的时候 */
    protected void onVisible() {
        lazyLoad();
    }

    /** * 延迟加载 */
    protected void lazyLoad() {
    }

    /** * 当界面不可见时，即用户看不到时的回调 */
    protected void onInvisible() {}

    protected void onLoadStart() {

    }

    protected void onLoadEnd() {

    }

    protected void onRefresh() {

    }

    protected void onRetry() {

    }

    protected void onError() {

    }

    protected void onEmpty() {

    }

    public <T extends View> T findView(int viewId) {
        // Valid only after onCreateView has set rootView; the cast is unchecked, so a wrong target
        // type fails at the caller's assignment.
        return (T) rootView.findViewById(viewId);
    }
}
