/*
 * Sets common WebSettings on a WebView: JavaScript and DOM storage on, wide viewport with overview
 * mode, and the given default font size.
 */
package com.galsanix.yoikeny.tools;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 系统 WebView 的通用设置
 */
public class WebViewUtils {

    /** fontSize：默认字号 */
    public static void setWebView(WebView webView, int fontSize) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(fontSize);
    }
}
