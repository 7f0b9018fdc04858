/*
 * Connects a ViewHolderType1 to its inflated row: the constructor finds the banner view and stores
 * it in the holder's banner1 field, and unbind later clears both that field and the stored holder.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.youth.banner.Banner;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType1_ViewBinding<T extends MultModularAdapter.ViewHolderType1> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType1_ViewBinding(T target, View source) {
    this.target = target;

    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner_1, "field 'banner1'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner1 = null;

    this.target = null;
  }
}
