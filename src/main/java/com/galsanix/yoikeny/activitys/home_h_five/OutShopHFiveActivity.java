/*
 * Shows an outside shop page in an X5WebView and gives that page a JavaScript bridge back into the
 * app. The shop address is built from the logged-in user's unique id, which is read from shared
 * preferences. Through the bridge the page can close this screen with go0. It can also call
 * startNewPage, which parses JSON parameters, may append the user id, prefixes relative paths with
 * the server address and opens the result in CommonWebActivity.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class OutShopHFiveActivity extends BaseSwipeActivity {

    X5WebView web_outshop;
    PersonInfoBean bean;

    @Override
    protected void initViews() {
        // The stored login bean must be present, because its userUniqueId builds the shop address
        // here and is read again by isAppHost and startNewPage.
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_outshop=findViewById(R.id.web_outshop);
        initHardwareAccelerate();
        web_outshop.loadUrl(NetWorkUtils_WeiChart.outShop(bean.userUniqueId));
        // Scripts in the page reach the inner class's JavascriptInterface methods under this
        // object name.
        web_outshop.addJavascriptInterface(new PayJavaScriptInterface(),"NativeIntercrossInteface");
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it has to be parsed; any exception is swallowed
            // and the window keeps its default acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {//只能在3.0以上
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//开启硬件加速
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_outshophfive;
    }

    /**
     * Any URL not starting with "http" counts as the app's own, since startNewPage later prefixes
     * it with the server address; "https" URLs also start with "http". Otherwise the host must
     * match the server's host or the shop's host, ignoring case, and a URL with no parseable host
     * gives false.
     */
    private boolean isAppHost(String url) {
        if (!url.startsWith("http")) {
            return true;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(String.valueOf(NetWorkUtils.ServerAdd_IP)).getHost())
                || host.equalsIgnoreCase(Uri.parse(NetWorkUtils_WeiChart.outShop(bean.userUniqueId)).getHost());
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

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

    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5",params);
            // params must be JSON for CommonWebActivity.CommonParams that holds a parameters
            // object; the raw string is logged first.
            CommonWebActivity.CommonParams.Parameters parameters = new Gson().fromJson(params, CommonWebActivity.CommonParams.class).parameters;
            // The id is appended only when withUID is set and the target is an app host. Example:
            // "goods/list?type=2" contains both "?" and "=", so it becomes
            // "goods/list?type=2&id=<uid>", while "goods/list" becomes "goods/list?id=<uid>".
            if (parameters.withUID && isAppHost(parameters.url)) {
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                } else {
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                }
            }
            // The relative path is joined directly to ServerAdd_IP with no separator added.
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(OutShopHFiveActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            OutShopHFiveActivity.this.startActivity(intent);
            // startActivity runs first, so the new page opens before this one closes.
            if (parameters.finishCurPage) {
                finish();
            }
        }
    }
}
