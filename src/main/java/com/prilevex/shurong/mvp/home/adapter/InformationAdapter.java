/*
 * Binds template items into rows: a cover image loaded from img_url, the title, and the
 * contribution source text. The list and row layout come from the caller; the stored context is
 * not read in binding.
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
import unnamed.ImageLoader;

public class InformationAdapter extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean, BaseViewHolder> {
    private Context context;

    public InformationAdapter(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean item) {
        ImageView img = helper.getView(R.id.img_img_url);
        // The Options carry ic_error_2 as their image resource, and FIT_XY stretches the loaded
        // image to fill the view.
        ImageLoaderFactory.getLoader().loadNet(img, item.getImg_url(), new ImageLoader.Options(-1, R.mipmap.ic_error_2).scaleType(ImageView.ScaleType.FIT_XY));

        helper.setText(R.id.tv_Title, item.getTitle());
        helper.setText(R.id.tv_contribution_source, item.getContribution_source());
    }
}
