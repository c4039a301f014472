/*
 * Lets the user pick which wallet pays for an order and submits that choice. initViews reads
 * orderNum and pagetype from the intent and calls toGetWalletCon, which fetches wallet balances
 * and prices for the order. On success the data is kept in mywalletlistbean, and toShowWalletMoney
 * fills the labels and decides which of the five wallet rows can be picked. Tapping a row stores a
 * pay code and its price in choicPay and money. The pay button sends these through toPayOrders,
 * and the reply together with pagetype picks the next screen.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseMyWalletListBean;
import com.galsanix.yoikeny.response.bean.sendbean.UpOrderType;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

/**
 * @describe:订单付款页面
 */
public class MywalletActivity extends BaseSwipeActivity implements View.OnClickListener {

    String orderNum;
    /**
     * Read from the intent extra "pagetype". After a successful payment, "one" and "two" choose
     * which order list opens next.
     */
    String pagetype;
    RelativeLayout relay_one, relay_two, relay_three, relay_four, relay_five;
    TextView tv_my_wall_one_money, tv_my_wall_two_money, tv_my_wall_three_money, tv_my_wall_four_money, tv_my_wall_five_money, tv_wallet_to_pay;
    TextView tv_my_wall_pei_money, tv_my_wall_chong_money;
    TextView tv_need_pay_one, tv_need_pay_two, tv_need_pay_three, tv_need_pay_four, tv_need_pay_five, tv_need_pay_six, tv_need_pay_seven;
    ImageView img_wallet_choic_one, img_wallet_choic_two, img_wallet_choic_three, img_wallet_choic_four, img_wallet_choic_five;
    /**
     * choicPay holds the pay code ("1" to "5" for the rows, "10" when every price is "0.00"), and
     * money holds the matching price. Both start empty and must pass TextUtils.isNull before the
     * pay request is sent.
     */
    String choicPay = "";
    String money = "";
    PersonInfoBean bean;
    ResponseMyWalletListBean object;
    /**
     * Set only when the wallet fetch returns code "0". onClick ignores row taps while it is still
     * null.
     */
    ResponseMyWalletListBean.MyWalletListGsonBean.MyWalletListBean mywalletlistbean;

    Intent intent;
    TextView tilte_Back_order_;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void initViews() {

        setTitleName("选择付款方式");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        orderNum = getIntent().getStringExtra("orderNum");
        pagetype = getIntent().getStringExtra("pagetype");
        relay_one = getRelativeLayout(R.id.relay_one);
        relay_two = getRelativeLayout(R.id.relay_two);
        relay_three = getRelativeLayout(R.id.relay_three);
        relay_four = getRelativeLayout(R.id.relay_four);
        relay_five = getRelativeLayout(R.id.relay_five);
        tilte_Back_order_ = getTextView(R.id.tilte_Back_order_);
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
        tv_need_pay_one = getTextView(R.id.tv_need_pay_one);
        tv_need_pay_two = getTextView(R.id.tv_need_pay_two);
        tv_need_pay_three = getTextView(R.id.tv_need_pay_three);
        tv_need_pay_four = getTextView(R.id.tv_need_pay_four);
        tv_need_pay_five = getTextView(R.id.tv_need_pay_five);

        tv_need_pay_six = getTextView(R.id.tv_need_pay_six);
        tv_need_pay_seven = getTextView(R.id.tv_need_pay_seven);
        tv_my_wall_pei_money = getTextView(R.id.tv_my_wall_pei_money);
        tv_my_wall_chong_money = getTextView(R.id.tv_my_wall_chong_money);

        toGetWalletCon();

    }

