package com.prilevex.shurong.model;

/**
 * 推送附加字段：data 为跳转 JSON {"jump": ..., "param": ...}
 */
public class PushMessageEntity {
    private String data;

    public String getData() {
        return data;
    }
}
