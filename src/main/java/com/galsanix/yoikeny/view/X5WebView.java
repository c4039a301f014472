/*
 * Configures a Tencent X5 WebView when it is constructed: a plain WebViewClient and a fixed set of
 * settings.
 */
package com.galsanix.yoikeny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 项目通用的 X5 WebView：开启 JS、DOM 存储和自适应，页面内的链接在本 WebView 中打开。
 * 调用方只加 JS 接口和 loadUrl，所以这些设置都在这里做。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With any WebViewClient set, link clicks load in this view instead of opening an external
        // browser.
        setWebViewClient(new WebViewClient());
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Disables zoom; the wide viewport and overview mode fit the page to the screen width.
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
