/*
 * Single-line ticker that cycles through a list of strings on a TextSwitcher, showing each for
 * stillTime ms before switching to the next. The switcher's two TextViews come from makeView and
 * share one click listener that reports the current index. A self-reposting Runnable on a
 * main-thread Handler advances the index. startAutoScroll, onAttachedToWindow and
 * onDetachedFromWindow start and stop that loop, and setAnimTime supplies the slide-up animations
 * that setText plays.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的文字（跑马灯）：每条文字停留 textStillTime 后从下往上切换到下一条，点击回调当前条目的下标
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Owned copy of the caller's titles; currentIndex points into it, or is -1 when it is empty.
     */
    private final List<String> textList = new ArrayList<>();
    private int currentIndex = -1;
    private float textSizeSp = 14;
    /**
     * Passed to setPadding as raw pixels, not dp.
     */
    private int textPadding = 5;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    /**
     * Records that scrolling was requested, so the loop can resume after the view is detached and
     * attached again.
     */
    private boolean autoScroll;
    private OnItemClickListener itemClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                // Wraps around: with 3 items the index runs 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % textList.size();
                // setText plays the in and out animations, unlike setCurrentText.
                setText(textList.get(currentIndex));
            }
            // Reposts even when the list is empty, so scrolling picks up once items arrive;
            // stillTime is read at each post, so a new value applies from the next step.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory calls makeView once for each of the switcher's two children; the style field
        // initializers have already run by this line.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Style is read at creation; setTextStyle reapplies it to both children later.
        applyStyle(textView);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers -1 and a list that has since been shortened.
                if (itemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    itemClickListener.onItemClick(currentIndex);
                }
            }
        });
        return textView;
    }

    private void applyStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(textColor);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
    }

    /**
     * 替换文字列表，并从第一条开始显示
     */
    public void setTextList(ArrayList<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        if (textList.size() > 0) {
            currentIndex = 0;
            // setCurrentText switches without animation and doesn't restart the timer, so the next
            // step may come sooner than stillTime.
            setCurrentText(textList.get(0));
        } else {
            currentIndex = -1;
            setCurrentText("");
        }
    }

    /**
     * Restyles the existing children right away; textSize is in sp, padding in pixels.
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSizeSp = textSize;
        this.textPadding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /**
     * 进入和退出动画的时长
     */
    public void setAnimTime(long animDuration) {
        AnimationSet in = new AnimationSet(true);
        // Incoming text slides up from one own height below while fading in; outgoing text slides
        // one height up while fading out, both over the same duration.
        in.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0));
        in.addAnimation(new AlphaAnimation(0f, 1f));
        in.setDuration(animDuration);
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f));
        out.addAnimation(new AlphaAnimation(1f, 0f));
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps a repeated call from starting a second parallel loop.
        handler.removeCallbacks(scrollTask);
        // 未显示时等 onAttachedToWindow 再开始
        if (ViewCompat.isAttachedToWindow(this)) {
            handler.postDelayed(scrollTask, stillTime);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 列表项被回收后重新显示时继续滚动
        if (autoScroll) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, stillTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while off screen; autoScroll stays true, so onAttachedToWindow restarts
        // it.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
