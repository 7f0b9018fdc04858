/*
 * Looks up the views a ViewHolderType8 needs in its inflated row and stores them in the holder
 * before any bind; unbind nulls them in the same order and then drops the holder, so later use of
 * those fields sees null.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

/**
 * Fills ViewHolderType8's three fields. tvMainTitle holds tv_main_title, tvTelephone holds
 * tv_Telephone, and llType8 holds the block that an empty list hides.
 */
public class MultModularAdapter$ViewHolderType8_ViewBinding<T extends MultModularAdapter.ViewHolderType8> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType8_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_Telephone, "field 'tvTelephone'", TextView.class);
    // The view at ll_type8 is cast to LinearLayout, matching the type the holder declares for
    // llType8.
    target.llType8 = Utils.findRequiredViewAsType(source, R.id.ll_type8, "field 'llType8'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMainTitle = null;
    target.tvTelephone = null;
    target.llType8 = null;

    this.target = null;
  }
}
