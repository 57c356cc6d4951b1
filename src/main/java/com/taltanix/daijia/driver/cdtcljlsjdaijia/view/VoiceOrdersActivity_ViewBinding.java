/*
 * Binds the four views that VoiceOrdersActivity's fields declare, looking each one up by its
 * layout id, and releases them on unbind. The one-argument constructor searches the activity's
 * decor view. findRequiredViewAsType fails with the quoted field name if an id is missing or the
 * view has the wrong type. unbind works once: it clears its own target reference before the
 * fields, so a second call throws IllegalStateException.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class VoiceOrdersActivity_ViewBinding implements Unbinder {
    private VoiceOrdersActivity target;

    @UiThread
    public VoiceOrdersActivity_ViewBinding(VoiceOrdersActivity target) {
        // The search root is the window's whole view tree, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceOrdersActivity_ViewBinding(VoiceOrdersActivity target, View source) {
        this.target = target;

        target.voiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.voice_recyclerView, "field 'voiceRecyclerView'", RecyclerView.class);
        target.clearList = Utils.findRequiredViewAsType(source, R.id.clear_list, "field 'clearList'", TextView.class);
        target.voiceSwipe = Utils.findRequiredViewAsType(source, R.id.voice_refreshLayout, "field 'voiceSwipe'", SwipeRefreshLayout.class);
        target.emptyCon = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'emptyCon'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoiceOrdersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voiceRecyclerView = null;
        target.clearList = null;
        target.voiceSwipe = null;
        target.emptyCon = null;
    }
}
