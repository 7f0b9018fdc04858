/*
 * Connects a ViewHolderType7 to its row by storing the rv_modular_7 RecyclerView into the holder's
 * rvModular7 field; unbind clears the field, then the stored holder.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType7_ViewBinding<T extends MultModularAdapter.ViewHolderType7> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType7_ViewBinding(T target, View source) {
    // The holder reaches this constructor through ButterKnife.bind, which finds this class by the
    // holder's binary name with _ViewBinding appended.
    this.target = target;

    target.rvModular7 = Utils.findRequiredViewAsType(source, R.id.rv_modular_7, "field 'rvModular7'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvModular7 = null;

    this.target = null;
  }
}
