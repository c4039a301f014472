/*
 * Shows a short Toast using the Context from TApplication.getContext(), so callers need no Context
 * of their own.
 */
package com.galsanix.yoikeny.view;

import android.widget.Toast;

import com.galsanix.yoikeny.main.TApplication;

/**
 * 不用传 Context 的短 Toast（用应用的 Context）。
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(TApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
