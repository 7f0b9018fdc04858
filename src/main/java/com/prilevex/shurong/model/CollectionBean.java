/*
 * Gson model of one page of saved items; Paging gives the total page count, and each entry carries
 * an address, title, source and time.
 */
package com.prilevex.shurong.model;

import java.util.List;

/**
 * 我的收藏（分页）
 */
public class CollectionBean {
    private Paging paging;
    private List<CollectionsBean> collections;

    public Paging getPaging() {
        return paging;
    }

    public List<CollectionsBean> getCollections() {
        return collections;
    }

    public static class CollectionsBean {
        /**
         * Address of the saved item; there are no setters, so entries are read-only after parsing.
         */
        private String collection_url;
        private String contribution_title;
        private String contribution_source;
        /**
         * 毫秒时间戳
         */
        private String createTime;

        public String getCollection_url() {
            return collection_url;
        }

        public String getContribution_title() {
            return contribution_title;
        }

        public String getContribution_source() {
            return contribution_source;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
