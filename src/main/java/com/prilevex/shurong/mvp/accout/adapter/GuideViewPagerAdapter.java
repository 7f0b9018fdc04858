/*
 * Feeds a ViewPager one page per drawable resource id: each page inflates guide_view2, has Glide
 * load the id into its image view, and adds itself to the container. The page view doubles as the
 * page key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.prilevex.shurong.mvp.accout.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilevex.shurong.R;

import com.bumptech.glide.Glide;

public class GuideViewPagerAdapter extends PagerAdapter {

    private int[] imageIds;
    private Context context;

    public GuideViewPagerAdapter(int[] imageIds, Context context) {
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for every position, and no views are reused between pages.
        View view = View.inflate(context, R.layout.guide_view2, null);
        ImageView imageContainer = view.findViewById(R.id.iv_guide_container);
        Glide.with(context)
                .load(imageIds[position])
                .into(imageContainer);
        // The returned view is the object later passed to isViewFromObject and destroyItem.
        container.addView(view);
        return view;
    }
}
