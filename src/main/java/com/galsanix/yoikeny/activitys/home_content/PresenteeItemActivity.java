/*
 * Shows the purchase page in an X5WebView for the logged-in user and lets that page drive native
 * navigation through a JavaScript bridge registered as "NativeIntercrossInteface". initViews reads
 * the stored login bean, enables hardware acceleration, loads the page URL built from userUniqueId
 * and attaches the bridge. From the page, the bridge can open the buy-order list, close this
 * screen, or open a CommonWebActivity at a URL described by JSON.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

/**
 * 我要采购
 */
public class PresenteeItemActivity extends BaseSwipeActivity {
    X5WebView mX5WebView;

    PersonInfoBean bean;
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_want_to_buy;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        setTitleName("我要采购");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        initHardwareAccelerate();
        mX5WebView = (X5WebView) findViewById(R.id.web_i_want_to_buy);
        mX5WebView.loadUrl(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId));
        mX5WebView.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }
    //回调
    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void goPresenteeSaleDetailr(String params) {
            // Opens MineBuyOrderActivity with from set to "buy"; params is not read.
            Intent intent = new Intent(PresenteeItemActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "buy");
            startActivity(intent);
        }
        @JavascriptInterface
        public void go0(String params){
            finish();
        }
        /**
         * Expects JSON matching CommonWebActivity.CommonParams. The user id is appended only when
         * withUID is set and the URL belongs to the app, so "a?b=1" becomes "a?b=1&id=<uid>" and
         * "a" becomes "a?id=<uid>". URLs not starting with "http" are then prefixed with
         * NetWorkUtils.ServerAdd_IP. finishCurPage closes this screen after the new one starts.
         */
        @JavascriptInterface
        public void startNewPage(String params) {
            Log.e("paramsFromH5", params);
            Gson gson = new Gson();
            CommonWebActivity.CommonParams commonParams = gson.fromJson(params, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            if (parameters.withUID && isAppHost(parameters.url)) {
                if (parameters.url.contains("?") && parameters.url.contains("="))
                    parameters.url += "&id=" + bean.userUniqueId;
                else
                    parameters.url += "?id=" + bean.userUniqueId;
            }
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(PresenteeItemActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            if (parameters.finishCurPage) {
                finish();
            }
        }

        /**
         * Relative URLs count as the app's own. Absolute ones match only when their host equals,
         * ignoring case, the host of ServerAdd_IP or of the purchase page, and a URL with no
         * parsable host is rejected, so the user id is not added to other sites.
         */
        private boolean isAppHost(String url) {
            if (!url.startsWith("http")) {
                return true;
            }
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            return host.equalsIgnoreCase(Uri.parse(NetWorkUtils.ServerAdd_IP).getHost())
                    || host.equalsIgnoreCase(Uri.parse(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId)).getHost());
        }
    }
    private void initHardwareAccelerate() {
        try {
            // Android 3.0及以上开启硬件加速
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            // 容错处理
        }
    }
    @Override
    protected void initBusiness() {
    }
    @Override
    protected void initEvents() {
    }
    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }
}
