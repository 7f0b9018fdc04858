/*
 * Reads and writes boolean flags in the private "config" preferences file, which is separate from
 * the "user" file that MRApplication uses.
 */
package com.prilevex.shurong.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 作用:SharedPreferences 中的开关（引导页、过审状态、推送别名/登录状态）
 */
public class DataHelper {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存过时为 false
     */
    public static boolean getBooleanSF(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBooleanSF(Context context, String key, boolean value) {
        // apply() writes asynchronously, but the new value is visible to getBooleanSF at once.
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
