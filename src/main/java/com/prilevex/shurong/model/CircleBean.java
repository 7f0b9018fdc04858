/*
 * Gson model of one page of circle posts: paging info plus a list of posts with author, text,
 * images, and like and share counts.
 */
package com.prilevex.shurong.model;

import java.util.List;

/**
 * 圈子列表（分页）
 */
public class CircleBean {
    private Paging paging;
    private List<PushContributionBean> pushContribution;

    public Paging getPaging() {
        return paging;
    }

    public List<PushContributionBean> getPushContribution() {
        return pushContribution;
    }

    /**
     * 一条投稿
     */
    public static class PushContributionBean {
        private int id;
        /**
         * Package-private with no getter here; CircleDetailsBean exposes it, together with
         * createTime.
         */
        int user_id;
        private String user_name;
        private String head_image;
        private String contribution_context;
        /**
         * Image addresses of the post; null when the JSON has none.
         */
        private List<String> image;
        /**
         * 1 当前用户已点赞
         */
        private int is_thumbs;
        private int thumbs_count;
        private int share_count;
        String createTime;

        public int getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getContribution_context() {
            return contribution_context;
        }

        public List<String> getImage() {
            return image;
        }

        public int getIs_thumbs() {
            return is_thumbs;
        }

        /**
         * These two setters are the only way to change a loaded post, so its like state and count
         * can be updated in memory.
         */
        public void setIs_thumbs(int is_thumbs) {
            this.is_thumbs = is_thumbs;
        }

        public int getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(int thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public int getShare_count() {
            return share_count;
        }
    }
}
