/*
 * Binds each collection entry to one list row: the quick-adapter base inflates the layout passed
 * to the constructor and calls convert for each visible row, which fills two title lines and a
 * formatted creation time.
 */
package com.prilevex.shurong.mvp.my.adapter;

import android.support.annotation.Nullable;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DateUtils;
import com.prilevex.shurong.model.CollectionBean;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 我的收藏列表
 */

public class CollectionAdapter extends BaseQuickAdapter<CollectionBean.CollectionsBean,BaseViewHolder> {
    public CollectionAdapter(int layoutResId, @Nullable List<CollectionBean.CollectionsBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CollectionBean.CollectionsBean item) {
        baseViewHolder.setText(R.id.tv_title1,item.getContribution_title());
        baseViewHolder.setText(R.id.tv_title2,item.getContribution_source());

        // The raw creation time is turned into display text by DateUtils.getStrTime before it
        // reaches the row.
        baseViewHolder.setText(R.id.tv_create_time,DateUtils.getStrTime(item.getCreateTime()));

    }
}
