/*
 * Holds a static application context so other code can read two boolean SharedPreferences flags
 * through DataHelper.
 */
package com.prilevex.shurong.kit.utils;

import android.content.Context;

import com.prilevex.shurong.kit.DataHelper;

import unnamed.AppConstants;

/**
 * 作用:此工具类取上下文：用于获取sharedpreference 中的数据
 */

public class AppUtils {
    private static Context mContext;

    /**
     * Must run before whetherLog or examine, which pass mContext to DataHelper.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public static Context getAppContext() {
        return mContext;
    }
    public static boolean whetherLog() {
        return DataHelper.getBooleanSF(mContext, AppConstants.ALIAS_STATE_KEY);//获取推送的状态
    }
    public static boolean examine() {
        return DataHelper.getBooleanSF(mContext, AppConstants.EXAMINE_KEY); //获取是否过审
    }


}
