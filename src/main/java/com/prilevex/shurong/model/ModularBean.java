/*
 * Holds a nested tree of plain data. The root keeps a templete_size count and two lists, goods_tab
 * and templete_list; each templete_list entry holds a templet list, and each templet entry holds a
 * goods list. Values move only through paired getters and setters, and none of them validates,
 * converts or copies. Unset int fields read as 0 and unset String and List fields read as null, so
 * code walking the tree has to null-check each list before iterating it. The names templet_id,
 * templet_style_id and tab_id recur at several levels as separate fields that nothing keeps in
 * step.
 */
package com.prilevex.shurong.model;

import java.util.List;

/**
 * Its three fields are independent, so templete_size is not computed from templete_list and can
 * differ from its size, e.g. a count of 3 stored beside an empty list.
 */
public class ModularBean {

    /**
     * templete_size : 0
     * goods_tab : []
     * templete_list : []
     */

    private int templete_size;
    /**
     * Null until setGoods_tab runs; the setter keeps the caller's list itself, so later edits to
     * that list show through getGoods_tab.
     */
    private List<GoodsTabBean> goods_tab;
    /**
     * Each element carries its own templet list, which is also null until it is set on that
     * element.
     */
    private List<TempleteListBean> templete_list;

    /**
     * Returns the stored count, or 0 if setTemplete_size was never called.
     */
    public int getTemplete_size() {
        return templete_size;
    }

    /**
     * Stores the count as given; a negative value or one larger than the list is accepted
     * unchanged.
     */
    public void setTemplete_size(int templete_size) {
        this.templete_size = templete_size;
    }

    public List<GoodsTabBean> getGoods_tab() {
        return goods_tab;
    }

    public void setGoods_tab(List<GoodsTabBean> goods_tab) {
        this.goods_tab = goods_tab;
    }

    public List<TempleteListBean> getTemplete_list() {
        return templete_list;
    }

    public void setTemplete_list(List<TempleteListBean> templete_list) {
        this.templete_list = templete_list;
    }

    /**
     * Flat holder of three int ids and a name. Nothing here ties its tab_id to the tab_id in
     * GoodsBean, so any pairing of the two has to compare the values elsewhere.
     */
    public static class GoodsTabBean {
        /**
         * tab_id : 0
         * templet_id : 0
         * templet_style_id : 0
         * tab_name :
         */

        private int tab_id;
        /**
         * Like every int here it defaults to 0, so an unset value and an explicit 0 look the same
         * to callers.
         */
        private int templet_id;
        private int templet_style_id;
        /**
         * Null until setTab_name runs.
         */
        private String tab_name;

        public int getTab_id() {
            return tab_id;
        }

        public void setTab_id(int tab_id) {
            this.tab_id = tab_id;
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

        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }
    }

    /**
     * Middle level of the tree: one entry with an id, a title, two int codes and its own templet
     * list. Its templet_style_id is a separate field from the one in each TempletBean below, and
     * neither setter copies the value down.
     */
    public static class TempleteListBean {
        /**
         * id : 0
         * title :
         * templet_type : 0
         * templet_style_id : 0
         * templet : []
         */

        private int id;
        /**
         * Null until setTitle runs; kept apart from the title fields of TempletBean and GoodsBean.
         */
        private String title;
        /**
         * Kept as a raw int; nothing checks or maps its value, so any int, negatives included, is
         * held as given.
         */
        private int templet_type;
        private int templet_style_id;
        /**
         * Null until setTemplet runs; getTemplet returns this same list, so adding to it changes
         * this entry.
         */
        private List<TempletBean> templet;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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
         * Leaf-level holder of image, link, title, relate and contribution strings, with a goods
         * list one level further down. Each field has exactly one getter and one setter, and they
         * store and return it unchanged.
         */
        public static class TempletBean {
            /**
             * id : 0
             * templet_id : 0
             * templet_style_id : 0
             * img_url :
             * link :
             * link2 :
             * img_url2 :
             * title :
             * relate_id : 0
             * relate_id2 :
             * relate_name :
             * relate_name2 :
             * ad_type :
             * goods : []
             */

