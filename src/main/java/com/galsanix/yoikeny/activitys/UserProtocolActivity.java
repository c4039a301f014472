/*
 * Shows a web page titled for the service agreement and privacy policy, with a JavaScript bridge
 * for opening pages and the buy-order screens. Both the page and the bridge depend on the saved
 * login record. With a userUniqueId, the WantToBuy page is loaded and the bridge is registered;
 * otherwise a fixed public page is loaded with no bridge. Back presses go through the web view's
 * history before closing the screen, and the web view is destroyed along with the activity.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class UserProtocolActivity extends BaseSwipeActivity {

    X5WebView mX5WebView;

    PersonInfoBean bean;

    private TextView tilte_Back;
    private TextView tilte_name;

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needSwipeBack() {
        return false;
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
    protected int getContentViewRes() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initViews() {

        ((TextView) findViewById(R.id.tilte_Name)).setText("服务协议及隐私政策");
        ((TextView) findViewById(R.id.tilte_Name)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("假的点击事件");
            }
        });

        tilte_Back = (TextView) findViewById(R.id.tilte_Back);
        tilte_Back.setVisibility(View.VISIBLE);

        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", UserProtocolActivity.this);
        initHardwareAccelerate();
        mX5WebView = (X5WebView) findViewById(R.id.web_i_want_to_buy);
        // With no login record or no id, no bridge is added. So the bridge methods that read
        // bean.userUniqueId can only be reached when that id exists.
        if (bean == null) {
            mX5WebView.loadUrl("https://www.baidu.com");
        } else {
            if (null != bean.userUniqueId) {
                // The bridge is registered before loadUrl so that it is in place for the page
                // being loaded.
                mX5WebView.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
                mX5WebView.loadUrl(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId));
            } else {
                mX5WebView.loadUrl("https://www.baidu.com");
            }
        }

    }

    /**
     * Works like the host test on the recommendation screen, but with the WantToBuy address as the
     * third base. A link counts as the app's own only when its host equals one of these, ignoring
     * case.
     */
    private boolean isServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String[] bases = {NetWorkUtils.ServerAdd_IP, NetWorkUtils.ServerAdd,
                NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId)};
        for (String base : bases) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    private void initHardwareAccelerate() {
        try {
            // SDK holds the API level as a string. Any exception while parsing it or setting the
            // flag is caught and ignored.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Back first moves back inside the web view when it has history. Only on its first page does
     * back finish the activity, and the key is still passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mX5WebView != null && mX5WebView.canGoBack()) {
                mX5WebView.goBack();
                return true;
            }
            finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void startNewPage(String jsonStr) {
            Log.e("paramsFromH5", jsonStr);
            Gson mGson = new Gson();
            CommonWebActivity.CommonParams commonParams = mGson.fromJson(jsonStr, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            // Relative links are prefixed with ServerAdd_IP before the host test, so they count as
            // the app's own server.
            if(!parameters.url.startsWith("http")){
                parameters.url=NetWorkUtils.ServerAdd_IP+parameters.url;
            }
            // The id is added only when the page asks for it and only for the app's hosts. For
            // example, page becomes page?id=<uid>, and page?x=1 becomes page?x=1&id=<uid>.
            if (parameters.withUID && isServerUrl(parameters.url)) {
                if (!(parameters.url.contains("?") && parameters.url.contains("="))) {
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                } else {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                }
            }
            Intent intent = new Intent(UserProtocolActivity.this, CommonWebActivity.class);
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
         * Both order methods open MineBuyOrderActivity and close this screen. They differ only in
         * the from extra: buy here and home in goSellPage.
         */
        @JavascriptInterface
        public void goSellOrder(String paramsFromH5) {
            Intent intent = new Intent(UserProtocolActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "buy");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void goSellPage(String paramsFromH5) {
            Intent intent = new Intent(UserProtocolActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view releases its page and bridge. The null check covers the case
        // where initViews never assigned it.
        if (mX5WebView != null) {
            mX5WebView.destroy();
        }
        super.onDestroy();
    }
}
