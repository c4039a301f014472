/*
 * Starts a WeChat payment and shows its result. On creation it reads the order number(s) from the
 * launching intent, asks the backend for signed payment parameters, builds a PayReq from them and
 * sends it through the shared `api` registered with WeiXinPayMethod.APP_ID. If the `type` extra
 * passes TextUtils.isNull, it also opens the order detail screen at once. The outcome comes back
 * as an intent that `api.handleIntent` routes to onResp, which shows a toast, clears activities
 * and closes this screen.
 */
package com.galsanix.yoikeny.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SellOrderContentActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.WeChatPaymentInformation;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	/**
	 * One unionPayNo in single mode; in merged mode a comma-separated list such as "A1,B2".
	 */
	String pay_data;
	String onePay;//是否是整合订单，为"1"时整合
	String type;
	private static String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		pay_data = getIntent().getStringExtra("pay_data");
		onePay = getIntent().getStringExtra("onePay");
		type = getIntent().getStringExtra("type");
		// The SDK client is created and registered before handleIntent so that onResp can be
		// dispatched. It is also the client weChatpay later sends through.
		api = WXAPIFactory.createWXAPI(this, WeiXinPayMethod.APP_ID, false);
		api.registerApp(WeiXinPayMethod.APP_ID);
		api.handleIntent(getIntent(), this);
		getPayData();
	}

	private void getPayData() {
//		是否是整合订单，为"1"时整合
		if (TextUtils.isNull(onePay) && "1".equals(onePay)) {
			List<Map<String, Object>> payOrders = new ArrayList<>();
			// Each comma-separated number becomes one {"unionPayNo": value} entry. For example,
			// "A1,B2" is sent as {"payOrders":[{"unionPayNo":"A1"},{"unionPayNo":"B2"}]}. An empty
			// pay_data still yields one entry with an empty value.
			List<String> pay_list = Arrays.asList(pay_data.split(","));
			if (pay_list.size() > 0) {
				for (int i = 0; i < pay_list.size(); i++) {
					Map<String, Object> p_map = new HashMap<>();
					p_map.put("unionPayNo", pay_list.get(i));
					payOrders.add(p_map);
				}
			}
			Gson gson = new Gson();
			Map<String, Object> reqParam = new HashMap<>();
			reqParam.put("payOrders", payOrders);
			String jsonStr = gson.toJson(reqParam);

			SendRequestListener.postJsonStr(NetWorkUtils.getPayData1, jsonStr, new SendRequestListener.RequestCallBack() {
				@Override
				public void requestSuccess(String result) {
					WeChatPaymentInformation weChatPaymentInformation = new Gson().fromJson(result, WeChatPaymentInformation.class);
					// The same body is parsed twice: once for the payment fields and once as a
					// generic map, which supplies the merged order number.
					ResponseCommonBean response = new Gson().fromJson(result, ResponseCommonBean.class);
					if (weChatPaymentInformation.data == null) {
						Toast.makeText(WXPayEntryActivity.this, weChatPaymentInformation.msg, Toast.LENGTH_SHORT).show();
						WXPayEntryActivity.this.finish();
					} else {
						// Puts the merged order number in a static field of CommonWebActivity,
						// where other code can read it after this screen closes.
						CommonWebActivity.pay_id = response.data.get("mergeOrderUnionPayNo");
						weChatpay(weChatPaymentInformation);
						// The detail screen is started right after the request is sent, not after
						// WeChat reports back. It receives the raw pay_data as orderId.
						if (TextUtils.isNull(type)) {
							Intent intent = new Intent(getApplication(), SellOrderContentActivity.class);
							intent.putExtra("orderId", pay_data);
							intent.putExtra("state", "2");
							startActivity(intent);
						}
					}
				}

				@Override
				public void requestFailed() {
				}
			});
		}else {

			// For a single order, pay_data is sent as a form field rather than as JSON.
			OkGo.<String>post(NetWorkUtils.getPayData).params("unionPayNo", pay_data).execute(new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					Log.e("获取微信支付所需的数据 ", response.body());
					WeChatPaymentInformation weChatPaymentInformation = new Gson().fromJson(response.body(), WeChatPaymentInformation.class);
					if (weChatPaymentInformation.data == null) {
						Toast.makeText(WXPayEntryActivity.this, weChatPaymentInformation.msg, Toast.LENGTH_SHORT).show();
						WXPayEntryActivity.this.finish();
					} else {
						weChatpay(weChatPaymentInformation);
						if (TextUtils.isNull(type)) {
							Intent intent = new Intent(getApplication(), SellOrderContentActivity.class);
							intent.putExtra("orderId", pay_data);
							intent.putExtra("state", "2");
							startActivity(intent);
						}
					}
				}
				@Override
				public void onError(Response<String> response) {
					super.onError(response);
					Log.d(TAG, "onError: "+response);
					// The error body is shown as the toast text before the screen closes.
					Toast.makeText(WXPayEntryActivity.this, response.body(), Toast.LENGTH_SHORT).show();
					WXPayEntryActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Copies the seven signed fields into the PayReq unchanged. The request is valid only if they
	 * match what the server signed. It relies on `data` being non-null, which both callers check.
	 */
	private void weChatpay(WeChatPaymentInformation weChatPaymentInformation) {

		PayReq req = new PayReq();
		req.appId = weChatPaymentInformation.data.appId;
		req.partnerId = weChatPaymentInformation.data.partnerId;
		req.prepayId = weChatPaymentInformation.data.prepayId;
		req.packageValue = weChatPaymentInformation.data.packageValue;
		req.nonceStr = weChatPaymentInformation.data.nonceStr;
		req.timeStamp = weChatPaymentInformation.data.timeStamp;
		req.sign = weChatPaymentInformation.data.sign;
		// A second client, registered with the server-supplied appId, is used only for the install
		// and version checks. The request itself goes through `api`.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
		wxapi.registerApp(req.appId);

		if (!wxapi.isWXAppInstalled()) {
			ToastUtils.show("请先安装微信");
			// If the install or version check fails, only a toast is shown and the activity is not
			// finished.
			return;
		}
		if (!wxapi.isWXAppSupportAPI()) {
			ToastUtils.show("微信版本不支持");
			return;
		}

		api.sendReq(req);
	}

	//微信是否安装
	public static boolean isWxAppInstalled(Context context, String APP_ID) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
		iwxapi.registerApp(APP_ID);
		boolean isInstalled = iwxapi.isWXAppInstalled();
		return isInstalled;
	}
	//微信版本是否支持API
	public static boolean isWXAppSupportAPI(Context context, String APP_ID) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
		iwxapi.registerApp(APP_ID);
		boolean isWXAppSupportAPI = iwxapi.isWXAppSupportAPI();
		return isWXAppSupportAPI;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the newest intent. handleIntent then delivers
		// the payment result to onResp.
		setIntent(intent);
		api.handleIntent(intent, this);

	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// The codes follow the SDK's BaseResp.ErrCode values: 0 success, -1 general error, -2 user
		// cancel, -3 send failure, -4 auth denied, -5 unsupported. Each listed case calls
		// TApplication.clearActivity.
		switch (resp.errCode) {
			case 0:
				//支付成功
				Toast.makeText(WXPayEntryActivity.this, "微信支付成功", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;

			case -1:
				//支付错误
				Toast.makeText(WXPayEntryActivity.this, "微信支付错误", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;

			case -2:
				//取消支付
				Toast.makeText(WXPayEntryActivity.this, "取消微信支付成功", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;

			case -3:
				//发送失败
				Toast.makeText(WXPayEntryActivity.this, "发送失败\u00a0\u00a0", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;

			case -4:
				//认证被否决
				Toast.makeText(WXPayEntryActivity.this, "认证被否决\u00a0", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;

			case -5:
				//不支持的错误
				Toast.makeText(WXPayEntryActivity.this, "不支持的错误\u00a0\u00a0", Toast.LENGTH_SHORT).show();
				TApplication.clearActivity();
				finish();
				break;
		}
		// Reached for every code, so any code not listed above also closes the screen, just
		// without clearing activities.
		finish();

	}

}
