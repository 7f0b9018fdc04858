/*
 * Butter Knife binding for SplashActivity: the constructor finds tvSplashSecond and
 * allSplashButton in the given root view. It also keeps the button view so its listener can be
 * removed later, and routes the button's clicks to onClick. unbind clears the fields, detaches the
 * listener and drops the target, and can run only once.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View allSplashButtonView;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.tvSplashSecond = Utils.findRequiredViewAsType(view, R.id.tv_splash_second, "field 'tvSplashSecond'", TextView.class);
    View view2;
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view2 = Utils.findRequiredView(view, R.id.all_splash_button, "field 'allSplashButton' and method 'onClick'");
    target.allSplashButton = Utils.castView(view2, R.id.all_splash_button, "field 'allSplashButton'", LinearLayout.class);
    allSplashButtonView = view2;
    // Clicks pass through DebouncingOnClickListener and then call SplashActivity.onClick().
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSplashSecond = null;
    target.allSplashButton = null;

    // Detaching the listener drops the anonymous class, which captures target, from the view.
    allSplashButtonView.setOnClickListener(null);
    allSplashButtonView = null;

    this.target = null;
  }
}
