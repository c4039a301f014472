/*
 * Hosts one web page in an X5WebView and lets that page drive native navigation. The page address
 * comes from the "WebUrl" extra; when TextUtils.isNull reports false for it, the server address
 * from NetWorkUtils replaces it. The login record read at start supplies the user id that
 * startNewPage may append to links. A script bridge registered as "NativeIntercrossInteface" gives
 * the page's JavaScript ways to open another web screen, close this one or jump to the sales
 * orders screen.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.X5WebView;

public class BaseWebView extends BaseSwipeActivity {
    X5WebView web_outshop;
    /**
     * Empty until initViews sets it from the intent extra.
     */
    protected String WebUrl="";
    PersonInfoBean bean;
    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_outshophfive;
    }

    @Override
    protected void initViews() {
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_outshop= (X5WebView) findViewById(R.id.web_outshop);
        Intent intent = getIntent();
        WebUrl = intent.getStringExtra("WebUrl");
        initHardwareAccelerate();
        if (!TextUtils.isNull(WebUrl)) {
            WebUrl = NetWorkUtils.ServerAdd_IP;
        }
        web_outshop.loadUrl(WebUrl);
        // Page scripts call the bridge through this global name, so it must match the name the
        // pages use.
        web_outshop.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    /**
     * Build.VERSION.SDK holds the API level as a string. From level 11 up, the window gets the
     * hardware-acceleration flag. Any parse or window error is swallowed, so the page still loads.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }
    private class PayJavaScriptInterface {

        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5", params);
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(params, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            // The user id is added only when the page asks for it and NetWorkUtils recognises the
            // URL as the app's own. A URL containing both "?" and "=" gets "&id=", and any other
            // URL gets "?id=". For example, "/list?t=1" becomes "/list?t=1&id=" followed by the
            // id.
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)){
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                }else{
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                }
            }
            // Relative paths are resolved against the server address, so "/list" becomes
            // ServerAdd_IP + "/list". "https" also starts with "http", so both absolute forms pass
            // through unchanged.
            if (!parameters.url.startsWith("http")){
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(BaseWebView.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // The new screen is started first; only then is this one closed, and only if the page
            // asked for it.
            if (parameters.finishCurPage){
                finish();
            }
        }

        @JavascriptInterface
        public void reload(String params) {
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        /**
         * 跳到卖的界面，待成交，我的卖单
         */
        @JavascriptInterface
        public void goSellOrder(String params) {
            // Opens the sales orders screen with orderState "3" and from "home", then closes this
            // page so that back does not return to it.
            Intent intent = new Intent(BaseWebView.this, SalesOrdersActivity.class);
            intent.putExtra("orderState", "3");
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }

    }
    public class GameWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }
}
