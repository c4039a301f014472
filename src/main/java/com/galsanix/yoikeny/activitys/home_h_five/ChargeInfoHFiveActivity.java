/*
 * Shows the charge-information web page for the logged-in user in an X5WebView and lets its script
 * close the screen or open another URL in CommonWebActivity. initViews reads the saved login bean,
 * requests hardware acceleration, loads the address built from userUniqueId and registers
 * PayJavaScriptInterface as NativeIntercrossInteface. When the page calls startNewPage, the user
 * id and the server address are added to the target URL as needed before the new page starts.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class ChargeInfoHFiveActivity extends BaseSwipeActivity {
    X5WebView web_outshop;
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_outshophfive;
    }

    @Override
    protected void initBusiness() {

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
    protected boolean needleftButton() {
        // Asks the base class for a left title button.
        return true;
    }

    @Override
    protected void initViews() {
        // Stored in a field because startNewPage reads bean.userUniqueId later, whenever the page
        // calls it.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_outshop = (X5WebView) findViewById(R.id.web_outshop);
        // Runs before loadUrl, so the window flag is already in place when loading starts.
        initHardwareAccelerate();
        web_outshop.loadUrl(NetWorkUtils_WeiChart.chargeInfo(bean.userUniqueId));
        web_outshop.addJavascriptInterface(new ChargeInfoHFiveActivity.PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    private void initHardwareAccelerate() {
        try {
            // Parses the string form of the API level. Below 11 nothing is set, and a parse error
            // is swallowed.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void initEvents() {

    }

    private class PayJavaScriptInterface {
        PayJavaScriptInterface() {
        }

        /**
         * The page calls go0 to close this screen; params is not read.
         */
        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        @JavascriptInterface
        public void startNewPage(String paramsFromH5) {
            Log.e("paramsFromH5", paramsFromH5);
            Gson gson = new Gson();
            // Parses the page's JSON; its parameters object carries url, withUID and
            // finishCurPage.
            CommonWebActivity.CommonParams.Parameters mCommonParams = gson.fromJson(paramsFromH5, CommonWebActivity.CommonParams.class).parameters;
            if (mCommonParams.withUID && NetWorkUtils.isAppUrl(mCommonParams.url)) {
                // With withUID set on an app URL, "pay.html?a=1" gets "&id=<uid>" appended and
                // "pay.html" gets "?id=<uid>".
                if (mCommonParams.url.contains("?") && mCommonParams.url.contains("=")) {
                    mCommonParams.url += "&id=" + bean.userUniqueId;
                } else {
                    mCommonParams.url += "?id=" + bean.userUniqueId;
                }
            }

            // Any url not starting with "http" is treated as relative and prefixed with
            // NetWorkUtils.ServerAdd_IP. Because the check is a prefix match, https addresses pass
            // through as well.
            if (!mCommonParams.url.startsWith("http")) {
                mCommonParams.url = NetWorkUtils.ServerAdd_IP + mCommonParams.url;
            }
            Intent intent = new Intent(ChargeInfoHFiveActivity.this, CommonWebActivity.class);
            intent.putExtra("url", mCommonParams.url);
            startActivity(intent);
            // The new page is always started; only finishCurPage removes this one from the back
            // stack.
            if (mCommonParams.finishCurPage) {
                finish();
            }
        }
    }
    class GameWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {handler.cancel();}

        public void onPageStarted(WebView view, String url, Bitmap favicon) { }

        public void onPageFinished(WebView view, String url) { }

    }
}
