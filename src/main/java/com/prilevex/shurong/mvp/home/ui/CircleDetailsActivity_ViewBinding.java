/*
 * Connects CircleDetailsActivity's view fields to the inflated layout. The constructor looks up
 * each layout id under source, checks the view's type and assigns it to the matching field on
 * target. unbind clears every one of those fields and then drops target, so a second call throws.
 */
package com.prilevex.shurong.mvp.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.prilevex.shurong.widget.view.NineGridTestLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.Utils;

/**
 * T lets the same binding serve subclasses of CircleDetailsActivity, since it only touches fields
 * they inherit.
 */
public class CircleDetailsActivity_ViewBinding<T extends CircleDetailsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. While null, it marks this binding as already cleared.
   */
  protected T target;

  @UiThread
  public CircleDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field text names the field in that error message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
    target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imgTox = Utils.findRequiredViewAsType(source, R.id.img_tox, "field 'imgTox'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'layoutNineGrid'", NineGridTestLayout.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.imgCollection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.lldianz = Utils.findRequiredViewAsType(source, R.id.ll_dianz, "field 'lldianz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarActionText = null;
    target.toolbarActionImg = null;
    target.toolbar = null;
    target.imgTox = null;
    target.tvName = null;
    target.tvData = null;
    target.tvContent = null;
    target.layoutNineGrid = null;
    target.tvBrowse = null;
    target.imgCollection = null;
    target.tvCollection = null;
    target.lldianz = null;

    // Releasing target last lets the guard above detect a repeat call.
    this.target = null;
  }
}
