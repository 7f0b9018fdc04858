/*
 * Connects ImageBrowseActivity's pager and counter text to the layout. unbind nulls both and drops
 * the target.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.prilevex.shurong.widget.view.MutipleTouchViewPager;

import butterknife.internal.Utils;

/**
 * Binds T, which is ImageBrowseActivity or a subclass.
 */
public class ImageBrowseActivity_ViewBinding<T extends ImageBrowseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageBrowseActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imageBrowseViewPager = Utils.findRequiredViewAsType(source, R.id.imageBrowseViewPager, "field 'imageBrowseViewPager'", MutipleTouchViewPager.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageBrowseViewPager = null;
    target.tvNum = null;

    this.target = null;
  }
}
