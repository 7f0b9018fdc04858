/*
 * Gson model of one page of push messages: Paging for the page count and a list of entries with
 * title, body, time, type and link.
 */
package com.prilevex.shurong.model;

import java.util.List;

/**
 * 消息中心（分页）
 */
public class PushBean {
    private Paging paging;
    private List<MessagesBean> messages;

    public Paging getPaging() {
        return paging;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    /**
     * Read-only entry; all fields come from JSON.
     */
    public static class MessagesBean {
        private String title;
        private String message;
        /**
         * 毫秒时间戳
         */
        private String createTime;
        /**
         * 消息类型，PushAdapter 按 2 选图标
         */
        private int sectype;
        /**
         * Kept as a raw string; this class does not parse it.
         */
        private String link;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getSectype() {
            return sectype;
        }

        public String getLink() {
            return link;
        }
    }
}
