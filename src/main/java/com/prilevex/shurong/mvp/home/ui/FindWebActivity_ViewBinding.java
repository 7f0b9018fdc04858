/*
 * Connects FindWebActivity's toolbar views and the llFind web container to the inflated layout.
 * The constructor checks each view's type and assigns it; unbind clears all fields and drops
 * target, and a repeated unbind throws.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

/**
 * Accepts subclasses of FindWebActivity through T.
 */
public class FindWebActivity_ViewBinding<T extends FindWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a required id is missing or has the wrong type. The quoted text names the field in
    // the error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llFind = Utils.findRequiredViewAsType(source, R.id.ll_find, "field 'llFind'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbarClose = null;
    target.toolbar = null;
    target.llFind = null;

    // Cleared last so the guard above detects a repeat unbind.
    this.target = null;
  }
}