    /**
     * Fills the balance labels (wallet a to g) and the price labels (prices a to g), then sets
     * each of rows one to five through two tests. The first test decides whether the row can be
     * picked by comparing balance with price. The second hides the whole row when its balance is
     * zero or less.
     */
    private void toShowWalletMoney(ResponseMyWalletListBean.MyWalletListGsonBean.MyWalletListBean bean) {

        if (TextUtils.isNull(bean.wallet.a)) {
            tv_my_wall_one_money.setText("(" + bean.wallet.a + ")");
        }
        if (TextUtils.isNull(bean.wallet.b)) {
            tv_my_wall_two_money.setText("(" + bean.wallet.b + ")");
        }
        if (TextUtils.isNull(bean.wallet.c)) {
            tv_my_wall_three_money.setText("(" + bean.wallet.c + ")");
        }
        if (TextUtils.isNull(bean.wallet.d)) {
            tv_my_wall_four_money.setText("(" + bean.wallet.d + ")");
        }
        if (TextUtils.isNull(bean.wallet.e)) {
            tv_my_wall_five_money.setText("(" + bean.wallet.e + ")");
        }
        if (TextUtils.isNull(bean.wallet.f)) {
            tv_my_wall_pei_money.setText("(" + bean.wallet.f + ")");
        }
        if (TextUtils.isNull(bean.wallet.g)) {
            tv_my_wall_chong_money.setText("(" + bean.wallet.g + ")");
        }
        if (TextUtils.isNull(bean.prices.e)) {
            tv_need_pay_five.setText("(" + bean.prices.e + ")");
        }

        // A row's check icon shows, and the row becomes clickable, only when its balance is
        // strictly greater than its price. Example: balance 50.00 against price 50.00 hides the
        // icon. Both strings must parse as numbers here, or Double.valueOf throws.
        if (Double.valueOf(bean.wallet.a) > Double.valueOf(bean.prices.a)) {

            img_wallet_choic_one.setVisibility(View.VISIBLE);
            // Shows the unselected image. The selected image is set only in onClick.
            img_wallet_choic_one.setImageResource(R.mipmap.sex_no_choic);
            relay_one.setClickable(true);
        } else {
            img_wallet_choic_one.setVisibility(View.GONE);
            relay_one.setClickable(false);
        }

        if (Double.valueOf(bean.wallet.b) > Double.valueOf(bean.prices.b)) {

            img_wallet_choic_two.setVisibility(View.VISIBLE);
            img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
            relay_two.setClickable(true);
        } else {
            img_wallet_choic_two.setVisibility(View.GONE);
            relay_two.setClickable(false);
        }
        if (Double.valueOf(bean.wallet.c) > Double.valueOf(bean.prices.c)) {

            img_wallet_choic_three.setVisibility(View.VISIBLE);
            img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
            relay_three.setClickable(true);
        } else {
            img_wallet_choic_three.setVisibility(View.GONE);
            relay_three.setClickable(false);
        }
        if (Double.valueOf(bean.wallet.d) > Double.valueOf(bean.prices.d)) {

            img_wallet_choic_four.setVisibility(View.VISIBLE);
            img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
            relay_four.setClickable(true);
        } else {
            img_wallet_choic_four.setVisibility(View.GONE);
            relay_four.setClickable(false);
        }
        if (Double.valueOf(bean.wallet.e) > Double.valueOf(bean.prices.e)) {

            img_wallet_choic_five.setVisibility(View.VISIBLE);
            img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);
            relay_five.setClickable(true);
        } else {
            img_wallet_choic_five.setVisibility(View.GONE);
            relay_five.setClickable(false);
        }

        // Visibility is set after clickability. A balance of 0 or less hides the whole row, and a
        // positive balance shows it and rewrites the balance label set above.
        if (TextUtils.isNull(bean.wallet.a)) {

            if (Double.parseDouble(bean.wallet.a) <= 0) {
                relay_one.setVisibility(View.GONE);
            } else {
                relay_one.setVisibility(View.VISIBLE);
                tv_my_wall_one_money.setText("(" + bean.wallet.a + ")");
            }
        }

        if (TextUtils.isNull(bean.prices.a)) {
            tv_need_pay_one.setText("(" + bean.prices.a + ")");
        }

