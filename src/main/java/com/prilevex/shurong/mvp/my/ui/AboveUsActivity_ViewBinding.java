/*
 * Connects the about page's views to the activity's fields: the constructor looks up each id in
 * the source view and checks its type, and unbind clears the same fields. A binding can be unbound
 * once; a second unbind throws.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class AboveUsActivity_ViewBinding<T extends AboveUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboveUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the field name in its message when a view is missing or of
    // another type, so the layout ids and these fields must stay in step.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textAboveUsInfo = Utils.findRequiredViewAsType(source, R.id.text_above_us_info, "field 'textAboveUsInfo'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.textAboveUsInfo = null;
    target.tvUpdate = null;

    // Clearing target makes any repeat unbind hit the check above.
    this.target = null;
  }
}
