/*
 * Binds H5Fragment's toolbar views and web container to views found by id in the inflated root and
 * nulls them in unbind. A second unbind throws IllegalStateException because the first one clears
 * target.
 */
package com.prilevex.shurong.mvp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.prilevex.shurong.R;

import butterknife.internal.Utils;

public class H5Fragment_ViewBinding<T extends H5Fragment> implements Unbinder {
    protected T target;

    @UiThread
    public H5Fragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarActionText = Utils.findRequiredViewAsType(source, R.id.toolbar_action_text, "field 'toolbarActionText'", TextView.class);
        target.toolbarActionImg = Utils.findRequiredViewAsType(source, R.id.toolbar_action_img, "field 'toolbarActionImg'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.h5Container = Utils.findRequiredViewAsType(source, R.id.h5_container, "field 'h5Container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this the fragment's bound fields are null, so a late title callback has to check
        // toolbarTitle before using it.
        target.toolbarTitle = null;
        target.toolbarActionText = null;
        target.toolbarActionImg = null;
        target.toolbar = null;
        target.h5Container = null;

        this.target = null;
    }
}
