/*
 * Shows a web page full-screen for the logged-in user. onCreate reads the saved login bean, places
 * an X5WebView inside a RelativeLayout and loads the agent URL built from the user's unique id. It
 * then registers a bridge object under the name NativeIntercrossInteface so the page can call back
 * into this activity.
 */
package com.galsanix.yoikeny.activitys.home_newlook;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class AgentWebActivity extends FragmentActivity{
    private RelativeLayout mRelativeLayout;
    private X5WebView mX5WebView;
    PersonInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login bean must be read before loadUrl, because the page URL is built from its
        // userUniqueId.
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);

        mRelativeLayout=new RelativeLayout(this);
        mX5WebView = new X5WebView(this,null);
        mRelativeLayout.addView(mX5WebView);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addContentView(mRelativeLayout, params);

        mX5WebView.loadUrl(NetWorkUtils_WeiChart.newlookAgent(bean.userUniqueId));

        mX5WebView.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    /**
    * 带货中心页面的JS交互
    * */
    private class PayJavaScriptInterface {
        /**
         * The string argument is ignored; a call to go0 from the page simply closes this activity.
         */
        @JavascriptInterface
        public void go0(String s) {
            finish();
        }

    }
}
