/*
 * Gives every RecyclerView item the same inset on all four sides, half of one dimension resource,
 * so neighbouring items end up a full spacing apart while the outer edges get only the half.
 */
package com.prilevex.shurong.mvp.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距：每个 item 四周各留 dimen 的一半，相邻两项之间正好是一个 dimen 的间距。
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public GridSpacingItemDecoration(Context context, @DimenRes int spacingRes) {
        // Integer division drops an odd pixel, so a 9px dimen gives 4px per side and an 8px gap.
        halfSpace = context.getResources().getDimensionPixelSize(spacingRes) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
