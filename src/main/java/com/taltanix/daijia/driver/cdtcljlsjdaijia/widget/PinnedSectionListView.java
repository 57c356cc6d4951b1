package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose adapter tells which of its row types are section headers (ContactListAdapter: the
 * letter rows).
 */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adapters of this list implement this to mark header row types; viewType is the value
     * returned by getItemViewType.
     */
    public interface PinnedSection extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
