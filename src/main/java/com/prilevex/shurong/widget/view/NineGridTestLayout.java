/*
 * Grid of image views built from a URL list. refresh keeps exactly as many child ImageViews as
 * there are images to show, reusing existing children, and starts loading each URL into its slot.
 * onMeasure derives the column count and square cell size from width and image count and stores
 * them in fields that onLayout uses to place children row by row. Tapping any image opens the
 * image browser with the whole URL list.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilevex.shurong.kit.DeviceUtils;
import com.prilevex.shurong.mvp.home.ui.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderFactory;

/**
 * 九宫格图片：最多显示 9 张（setIsShowAll(true) 时全部显示），1 张时放大，4 张时两列，其余三列；
 * 点击任意一张打开图片预览
 */
public class NineGridTestLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    /**
     * Owned copy, so later changes to the caller's list don't reach the grid until setUrlList runs
     * again.
     */
    private final ArrayList<String> urlList = new ArrayList<>();
    private boolean isShowAll;
    private int spacing;
    /**
     * columns and cellSize are written only by onMeasure and read by onLayout, so layout relies on
     * a preceding measure pass.
     */
    private int columns;
    private int cellSize;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) DeviceUtils.dpToPixel(getContext(), 3);
    }

    public void setIsShowAll(boolean isShowAll) {
        // Skips refresh when the flag is unchanged, avoiding a reload of every image.
        if (this.isShowAll != isShowAll) {
            this.isShowAll = isShowAll;
            refresh();
        }
    }

    public void setUrlList(List<String> urls) {
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        refresh();
    }

    private int getShowCount() {
        // With 12 URLs this shows 9, or all 12 when isShowAll is true.
        return isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
    }

    private void refresh() {
        int count = getShowCount();
        // Trimming and growing only at the end keeps earlier children and their click listeners;
        // every shown image is still reloaded below.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBrowser();
                }
            });
            addView(imageView);
        }
        for (int i = 0; i < count; i++) {
            ImageLoaderFactory.getLoader().loadNet((ImageView) getChildAt(i), urlList.get(i), null);
        }
        requestLayout();
    }

    private void openBrowser() {
        Intent intent = new Intent(getContext(), ImageBrowseActivity.class);
        // Passes a copy of the full list, including URLs beyond the ninth that are not shown.
        intent.putExtra("bans", new ArrayList<String>(urlList));
        getContext().startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getShowCount();
        // Zero images give zero height; there are no children then, so onLayout's loop never
        // divides by an unset column count.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        // Cells are always sized for three columns: with 300px of content and 3px spacing, unit =
        // (300 - 6) / 3 = 98.
        int unit = (contentWidth - 2 * spacing) / 3;
        if (count == 1) {
            columns = 1;
            // A single image spans two units plus the gap between them: 2 * 98 + 3 = 199px.
            cellSize = unit * 2 + spacing;
        } else {
            // Four images form a 2x2 grid of normal cells instead of a row of three plus one.
            columns = count == 4 ? 2 : 3;
            cellSize = unit;
        }
        // Ceiling division: 5 images in 3 columns give 2 rows.
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 98px give 2 * 98 + 3 = 199px plus vertical padding.
        int height = rows * cellSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