            private int id;
            /**
             * Its own copy; nothing checks it against the id of the enclosing TempleteListBean.
             */
            private int templet_id;
            private int templet_style_id;
            private String img_url;
            private String link;
            private String link2;
            private String img_url2;
            private String title;
            /**
             * relate_id is an int while relate_id2 is a String, so they read differently:
             * relate_id gives 0 when unset, relate_id2 gives null.
             */
            private int relate_id;
            /**
             * An int, unlike the String link fields around it; when unset it reads 0.
             */
            private int link_type;
            private String relate_id2;
            private String relate_name;
            private String relate_name2;
            private String ad_type;
            /**
             * Separate from relate_id, relate_id2 and the relate field of GoodsBean; setting one
             * leaves the others unchanged.
             */
            private String relate;
            /**
             * Spelled ralate_name, with accessors of the same spelling, and distinct from
             * relate_name, so the two hold separate values.
             */
            private String ralate_name;
            /**
             * The key list above ends at ad_type and goods; link_type, relate, ralate_name and the
             * fields from here to tabName have no entry in it.
             */
            private String main_link;
            private String main_title;
            private String contribution_title;
            private String contribution_id;
            private String vice_link;
            private String vice_title;
            private String extension_title;
            private String propagate_text;
            private String contribution_source;
            /**
             * Camel case, unlike its neighbours; accessed through getTabName and setTabName.
             */
            private String tabName;
            /**
             * Null until setGoods runs; each element is a GoodsBean as declared below.
             */
            private List<GoodsBean> goods;

            public int getLink_type() {
                return link_type;
            }

            public void setLink_type(int link_type) {
                this.link_type = link_type;
            }

            public String getRelate() {
                return relate;
            }

            public void setRelate(String relate) {
                this.relate = relate;
            }



            public String getMain_link() {
                return main_link;
            }

            public void setMain_link(String main_link) {
                this.main_link = main_link;
            }



            public String getContribution_title() {
                return contribution_title;
            }

            public void setContribution_title(String contribution_title) {
                this.contribution_title = contribution_title;
            }

            public String getContribution_id() {
                return contribution_id;
            }

            public void setContribution_id(String contribution_id) {
                this.contribution_id = contribution_id;
            }

            public String getVice_link() {
                return vice_link;
            }

            public void setVice_link(String vice_link) {
                this.vice_link = vice_link;
            }

            public String getVice_title() {
                return vice_title;
            }

            public void setVice_title(String vice_title) {
                this.vice_title = vice_title;
            }

            public String getRalate_name() {
                return ralate_name;
            }

            public void setRalate_name(String ralate_name) {
                this.ralate_name = ralate_name;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }

            /**
             * Returns the held list itself, so callers that edit it change this bean.
             */
            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public String getMain_title() {
                return main_title;
            }

            public void setMain_title(String main_title) {
                this.main_title = main_title;
            }

            public String getExtension_title() {
                return extension_title;
            }

            public void setExtension_title(String extension_title) {
                this.extension_title = extension_title;
            }

            public String getContribution_source() {
                return contribution_source;
            }

            public void setContribution_source(String contribution_source) {
                this.contribution_source = contribution_source;
            }

            public String getPropagate_text() {
                return propagate_text;
            }

            public void setPropagate_text(String propagate_text) {
                this.propagate_text = propagate_text;
            }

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

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Gives 0 both when never set and when set to 0.
             */
            public int getRelate_id() {
                return relate_id;
            }

            public void setRelate_id(int relate_id) {
                this.relate_id = relate_id;
            }

