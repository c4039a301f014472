/*
 * Shows the logged-in user's orders awaiting review in a web view and lets the page's JavaScript
 * close this screen or move on to the sales-orders screen. The user id for the page address comes
 * from the bean saved under "login_bean", and back-swipe and both title-bar buttons are turned
 * off.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.X5WebView;

public class WaitlookingActivity extends BaseSwipeActivity {
	X5WebView web_mystocks;
	PersonInfoBean bean;

	@Override
	protected int getContentViewRes() {
		return R.layout.activity_mystock;
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void initBusiness() {
	}

	@Override
	protected void initViews() {
		setTitleName("待审订单");
		// A bean must already be stored under "login_bean", since the next lines read its
		// userUniqueId without a null check.
		bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp(
				"login_bean", WaitlookingActivity.this);
		web_mystocks = (X5WebView) findViewById(R.id.web_mystocks);
		web_mystocks.loadUrl(NetWorkUtils_WeiChart.reviewOrder(bean.userUniqueId));

		// The page calls the methods below through the name "NativeIntercrossInteface".
		web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(),
				"NativeIntercrossInteface");
	}

	// Callbacks invoked from the page's JavaScript
	private class PayJavaScriptInterface {
		
		@JavascriptInterface
		public void go0(String json) {
			finish();
		}
		@JavascriptInterface
		public void goSellOrder(String json) {
			Intent i2 = new Intent(WaitlookingActivity.this,
					SalesOrdersActivity.class);
			// Passes "3" as orderState to SalesOrdersActivity, and finishing afterwards keeps Back
			// from returning here.
			i2.putExtra("orderState", "3");
			startActivity(i2);
			finish();
		}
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
	protected boolean needRightButton() {
		return false;
	}
}
