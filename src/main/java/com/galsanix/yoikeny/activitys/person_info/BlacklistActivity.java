/*
 * Shows the purchase web page, titled "我要采购", inside an X5WebView and connects it to native
 * screens. The page URL is built from the user id in the stored login. A script object named
 * "NativeIntercrossInteface" lets the page open other web pages, close this screen or open the
 * buy-orders screen. Back presses step through the page history first, and the web view is
 * destroyed along with the activity.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class BlacklistActivity extends BaseSwipeActivity implements View.OnClickListener {
    PersonInfoBean bean;
    X5WebView mX5WebView;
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
    protected int getContentViewRes() {
        return R.layout.fragment_main_course;
    }

    @Override
    protected void initViews() {
        setTitleName("我要采购");
        // The stored login is read here because its user id is needed below to build the page URL.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        initHardwareAccelerate();
        mX5WebView= (X5WebView) findViewById(R.id.web_i_want_to_buy);
        mX5WebView.loadUrl(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId));
        mX5WebView.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 按键响应，在WebView中查看网页时，按返回键的时候按浏览历史退回,如果不做此项处理则整个WebView返回退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mX5WebView != null && mX5WebView.canGoBack()) {
            mX5WebView.goBack();
            // Returning true consumes the press. With no history, or no web view, the base class
            // handles the key and the screen closes.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base teardown runs. The null check covers a view
        // that was never found.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Same as in BaseWebView: the API level string is compared with 11 and any error is ignored.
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
            // Parses the JSON argument into CommonParams. When withUID is set and the URL is one
            // of the app's own, it appends the user id: "&id=" if the URL already has "?" and "=",
            // otherwise "?id=". Any URL not starting with "http" gets ServerAdd_IP in front, so
            // "/a" becomes ServerAdd_IP + "/a". The web screen starts before this one finishes,
            // and it finishes only if the page asked.
            Log.e("paramsFromH5", params);
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(params, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)){
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                }else{
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                }
            }
            if (!parameters.url.startsWith("http")){
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(BlacklistActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            if (parameters.finishCurPage){
                finish();
            }
        }

        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        /**
         * 跳到我的买单界面
         */
        @JavascriptInterface
        public void goSellOrder(String params) {
            // goSellOrder and goSellPage both open MineBuyOrderActivity and then finish. They
            // differ only in the "from" extra: "buy" here and "home" below.
            Intent intent = new Intent(BlacklistActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "buy");
            startActivity(intent);
            finish();
        }

        /**
         * 跳到我的买单界面，来源为首页
         */
        @JavascriptInterface
        public void goSellPage(String params) {
            Intent intent = new Intent(BlacklistActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }
    }
}
