/*
 * Adapter that binds each template item to a row showing its network image and extension title,
 * over a background colour picked by row position. The base adapter calls convert once per bound
 * row, with the item taken from the list given at construction.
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

/*
 * 带描述图片
 */

public class PictureManyAdsAdapter extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean, BaseViewHolder> {
    private Context context;
    /**
     * Row background colours are indexed by position, repeating every three rows.
     */
    private int bgColors[] = new int[]{R.color.type1, R.color.type2, R.color.type3};

    public PictureManyAdsAdapter(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean item) {
        // Example: positions 0, 1, 2, 3 get type1, type2, type3, type1; the modulo keeps the index
        // inside the three-entry array for any non-negative position.
        helper.setBackgroundRes(R.id.ll_yanse, bgColors[helper.getPosition() % bgColors.length]);
        ImageView imageView = helper.getView(R.id.tv_home_channel_cover);
        // Null options are passed, so no scale type or error drawable is set for this image.
        ImageLoaderFactory.getLoader().loadNet(imageView, item.getImg_url(), null);

        helper.setText(R.id.tv_home_channel_title, item.getExtension_title());

    }
}
