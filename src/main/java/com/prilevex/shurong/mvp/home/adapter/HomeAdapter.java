/*
 * String-list adapter on BaseQuickAdapter that takes its row layout from the caller and writes
 * nothing into the rows in convert, so each row shows the layout as inflated.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public HomeAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
