/*
 * Shows a web page whose address NetWorkUtils_WeiChart.moving builds from the logged-in user's id.
 * The same bridge object lets the page open further pages in CommonWebActivity or close this
 * activity. No title is set, and the left button, right button and swipe-back are all off.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.content.Intent;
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

public class MovingActivity extends BaseSwipeActivity {

    X5WebView web_mystocks;
    /**
     * Login profile from shared preferences; startNewPage reads its userUniqueId, so it must be
     * loaded before the page runs.
     */
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mystock;
    }

    @Override
    protected void initViews() {
        // A PersonInfoBean must be stored under "login_bean", or the next lines fail with
        // NullPointerException.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_mystocks = findViewById(R.id.web_mystocks);
        web_mystocks.loadUrl(NetWorkUtils_WeiChart.moving(bean.userUniqueId));
        // Registered under the name the page script calls, "NativeIntercrossInteface".
        web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needleftButton() {
        return false;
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
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Script-callable methods: startNewPage opens another page, go0 closes this one.
     */
    private class PayJavaScriptInterface {

        /**
         * 启动新页面
         */
        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5", params);
            CommonWebActivity.CommonParams.Parameters parameters = new Gson().fromJson(params, CommonWebActivity.CommonParams.class).parameters;
            // The id parameter is added only when withUID is true and isAppUrl accepts the
            // address.
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)) {
                // A URL with both "?" and "=" gets "&id=", any other gets "?id=". For example,
                // "a?b=1" becomes "a?b=1&id=7", and "a" becomes "a?id=7".
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url += ("&id=" + bean.userUniqueId);
                } else {
                    parameters.url += ("?id=" + bean.userUniqueId);
                }
            }
            // Paths without an http or https scheme are resolved against ServerAdd_IP, after the
            // id has been appended.
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(MovingActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // When the page sets finishCurPage, this screen closes after the new one starts, so it
            // is left out of the back stack.
            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void go0(String params) {
            finish();
        }
    }
}