            public String getAd_type() {
                return ad_type;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public String getLink2() {
                return link2;
            }

            public void setLink2(String link2) {
                this.link2 = link2;
            }

            public String getImg_url2() {
                return img_url2;
            }

            public void setImg_url2(String img_url2) {
                this.img_url2 = img_url2;
            }

            /**
             * Returns a String, null when unset, unlike getRelate_id, which returns an int.
             */
            public String getRelate_id2() {
                return relate_id2;
            }

            public void setRelate_id2(String relate_id2) {
                this.relate_id2 = relate_id2;
            }

            public String getRelate_name() {
                return relate_name;
            }

            public void setRelate_name(String relate_name) {
                this.relate_name = relate_name;
            }

            public String getRelate_name2() {
                return relate_name2;
            }

            public void setRelate_name2(String relate_name2) {
                this.relate_name2 = relate_name2;
            }

            /**
             * Innermost holder, one per element of a templet's goods list. It repeats templet_id
             * and templet_style_id as its own fields, and these need not equal those of the
             * TempletBean holding it.
             */
            public static class GoodsBean {

                /**
                 * id : 0
                 * templet_id : 0
                 * templet_style_id : 0
                 * tab_id : 0
                 * show_type :
                 * max_money : 0
                 * currency :
                 * extension_title1 :
                 * extension_title2 :
                 * extension_title3 :
                 * extension_label :
                 * superscript_id : 0
                 * superscript_name :
                 * title :
                 * link :
                 * img_url :
                 * min_interest :
                 * long_cycle :
                 * extension_type : 0
                 * start_time :
                 * end_time :
                 * lsm_no :
                 * super_id : 0
                 */

                private int id;
                private int templet_id;
                private int templet_style_id;
                /**
                 * Plain int with no link to any GoodsTabBean; a value of 0 may be unset or real.
                 */
                private int tab_id;
                private String show_type;
                /**
                 * An int, so the setter takes only whole values from -2147483648 to 2147483647.
                 */
                private int max_money;
                private String currency;
                private String extension_title1;
                private String extension_title2;
                private String extension_title3;
                private String extension_label;
                private int superscript_id;
                /**
                 * Not in the key list above; its getter and setter sit right after it, among the
                 * field declarations.
                 */
                private String relate;
                public String getRelate() {
                    return relate;
                }

                public void setRelate(String relate) {
                    this.relate = relate;
                }



                private String superscript_name;
                private String title;
                private String link;
                private String img_url;
                /**
                 * Held as a String, not a number, so arithmetic needs a parse, which throws on
                 * null or non-numeric text.
                 */
                private String min_interest;
                /**
                 * A String here, while the field of this name in UserBean's GoodsBean is an
                 * Object.
                 */
                private String long_cycle;
                private int extension_type;
                /**
                 * Stored as a String but read back through getStart_time, whose declared type is
                 * Object.
                 */
                private String start_time;
                private String end_time;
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

                /**
                 * Returns the stored int as is; no currency or scale is applied here.
                 */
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
                 * Returns the raw String, null when unset; no trimming or formatting is done.
                 */
                public String getMin_interest() {
                    return min_interest;
                }

                public void setMin_interest(String min_interest) {
                    this.min_interest = min_interest;
                }

                public String getLong_cycle() {
                    return long_cycle;
                }

                public void setLong_cycle(String long_cycle) {
                    this.long_cycle = long_cycle;
                }

                public int getExtension_type() {
                    return extension_type;
                }

                public void setExtension_type(int extension_type) {
                    this.extension_type = extension_type;
                }

                /**
                 * Declared as Object, though only a String or null can be stored, since
                 * setStart_time takes a String; callers must cast, e.g. (String) getStart_time(),
                 * before using String methods.
                 */
                public Object getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                /**
                 * Same shape as getStart_time: an Object view of a String field.
                 */
                public Object getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                /**
                 * Returns the String as stored, null when unset.
                 */
                public String getLsm_no() {
                    return lsm_no;
                }

                public void setLsm_no(String lsm_no) {
                    this.lsm_no = lsm_no;
                }

                /**
                 * Returns 0 when unset, as with every int in this class.
                 */
                public int getSuper_id() {
                    return super_id;
                }

                /**
                 * Accepts any int, including 0, which is also the unset default.
                 */
                public void setSuper_id(int super_id) {
                    this.super_id = super_id;
                }
            }
        }
    }
}
