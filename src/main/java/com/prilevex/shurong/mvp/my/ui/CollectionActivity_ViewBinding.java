/*
 * Fills a CollectionActivity's toolbar, list and refresh-layout fields from the inflated layout,
 * and clears them again on unbind. Each lookup throws an exception naming the field if its id is
 * absent or if the view has another type. No click listeners are attached here, so unbind only
 * nulls fields. unbind may run only once, because a second call finds a null target and throws.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCollectionList = Utils.findRequiredViewAsType(source, R.id.rv_collection_list, "field 'rvCollectionList'", RecyclerView.class);
    target.refreshCollection = Utils.findRequiredViewAsType(source, R.id.refresh_collection, "field 'refreshCollection'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: null means that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.rvCollectionList = null;
    target.refreshCollection = null;

    // Clearing target last makes any later unbind call throw.
    this.target = null;
  }
}
