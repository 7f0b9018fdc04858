/*
 * Reads this app's version name from PackageManager.
 */
package com.prilevex.shurong.kit;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 作用:当前安装包版本
 */
public class APKVersionCodeUtils {

    /**
     * 版本名，如 "1.1.0"
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields "" instead of passing on the checked exception.
            return "";
        }
    }
}
