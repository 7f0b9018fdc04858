/*
 * Connects a ViewHolderType9 to its row by storing the rv_modular_9 RecyclerView into the holder's
 * rv_9 field; unbind clears the field and the stored holder.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType9_ViewBinding<T extends MultModularAdapter.ViewHolderType9> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType9_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_9 = Utils.findRequiredViewAsType(source, R.id.rv_modular_9, "field 'rv_9'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check lets unbind succeed once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_9 = null;

    this.target = null;
  }
}
