/*
 * Horizontal bar of equally wide tabs, each an icon above a single-line title, rebuilt from a
 * TabBean list by setTabData. Three lists kept in step by index hold the beans, the icon views and
 * the title views, and each tab view carries its index as a tag so a click finds its slot. Clicks
 * go through onTabClick, which restyles all tabs via updateTabs and notifies the listener;
 * setTabData selects the first tab without notifying.
 */
package com.prilevex.shurong.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilevex.shurong.entity.TabBean;
import com.prilevex.shurong.kit.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoaderFactory;

/**
 * 底部导航栏：每个 tab 是图标加标题，选中的 tab 显示选中图标和颜色。
 * 服务器配置的 tab 用图标地址，默认 tab（地址为 null）用图标资源
 */
public class VariableTabLayout extends LinearLayout {
    /**
     * tabs, iconViews and titleViews always have the same size and order; setTabData clears and
     * refills all three together.
     */
    private final List<TabBean> tabs = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    /**
     * -1 only while there are no tabs; building a non-empty bar sets it to 0.
     */
    private int currentTab = -1;
    private OnTabSelectListener mListener;

    public VariableTabLayout(Context context) {
        this(context, null);
    }

    public VariableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(List<TabBean> list) {
        removeAllViews();
        tabs.clear();
        iconViews.clear();
        titleViews.clear();
        currentTab = -1;
        // A null list leaves an empty bar, the same as an empty list.
        if (list == null) {
            return;
        }
        tabs.addAll(list);
        int iconSize = (int) DeviceUtils.dpToPixel(getContext(), 24);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout tabView = new LinearLayout(getContext());
            tabView.setOrientation(VERTICAL);
            tabView.setGravity(Gravity.CENTER);
            // The index tag is read back in onClick, so one listener shape serves every tab.
            tabView.setTag(i);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick((Integer) v.getTag());
                }
            });

            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tabView.addView(icon, new LayoutParams(iconSize, iconSize));

            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setText(tabs.get(i).getTitle());
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = (int) DeviceUtils.dpToPixel(getContext(), 2);
            tabView.addView(title, titleParams);

            iconViews.add(icon);
            titleViews.add(title);
            // Zero width with weight 1 splits the bar's width evenly among the tabs.
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (tabs.size() > 0) {
            // Selects tab 0 through updateTabs directly, so no listener call fires for this
            // initial selection.
            updateTabs(0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    private void onTabClick(int position) {
        // Tapping the selected tab only reports a reselection; icons and colours stay as they are.
        if (position == currentTab) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
        } else {
            updateTabs(position);
            if (mListener != null) {
                mListener.onTabSelected(position);
            }
        }
    }

    private void updateTabs(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            TabBean tab = tabs.get(i);
            boolean selected = i == position;
            // A non-empty URL wins over the resource; with an empty URL and resource 0 the icon
            // keeps whatever it showed before.
            String url = selected ? tab.getSelectedIconUrl() : tab.getNormalIconUrl();
            int res = selected ? tab.getSelectedIconRes() : tab.getNormalIconRes();
            ImageView icon = iconViews.get(i);
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderFactory.getLoader().loadNet(icon, url, null);
            } else if (res != 0) {
                icon.setImageResource(res);
            }
            // Every tab's colour is reset on each call, so only the new position looks selected.
            titleViews.get(i).setTextColor(selected ? tab.getSelectedColor() : tab.getNormalColor());
        }
    }

    /**
     * Called only from user clicks; onTabReselected fires when the already selected tab is tapped
     * again.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}
