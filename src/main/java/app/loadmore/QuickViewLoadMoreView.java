/*
 * Supplies the library's load-more layout and the ids of its loading, failed and end views, so all
 * four footer states are drawn from that one layout.
 */
package app.loadmore;

import com.chad.library.R;

public final class QuickViewLoadMoreView extends BaseLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }
    
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
    
    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
    
    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
