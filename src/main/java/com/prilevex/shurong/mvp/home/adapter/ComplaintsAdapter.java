/*
 * Shows a list of plain strings, one per row, by writing each item into the row's tv_name text
 * view; the caller supplies the row layout.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.support.annotation.Nullable;

import com.prilevex.shurong.R;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

public class ComplaintsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ComplaintsAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
