/*
 * Butter Knife binding for NoNetActivity: the constructor finds the required img_Refresh view in
 * the given root and assigns it to the activity's field. unbind clears that field and the target.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class NoNetActivity_ViewBinding<T extends NoNetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NoNetActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.imgRefresh = Utils.findRequiredViewAsType(view, R.id.img_Refresh, "field 'imgRefresh'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgRefresh = null;

    this.target = null;
  }
}
