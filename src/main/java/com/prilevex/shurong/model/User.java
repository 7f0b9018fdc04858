/*
 * Gson model of the logged-in user, stored as JSON by MRApplication.setUser and parsed back on
 * launch.
 */
package com.prilevex.shurong.model;

/**
 * 登录用户（登录接口返回，字段名即 JSON 键）
 */
public class User {
    private int userId;
    /**
     * Public so that MRApplication.getCurrentUser can set it, along with token, to "" on its
     * placeholder user.
     */
    public String loginName;
    private String nickName;
    private String headImage;
    public String token;
    /**
     * 登录或注册（埋点 loginOrRegister 原样上报）
     */
    public String isLogin;

    public int getUserId() {
        return userId;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Nickname and head image are the only fields with setters.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getToken() {
        return token;
    }
}
