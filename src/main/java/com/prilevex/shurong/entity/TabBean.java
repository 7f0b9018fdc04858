/*
 * Immutable description of one bottom tab: every value is set once in the constructor and is
 * exposed only through getters, with colors held as int values.
 */
package com.prilevex.shurong.entity;

/**
 * 底部 Tab：服务端配置给出图标地址，默认 Tab 给出图标资源（地址为 null 时用资源）
 */
public class TabBean {
    private String title;
    private String selectedIconUrl;
    private String normalIconUrl;
    private int selectedColor;
    private int normalColor;
    private int normalIconRes;
    private int selectedIconRes;

    /**
     * Argument order differs between the pairs: URLs come selected then normal, but resources come
     * normal then selected, so swapping them shows the wrong icon state.
     */
    public TabBean(String title, String selectedIconUrl, String normalIconUrl, int selectedColor, int normalColor,
                   int normalIconRes, int selectedIconRes) {
        this.title = title;
        this.selectedIconUrl = selectedIconUrl;
        this.normalIconUrl = normalIconUrl;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getNormalIconRes() {
        return normalIconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }
}
