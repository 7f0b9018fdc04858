/*
 * Binds template items into channel rows: the cover image is loaded from img_url into
 * tv_home_channel_cover, and the title into tv_home_channel_title. The list and row layout come
 * from the caller.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.model.ModularBean;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoaderFactory;

public class HomeChannelAdapter extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean, BaseViewHolder> {
    private Context context;

    public HomeChannelAdapter(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean item) {
        ImageView img = helper.getView(R.id.tv_home_channel_cover);
        // No Options are passed here (null), unlike the loader calls in InformationAdapter and
        // ModularType6Adapter's siblings that set a resource and scale type.
        ImageLoaderFactory.getLoader().loadNet(img, item.getImg_url(), null);

        helper.setText(R.id.tv_home_channel_title, item.getTitle());

    }
}
