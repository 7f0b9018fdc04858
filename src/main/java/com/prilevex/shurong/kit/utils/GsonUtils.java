/*
 * Parses JSON with one shared Gson instance; parse failures become null instead of exceptions.
 */
package com.prilevex.shurong.kit.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 作用:JSON 解析
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * json 为空或格式不对时返回 null
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Gson returns null for a null input, so a missing stored value needs no separate
            // check.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
