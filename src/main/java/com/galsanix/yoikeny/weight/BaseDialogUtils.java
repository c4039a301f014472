/*
 * Keeps at most one dialog on screen for the process. The lazily created singleton remembers the
 * last Dialog it showed, and each displayDialog closes that one before it builds a title-less,
 * transparent-backed Dialog around the given view.
 */
package com.galsanix.yoikeny.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 通用弹框（单例）：displayDialog 显示一个内容为 contentView 的 Dialog，dismissDialog 关闭当前这个。
 */
public class BaseDialogUtils {

    private static BaseDialogUtils instance;
    /**
     * The dialog shown last, or null after dismissDialog; it is replaced on every displayDialog.
     */
    private Dialog mDialog;

    private BaseDialogUtils() {
    }

    public static synchronized BaseDialogUtils getInstance() {
        if (instance == null) {
            instance = new BaseDialogUtils();
        }
        return instance;
    }

    public void displayDialog(Context context, View contentView, int gravity) {
        displayDialog(context, contentView, gravity, 0);
    }

    /**
     * @param animStyle 窗口动画样式，0 为不设置
     */
    public void displayDialog(Context context, View contentView, int gravity, int animStyle) {
        // Closing the previous dialog first stops two dialogs from stacking when displayDialog is
        // called again before the user closes the first.
        dismissDialog();
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            // 底部弹出时铺满宽度
            window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                    : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
        }
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the user already closed the dialog, so a later call never acts on an
        // old dialog.
        mDialog = null;
    }
}
