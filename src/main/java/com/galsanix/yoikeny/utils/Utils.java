/*
 * Reads the app's version name from PackageManager and returns "" when it is missing or the
 * package cannot be found.
 */
package com.galsanix.yoikeny.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class Utils {

    /** 本地版本名，取不到时返回 "" */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
