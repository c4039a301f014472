/*
 * Shows a centered ProgressBar over an activity's content view from construction until hide()
 * removes it. An instance shows the bar once; after hide it cannot show it again.
 */
package com.galsanix.yoikeny.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中：创建时在 Activity 内容中间显示转圈，hide() 去掉。
 */
public class LoadingProgressBar {

    private ProgressBar mProgressBar;

    public LoadingProgressBar(Activity activity) {
        // android.R.id.content is a FrameLayout, so FrameLayout.LayoutParams with CENTER gravity
        // centers the bar.
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            mProgressBar = new ProgressBar(activity);
            content.addView(mProgressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void hide() {
        if (mProgressBar != null && mProgressBar.getParent() != null) {
            ((ViewGroup) mProgressBar.getParent()).removeView(mProgressBar);
        }
        // Clearing the field makes further hide calls do nothing.
        mProgressBar = null;
    }
}
