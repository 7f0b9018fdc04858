/*
 * Adapter that shows one network image per template item in the img_double_graph_1 view and logs
 * the URL before each load. Rows come from the list and layout given to the constructor, and the
 * base adapter binds them through convert.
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
import unnamed.Logger;

/*
 * Figure 类型
 */
public class TextFigureAdapter extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean, BaseViewHolder> {
    private Context context;

    public TextFigureAdapter(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean item) {
        ImageView imageView = helper.getView(R.id.img_double_graph_1);
        Logger.log("TAG", "数据为" + item.getImg_url(), new Object[0]);
        // FIT_XY stretches the image to fill the view; ic_error_2 is the drawable passed in the
        // loader options.
        ImageLoaderFactory.getLoader().loadNet(imageView, item.getImg_url(), new ImageLoader.Options(-1, R.mipmap.ic_error_2)
                .scaleType(ImageView.ScaleType.FIT_XY));
    }

}
