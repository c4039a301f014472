/*
 * Lets the user pick which wallet pays for a delivery order, then submits the payment. initViews
 * reads the order total, order number and delivery id from the launching Intent and loads the
 * stored login bean. When TextUtils.isNull accepts the order number, it fetches that order's
 * wallet balances and prices. toShowWalletMoney fills the labels and decides which of the five
 * wallet rows are shown and tappable. A row tap records choicPay and money; the pay button packs
 * them with the two extra balances into a SendDliliverPayBean, URL-encodes it and hands it to
 * toPayOrders, whose success opens SalesOrdersActivity and closes this screen.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseMyWalletListBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBean;
import com.galsanix.yoikeny.response.bean.diliver.SendDliliverPayBean;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.net.URLEncoder;

public class DliverWalletActivity extends BaseSwipeActivity implements View.OnClickListener{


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
	protected int getContentViewRes() {
		return R.layout.activity_dliverwallet;
	}

	/**
	 * Rows one to five map to the a to e entries of the fetched wallet and prices, and to choicPay
	 * codes "1" to "5".
	 */
	RelativeLayout relay_one,relay_two,relay_three,relay_four,relay_five,relay_peizeng,relay_chongzhi;
	TextView tv_my_wall_one_money,tv_my_wall_two_money,tv_my_wall_three_money,tv_my_wall_four_money,tv_my_wall_five_money;
	ImageView img_wallet_choic_one,img_wallet_choic_two,img_wallet_choic_three,img_wallet_choic_four,img_wallet_choic_five;
	TextView tv_wallet_to_pay,tilte_Back_order;
	TextView tv_need_pay_one,tv_need_pay_two,tv_need_pay_three,tv_need_pay_four,tv_need_pay_five,tv_need_pay_six,tv_need_pay_seven;
	TextView tv_my_wall_pei_money,tv_my_wall_chong_money;
	/**
	 * choicPay holds the chosen wallet code ("1" to "5", or "10" when every price is "0.00") and
	 * money holds that wallet's price; both start as empty strings and are checked with
	 * TextUtils.isNull before payment.
	 */
	String choicPay = "";String money = "";
	/**
	 * moneySend and deliveryId come straight from the Intent extras and go unchanged into the
	 * payment bean; giveBalance and rechargeBalance start at "0" and take prices f and g when
	 * those pass TextUtils.isNull.
	 */
	String moneySend = ""; String deliveryId = ""; public String giveBalance = "0"; public String rechargeBalance = "0";
	String giveBalance_id = "";String rechargeBalance_id = "";
	Intent intent;
	/**
	 * Read by onClick for the tapped row's price and for the all-"0.00" check on the pay button.
	 */
	ResponseMyWalletListBean.MyWalletListGsonBean.MyWalletListBean mywalletlistbean;
	/**
	 * Kept as a field, so it stays null when Gson throws on the first fetch and the null check
	 * after the try block skips display.
	 */
	ResponseMyWalletListBean object;
	String ordernum;
	/**
	 * Login profile from shared preferences; its userUniqueId goes into both the wallet request
	 * URL and the payment bean.
	 */
	PersonInfoBean bean;

	@Override
	protected void initViews() {
		setTitleName("选择付款方式");
		// The local cart is emptied as soon as this screen opens, before any payment succeeds, so
		// backing out does not bring the cart back.
		DataBaseUtil.getInstance().deleteAllShopcarData();//清空购物车
		// Order total as a string; it is sent as moneySend, separate from the per-wallet price
		// held in money.
		moneySend = getIntent().getStringExtra("money");
		ordernum = getIntent().getStringExtra("ordernum");
		deliveryId = getIntent().getStringExtra("deliveryId");
		bean = (PersonInfoBean)Helper_SharedPreferences.get_obj_sp("login_bean",this);
		relay_one = getRelativeLayout(R.id.relay_one);
		relay_two = getRelativeLayout(R.id.relay_two);
		relay_three = getRelativeLayout(R.id.relay_three);
		relay_four = getRelativeLayout(R.id.relay_four);
		relay_five = getRelativeLayout(R.id.relay_five);
		relay_peizeng = getRelativeLayout(R.id.tv_wal_type_pei_lay);
		relay_chongzhi = getRelativeLayout(R.id.tv_wal_type_chong_lay);

		tv_my_wall_one_money = getTextView(R.id.tv_my_wall_one_money);
		tv_my_wall_two_money = getTextView(R.id.tv_my_wall_two_money);
		tv_my_wall_three_money = getTextView(R.id.tv_my_wall_three_money);
		tv_my_wall_four_money = getTextView(R.id.tv_my_wall_four_money);
		tv_my_wall_five_money = getTextView(R.id.tv_my_wall_five_money);

		img_wallet_choic_one = getImageView(R.id.img_wallet_choic_one);
		img_wallet_choic_two = getImageView(R.id.img_wallet_choic_two);
		img_wallet_choic_three = getImageView(R.id.img_wallet_choic_three);
		img_wallet_choic_four = getImageView(R.id.img_wallet_choic_four);
		img_wallet_choic_five = getImageView(R.id.img_wallet_choic_five);

		tv_wallet_to_pay = getTextView(R.id.tv_wallet_to_pay);
		tilte_Back_order = getTextView(R.id.tilte_Back_order);

		tv_need_pay_one = getTextView(R.id.tv_need_pay_one);
		tv_need_pay_two = getTextView(R.id.tv_need_pay_two);
		tv_need_pay_three = getTextView(R.id.tv_need_pay_three);
		tv_need_pay_four = getTextView(R.id.tv_need_pay_four);
		tv_need_pay_five = getTextView(R.id.tv_need_pay_five);
		tv_need_pay_six = getTextView(R.id.tv_need_pay_six);
		tv_need_pay_seven = getTextView(R.id.tv_need_pay_seven);

		tv_my_wall_pei_money = getTextView(R.id.tv_my_wall_pei_money);
		tv_my_wall_chong_money = getTextView(R.id.tv_my_wall_chong_money);

		Log.e("Tag","------支付"+ordernum);
		// The wallet fetch runs only when TextUtils.isNull(ordernum) is true; otherwise no data
		// loads and every tap except back is ignored.
		if(TextUtils.isNull(ordernum)) {
			toGetWalletCon(ordernum);
		}
	}

	@Override
	protected void initEvents() {
		// relay_peizeng and relay_chongzhi get no listener, so the sixth and seventh entries are
		// display-only and reach the server only through giveBalance and rechargeBalance.
		relay_one.setOnClickListener(this);
		relay_two.setOnClickListener(this);
		relay_three.setOnClickListener(this);
		relay_four.setOnClickListener(this);
		relay_five.setOnClickListener(this);

		tv_wallet_to_pay.setOnClickListener(this);
		tilte_Back_order.setOnClickListener(this);

	}

	@Override
	protected void initBusiness() {

	}

	//拿到钱包数据
	private void toGetWalletCon(String orderNum){
		TApplication.showProgressDialog(DliverWalletActivity.this);
		// The request URL is built from the order number and the logged-in user's id.
		String url = NetWorkUtils_One.getexcectMes(orderNum,bean.userUniqueId);
		SendRequestListener.sendGetRequest(url, new SendRequestListener.RequestCallBack() {
			@Override
			public void requestSuccess(String response) {
				TApplication.dissmissProgressDialog();
				try {
					// A parse exception is caught and turned into a toast instead of a crash;
					// object then keeps its earlier value.
					object = new Gson().fromJson(response, ResponseMyWalletListBean.class);
				}catch (Exception ex){
					ToastUtils.show("获取订单商品列表失败");
				}
				if(object!=null){
					// Only code "0" fills mywalletlistbean; any other code leaves it null and
					// later taps on a row or the pay button are ignored.
					if(object.gson.code.equals("0")){
						mywalletlistbean = object.gson.data;
						toShowWalletMoney(object.gson.data);
					}
				}
			}

			@Override
			public void requestFailed() {
				ToastUtils.show("获取订单商品列表失败");
			}
		});

	}


	/**
	 * Fills the screen from one fetched record in passes: balance labels, then row clickability by
	 * comparing each wallet with its price, then row visibility from the prices, and finally the f
	 * and g prices kept for payment. The parameter shadows the login bean field inside this
	 * method.
	 */
	private void toShowWalletMoney(ResponseMyWalletListBean.MyWalletListGsonBean.MyWalletListBean bean){

		//设置钱包余额
		if(TextUtils.isNull(bean.wallet.a)){
			tv_my_wall_one_money.setText("("+bean.wallet.a+")");
		}
		if(TextUtils.isNull(bean.wallet.b)){
			tv_my_wall_two_money.setText("("+bean.wallet.b+")");
		}
		if(TextUtils.isNull(bean.wallet.c)){
			tv_my_wall_three_money.setText("("+bean.wallet.c+")");
		}
		if(TextUtils.isNull(bean.wallet.d)){
			tv_my_wall_four_money.setText("("+bean.wallet.d+")");
		}
		if(TextUtils.isNull(bean.wallet.e)){
			tv_my_wall_five_money.setText("("+bean.wallet.e+")");
		}
		if(TextUtils.isNull(bean.wallet.f)){
			tv_my_wall_pei_money.setText("("+bean.wallet.f+")");
		}
		if(TextUtils.isNull(bean.wallet.g)){
			tv_my_wall_chong_money.setText("("+bean.wallet.g+")");
		}

		//满足支付条件

		if(TextUtils.isNull(bean.prices.e)){
			tv_need_pay_five.setText("("+bean.prices.e+")");
		}
		// A wallet is selectable only when its balance is strictly greater than its price, so a
		// balance of 50.00 against a price of 50.00 is not selectable. Double.valueOf throws on
		// non-numeric text; a missing balance or price leaves the row unselectable.
		if(TextUtils.isNull(bean.wallet.a)&&TextUtils.isNull(bean.prices.a)&&Double.valueOf(bean.wallet.a)>Double.valueOf(bean.prices.a)){
			img_wallet_choic_one.setVisibility(View.VISIBLE);
			// sex_no_choic marks a selectable but unchosen row; onClick swaps in sex_choic for the
			// tapped one.
			img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
			relay_one.setClickable(true);
		}else{
			img_wallet_choic_one.setVisibility(View.GONE);
			relay_one.setClickable(false);
		}
		if(TextUtils.isNull(bean.wallet.b)&&TextUtils.isNull(bean.prices.b)&&Double.valueOf(bean.wallet.b)>Double.valueOf(bean.prices.b)){
			img_wallet_choic_two.setVisibility(View.VISIBLE);
			img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
			relay_two.setClickable(true);
		}else{
			img_wallet_choic_two.setVisibility(View.GONE);
			relay_two.setClickable(false);
		}
		if(TextUtils.isNull(bean.wallet.c)&&TextUtils.isNull(bean.prices.c)&&Double.valueOf(bean.wallet.c)>Double.valueOf(bean.prices.c)){
			img_wallet_choic_three.setVisibility(View.VISIBLE);
			img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
			relay_three.setClickable(true);
		}else{
			img_wallet_choic_three.setVisibility(View.GONE);
			relay_three.setClickable(false);
		}
		if(TextUtils.isNull(bean.wallet.d)&&TextUtils.isNull(bean.prices.d)&&Double.valueOf(bean.wallet.d)>Double.valueOf(bean.prices.d)){
			img_wallet_choic_four.setVisibility(View.VISIBLE);
			img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
			relay_four.setClickable(true);
		}else{
			img_wallet_choic_four.setVisibility(View.GONE);
			relay_four.setClickable(false);
		}
		if(TextUtils.isNull(bean.wallet.e)&&TextUtils.isNull(bean.prices.e)&&Double.valueOf(bean.wallet.e)>Double.valueOf(bean.prices.e)){
			img_wallet_choic_five.setVisibility(View.VISIBLE);
			img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);
			relay_five.setClickable(true);
		}else{
			img_wallet_choic_five.setVisibility(View.GONE);
			relay_five.setClickable(false);
		}

		// Visibility is decided after clickability, and the price check runs after the balance
		// check, so the price wins. For example, balance 80.00 with price 0.00 is made clickable
		// above (80 > 0), shown here, then hidden by the price check.
		if(TextUtils.isNull(bean.wallet.a)){
			relay_one.setVisibility(View.VISIBLE);
			tv_my_wall_one_money.setText("("+bean.wallet.a+")");
		}
		if(TextUtils.isNull(bean.prices.a)){
			// Row one hides only on the exact string "0.00", while rows two to five parse the
			// price and hide on any value <= 0, so "0" or "0.0" hides those rows but not row one.
			if(bean.prices.a.equals("0.00")){
				relay_one.setVisibility(View.GONE);
			}else{
				relay_one.setVisibility(View.VISIBLE);
				tv_need_pay_one.setText("("+bean.prices.a+")");
			}

		}
		if(TextUtils.isNull(bean.wallet.b)){
			relay_two.setVisibility(View.VISIBLE);
			tv_my_wall_two_money.setText("("+bean.wallet.b+")");
		}
		if(TextUtils.isNull(bean.prices.b)){
			if(Double.parseDouble(bean.prices.b)<=0){
				relay_two.setVisibility(View.GONE);
			}else{
				relay_two.setVisibility(View.VISIBLE);
				tv_need_pay_two.setText("("+bean.prices.b+")");
			}
		}
		if(TextUtils.isNull(bean.wallet.c)){
			relay_three.setVisibility(View.VISIBLE);
			tv_my_wall_three_money.setText("("+bean.wallet.c+")");
		}
		if(TextUtils.isNull(bean.prices.c)){
			if(Double.parseDouble(bean.prices.c)<=0){
				relay_three.setVisibility(View.GONE);
			}else{
				relay_three.setVisibility(View.VISIBLE);
				tv_need_pay_three.setText("("+bean.prices.c+")");
			}
		}
		if(TextUtils.isNull(bean.wallet.d)){
			relay_four.setVisibility(View.VISIBLE);
			tv_my_wall_four_money.setText("("+bean.wallet.d+")");
		}
		if(TextUtils.isNull(bean.prices.d)){
			if(Double.parseDouble(bean.prices.d)<=0){
				relay_four.setVisibility(View.GONE);
			}else{
				relay_four.setVisibility(View.VISIBLE);
				tv_need_pay_four.setText("("+bean.prices.d+")");
			}
		}
		if(TextUtils.isNull(bean.wallet.e)){
			relay_five.setVisibility(View.VISIBLE);
			tv_my_wall_five_money.setText("("+bean.wallet.e+")");
		}
		if(TextUtils.isNull(bean.prices.e)){
			if(Double.parseDouble(bean.prices.e)<=0){
				relay_five.setVisibility(View.GONE);
			}else{
				relay_five.setVisibility(View.VISIBLE);
				tv_need_pay_five.setText("("+bean.prices.e+")");
			}
		}

		// Prices f and g have no selectable row; they are copied into the balances that every
		// payment bean carries, and stay "0" when TextUtils.isNull rejects them.
		if(TextUtils.isNull(bean.prices.f)){
			tv_need_pay_six.setText("("+bean.prices.f+")");
			giveBalance = bean.prices.f;
			giveBalance_id = "6";
		}
		if(TextUtils.isNull(bean.prices.g)){
			tv_need_pay_seven.setText("("+bean.prices.g+")");
			rechargeBalance = bean.prices.g;
			rechargeBalance_id = "7";
		}

	}


	@Override
	public void onClick(View view) {
		// The back button skips this guard so the screen can be left before wallet data arrives.
		if(mywalletlistbean==null&&view.getId()!=R.id.tilte_Back_order){
			return;
		}
		switch (view.getId()){
			case R.id.relay_one:
				img_wallet_choic_one.setImageResource(R.mipmap.sex_choic);
				img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);

				choicPay = "1";
				money = mywalletlistbean.prices.a;
				break;
			case R.id.relay_two:
				img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_two.setImageResource(R.mipmap.sex_choic);
				img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);

				choicPay = "2";
				money = mywalletlistbean.prices.b;
				break;
			case R.id.relay_three:
				img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_three.setImageResource(R.mipmap.sex_choic);
				img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);

				choicPay = "3";
				money = mywalletlistbean.prices.c;
				break;
			case R.id.relay_four:
				img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_four.setImageResource(R.mipmap.sex_choic);
				img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);

				choicPay = "4";
				money = mywalletlistbean.prices.d;
				break;
			case R.id.relay_five:
				img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
				img_wallet_choic_five.setImageResource(R.mipmap.sex_choic);

				choicPay = "5";
				money = mywalletlistbean.prices.e;
				break;
			case R.id.tv_wallet_to_pay:
				// When all five prices are exactly "0.00", the pay button replaces any choice with
				// code "10" and money "0", so such an order is sent without a row being tapped.
				if(mywalletlistbean.prices.a.equals("0.00")&&mywalletlistbean.prices.b.equals("0.00")&&
						mywalletlistbean.prices.c.equals("0.00")&&
						mywalletlistbean.prices.d.equals("0.00")&&
						mywalletlistbean.prices.e.equals("0.00")){
					choicPay = "10";money="0";
				}
				// Both the wallet code and its price must pass TextUtils.isNull before anything is
				// sent; otherwise a toast asks the user to choose a wallet.
				if(TextUtils.isNull(choicPay)&&TextUtils.isNull(money)){
					// this.bean is needed because the local payment bean shadows the login bean
					// field.
					SendDliliverPayBean bean = new SendDliliverPayBean(ordernum,this.bean.userUniqueId,moneySend,choicPay,deliveryId,money,
							giveBalance,rechargeBalance);
					// The bean is serialized to JSON with fastjson and URL-encoded so it can
					// travel inside the GET URL built by NetWorkUtils.payMoney.
					String encodedParams = toURLEncoded(JSONArray.toJSONString(bean));
					Log.e("Tag","支付-----"+JSONArray.toJSONString(bean));
					toPayOrders(encodedParams);
				}else {
					ToastUtils.show("请选择支付钱包");
				}
				break;
			case R.id.tilte_Back_order:
				//清空Activity
				TApplication.removeBnagkaActivity();
				finish();
				break;
		}
	}

	/**
	 * 字符串转换为URL编码
	 */
	public static String toURLEncoded(String params)
	{
		// Null and empty input give an empty string, and so does any exception during encoding, so
		// callers get "" rather than an exception.
		if(params== null || params.equals("")) {
			return "";
		}
		try
		{
			String temp = new String(params.getBytes(), "UTF-8");
			// URLEncoder turns spaces into "+" and most other non-alphanumeric characters into
			// %XX, so {"a":1} becomes %7B%22a%22%3A1%7D.
			return URLEncoder.encode(temp , "UTF-8");
		}
		catch (Exception e) {
		}

		return "";
	}

	/**
	 * 立即付款接口
	 */
	private void toPayOrders(String encodedParams){
		TApplication.showProgressDialog(DliverWalletActivity.this);
		SendRequestListener.sendGetRequest(NetWorkUtils.payMoney(encodedParams), new SendRequestListener.RequestCallBack() {
			@Override
			public void requestSuccess(String response) {
				TApplication.dissmissProgressDialog();
				ResponseSaleToBean bean = new Gson().fromJson(response,ResponseSaleToBean.class);
				if(bean.gson.code.equals("0")){
					ToastUtils.show(bean.gson.message);
					intent = new Intent(DliverWalletActivity.this,SalesOrdersActivity.class);
					intent.putExtra("orderState","7");
					intent.putExtra("from","home");
					startActivity(intent);
					// startActivity comes before clearBnagkaActivity and finish, so the orders
					// screen is already launched when this one closes.
					TApplication.clearBnagkaActivity();
					finish();
				}else{
					ToastUtils.show(bean.gson.message);
				}
			}

			@Override
			public void requestFailed() {
				ToastUtils.show("支付失败");
			}
		});
	}


}
