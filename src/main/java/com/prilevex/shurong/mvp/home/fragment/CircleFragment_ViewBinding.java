/*
 * Binds CircleFragment's annotated view fields to views found by id in the given root and clears
 * them again in unbind. The constructor must run after the layout is inflated. unbind may be
 * called only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CircleFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type, so every id here must exist in the fragment layout.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
        target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
        target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvCircle = Utils.findRequiredViewAsType(source, R.id.rv_circle, "field 'rvCircle'", RecyclerView.class);
        target.refreshCollection = Utils.findRequiredViewAsType(source, R.id.refresh_home, "field 'refreshCollection'", SmartRefreshLayout.class);
        target.imgRelease = Utils.findRequiredViewAsType(source, R.id.img_release, "field 'imgRelease'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to views of the torn-down view
        // hierarchy.
        target.toolbarTitle = null;
        target.toolbarClose = null;
        target.toolbarActionText = null;
        target.toolbarActionImg = null;
        target.toolbar = null;
        target.rvCircle = null;
        target.refreshCollection = null;
        target.imgRelease = null;

        // Clearing target is what makes a repeated unbind throw.
        this.target = null;
    }
}
