/*
 * Wires LoginActivity's fields and click handlers from the source view: each field is looked up by
 * id and cast. The two buttons and the protocol text get DebouncingOnClickListeners that forward
 * to OnClick or onProtocolClick. The clicked views are also kept here, so unbind can remove their
 * listeners after nulling the target's fields; calling unbind a second time throws
 * IllegalStateException.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.prilevex.shurong.widget.view.ClearEditText;
import com.prilevex.shurong.widget.view.NoDoubleClickButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null target means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * These three fields hold the views that have listeners, independent of the target's fields,
   * which unbind clears first.
   */
  private View getCodeView;

  private View loginSubmitView;

  private View protocolView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", ClearEditText.class);
    View view;
    // findRequiredView plus castView is used here instead of findRequiredViewAsType, because the
    // same View is needed both for the field and for the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'OnClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    getCodeView = view;
    // Both buttons go through a DebouncingOnClickListener to the same OnClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.llTobu = Utils.findRequiredViewAsType(source, R.id.ll_tobu, "field 'llTobu'", LinearLayout.class);
    // The login button gets the same lookup and forwarding as the get-code button; OnClick tells
    // the two apart by id.
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'btnLoginSubmit' and method 'OnClick'");
    target.btnLoginSubmit = Utils.castView(view, R.id.btn_login_submit, "field 'btnLoginSubmit'", NoDoubleClickButton.class);
    loginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tv_protocol has no field on the target; only its click is bound, so protocolView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onProtocolClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProtocolClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end, so this check limits unbind to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.etPhone = null;
    target.etPhoneCode = null;
    target.btnGetCode = null;
    target.llTobu = null;
    target.btnLoginSubmit = null;

    // The listeners are detached through the views held here, because the target's fields were
    // already set to null above.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;

    this.target = null;
  }
}
