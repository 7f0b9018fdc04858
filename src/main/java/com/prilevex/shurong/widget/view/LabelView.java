/*
 * Small badge view that sizes itself to its text plus fixed inner padding and draws a filled
 * rounded rectangle with the text centred on it. setText changes the size, so it asks for both
 * layout and redraw, while setBgColor only changes paint and only redraws. onMeasure and onDraw
 * read the same font metrics, so the measured height and the drawn baseline agree.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prilevex.shurong.kit.DeviceUtils;

/**
 * 角标：填充色的圆角小块上居中显示一段白色文字
 */
public class LabelView extends View {
    /**
     * Never null: setText maps null to an empty string, which measures to zero width and leaves
     * only the padding.
     */
    private String text = "";
    private int bgColor = Color.RED;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Corner radius is 2dp; hPadding and vPadding (4dp and 1dp) are space between text and
     * background, added on top of the view's own padding.
     */
    private float radius;
    private int hPadding;
    private int vPadding;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        radius = DeviceUtils.dpToPixel(getContext(), 2);
        hPadding = (int) DeviceUtils.dpToPixel(getContext(), 4);
        vPadding = (int) DeviceUtils.dpToPixel(getContext(), 1);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int wantWidth = (int) Math.ceil(textPaint.measureText(text)) + 2 * hPadding + getPaddingLeft() + getPaddingRight();
        // Height comes from the font's ascent-to-descent span, so it is the same for any text,
        // empty included.
        int wantHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * vPadding + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an EXACTLY size and caps the wanted size under AT_MOST.
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background fills everything inside the view's own padding; the inner padding only
        // shows up through the measured size.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        bgPaint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the glyph box vertically: with ascent -10 and descent 3 the baseline sits 3.5px
        // below centerY.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }
}
