/*
 * Loads the sales return page for the signed-in user in a web view and exposes a JavaScript bridge
 * to it. The page URL is built from the stored user id. Through the bridge
 * "NativeIntercrossInteface", the page can open another URL in CommonWebActivity or close this
 * screen.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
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

/**
 * 销售退货详情
 */

public class ReturnOrReturnsActivity extends BaseSwipeActivity {
    X5WebView web_return;
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_returnorreturns;
    }

    @Override
    protected void initViews() {
        web_return=(X5WebView)findViewById(R.id.web_return);
        // The user id from this saved bean is used both in the page URL and in links opened from
        // the bridge, so a login must already be stored.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);

        // Hardware acceleration is set on the window before the first page load.
        initHardwareAccelerate();
        web_return.loadUrl(NetWorkUtils_WeiChart.salesReturn(bean.userUniqueId));
        // The bridge is registered under the name "NativeIntercrossInteface", which page scripts
        // must use to call startNewPage or go0.
        web_return.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }
    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; any exception, such as a
            // failed parse, is swallowed and the window stays as it is.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }
    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5", params);
            Gson gson = new Gson();
            CommonWebActivity.CommonParams commonParams = gson.fromJson(params, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            // The id is added only when withUID is set and NetWorkUtils.isAppUrl accepts the url;
            // a url with both "?" and "=" gets "&id=", any other gets "?id=".
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)) {
                // 拼接uid
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    // 已有参数的处理
                    parameters.url += "&id=" + bean.userUniqueId ;
                } else {
                    // 无参数的处理
                    parameters.url += "?id=" + bean.userUniqueId ;
                }
            }
            // The id is appended before the server prefix is added, so a relative url keeps its
            // query string behind the server address.
            if (!parameters.url.startsWith("http")) {
                // 如果是非完整地址，拼接一般是ip地址，如果有的话
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(ReturnOrReturnsActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // When finishCurPage is set, this screen closes after the new page starts, so back
            // navigation skips it.
            if (parameters.finishCurPage) {
                ReturnOrReturnsActivity.this.finish();
            }
        }

        @JavascriptInterface
        public void go0(String params) {
            ReturnOrReturnsActivity.this.finish();
        }
    }
}
