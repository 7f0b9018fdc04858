/*
 * Connects a ViewHolderType4 to its row by storing the vt_4 VerticalTextview into the holder's vt4
 * field; unbind clears that field and then the stored holder, throwing if it was already cleared.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.prilevex.shurong.widget.view.VerticalTextview;

import butterknife.internal.Utils;

public class MultModularAdapter$ViewHolderType4_ViewBinding<T extends MultModularAdapter.ViewHolderType4> implements Unbinder {
  protected T target;

  @UiThread
  public MultModularAdapter$ViewHolderType4_ViewBinding(T target, View source) {
    this.target = target;

    // The view found at vt_4 is cast to the app's VerticalTextview class, so the layout must
    // declare that view type there.
    target.vt4 = Utils.findRequiredViewAsType(source, R.id.vt_4, "field 'vt4'", VerticalTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vt4 = null;

    this.target = null;
  }
}
