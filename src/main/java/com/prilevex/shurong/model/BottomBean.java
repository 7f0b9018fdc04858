/*
 * Gson model of the bottom menu config: a list of page entries, each with a menu name, icon
 * addresses and a type that says which kind of page it shows.
 */
package com.prilevex.shurong.model;

import java.util.List;

/**
 * 底部菜单配置
 */
public class BottomBean {
    /**
     * Left null by Gson when the key is absent from the JSON.
     */
    private List<PageConfigsBean> pageConfigs;

    public List<PageConfigsBean> getPageConfigs() {
        return pageConfigs;
    }

    public static class PageConfigsBean {
        /**
         * There are no setters, so all values come from parsed JSON, and absent numbers stay 0.
         */
        private int id;
        private String menuName;
        /**
         * 未选中图标
         */
        private String icon;
        /**
         * 选中图标
         */
        private String iconClick;
        /**
         * 1 我的，2 模块化，3 h5，4 圈子
         */
        private int configType;
        private int appPageTemplateId;
        private String h5Url;

        public int getId() {
            return id;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconClick() {
            return iconClick;
        }

        public int getConfigType() {
            return configType;
        }

        public int getAppPageTemplateId() {
            return appPageTemplateId;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
