/*
 * Edit text that shows a clear icon at its end only while it has focus and holds text, and empties
 * itself when that icon is tapped. init picks the icon once, and updateClearIcon adds it to or
 * removes it from the right compound slot on every focus and text change. onTouchEvent treats a
 * drawable in that slot as the live icon, so the slot itself carries the visibility state.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时在末尾显示清除图标，点击图标清空内容
 * 图标取布局里的 drawableRight，没有时用系统的 ic_delete
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * Kept in its own field because the right compound slot is set to null while the icon is
     * hidden.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right (end) compound drawable given in the layout.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        }
        if (clearDrawable != null) {
            // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws with the
            // drawable's existing bounds, so they are set once here.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        // length() counts every character, so whitespace alone still shows the icon.
        boolean visible = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are passed back unchanged; only the end slot toggles.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 点击落在右侧图标范围内时清空
            int iconStart = getWidth() - getTotalPaddingRight();
            // The hit range runs from where the icon area starts to the inner edge of the plain
            // right padding; setText then fires onTextChanged, which hides the icon again.
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 构造过程中 TextView 也会回调这里，此时 clearDrawable 还没初始化
        updateClearIcon();
    }
}
