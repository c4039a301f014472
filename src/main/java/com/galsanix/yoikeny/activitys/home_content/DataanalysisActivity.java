/*
 * Shows the sales report page (titled "销售报表") in a web view and lets the page open further pages
 * or close this screen. initViews loads the report URL with the logged-in user's id appended, then
 * registers PayJavaScriptInterface under "NativeIntercrossInteface". When the page calls
 * startNewPage, the requested URL may get the user id as an "id" query parameter, and a relative
 * path gets the server address in front. The result opens in CommonWebActivity, and this screen
 * can optionally close.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class DataanalysisActivity extends BaseSwipeActivity {
    /**
     * Web view that hosts the report page.
     */
    X5WebView web_data_analysis;
    FrameLayout fram_choic;
    /**
     * Login profile loaded in initViews; both the initial URL and startNewPage read its
     * userUniqueId, so it must be set before the page can call the bridge.
     */
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_dataanalysis;
    }

    @Override
    protected void initViews() {
        setTitleName("销售报表");
        // Requires a PersonInfoBean saved under "login_bean"; the lines below dereference it.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        fram_choic = getFrameLayout(R.id.fram_choic);
        web_data_analysis = findViewById(R.id.web_data_analysis);
        // Report address is baobiaoUrl followed directly by the user id, so baobiaoUrl must end
        // where the id belongs.
        web_data_analysis.loadUrl(NetWorkUtils_WeiChart.baobiaoUrl + bean.userUniqueId);
        // Same bridge name as the other web screens, so one page script can call any of them.
        web_data_analysis.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    @Override
    protected void initEvents() {
        fram_choic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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


    class GameWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }


    /**
     * Bridge for the report page: startNewPage opens a follow-up page and go0 closes this
     * activity.
     */
    private class PayJavaScriptInterface {

        /**
         * 启动新页面
         */
        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5", params);
            // Expects JSON with a "parameters" object holding url, withUID and finishCurPage.
            CommonWebActivity.CommonParams.Parameters parameters = new Gson().fromJson(params, CommonWebActivity.CommonParams.class).parameters;
            // The user id is added only when the page asks for it and NetWorkUtils.isAppUrl
            // accepts the URL.
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)) {
                // An existing query string is extended, otherwise one is started. For example,
                // "list?type=1" becomes "list?type=1&id=42", and "list" becomes "list?id=42".
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url += ("&id=" + bean.userUniqueId);
                } else {
                    parameters.url += ("?id=" + bean.userUniqueId);
                }
            }
            // Runs after the id is appended, so "/r?x=1" becomes ServerAdd_IP + "/r?x=1&id=42".
            // Both "http" and "https" URLs are left unchanged.
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(DataanalysisActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // Finishing after startActivity makes the new page replace this one, so Back skips the
            // report.
            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void go0(String params) {
            // Lets the page close this screen; params is ignored.
            finish();
        }
    }
}
