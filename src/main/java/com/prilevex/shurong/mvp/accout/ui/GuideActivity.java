/*
 * Shows a full-screen, three-page image guide. The image set depends on the network: verifyIcons
 * is used when there is no network or when AppUtils.examine() is true, and notVerifyIcons
 * otherwise. Two page-change listeners run on each selection. One moves the enabled dot through
 * updateIndicator, and the other shows the enter button only on the last page. Entering stores the
 * "guide" flag, opens MainActivity and closes this screen.
 */
package com.prilevex.shurong.mvp.accout.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prilevex.shurong.R;
import com.prilevex.shurong.base.BaseActivity;
import com.prilevex.shurong.kit.DataHelper;
import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.kit.utils.AppUtils;
import com.prilevex.shurong.mvp.accout.adapter.GuideViewPagerAdapter;
import com.prilevex.shurong.mvp.home.ui.MainActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    //加入小圆点圈数，随图片张数变动
    private ImageView[] indicators;
    //要显示的图片id
    private static final int[] verifyIcons = new int[]{
            R.mipmap.ic_verify_1,
            R.mipmap.ic_verify_2,
            R.mipmap.ic_verify_3
    };
    private static final int[] notVerifyIcons = new int[]{
            R.mipmap.ic_not_verify_1,
            R.mipmap.ic_not_verify_2,
            R.mipmap.ic_not_verify_3
    };
    private GuideViewPagerAdapter adapter;
    @BindView(R.id.btn_enter)
    Button btnEnter;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Index of the dot that is enabled right now; initIndicators sets it to 0 and only
     * updateIndicator changes it after that.
     */
    private int currentPosition;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //系统版本为4.4或以上时全屏显示
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //无网络时使用 verifyIcons
        if (!DeviceUtils.hasInternet(context)) {
            adapter = new GuideViewPagerAdapter(verifyIcons, this);
        }else {
            //根据审核状态选择引导图
            if (AppUtils.examine()) {
                adapter = new GuideViewPagerAdapter(verifyIcons, this);
            } else {
                adapter = new GuideViewPagerAdapter(notVerifyIcons, this);
            }
        }

        vpGuide.setAdapter(adapter);
        vpGuide.addOnPageChangeListener(new PageChangeListener());
        // Must run before any page change can fire, because updateIndicator indexes the indicators
        // array that this fills.
        initIndicators();
        vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last page of both three-image arrays, so the enter button is
                // visible only there and hidden again if the user swipes back.
                if (position == 2) {
                    btnEnter.setVisibility(View.VISIBLE);
                } else {
                    btnEnter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMain();
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    //初始化小圆点
    private void initIndicators() {

        // This local ll is the same R.id.ll container that the binding also stores in the field
        // ll.
        LinearLayout ll = findViewById(R.id.ll);
        // The dot count comes from verifyIcons rather than from the adapter's array; the first
        // three children of ll must be ImageViews, or the cast or the setEnabled call fails.
        indicators = new ImageView[verifyIcons.length];

        for (int i = 0; i < verifyIcons.length; i++) {
            //依次取出小圆点
            indicators[i] = (ImageView) ll.getChildAt(i);
            // An enabled dot marks the current page, so after the loop only dot 0 is enabled.
            indicators[i].setEnabled(false);
            indicators[i].setTag(i);
        }
        currentPosition = 0;
        indicators[currentPosition].setEnabled(true);
    }

    // 设置当前的引导页
    private void setCurrentPage(int position) {
        // Positions outside 0..2 are ignored and leave the pager where it is.
        if (position < 0 || position >= verifyIcons.length) {
            return;
        }

        vpGuide.setCurrentItem(position);
    }

    // 改变当前引导小圆点的状态
    private void updateIndicator(int position) {
        // The equality check matters because the new dot is enabled before the old one is
        // disabled; if the two were the same, that dot would end up disabled. Example: going from
        // page 0 to 1 enables dot 1, disables dot 0 and sets currentPosition to 1.
        if (position < 0 || position > verifyIcons.length || currentPosition == position) {
            return;
        }
        indicators[position].setEnabled(true);
        indicators[currentPosition].setEnabled(false);

        currentPosition = position;
    }

    private void enterMain() {
        // The flag is written before navigation; finish() removes the guide from the back stack,
        // so Back from MainActivity does not return here.
        DataHelper.putBooleanSF(this, "guide", true);
        MainActivity.start(this);
        finish();
    }

    /**
     * 页面切换时更新小圆点
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

}
