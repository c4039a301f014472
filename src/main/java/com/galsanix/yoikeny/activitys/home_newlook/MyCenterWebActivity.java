/*
 * Hosts the personal-center web page and lets it open native screens. onCreate reads the saved
 * login bean, wraps an X5WebView in a full-screen FrameLayout and loads the my-center URL built
 * from the user's unique id. It registers a bridge under NativeIntercrossInteface. Every bridge
 * method ignores its string argument. go0 closes this activity, and goPurchaseRecord first asks
 * the server whether the purchase-record service is switched on. The remaining bridge methods each
 * start one native activity.
 */
package com.galsanix.yoikeny.activitys.home_newlook;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.Mine_certificateActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class MyCenterWebActivity extends FragmentActivity{
    public static final String TAG = "MyCenterWebActivity";
    private FrameLayout mFrameLayout;
    private X5WebView mX5WebView;
    PersonInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);

        mFrameLayout=new FrameLayout(this);;
        mX5WebView = new X5WebView(this,null);
        mFrameLayout.addView(mX5WebView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(mFrameLayout, params);

        mX5WebView.loadUrl(NetWorkUtils_WeiChart.newlookMyCenter(bean.userUniqueId));
        // The same URL is built a second time only so it can be logged under TAG.
        Log.d(TAG,NetWorkUtils_WeiChart.newlookMyCenter(bean.userUniqueId));

        mX5WebView.addJavascriptInterface(new JavaScriptInterface(), "NativeIntercrossInteface");
    }

    /**
    *   个人中心页面的JS交互
    * */
    private class JavaScriptInterface {
        @JavascriptInterface
        public void go0(String s) {
            finish();
        }

        @JavascriptInterface
        public void goPurchaseRecord(String s) {
            // The progress dialog shown here is dismissed in both requestSuccess and
            // requestFailed, so either outcome of the request closes it.
            TApplication.showProgressDialog(MyCenterWebActivity.this);
            // Service code 10007 selects the switch query. Its response is parsed into a
            // ResponseCommonBean whose data map carries serviceSwitch and serviceDesc.
            String url=NetWorkUtils.getService("10007");
            SendRequestListener.sendGetRequest(url, new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String s) {
                    TApplication.dissmissProgressDialog();
                    Gson gson=new Gson();
                    // This local bean shadows the activity's login bean field inside the callback.
                    ResponseCommonBean bean=gson.fromJson(s,ResponseCommonBean.class);
                    // Code "0" means the query succeeded; any other code shows the server's msg as
                    // a toast instead.
                    if ("0".equals(bean.code)){
                        String switchA=bean.data.get("serviceSwitch");
                        // Only a switch of exactly "1" opens the order list, tagged with from=buy.
                        // Any other value, including a missing key that yields null, shows
                        // serviceDesc as a toast.
                        if(("1").equals(switchA)){
                            Intent intent=new Intent(MyCenterWebActivity.this, MineBuyOrderActivity.class);
                            intent.putExtra("from", "buy");
                            startActivity(intent);
                        }else{
                            ToastUtils.show(bean.data.get("serviceDesc"));
                        }
                    }else{
                        ToastUtils.show(bean.msg);
                    }
                }

                @Override
                public void requestFailed() {
                    // On failure only the dialog is closed; no message is shown to the user.
                    TApplication.dissmissProgressDialog();
                }
            });
        }

        /**
         * This and the following methods each open one native screen on top of this page without
         * passing any extras.
         */
        @JavascriptInterface
        public void goSettings(String s) {
            startActivity(new Intent(MyCenterWebActivity.this, SettingActivity.class));
        }

        @JavascriptInterface
        public void goShare(String s) {
            startActivity(new Intent(MyCenterWebActivity.this, ShareActivity.class));
        }

        @JavascriptInterface
        public void goProfile(String s) {
            startActivity(new Intent(MyCenterWebActivity.this, UpPersonInfoActivity.class));
        }

        @JavascriptInterface
        public void goCertificates(String s) {
            startActivity(new Intent(MyCenterWebActivity.this, Mine_certificateActivity.class));
        }

        @JavascriptInterface
        public void goAddressManage(String s) {
            startActivity(new Intent(MyCenterWebActivity.this, AddressManegerActivity.class));
        }

    }
}
