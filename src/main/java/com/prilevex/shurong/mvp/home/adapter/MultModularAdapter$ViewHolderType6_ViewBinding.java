/*
 * Connects a ViewHolderType6 to its row: the constructor stores the XTabLayout and the
 * rv_modular_6 list into the holder's tablayout and rv_6 fields, and unbind nulls both fields and
 * the stored holder.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType6_ViewBinding<T extends MultModularAdapter.ViewHolderType6> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType6_ViewBinding(T target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", XTabLayout.class);
    target.rv_6 = Utils.findRequiredViewAsType(source, R.id.rv_modular_6, "field 'rv_6'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checking target first makes a repeated unbind fail with an exception instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.rv_6 = null;

    this.target = null;
  }
}