        if (TextUtils.isNull(bean.wallet.b)) {

            if (Double.parseDouble(bean.wallet.b) <= 0) {
                relay_two.setVisibility(View.GONE);
            } else {
                relay_two.setVisibility(View.VISIBLE);
                tv_my_wall_two_money.setText("(" + bean.wallet.b + ")");
            }
        }
        if (TextUtils.isNull(bean.prices.b)) {
            tv_need_pay_two.setText("(" + bean.prices.b + ")");
        }

        if (TextUtils.isNull(bean.wallet.c)) {

            if (Double.parseDouble(bean.wallet.c) <= 0) {
                relay_three.setVisibility(View.GONE);
            } else {
                relay_three.setVisibility(View.VISIBLE);
                tv_my_wall_three_money.setText("(" + bean.wallet.c + ")");
            }
        }
        if (TextUtils.isNull(bean.prices.c)) {
            tv_need_pay_three.setText("(" + bean.prices.c + ")");
        }

        if (TextUtils.isNull(bean.wallet.d)) {
            if (Double.parseDouble(bean.wallet.d) <= 0) {
                relay_four.setVisibility(View.GONE);
            } else {
                relay_four.setVisibility(View.VISIBLE);
                tv_my_wall_four_money.setText("(" + bean.wallet.d + ")");
            }
        }
        if (TextUtils.isNull(bean.prices.d)) {
            tv_need_pay_four.setText("(" + bean.prices.d + ")");
        }

        if (TextUtils.isNull(bean.wallet.e)) {

            if (Double.parseDouble(bean.wallet.e) <= 0) {
                relay_five.setVisibility(View.GONE);

            } else {
                relay_five.setVisibility(View.VISIBLE);
                tv_my_wall_five_money.setText("(" + bean.wallet.e + ")");
            }
        }
        if (TextUtils.isNull(bean.prices.e)) {
            tv_need_pay_five.setText("(" + bean.prices.e + ")");
        }
        // Prices f and g only fill labels. Like wallet f and g, they have no selectable row.
        if (TextUtils.isNull(bean.prices.f)) {
            tv_need_pay_six.setText("(" + bean.prices.f + ")");
        }

