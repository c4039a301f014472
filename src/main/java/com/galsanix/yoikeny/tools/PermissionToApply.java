/*
 * Requests runtime permissions and opens the system notification settings for this app.
 */
package com.galsanix.yoikeny.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 权限申请
 */
public class PermissionToApply {

    /**
     * 存储权限：Android 10 起不需要，返回 true；以下版本已授权返回 true，否则发起申请并返回 false。
     */
    public static boolean ToApplyexternal(Activity activity) {
        // From Android 10 (Q), the method returns true without checking or asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request code is fixed at 1, so onRequestPermissionsResult must look for 1. A false
        // return only means the dialog was shown, not that the user refused.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /** 打开本应用的通知设置页 */
    public static void requestPermission(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        // If no activity handles the settings action, the exception is only printed and nothing
        // opens.
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
