/*
 * ButterKnife binding for MyFragment. The constructor stores each required view from source into
 * the fragment's fields, and for the six clickable rows it attaches a listener that forwards to
 * the fragment's onClick. Each clickable view is also kept in a private field so unbind can detach
 * its listener. unbind clears the fragment's fields, removes those listeners and drops the target,
 * and it may run only once.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * References to the clickable views, held only so unbind can set their listeners to null.
   */
  private View loginOutView;

  private View loginView;

  private View aboveUsView;

  private View adviceView;

  private View banbenView;

  private View pushView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.linearMyLogin = Utils.findRequiredViewAsType(source, R.id.linear_my_login, "field 'linearMyLogin'", LinearLayout.class);
    target.linearMyLogined = Utils.findRequiredViewAsType(source, R.id.linear_my_logined, "field 'linearMyLogined'", LinearLayout.class);
    // For a clickable row the view is found first and then cast, so one lookup serves both the
    // field and the listener. The message names both the field and the method if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.txt_loginout, "field 'textLoginout' and method 'onClick'");
    target.textLoginout = Utils.castView(view, R.id.txt_loginout, "field 'textLoginout'", TextView.class);
    loginOutView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the next frame, so a double
    // tap reaches onClick once. Every row forwards to target.onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtMyUserName = Utils.findRequiredViewAsType(source, R.id.txt_my_userName, "field 'txtMyUserName'", TextView.class);
    target.imgMyGif = Utils.findRequiredViewAsType(source, R.id.img_my_gif, "field 'imgMyGif'", ImageView.class);
    // btnLogin and the rows below follow the same find, cast, keep and listen pattern.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_above_us, "field 'linMyAboveUs' and method 'onClick'");
    target.linMyAboveUs = Utils.castView(view, R.id.lin_my_above_us, "field 'linMyAboveUs'", LinearLayout.class);
    aboveUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_advice, "field 'linearMyAdvice' and method 'onClick'");
    target.linearMyAdvice = Utils.castView(view, R.id.linear_my_advice, "field 'linearMyAdvice'", LinearLayout.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my_banben, "field 'linearMyBanben' and method 'onClick'");
    target.linearMyBanben = Utils.castView(view, R.id.linear_my_banben, "field 'linearMyBanben'", LinearLayout.class);
    banbenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push, "field 'llpush' and method 'onClick'");
    target.llpush = Utils.castView(view, R.id.ll_push, "field 'llpush'", LinearLayout.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgTox has no click handler, so it is bound as a plain field.
    target.imgTox = Utils.findRequiredViewAsType(source, R.id.img_tox, "field 'imgTox'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearMyLogin = null;
    target.linearMyLogined = null;
    target.textLoginout = null;
    target.txtMyUserName = null;
    target.imgMyGif = null;
    target.btnLogin = null;
    target.linMyAboveUs = null;
    target.linearMyAdvice = null;
    target.linearMyBanben = null;
    target.llpush = null;
    target.imgTox = null;

    // Clearing the listeners stops taps from reaching a fragment whose view fields are already
    // null.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    aboveUsView.setOnClickListener(null);
    aboveUsView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    banbenView.setOnClickListener(null);
    banbenView = null;
    pushView.setOnClickListener(null);
    pushView = null;

    this.target = null;
  }
}
