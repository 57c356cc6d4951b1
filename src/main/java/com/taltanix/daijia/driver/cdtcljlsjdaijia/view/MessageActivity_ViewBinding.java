/*
 * Connects MessageActivity's four view fields to the views with matching ids under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as that
 * root. findRequiredViewAsType throws if a view is missing or has the wrong type, so binding fails
 * at once instead of leaving a null field.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltanix.daijia.driver.app.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_recyclerView, "field 'messageRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_con = Utils.findRequiredViewAsType(source, R.id.empty_con, "field 'empty_con'", LinearLayout.class);
    target.readAllMenu = Utils.findRequiredViewAsType(source, R.id.read_all_menu, "field 'readAllMenu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.empty_con = null;
    target.readAllMenu = null;
  }
}
