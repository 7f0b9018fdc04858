/*
 * Shows a swipeable pager of images from the list of URLs passed as the "bans" extra. A counter
 * above it shows the current position as "n/total".
 */
package com.prilevex.shurong.mvp.home.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.mvp.home.adapter.PhotoPagerAdapter;
import com.prilevex.shurong.widget.view.MutipleTouchViewPager;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class ImageBrowseActivity extends BaseActivity {
    /**
     * URL list from the intent. It feeds the pager adapter, and its size is the counter's total.
     */
    ArrayList<String> imageUrls;
    @BindView(R.id.imageBrowseViewPager)
    MutipleTouchViewPager imageBrowseViewPager;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The extra must be an ArrayList of strings. The unchecked cast fails on any other list
        // type.
        imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("bans");
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getSupportFragmentManager(), imageUrls);
        imageBrowseViewPager.setAdapter(adapter);
        imageBrowseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is 0-based, so the second of five images shows "2/5". The text is
                // refreshed on every scroll callback.
                tvNum.setText(String.valueOf(position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
