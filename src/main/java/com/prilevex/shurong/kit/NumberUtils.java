/*
 * Validates mainland mobile numbers; matches() needs the whole string, so "+8613812345678" fails.
 */
package com.prilevex.shurong.kit;

/**
 * 作用:号码校验
 */
public class NumberUtils {

    /**
     * 大陆手机号：1 开头第二位 3-9，共 11 位
     */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
