/*
 * Adapter that fills one row per template item with that item's network image. The row layout and
 * list come in through the constructor and go to the base adapter, which calls convert for each
 * row it binds.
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

public class PictureLongFigure extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean, BaseViewHolder> {
    private Context context;

    public PictureLongFigure(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean item) {
        ImageView imageView = helper.getView(R.id.img_2);
        // The image is stretched to the view's bounds with FIT_XY, so its aspect ratio is not
        // kept; ic_error_3 is the drawable supplied in the loader options.
        ImageLoaderFactory.getLoader().loadNet(imageView, item.getImg_url(), new ImageLoader.Options(-1, R.mipmap.ic_error_3)
                .scaleType(ImageView.ScaleType.FIT_XY));

    }
}