        if (TextUtils.isNull(bean.prices.g)) {
            tv_need_pay_seven.setText("(" + bean.prices.g + ")");
        }
    }


    @Override
    protected void initBusiness() {

    }

    @Override
    protected void initEvents() {

        // The five wallet rows, the pay button and the back title all share onClick below.
        relay_one.setOnClickListener(this);
        relay_two.setOnClickListener(this);
        relay_three.setOnClickListener(this);
        relay_four.setOnClickListener(this);
        relay_five.setOnClickListener(this);
        tv_wallet_to_pay.setOnClickListener(this);

        tilte_Back_order_.setOnClickListener(this);

    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    public void onClick(View v) {

        // Until the wallet data arrives, only the pay button and the back title respond. Row taps
        // would otherwise read prices from a null mywalletlistbean.
        if (mywalletlistbean == null && v.getId() != R.id.tv_wallet_to_pay && v.getId() != R.id.tilte_Back_order_) {
            return;
        }

        switch (v.getId()) {

            case R.id.tv_wallet_to_pay:

                // When prices a to e all equal the exact text "0.00", pay code "10" with money "0"
                // is used without picking a row. A price written as "0" or "0.0" does not match
                // this test.
                if (mywalletlistbean != null && mywalletlistbean.prices.a.equals("0.00") && mywalletlistbean.prices.b.equals("0.00") && mywalletlistbean.prices.c.equals("0.00") &&
                        mywalletlistbean.prices.d.equals("0.00") && mywalletlistbean.prices.e.equals("0.00")) {

                    choicPay = "10";
                    money = "0";
                }

                // Sends the request only when both choicPay and money pass TextUtils.isNull.
                // Otherwise it shows a toast asking the user to pick a wallet, and nothing is
                // sent.
                if (TextUtils.isNull(choicPay) && TextUtils.isNull(money)) {
                    // Bundles the order number, pay code and amount, which fastjson then turns
                    // into the JSON body for toPayOrders.
                    UpOrderType upOrderType = new UpOrderType(orderNum, choicPay, money);
                    toPayOrders(JSONArray.toJSONString(upOrderType));
                } else {
                    ToastUtils.show("请选择支付钱包");
                }

                break;

            case R.id.relay_one:

                // Each row case marks its own icon as selected and the other four as unselected,
                // so only one row looks picked at a time.
                img_wallet_choic_one.setImageResource(R.mipmap.sex_choic);
                img_wallet_choic_two.setImageResource(R.mipmap.sex_no_choic);
                img_wallet_choic_three.setImageResource(R.mipmap.sex_no_choic);
                img_wallet_choic_four.setImageResource(R.mipmap.sex_no_choic);
                img_wallet_choic_five.setImageResource(R.mipmap.sex_no_choic);

                // Row one maps to pay code "1" and price a. Rows two to five follow the same
                // pattern, from "2" with b up to "5" with e.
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
            case R.id.tilte_Back_order_:

                // The back title opens MineBuyOrderActivity with from=home, calls
                // TApplication.clearBnagkaActivity, then closes this screen.
                intent = new Intent(this, MineBuyOrderActivity.class);
                intent.putExtra("from","home");
                startActivity(intent);
                TApplication.clearBnagkaActivity();
                finish();

                break;
        }
    }

    /**
     * Shows a progress dialog and sends a GET for the wallet data of orderNum and the user's
     * userUniqueId. The dialog is dismissed when the success callback runs.
     */
    private void toGetWalletCon() {

        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.getmyWallet(orderNum, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String strJson) {
                TApplication.dissmissProgressDialog();
                // A parse exception is caught and ignored. object then keeps its previous value,
                // which is null unless an earlier fetch set it.
                try {
                    object = new Gson().fromJson(strJson, ResponseMyWalletListBean.class);
                } catch (Exception e) {

                }

                if (object != null) {

                    // Code "0" stores the data for onClick and fills the screen. Any other code
                    // only shows the server's msg and leaves the rows as the layout drew them.
                    if (object.gson.code.equals("0")) {
                        mywalletlistbean = object.gson.data;
                        toShowWalletMoney(object.gson.data);
                    } else {
                        ToastUtils.show(object.gson.msg);
                    }
                } else {
                    // With no parsed response, the user sees a toast and the screen closes.
                    ToastUtils.show("获取信息有误，页面已关闭");
                    finish();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Posts the serialized UpOrderType to NetWorkUtils.UPDATEORDERSTATE with a progress dialog
     * showing, and dismisses the dialog when the reply arrives.
     */
    private void toPayOrders(String jsonObj) {

        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.UPDATEORDERSTATE, NetWorkUtils.updateOrderState(this, jsonObj), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String strJson) {
                TApplication.dissmissProgressDialog();
                BasePageEntity jsonbean = HttpUtils.getJsonbean(strJson, BasePageEntity.class);

                if (jsonbean.code.equals("0")) {
                    // pagetype "one" opens SalesOrdersActivity with orderState "2" and from=home,
                    // then shows msg. "two" opens MineBuyOrderActivity with from=buy. Any other
                    // value that passes TextUtils.isNull matches no case and keeps this screen
                    // open. When the test fails, the screen just closes.
                    if (TextUtils.isNull(pagetype)) {
                        switch (pagetype) {

                            case "one":

                                intent = new Intent(MywalletActivity.this, SalesOrdersActivity.class);
                                intent.putExtra("orderState","2");
                                intent.putExtra("from","home");
                                startActivity(intent);
                                ToastUtils.show(jsonbean.msg);
                                finish();
                                break;
                            case "two":
                                intent = new Intent(MywalletActivity.this, MineBuyOrderActivity.class);
                                intent.putExtra("from","buy");
                                startActivity(intent);
                                finish();
                                break;
                        }

                    } else {
                        finish();
                    }
                } else {
                    // A non-zero code shows msg and keeps choicPay and money as they were, so the
                    // user can tap pay again.
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
}
