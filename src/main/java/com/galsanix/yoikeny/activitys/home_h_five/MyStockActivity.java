/*
 * Shows the logged-in user's store page in an X5WebView and gives the page a JavaScript bridge
 * that can open more pages in CommonWebActivity or close this screen. initViews reads the saved
 * login bean, loads the store URL built from its userUniqueId, then registers
 * PayJavaScriptInterface under the name NativeIntercrossInteface. The bridge reuses that same bean
 * to append the user id to URLs it opens.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.net.Uri;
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

public class MyStockActivity extends BaseSwipeActivity {

    X5WebView web_mystocks;
    /**
     * Login bean read from shared preferences in initViews. The page URL and the id appended by
     * startNewPage both come from its userUniqueId, so it must be set before the page can call the
     * bridge.
     */
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mystock;
    }

    @Override
    protected void initViews() {

        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_mystocks = (X5WebView) findViewById(R.id.web_mystocks);

        web_mystocks.loadUrl(NetWorkUtils_WeiChart.myshopstore(bean.userUniqueId));

        //支付相关
        web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class PayJavaScriptInterface {

        @JavascriptInterface
        public void startNewPage(String paramsFromH5) {

            Log.e("paramsFromH5", paramsFromH5);
            Gson gson = new Gson();
            // Expects JSON whose top level parses as CommonWebActivity.CommonParams with a
            // parameters object. Its url, withUID and finishCurPage fields drive the steps below.
            CommonWebActivity.CommonParams.Parameters parameters = gson.fromJson(paramsFromH5, CommonWebActivity.CommonParams.class).parameters;

            // The id is added only to relative URLs, or to absolute ones whose host matches the
            // server or store-page host. Example: with withUID true, "/a/b?x=1" becomes
            // "/a/b?x=1&id=<userUniqueId>", and "/a/b" becomes "/a/b?id=<userUniqueId>".
            if (parameters.withUID && (!parameters.url.startsWith("http") || isAppHost(parameters.url))) {

                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                } else {
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                }
            }

            // The server prefix is added after the id step, so the id check above still sees the
            // relative form.
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }

            Intent intent = new Intent(MyStockActivity.this, com.galsanix.yoikeny.activitys.CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);

            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void go0(String paramsFromH5) {
            finish();
        }

        /**
         * Compares the URL's host, ignoring case, with the hosts of ServerAdd_IP and of the store
         * URL. A URL with no host gives false.
         */
        private boolean isAppHost(String url) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            return host.equalsIgnoreCase(Uri.parse(NetWorkUtils.ServerAdd_IP).getHost())
                    || host.equalsIgnoreCase(Uri.parse(NetWorkUtils_WeiChart.myshopstore(bean.userUniqueId)).getHost());
        }
    }
}
