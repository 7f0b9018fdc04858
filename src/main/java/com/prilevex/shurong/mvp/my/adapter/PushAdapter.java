/*
 * Binds each push message to a list row, showing its title, body and formatted creation time, and
 * picks a type icon from the message's sectype.
 */
package com.prilevex.shurong.mvp.my.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.kit.DateUtils;
import com.prilevex.shurong.model.PushBean;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoaderFactory;

/**
 * 我的推送列表
 */

public class PushAdapter extends BaseQuickAdapter<PushBean.MessagesBean, BaseViewHolder> {
    public PushAdapter(int layoutResId, @Nullable List<PushBean.MessagesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PushBean.MessagesBean item) {
        ImageView imgType = baseViewHolder.getView(R.id.img_sectype);
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        baseViewHolder.setText(R.id.tv_message, item.getMessage());
        baseViewHolder.setText(R.id.tv_create_time, DateUtils.getStrTime(item.getCreateTime()));

        // A sectype of 2 gets one icon; every other value, unknown ones included, falls back to
        // the second icon.
        if (item.getSectype() == 2) {
            ImageLoaderFactory.getLoader().loadResource(imgType, R.mipmap.ic_pu, null);
        } else {
            ImageLoaderFactory.getLoader().loadResource(imgType, R.mipmap.ic_pu2, null);
        }


    }
}
