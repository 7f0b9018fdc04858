/*
 * Binds the views of an AdviceActivity layout into the activity's fields, wires the submit button,
 * and undoes both on unbind. The constructor looks up each view by id in source and assigns it to
 * the target. A lookup fails with an exception naming the field if the view is absent or has the
 * wrong type. The submit view is also kept here so that unbind can detach its click listener.
 * unbind may run only once, and afterwards every bound field on the target is null.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.prilevex.shurong.widget.view.NoDoubleClickButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View submitView;

  @UiThread
  public AdviceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etFeekback = Utils.findRequiredViewAsType(source, R.id.et_feekback, "field 'etFeekback'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tij, "field 'tvTij' and method 'onSubmitClick'");
    target.tvTij = Utils.castView(view, R.id.tv_tij, "field 'tvTij'", NoDoubleClickButton.class);
    submitView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables on the next
    // main-thread pass, so a quick double tap calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.etFeekback = null;
    target.recyclerView = null;
    target.tvTij = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
