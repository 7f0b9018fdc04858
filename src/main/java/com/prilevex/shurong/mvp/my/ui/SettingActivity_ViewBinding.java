/*
 * Connects a SettingActivity to the views in its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and sends clicks on the five settings rows to
 * the activity's single OnClick method. The row views are also kept in private fields so that
 * unbind can detach their listeners later. The constructor runs once on the UI thread after the
 * layout exists, and unbind may follow at most once, because a second call throws
 * IllegalStateException.
 */
package com.prilevex.shurong.mvp.my.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind, where a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, because unbind nulls the activity's own
   * field for this row first.
   */
  private View viewPasswordRepair;

  private View viewNickname;

  private View viewAboutUs;

  private View viewVersion;

  private View viewTc;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is found once, cast into the typed field, stored for
    // unbind and then given a listener.
    View view;
    // Each lookup throws if the id is missing from source or the view is not the expected type,
    // and the message quotes the field name, so a layout change fails here at bind time rather
    // than later as a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_password_repair, "field 'rlPasswordRepair' and method 'OnClick'");
    target.rlPasswordRepair = Utils.castView(view, R.id.rl_password_repair, "field 'rlPasswordRepair'", RelativeLayout.class);
    viewPasswordRepair = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All five rows call the same
    // OnClick, which must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'OnClick'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    viewNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'OnClick'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'OnClick'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tc, "field 'llTc' and method 'OnClick'");
    target.llTc = Utils.castView(view, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
    viewTc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tvLogName gets no click listener, so unbind has no listener to detach for it.
    target.tvLogName = Utils.findRequiredViewAsType(source, R.id.tv_log_name, "field 'tvLogName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind becomes an immediate error instead of running again on views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.rlPasswordRepair = null;
    target.rlNickname = null;
    target.rlAboutUs = null;
    target.rlVersion = null;
    target.llTc = null;
    target.tvLogName = null;

    // Clearing the listeners stops these views from holding anonymous listeners that reference
    // target.
    viewPasswordRepair.setOnClickListener(null);
    viewPasswordRepair = null;
    viewNickname.setOnClickListener(null);
    viewNickname = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewTc.setOnClickListener(null);
    viewTc = null;

    // Cleared last, so any later unbind call trips the guard above.
    this.target = null;
  }
}
