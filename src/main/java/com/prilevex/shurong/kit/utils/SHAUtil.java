/*
 * Produces the request signature digest as lowercase hex.
 */
package com.prilevex.shurong.kit.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 作用:请求签名摘要
 */
public class SHAUtil {

    /**
     * 签名 = SHA-256( text 的 UTF-8 字节 )，结果为 64 位小写十六进制。
     * SignInterceptor 传入的 text 是签名串："sr-app-network-type=<网络类型>&sr-app-user-name=<loginName>
     * &sr-app-time=<毫秒时间>&sr-app-version=<versionCode>"，不在 apiConfig 中的接口再接 token，
     * JSON 请求体再接按键名排序的 "&key=value"；服务端按同样方式拼串、计算并比对。
     */
    public static String getDigestStr(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte non-negative and %02x pads it, so byte 10
                // becomes "0a" and -1 becomes "ff", keeping two characters per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a standard algorithm on the Java platform, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
