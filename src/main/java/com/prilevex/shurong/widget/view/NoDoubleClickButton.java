/*
 * Button that drops any click arriving less than one second after the last accepted click, timed
 * on the elapsed-realtime clock.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 防止重复点击的按钮：距上一次点击不足 1 秒的点击被忽略
 */
public class NoDoubleClickButton extends AppCompatButton {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    public NoDoubleClickButton(Context context) {
        super(context);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, and rejected clicks don't move lastClickTime: after an accepted
        // click at 5000ms, a tap at 5600 is dropped and one at 6000 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return super.performClick();
    }
}
