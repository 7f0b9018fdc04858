/*
 * ButterKnife binding that stores the required PhotoView in the fragment's field and clears it on
 * unbind; a second unbind throws because target is already null.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import uk.co.senab.photoview.PhotoView;

import butterknife.internal.Utils;

public class PhotoFragment_ViewBinding<T extends PhotoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks photoview or if that view is not a PhotoView.
    target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoview = null;

    this.target = null;
  }
}
