/*
 * Binds goods items into rows that hold two alternative layouts, ll_mok_1 and ll_mok_2, picked per
 * item by show_type. The first shows a small image and three extension titles; the second shows a
 * larger image, the cycle and the minimum interest. Both fill the title, max money and currency.
 * Each row then shows up to two labels from a comma-separated string, and a corner LabelView
 * chosen by superscript_id.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.model.ModularBean;
import com.prilevex.shurong.widget.view.LabelView;
import com.pgy.mvp.widget.recyclerview.BaseQuickAdapter;
import com.pgy.mvp.widget.recyclerview.BaseViewHolder;

import java.util.List;

import unnamed.ImageLoaderFactory;

public class ModularType6Adapter extends BaseQuickAdapter<ModularBean.TempleteListBean.TempletBean.GoodsBean, BaseViewHolder> {
    private Context context;

    public ModularType6Adapter(int layoutResId, @Nullable List<ModularBean.TempleteListBean.TempletBean.GoodsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModularBean.TempleteListBean.TempletBean.GoodsBean item) {

        // Only an exact match on this show_type string picks ll_mok_1; any other value takes the
        // second layout. getShow_type() must not be null.
        if (item.getShow_type().equals("小图标模板")) {
            // Each branch sets both layouts, both images and vw_2, since a recycled row may still
            // hold the other branch's visibility.
            helper.setVisible(R.id.ll_mok_1, true);
            helper.setVisible(R.id.ll_mok_2, false);
            helper.setVisible(R.id.img_tb, true);
            helper.setVisible(R.id.img_dtb, false);
            helper.setVisible(R.id.vw_2, false);
            ImageView imageView = helper.getView(R.id.img_tb);
            ImageLoaderFactory.getLoader().loadNet(imageView, item.getImg_url(), null);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_extension_title1, item.getExtension_title1());
            helper.setText(R.id.tv_extension_title2, item.getExtension_title2());
            helper.setText(R.id.tv_extension_title3, item.getExtension_title3());
            // The max money and currency are turned into text; tv_expected_amount wraps the
            // currency in a fixed caption.
            helper.setText(R.id.tv_money, item.getMax_money() + "");
            helper.setText(R.id.tv_expected_amount, "预估额度（" + item.getCurrency() + ")");
        } else {
            helper.setVisible(R.id.ll_mok_2, true);
            helper.setVisible(R.id.ll_mok_1, false);

            helper.setVisible(R.id.ll_mok_1, false);
            helper.setVisible(R.id.ll_mok_2, true);

            helper.setVisible(R.id.img_tb, false);
            helper.setVisible(R.id.img_dtb, true);
            helper.setVisible(R.id.vw_2, true);
            ImageView imageView = helper.getView(R.id.img_dtb);
            ImageLoaderFactory.getLoader().loadNet(imageView, item.getImg_url(), null);

            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_day, item.getLong_cycle());
            helper.setText(R.id.tv_money2, item.getMax_money() + "");
            // A percent sign is appended to min_interest, so a value of 0.5 shows as "0.5%".
            helper.setText(R.id.tv_Percentage, item.getMin_interest() + "%");
            helper.setText(R.id.tv_expected_amount2, "预估额度（" + item.getCurrency() + ")");
        }


        //extension_label  小标签，逗号隔开
        if (TextUtils.isEmpty(item.getExtension_label())) {
            // A null or empty label string hides both label views.
            helper.setVisible(R.id.tv_extension_label1, false);
            helper.setVisible(R.id.tv_extension_label2, false);
        } else if (item.getExtension_label().contains(",")) {
            // Only the first two comma parts are shown; for "a,b,c" the labels read a and b, for
            // "a," only a.
            String[] label = item.getExtension_label().split(",");
            helper.setVisible(R.id.tv_extension_label1, true);
            helper.setVisible(R.id.tv_extension_label2, label.length > 1);
            helper.setText(R.id.tv_extension_label1, label[0]);
            helper.setText(R.id.tv_extension_label2, label.length > 1 ? label[1] : "");
        } else {
            // Without a comma, the whole string is the single label.
            helper.setVisible(R.id.tv_extension_label1, true);
            helper.setVisible(R.id.tv_extension_label2, false);
            helper.setText(R.id.tv_extension_label1, item.getExtension_label());
        }

        LabelView labelView = helper.getView(R.id.label_view);
        // Shown first so that ids 1 to 4 display it even if a recycled row had hidden it; 0 hides
        // it again below.
        labelView.setVisibility(View.VISIBLE);
        // Ids 1 to 4 each set a fixed text and a color resource; any other nonzero id leaves the
        // view visible without setting text or color here.
        if (item.getSuperscript_id() == 0) {
            labelView.setVisibility(View.GONE);
        } else if (item.getSuperscript_id() == 1) {
            labelView.setText("放款王");
            labelView.setBgColor(context.getResources().getColor(R.color.Label));
        } else if (item.getSuperscript_id() == 2) {
            labelView.setText("福利");
            labelView.setBgColor(context.getResources().getColor(R.color.Label3));
        } else if (item.getSuperscript_id() == 3) {
            labelView.setText("推荐");
            labelView.setBgColor(context.getResources().getColor(R.color.Label2));
        } else if (item.getSuperscript_id() == 4) {
            labelView.setText("秒批");
            labelView.setBgColor(context.getResources().getColor(R.color.Label4));
        }

    }
}
