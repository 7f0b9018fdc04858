/*
 * Connects a ViewHolderType3 to its row, storing the nested rv_modular_3 list and the title view
 * into the holder's rv_3 and tvTitle fields; unbind later nulls those fields and the stored
 * holder.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType3_ViewBinding<T extends MultModularAdapter.ViewHolderType3> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType3_ViewBinding(T target, View source) {
    this.target = target;

    // Both fields are package-private in the holder, which is what lets this class in the same
    // package assign them directly.
    target.rv_3 = Utils.findRequiredViewAsType(source, R.id.rv_modular_3, "field 'rv_3'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_3 = null;
    target.tvTitle = null;

    this.target = null;
  }
}
