/*
 * Shows the logged-in user's recommendation page in a web view and exposes a JavaScript bridge
 * named NativeIntercrossInteface. Through that bridge the page can open other pages, close this
 * screen or pass a download link to the system. The user record is read from shared preferences in
 * initViews. Its userUniqueId is used both to build the page address and, in the bridge, to tag
 * links. isServerUrl decides which links may carry that id.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class MainReconmandActivity extends BaseSwipeActivity {

    X5WebView web_mystocks;
    private PersonInfoBean bean;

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
        return R.layout.fragment_main_reconmand;
    }

    @Override
    protected void initViews() {
        web_mystocks = findViewById(R.id.web_mystocks);
        // The saved login record has to be read before loadUrl, because the page address is built
        // from its userUniqueId. The bridge reuses the same field later.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", MainReconmandActivity.this);
        setTitleName("推荐的人");
        initHardwareAccelerate();
        web_mystocks.loadUrl(NetWorkUtils_WeiChart.reconmandPage(bean.userUniqueId));
        web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void startNewPage(String jsonStr) {
            Log.e("paramsFromH5", jsonStr);
            Gson mGson = new Gson();
            // The JSON is expected to hold a parameters object with url, withUID and
            // finishCurPage. Those parameters are changed in place and then passed on.
            CommonWebActivity.CommonParams commonParams = mGson.fromJson(jsonStr, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            // Relative paths are made absolute against ServerAdd_IP. Anything that starts with
            // http, including https, is left as it is.
            if(!parameters.url.startsWith("http")){
                parameters.url=NetWorkUtils.ServerAdd_IP+parameters.url;
            }
            // The user id is added only when the page asks for it and the link's host is one of
            // the app's own server hosts. For example, page?a=1 becomes page?a=1&id=<uid>, while
            // page becomes page?id=<uid>. A URL needs both ? and = to get the & form.
            if (parameters.withUID && isServerUrl(parameters.url)) {
                if (!(parameters.url.contains("?") && parameters.url.contains("="))) {
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                } else {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                }
            }

            Intent intent = new Intent(MainReconmandActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // When finishCurPage is set, this screen closes after the new one is started, so
            // pressing back does not return to it.
            if (parameters.finishCurPage) {
                finish();
            }
        }


        @JavascriptInterface
        public void go0(String paramsFromH5) {
            finish();
        }

        /**
         * The download path from the page is added to ServerAdd and handed to ACTION_VIEW, so the
         * system picks an app to open it.
         */
        @JavascriptInterface
        public void download(String jsonStr) {
            Log.e("123", jsonStr);
            Gson mGson = new Gson();
            CommonWebActivity.DownLoadParams downLoadParams = mGson.fromJson(jsonStr, CommonWebActivity.DownLoadParams.class);
            String url = downLoadParams.parameters.url;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(NetWorkUtils.ServerAdd + url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Only hosts are compared: the url's host must equal, ignoring case, the host of ServerAdd_IP,
     * ServerAdd or the recommendation page address. A URL with no host, such as a bare path, gives
     * false, and null bases are skipped.
     */
    private boolean isServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        String[] bases = {NetWorkUtils.ServerAdd_IP, NetWorkUtils.ServerAdd,
                NetWorkUtils_WeiChart.reconmandPage(bean.userUniqueId)};
        for (String base : bases) {
            if (base != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Build.VERSION.SDK holds the API level as a string, so it is parsed first. Any exception
     * while parsing or setting the flag is caught and ignored, and the window keeps its current
     * flags.
     */
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception unused) {
        }
    }
}
