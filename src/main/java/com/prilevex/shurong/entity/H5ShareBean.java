/*
 * Plain Gson holder for share data; all fields are public strings that stay null when absent.
 */
package com.prilevex.shurong.entity;

/**
 * H5 分享参数（SR_Event_Share 的 param）
 */
public class H5ShareBean {
    public String content;
    public String imageUrl;
    public String url;
    public String title;
    /**
     * 分享埋点的动作点 code 与子 code
     */
    public String pointCode;
    public String pointSubCode;
}
