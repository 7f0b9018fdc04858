/*
 * ViewPager whose intercept and touch handling catch IllegalArgumentException from the ViewPager
 * superclass and report the event as neither intercepted nor consumed, so the gesture stays with
 * the zoomable child.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片预览用的 ViewPager：PhotoView 多点缩放时 ViewPager 可能抛出 IllegalArgumentException
 * (pointerIndex out of range)，这里吞掉该异常
 */
public class MutipleTouchViewPager extends ViewPager {

    public MutipleTouchViewPager(Context context) {
        super(context);
    }

    public MutipleTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false hands the event on instead of letting the exception end touch
            // dispatch.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
