/*
 * Describes the footer shown while a list loads more items, where a status value chooses which of
 * three child views is visible. convert applies the current status to a holder by showing or
 * hiding the loading, failed and end views. Subclasses supply the layout and the three view ids;
 * an end view id of 0 means the footer has no end view. A separate flag records whether the end
 * footer should be hidden entirely.
 */
package app.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import app.base.BaseViewHolder;

public abstract class BaseLoadMoreView {

    /**
     * Status codes accepted by setLoadMoreStatus; STATUS_DEFAULT hides all three views.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus(){
        return loadMoreStatus;
    }

    /**
     * Shows at most one of the three views; a status outside the four codes leaves the holder
     * untouched.
     */
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case STATUS_DEFAULT:
                setLoadingViewVisible(holder, false);
                setLoadFailViewVisible(holder, false);
                setLoadEndViewVisible(holder, false);
                break;
            case STATUS_LOADING:
                setLoadingViewVisible(holder, true);
                setLoadFailViewVisible(holder, false);
                setLoadEndViewVisible(holder, false);
                break;
            case STATUS_FAIL:
                setLoadingViewVisible(holder, false);
                setLoadFailViewVisible(holder, true);
                setLoadEndViewVisible(holder, false);
                break;
            case STATUS_END:
                setLoadingViewVisible(holder, false);
                setLoadFailViewVisible(holder, false);
                setLoadEndViewVisible(holder, true);
                break;
            default:
                break;
        }
    }
    
    private void setLoadingViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }
    
    private void setLoadFailViewVisible(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }
    
    /**
     * An id of 0 means the layout has no end view, so the end view is skipped instead of being
     * looked up.
     */
    private void setLoadEndViewVisible(BaseViewHolder holder, boolean visible) {
        int loadEndId = getLoadEndViewId();
        if (loadEndId != 0) {
            holder.setVisible(loadEndId, visible);
        }
    }
    
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    // Without an end view the end state is always treated as gone.
    public final boolean isLoadEndGone() {
        return getLoadEndViewId() == 0 ? true : loadMoreEndGone;
    }

    /**
     * Returns the raw flag, unlike isLoadEndGone, which also returns true when there is no end
     * view.
     */
    @Deprecated
    public boolean isLoadMoreEndGone() {
        return loadMoreEndGone;
    }
    
    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();
}
