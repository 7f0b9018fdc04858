/*
 * ViewPager that ignores all swipe gestures and switches pages without animation when changed from
 * code.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动的 ViewPager，只能通过代码切换页面（无滑动动画）
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Neither consuming nor intercepting leaves every touch to the page content.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument setter is redirected; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}
