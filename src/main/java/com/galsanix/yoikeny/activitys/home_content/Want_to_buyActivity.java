/*
 * Shows an order page from the web server inside an X5WebView and lets the page's script drive
 * native navigation. initViews reads the saved login bean, builds the page address from its
 * userUniqueId and registers PayJavaScriptInterface under the name NativeIntercrossInteface.
 * Through that name the page can close this screen, open MineBuyOrderActivity with a "from" extra,
 * or open any URL in CommonWebActivity. The back key walks the web history before leaving, and the
 * web view is destroyed together with the activity.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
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

public class Want_to_buyActivity extends BaseSwipeActivity {


    X5WebView mX5WebView;
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_want_to_buy;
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
        return false;
    }

    @Override
    protected void initViews() {
        setTitleName("订货不发");
        // Kept in a field because startNewPage reads bean.userUniqueId long after initViews has
        // returned.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        initHardwareAccelerate();
        mX5WebView = (X5WebView) findViewById(R.id.web_i_want_to_buy);
        mX5WebView.loadUrl(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId));
        mX5WebView.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the API level as a string, and hardware acceleration can only
            // be requested from level 11. A parse failure is caught and ignored, which leaves the
            // window flags as they were.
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops the page history, so list -> detail -> back returns to the list. The
        // base class handles the key and leaves only when the web view has no history or is null.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Release the web view before super.onDestroy tears the activity down.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Page script calls these methods through the NativeIntercrossInteface name. The String
     * argument of go0, goSellPage and goSellOrder is never read.
     */
    private class PayJavaScriptInterface {
        PayJavaScriptInterface() {
        }

        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        @JavascriptInterface
        public void goSellPage(String params) {
            // goSellPage and goSellOrder differ only in the "from" extra, "home" or "buy". Both
            // close this screen after starting the order list.
            Intent intent = new Intent(Want_to_buyActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void goSellOrder(String params) {
            Intent intent = new Intent(Want_to_buyActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "buy");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void startNewPage(String paramsFromH5) {
            Log.e("paramsFromH5", paramsFromH5);
            Gson gson = new Gson();
            // The page sends JSON whose parameters object holds url, withUID and finishCurPage.
            CommonWebActivity.CommonParams.Parameters mCommonParams = gson.fromJson(paramsFromH5, CommonWebActivity.CommonParams.class).parameters;
            if (mCommonParams.withUID && NetWorkUtils.isAppUrl(mCommonParams.url)) {
                // The user id is appended only when withUID is set and the address is an app URL.
                // For example, "a.html?x=1" becomes "a.html?x=1&id=<uid>", while "a.html" becomes
                // "a.html?id=<uid>".
                if (mCommonParams.url.contains("?") && mCommonParams.url.contains("=")) {
                    mCommonParams.url += "&id=" + bean.userUniqueId;
                } else {
                    mCommonParams.url += "?id=" + bean.userUniqueId;
                }
            }

            // Relative paths such as "shop/list" get NetWorkUtils.ServerAdd_IP in front, while
            // http and https addresses pass through unchanged. The id was added before this step,
            // so it stays at the end after prefixing.
            if (!mCommonParams.url.startsWith("http")) {
                mCommonParams.url = NetWorkUtils.ServerAdd_IP + mCommonParams.url;
            }
            Intent intent = new Intent(Want_to_buyActivity.this, CommonWebActivity.class);
            intent.putExtra("url", mCommonParams.url);
            startActivity(intent);
            // The new page is started either way; finishCurPage only decides whether this screen
            // stays underneath it.
            if (mCommonParams.finishCurPage) {
                finish();
            }
        }
    }
}
