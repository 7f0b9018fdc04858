/*
 * Connects a ViewHolderType2 to its row by finding the title text view and the nested list by id
 * and storing them in the holder's fields; unbind clears both fields and drops the holder
 * reference.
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

public class MultModularAdapter$ViewHolderType2_ViewBinding<T extends MultModularAdapter.ViewHolderType2> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType2_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing from source or the
    // view found there has a different class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv_2 = Utils.findRequiredViewAsType(source, R.id.rv_modular_2, "field 'rv_2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.rv_2 = null;

    this.target = null;
  }
}
