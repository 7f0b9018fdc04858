/*
 * Holds a templet type and style id, a list of TempletBean entries that each carry a tab name, a
 * tab id and a goods list, and a public user reference. Apart from user, which has no accessors
 * and is read and written directly, each field is private behind a getter and setter that store
 * and return it unchanged. The nested TempletBean and GoodsBean are separate classes from the
 * like-named ones in ModularBean, so moving data between the two trees means copying field by
 * field. Unset ints read 0 and unset references read null.
 */
package com.prilevex.shurong.model;

import java.util.List;

public class UserBean {
    /**
     * Raw int with no range check; 0 when unset.
     */
    private int templet_type;
    private int templet_style_id;
    /**
     * Null until setTemplet runs; getTemplet returns this same list rather than a copy.
     */
    private List<TempletBean> templet;
    /**
     * Public with no getter or setter, so any code holding a UserBean can replace it; null until
     * assigned.
     */
    public User user;

    public int getTemplet_type() {
        return templet_type;
    }

    public void setTemplet_type(int templet_type) {
        this.templet_type = templet_type;
    }

    public int getTemplet_style_id() {
        return templet_style_id;
    }

    public void setTemplet_style_id(int templet_style_id) {
        this.templet_style_id = templet_style_id;
    }

    public List<TempletBean> getTemplet() {
        return templet;
    }

    public void setTemplet(List<TempletBean> templet) {
        this.templet = templet;
    }

    /**
     * Unlike ModularBean's TempletBean, it keeps only tabName, tabId and goods, with camel-case
     * names for the first two.
     */
    public static class TempletBean {
        private String tabName;
        /**
         * Nothing ties tabId to the tab_id of the goods in its list; each is set on its own.
         */
        private int tabId;
        /**
         * Null until setGoods runs, so callers check it before iterating.
         */
        private List<GoodsBean> goods;


       public String getTabName() {
           return tabName;
       }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }


        /**
         * Has the same fields as ModularBean's GoodsBean except relate, but types min_interest,
         * long_cycle, start_time and end_time as Object.
         */
        public static class GoodsBean {
            private int id;
            private int templet_id;
            private int templet_style_id;
            private int tab_id;
            private String show_type;
            /**
             * An int, so only whole values in int range fit.
             */
            private int max_money;
            private String currency;
            private String extension_title1;
            private String extension_title2;
            private String extension_title3;
            private String extension_label;
            private int superscript_id;
            private String superscript_name;
            private String title;
            private String link;
            private String img_url;
            /**
             * Object-typed with an Object setter, so a String, a Number or null can all be stored;
             * readers must check the runtime type before casting.
             */
            private Object min_interest;
            private Object long_cycle;
            private int extension_type;
            /**
             * Object in the field and in both accessors, unlike ModularBean, where the field is a
             * String behind an Object getter.
             */
            private Object start_time;
            private Object end_time;
            private String lsm_no;
            private int super_id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getTemplet_id() {
                return templet_id;
            }

            public void setTemplet_id(int templet_id) {
                this.templet_id = templet_id;
            }

            public int getTemplet_style_id() {
                return templet_style_id;
            }

            public void setTemplet_style_id(int templet_style_id) {
                this.templet_style_id = templet_style_id;
            }

            public int getTab_id() {
                return tab_id;
            }

            public void setTab_id(int tab_id) {
                this.tab_id = tab_id;
            }

            public String getShow_type() {
                return show_type;
            }

            public void setShow_type(String show_type) {
                this.show_type = show_type;
            }

            public int getMax_money() {
                return max_money;
            }

            public void setMax_money(int max_money) {
                this.max_money = max_money;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getExtension_title1() {
                return extension_title1;
            }

            public void setExtension_title1(String extension_title1) {
                this.extension_title1 = extension_title1;
            }

            public String getExtension_title2() {
                return extension_title2;
            }

            public void setExtension_title2(String extension_title2) {
                this.extension_title2 = extension_title2;
            }

            public String getExtension_title3() {
                return extension_title3;
            }

            public void setExtension_title3(String extension_title3) {
                this.extension_title3 = extension_title3;
            }

            public String getExtension_label() {
                return extension_label;
            }

            public void setExtension_label(String extension_label) {
                this.extension_label = extension_label;
            }

            public int getSuperscript_id() {
                return superscript_id;
            }

            public void setSuperscript_id(int superscript_id) {
                this.superscript_id = superscript_id;
            }

            public String getSuperscript_name() {
                return superscript_name;
            }

            public void setSuperscript_name(String superscript_name) {
                this.superscript_name = superscript_name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            /**
             * Returns whatever was stored, with no conversion: after setMin_interest("5") it is a
             * String, and after setMin_interest(5) it is an Integer through autoboxing.
             */
            public Object getMin_interest() {
                return min_interest;
            }

            public void setMin_interest(Object min_interest) {
                this.min_interest = min_interest;
            }

            public Object getLong_cycle() {
                return long_cycle;
            }

            public void setLong_cycle(Object long_cycle) {
                this.long_cycle = long_cycle;
            }

            public int getExtension_type() {
                return extension_type;
            }

            public void setExtension_type(int extension_type) {
                this.extension_type = extension_type;
            }

            public Object getStart_time() {
                return start_time;
            }

            /**
             * Accepts any Object, so nothing enforces a type or format for the stored value.
             */
            public void setStart_time(Object start_time) {
                this.start_time = start_time;
            }

            /**
             * Same as getStart_time: returns the stored Object unchanged, null when unset.
             */
            public Object getEnd_time() {
                return end_time;
            }

            public void setEnd_time(Object end_time) {
                this.end_time = end_time;
            }

            public String getLsm_no() {
                return lsm_no;
            }

            public void setLsm_no(String lsm_no) {
                this.lsm_no = lsm_no;
            }

            /**
             * Returns 0 when unset, like every int field here.
             */
            public int getSuper_id() {
                return super_id;
            }

            public void setSuper_id(int super_id) {
                this.super_id = super_id;
            }
        }
    }
}
