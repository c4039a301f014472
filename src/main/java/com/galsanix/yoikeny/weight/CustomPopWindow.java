/*
 * Wraps a PopupWindow that is set up through a builder. The builder writes the content view and
 * the full-screen, dim and outside-touch flags straight into a new instance, and create() builds
 * the PopupWindow from them once. Showing it sets the host Activity window's alpha to 0.5 when
 * dimming is on. The dismiss listener set in build puts alpha back to 1 however the popup closes.
 * With a non-Activity context, both the dimming and the fallback anchor are skipped.
 */
package com.galsanix.yoikeny.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗封装：用 PopupWindowBuilder 链式设置后 create()，再 showAtLocation / showAsDropDown，dissmiss 关闭。
 */
public class CustomPopWindow {

    private final Context mContext;
    private View mContentView;
    private boolean mIsFull;
    private boolean mBackgroundDark;
    /**
     * Defaults to true, so a tap outside closes the popup unless the builder turns this off.
     */
    private boolean mOutsideTouchable = true;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // One value is used for both width and height: full gives MATCH_PARENT both ways,
        // otherwise WRAP_CONTENT both ways.
        int size = mIsFull ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable, so it takes key events such as back.
        mPopupWindow = new PopupWindow(mContentView, size, size, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // Restores full alpha on every dismissal, whether it comes from dissmiss, an outside tap
        // or back.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before showing; with dimming off it writes alpha 1, so the window stays fully
        // opaque.
        setWindowAlpha(mBackgroundDark ? 0.5f : 1f);
        mPopupWindow.showAtLocation(anchor(parent), gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(mBackgroundDark ? 0.5f : 1f);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    // 调用方有时把还没挂到窗口上的 contentView 当父 View，这时改用 Activity 的根 View
    private View anchor(View parent) {
        // A view with no window token is not attached yet and cannot anchor a popup, so the decor
        // view of the Activity context is used instead.
        if (parent.getWindowToken() == null && mContext instanceof Activity) {
            return ((Activity) mContext).getWindow().getDecorView();
        }
        return parent;
    }

    // 背景变暗 / 恢复
    private void setWindowAlpha(float alpha) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // alpha applies to the whole Activity window, from 0 (transparent) to 1 (opaque).
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        /**
         * 是否铺满屏幕（宽高 MATCH_PARENT），否则按内容大小
         */
        public PopupWindowBuilder setIsfull(boolean isFull) {
            mCustomPopWindow.mIsFull = isFull;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopWindow.mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean enable) {
            mCustomPopWindow.mOutsideTouchable = enable;
            return this;
        }

        /**
         * Call this after setView. Size and outside-touch are read only here, but the dim flag is
         * read on every show, so enableBackgroundDark still takes effect after create.
         */
        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
