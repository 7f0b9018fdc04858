/*
 * Gson holder for one captcha image; ImageUtil.base64ToBitmap decodes such strings.
 */
package com.prilevex.shurong.model;

/**
 * 图形验证码
 */
public class ImgCodeBean {
    /**
     * base64 编码的图片
     */
    private String imageCode;

    public String getImageCode() {
        return imageCode;
    }
}
