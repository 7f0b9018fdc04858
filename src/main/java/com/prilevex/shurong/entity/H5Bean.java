/*
 * Gson target for a jump param; JumpUtils reads url from it.
 */
package com.prilevex.shurong.entity;

/**
 * 跳转参数 param：要打开的网页
 */
public class H5Bean {
    public String url;
}
