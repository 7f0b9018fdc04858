/*
 * Gson model of the update check result, read-only after parsing. version is an integer to compare
 * with DeviceUtils.getVersionCode, while versionName is display text.
 */
package com.prilevex.shurong.model;

/**
 * 版本更新信息
 */
public class UpdateBean {
    /**
     * 最新版本号（与 versionCode 比较）
     */
    private int version;
    private String versionName;
    private String appUrl;
    /**
     * 1 强制更新
     */
    private int isForce;
    private String description;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getDescription() {
        return description;
    }
}
