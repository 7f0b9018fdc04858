/*
 * Masks phone numbers; the pattern is anchored at the end, so strings that do not end in eleven
 * digits come back unchanged.
 */
package com.prilevex.shurong.kit;

/**
 * 作用:格式化显示
 */
public class FormatUtils {

    /**
     * 隐藏手机号中间四位：+86-13812345678 -> +86-138****5678
     */
    public static String getPartHiddenPhone(String phone) {
        if (phone == null) {
            return null;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }
}
