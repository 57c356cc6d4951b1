// Stand-in for the ExpandableLayout library's net.cachapa.expandablelayout.ExpandableLayout: a
// FrameLayout whose content is shown when expanded and takes no room when collapsed. It starts
// collapsed; changes are immediate (no animation).
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs go to FrameLayout only, so an el_expanded attribute is ignored and the view
        // always starts collapsed, whereas the library reads it.
        setVisibility(GONE);
    }

    public void expand(boolean animate) {
        setVisibility(VISIBLE);
    }

    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}
