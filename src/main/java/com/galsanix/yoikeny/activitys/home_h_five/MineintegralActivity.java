/*
 * Shows the purchase page for the logged-in user in a plain WebView, using the same
 * NetWorkUtils_WeiChart.WantToBuy address as Want_to_buyActivity but with no script bridge.
 * initViews sets a default WebChromeClient and GameWebViewClient, applies the WebViewUtils
 * settings, then loads the page.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.WebViewUtils;

public class MineintegralActivity extends BaseSwipeActivity {
    PersonInfoBean bean;
    WebView web_mine_integral;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mineintegral;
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
        setTitleName("我要采购");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        // The view comes from the base class helper getWebView. Both clients are set before
        // loadUrl, so the first load already goes through GameWebViewClient.
        web_mine_integral = getWebView(R.id.web_mine_integral);
        web_mine_integral.setWebChromeClient(new WebChromeClient());
        web_mine_integral.setWebViewClient(new GameWebViewClient());
        WebViewUtils.setWebView(web_mine_integral, 0x00000010);
        web_mine_integral.loadUrl(NetWorkUtils_WeiChart.WantToBuy(bean.userUniqueId));
    }
    @Override
    protected void initEvents() {

    }
    /**
     * Keeps every link inside this view by loading it itself and returning true. On any SSL error
     * the load is cancelled, so that page never shows, and the page start and finish callbacks do
     * nothing.
     */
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
