/*
 * Reuses the post fields and adds getters for the package-private user_id and createTime.
 */
package com.prilevex.shurong.model;

/**
 * 投稿详情：字段与列表中的一条投稿相同（createTime 为毫秒时间戳）
 */
public class CircleDetailsBean extends CircleBean.PushContributionBean {

    public int getUser_id() {
        return user_id;
    }

    public String getCreateTime() {
        return createTime;
    }
}
