/*
 * Keeps the Context passed to its constructor in a final field; no other behavior is defined here.
 */
package com.galsanix.yoikeny.utils;

import android.content.Context;

/**
 * 权限设置页工具: SettingActivity 只创建它
 */
public class PermissionPageUtils {

    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }
}
