/*
 * Builds request ids; %06d zero-pads, so 4213 becomes "004213" and six digits are always appended.
 */
package com.prilevex.shurong.kit;

import java.util.Random;

/**
 * 作用:请求相关
 */
public class NetUtils {

    private static final Random random = new Random();

    /**
     * 请求 id：时间戳后接 6 位随机数
     */
    public static String getRequestId(String time) {
        return time + String.format("%06d", random.nextInt(1000000));
    }
}
