package com.prilevex.shurong.kit.utils;

import android.content.Context;

import com.prilevex.shurong.kit.DataHelper;

/**
 * 作用:此工具类取上下文：用于获取sharedpreference 中的数据
 */

public class AppUtils {
    /**
     * Set by init and kept for the life of the process. whetherLog and examine read through it, so
     * init must run first.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static Context getAppContext() {
        return mContext;
    }
    public static boolean whetherLog() {
        return DataHelper.getBooleanSF(mContext, "ALIAS_STATE");//获取推送的状态
    }
    public static boolean examine() {
        return DataHelper.getBooleanSF(mContext, "To_EXAMINE"); //获取是否过审
    }


}
