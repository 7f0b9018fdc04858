/*
 * Checks push alias and tag strings against one character-class pattern; matches() requires the
 * whole string to fit.
 */
package com.prilevex.shurong.kit;

import android.text.TextUtils;

/**
 * 作用:极光推送别名/标签校验
 */
public class ExampleUtil {

    /**
     * 只能是字母、数字、汉字和 _!@#$&*+=.|，且不为空
     */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    }
}
