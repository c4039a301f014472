/*
 * Confirms a delivery order built from the cart rows stored in the local database, then submits it
 * or passes it on to DeliverOrderOneActivity. initViews turns the cart into item lists and fires
 * two requests. The inventory query decides the order mode (server code "0", "1" or "2") and fills
 * both product lists and the money fields. Only after that query ends is the address list fetched.
 * The default-logistics request runs in parallel and sets logicCode. The submit button opens one
 * or two confirmation popups and ends in toSell, which reads the shared fields codetype, judge,
 * logicCode, address and the payment lists: mode "0" submits directly through toGetAll, while
 * modes "1" and "2" forward everything to the next screen.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.person_info.AddNewManagerActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.adapters.DevilierGoodsAdapter;
import com.galsanix.yoikeny.adapters.DevilierGoodsOneAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAddressListBean;
import com.galsanix.yoikeny.response.bean.ResponseDivePayType_oneBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBeanOne;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.sendbean.LogisticsBean;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayItemBean;
import com.galsanix.yoikeny.response.bean.sendbean.commoditysBean;
import com.galsanix.yoikeny.response.bean.sendbean.ditysBean;
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives almost entirely in package-private fields that the network callbacks write
 * and toSell later reads, so every submission depends on the inventory and address replies having
 * arrived first.
 */
public class DeliverOrdersContentActivity extends BaseSwipeActivity implements View.OnClickListener {
    EditText edit_content;
    PersonInfoBean bean;
    Intent intent;

    /**
     * Request codes for the address-choice, address-add and logistics screens; onActivityResult
     * switches on the result code instead, so those screens must return 1, 2 or 3 as their result
     * codes for the choice to be applied.
     */
    public static int ADD = 1;
    public static int CHOIC = 2;
    public static int CHOICLOGISTICS = 3;

    /**
     * recy_returns_orders shows the trueList rows through adapter, and recy_online_xuni shows the
     * productList rows through adapyer_one.
     */
    RecyclerView recy_returns_orders, recy_online_xuni;

    /**
     * recy_online is a RelativeLayout wrapping the productList rows and rela_xuni wraps the
     * trueList rows; their visibility is toggled in toChectGoods according to whether each list
     * has entries.
     */
    RelativeLayout relay_choic_logistics, relay_bumoney, relay_Peizengmoney, relay_zengpingmoney, re_to_address_content, rela_xuni, recy_online;

    String checkTarget;

    TextView tilte_Back_rder_, tv_order_all_money, tv_order_zengping_money, tv_order_buhuo_money, tv_show_logistics, tv_show_PZMoney, tv_deliver_add, tv_address_content, tv_user_name, tv_user_phone_num, tv_sure_to_sell, tv_show_type_content;
    public List<SecondaryListAdapter.DataTree<String, DiliverMyShopCarListBean>> datas = new ArrayList<>();
    /**
     * Only appended to, never cleared; that is safe here because toChectGoods runs just once, from
     * initViews.
     */
    public ArrayList<SecondaryListAdapter.DataTree<String, trueListBean>> datasonline = new ArrayList<>();
    public ArrayList<SecondaryListAdapter.DataTree<String, SaleToBean>> datasxuni = new ArrayList<>();
    ArrayList<DiliverMyShopCarListBean> changeList = new ArrayList<>();
    String remark = "";
    String logicCode = "";
    /**
     * zongJE, bdcpJE and zpingJE hold the ptMoney, pzMoney and allPzMoney strings from the
     * inventory reply, each falling back to "0" when the reply lacks them; toSell forwards all
     * three as extras.
     */
    String zongJE = "0";
    String bdcpJE = "0";
    String zpingJE = "0";
    String money;
    String countMoney = "0.0";
    /**
     * Starts at 1, so if the inventory reply never parses, the value stays below 1200 and
     * submitting shows the freight notice first.
     */
    int commonTotalAmount = 1;
    List<Map<String, List<SaleToBean>>> saletobeanlist = new ArrayList<>();
    List<Map<String, List<trueListBean>>> trueList = new ArrayList<>();
    String giftmoney = "0";
    /**
     * Mode chosen by the inventory reply: "0" plain submit, "1" submit to the upper level, "2"
     * replenish and ship; toSell switches on it.
     */
    String codetype = "0";
    /**
     * Set from the reply's judge in modes "1" and "2", with null or empty treated as "0"; toSell
     * lets those modes continue only when it is "0".
     */
    String judge = "0";
    int typeindex = 0;
    /**
     * Filled only in toSell mode "1", as the sum of num times payPrice over trueList_One.
     */
    BigDecimal allMoneynum_true;
    List<String> online = new ArrayList<String>();
    List<String> xuni = new ArrayList<String>();
    List<ditysBean> commoditys = new ArrayList<>();
    /**
     * One item per cart row (pk and chosen count); sent in mode "0" and forwarded as an extra in
     * modes "1" and "2".
     */
    List<SendToPayItemBean> SendToPayBeanList = new ArrayList<>();
    /**
     * Rows that the trueList adapter reports as actually shipped; this is the payload list of
     * ActualPaymentBean in modes "1" and "2".
     */
    List<SendToPayItemBean> ActualPaymentList = new ArrayList<>();
    List<SendToPayItemBean> SupplementList = new ArrayList<>();
    /**
     * Flat copy of every trueList row, collected only in mode "1" so that toSell can total their
     * pay prices.
     */
    List<trueListBean> trueList_One=new ArrayList<>();
    /**
     * Sum of num times price over productList rows in modes "1" and "2".
     */
    String bumoneyToSend = "0";
    List<addressListBean> list = new ArrayList<>();
    /**
     * Becomes "1" once a default address is found; it is never reset, and it decides whether the
     * first address is used as a fallback.
     */
    String haveAddress = "0";
    addressListBean address;
    CustomPopWindow mCustomPopWindow;
    SendToPayBean SendToPayBean;
    SendToPayBean ActualPaymentBean;
    ResponseSaleToBeanOne objectOne;
    ResponseDivePayType_oneBean objectb;
    DevilierGoodsAdapter adapter;
    DevilierGoodsOneAdapter adapyer_one;
    /**
     * Stays "0" until a mode-"1" submission reply in toGetAll stores the returned order number.
     */
    private String deliverOrderNum = "0";
    private static final String TAG = "DeliverOrdersContentAct";
    /**
     * Separators used by ListToString and MapToString: '#' after list elements and between a key
     * and a nested value, '|' after each map entry, '=' between a key and a plain value.
     */
    private static final String SEP1 = "#";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_deliverorderscontent;

    }

    /**
     * Views are bound first, because the cart loop and both requests started at the end write into
     * them from their callbacks.
     */
    @Override
    protected void initViews() {
        setTitleName("订单详情");
        // The logged-in user's bean is read from shared preferences; its userUniqueId goes into
        // the inventory query, the address request and every payment bean.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        rela_xuni = getRelativeLayout(R.id.rela_xuni);
        recy_online = getRelativeLayout(R.id.rela_Online);
        tilte_Back_rder_ = getTextView(R.id.tilte_Back_rder_);
        tv_order_all_money = getTextView(R.id.tv_order_all_money);
        tv_order_buhuo_money = getTextView(R.id.tv_order_buhuo_money);
        relay_choic_logistics = getRelativeLayout(R.id.relay_choic_logistics);
        tv_show_logistics = getTextView(R.id.tv_show_logistics);
        edit_content = getEditText(R.id.edit_content);
        relay_Peizengmoney = getRelativeLayout(R.id.relay_peizengmoney);
        tv_show_PZMoney = getTextView(R.id.tv_order_buhuo_money_peizen);
        tv_order_zengping_money = getTextView(R.id.tv_order_zengping_money);
        relay_zengpingmoney = getRelativeLayout(R.id.tv_order_zengping_moneylay);
        // money is used only as the amount of the mode-"0" payment bean; checkTarget goes into the
        // inventory query and is passed on to the add-address screen.
        money = getIntent().getStringExtra("money");
        checkTarget = getIntent().getStringExtra("checkTarget");
        relay_bumoney = getRelativeLayout(R.id.relay_bumoney);
        tv_deliver_add = getTextView(R.id.tv_deliver_add);
        re_to_address_content = getRelativeLayout(R.id.re_to_address_content);
        tv_user_name = getTextView(R.id.tv_user_name);
        tv_user_phone_num = getTextView(R.id.tv_user_phone_num);
        tv_address_content = getTextView(R.id.tv_address_content);
        tv_show_type_content = getTextView(R.id.tv_show_type_content);
        tv_sure_to_sell = getTextView(R.id.tv_sure_to_sell);
        recy_online_xuni = findViewById(R.id.recy_online_xuni);
        recy_returns_orders = findViewById(R.id.recy_online);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recy_returns_orders.setLayoutManager(manager);
        recy_online_xuni.setLayoutManager(manager1);
        adapter = new DevilierGoodsAdapter(this);
        adapyer_one = new DevilierGoodsOneAdapter(this);
        recy_returns_orders.setAdapter(adapter);
        recy_online_xuni.setAdapter(adapyer_one);
        changeList = new ArrayList<>();
        // The cart rows come from the local database; the loop below expects a non-null list here.
        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
        if (changeList.size() > 0) {
            for (int i = 0; i < changeList.size(); i++) {
                // Each cart row becomes a query item and a payment item with the same pk and
                // count; the count is turned into a string, so a choicnum of 3 becomes "3".
                commoditys.add(new ditysBean(changeList.get(i).pk, changeList.get(i).choicnum + ""));
                SendToPayBeanList.add(new SendToPayItemBean(changeList.get(i).pk, changeList.get(i).choicnum + ""));
            }
        }
        commoditysBean cb = new commoditysBean(commoditys, bean.userUniqueId, checkTarget);
        // The inventory JSON is URL-encoded because NetWorkUtils_One.QUERYINVENTORY puts it into a
        // GET URL.
        String queryInventoryJson = toURLEncoded(JSONArray.toJSONString(cb));
        Log.e("TAG", "初始化-----" + JSONArray.toJSONString(cb).toString());
        toChectGoods(queryInventoryJson);
        // This request runs at the same time as the inventory query; either reply may arrive
        // first.
        toGetDefaultLogistical();
    }

    /**
     * Swaps the add-address button for the address card and fills in name, phone and detailed
     * address; callers must pass a non-null address.
     */
    private void showAddressCon(addressListBean address) {
        tv_deliver_add.setVisibility(View.GONE);
        re_to_address_content.setVisibility(View.VISIBLE);
        tv_user_name.setText(address.deliveryName);
        tv_user_phone_num.setText(address.deliveryPhone);
        tv_address_content.setText(address.detailAddress);
    }

    /**
     * Deletes the saved "choicbean" address whenever the screen stops, so a value written by
     * another screen is applied at most once, on the next onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences preferences = getSharedPreferences("choicbean", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("choicbean");
        editor.commit();
    }

    /**
     * Restores an address that another screen saved under "choicbean" while this one was stopped;
     * when nothing is saved, the address already held is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("choicbean", MODE_PRIVATE);
        String addressStr = preferences.getString("choicbean", null);
        if (addressStr != null) {
            Gson gson = new Gson();
            this.address = gson.fromJson(addressStr, addressListBean.class);
        }
        if (this.address != null) {
            showAddressCon(address);
        }
    }

    /**
     * Only these seven views react to clicks; all are routed through onClick.
     */
    @Override
    protected void initEvents() {
        tv_deliver_add.setOnClickListener(this);
        tv_show_type_content.setOnClickListener(this);
        re_to_address_content.setOnClickListener(this);
        tv_sure_to_sell.setOnClickListener(this);
        tilte_Back_rder_.setOnClickListener(this);
        relay_choic_logistics.setOnClickListener(this);
        relay_zengpingmoney.setOnClickListener(this);
    }

    /**
     * Returns false, so the base activity's swipe-back option is off for this screen.
     */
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

    @Override
    protected void initBusiness() {


    }

    /**
     * Sends the encoded cart to the inventory endpoint and turns the reply into the order mode,
     * the money fields and the two product lists; both of its outcomes then load the address list.
     */
    private void toChectGoods(String queryInventoryJson) {
        TApplication.showProgressDialog(this);
        String url = NetWorkUtils_One.QUERYINVENTORY(queryInventoryJson);
        SendRequestListener.sendGetRequest(url, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String res) {
                Log.e("TAG", "订单详情---toChectGoods:" + res);
                TApplication.dissmissProgressDialog();
                try {
                    // Any exception while parsing or reading commonTotalAmount is only logged; the
                    // null checks below then decide which message to show.
                    objectOne = new Gson().fromJson(res, ResponseSaleToBeanOne.class);
                    Log.e(TAG, "requestSuccess: 当前的总价格有没有超过1200    "+objectOne.gson.data.commonTotalAmount );
                    DeliverOrdersContentActivity.this.commonTotalAmount = (int) objectOne.gson.data.commonTotalAmount;
                } catch (Exception e) {
                    Log.e(TAG, "requestSuccess: "+e );
                }
                // Three outcomes: data present means the fields are filled and the mode is chosen;
                // gson without data means the server message is shown as a toast; anything else
                // shows a generic failure toast.
                if (objectOne != null && objectOne.gson != null && objectOne.gson.data != null) {
                    zpingJE = objectOne.gson.data.allPzMoney;
                    countMoney = objectOne.gson.data.countMoney;
                    if (tv_order_all_money != null && objectOne.gson.data.ptMoney != null) {
                        tv_order_all_money.setText("¥  " + objectOne.gson.data.ptMoney);
                        zongJE = objectOne.gson.data.ptMoney + "";
                    } else {
                        zongJE = "0";
                        tv_order_all_money.setText("¥  " + "0");
                    }
                    // pzMoney is also rejected when it is the literal text "null", so a serialized
                    // null is shown as 0 rather than as that word.
                    if (tv_show_PZMoney != null && objectOne.gson.data.pzMoney != null && !objectOne.gson.data.pzMoney.equals("null")) {
                        tv_show_PZMoney.setText("¥  " + objectOne.gson.data.pzMoney);
                        bdcpJE = objectOne.gson.data.pzMoney + "";
                    } else {
                        bdcpJE = "0";
                        tv_show_PZMoney.setText("¥  " + "0");
                    }
                    // allPzMoney is shown and kept only when TextUtils.isNull accepts it;
                    // otherwise zero is displayed and stored.
                    if (tv_order_zengping_money != null && TextUtils.isNull(objectOne.gson.data.allPzMoney)) {
                        tv_order_zengping_money.setText("¥  " + objectOne.gson.data.allPzMoney);
                        zpingJE = objectOne.gson.data.allPzMoney;
                    } else {
                        zpingJE = "0";
                        tv_order_zengping_money.setText("¥  " + "0");
                    }
                    // The raw server code is stored first, so for an unknown code (the default
                    // branch) codetype keeps that code, and toSell's switch then matches no case.
                    codetype = objectOne.gson.code + "";
                    switch (objectOne.gson.code) {
                        // Plain mode: no replenish row; productList and trueList are only
                        // displayed, and the submit button opens a direct order.
                        case "0":
                            relay_bumoney.setVisibility(View.GONE);
                            tv_show_type_content.setText(objectOne.gson.message);
                            tv_sure_to_sell.setText("提交订单");
                            codetype = "0";
                            if (objectOne.gson.data.productList != null && objectOne.gson.data.productList.size() > 0) {
                                recy_online.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.productList.size(); i++) {
                                    for (Map.Entry<String, List<SaleToBean>> entry : objectOne.gson.data.productList.get(i).entrySet()) {
                                        datasxuni.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));
                                    }
                                }
                                adapyer_one.setData(datasxuni);
                                // The supplement list is whatever adapyer_one derives from the
                                // rows just set, so it must be read after setData.
                                SupplementList = adapyer_one.getSupplyPaymentList();
                            } else {
                                recy_online.setVisibility(View.GONE);
                            }
                            if (objectOne.gson.data.trueList.size() > 0) {
                                rela_xuni.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.trueList.size(); i++) {
                                    for (Map.Entry<String, List<trueListBean>> entry : objectOne.gson.data.trueList.get(i).entrySet()) {
                                        datasonline.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));

                                    }
                                }
                                adapter.setData(datasonline);
                                // Read right after setData for the same reason; this list becomes
                                // the payload in modes "1" and "2".
                                ActualPaymentList = adapter.GetActualData();
                                Log.e("TAG", "实际发货数组 提交订单----" + ActualPaymentList.toString());
                            } else {
                                rela_xuni.setVisibility(View.GONE);
                            }
                            break;
                        // Upper-level mode: the replenish row stays hidden, but productList prices
                        // are still totalled into bumoneyToSend, and every trueList row is kept in
                        // trueList_One for toSell.
                        case "1":
                            List<SaleToBean> onlinelist = new ArrayList<>();
                            relay_bumoney.setVisibility(View.GONE);
                            tv_show_type_content.setText(objectOne.gson.message);
                            tv_sure_to_sell.setText("提交上级发货");
                            codetype = "1";
                            if (objectOne.gson.data.judge == null || objectOne.gson.data.judge.equals("")) {
                                judge = "0";
                            } else {
                                judge = objectOne.gson.data.judge;
                            }
                            saletobeanlist = objectOne.gson.data.productList;
                            giftmoney = objectOne.gson.data.gifCoun;
                            if (objectOne.gson.data.productList != null && objectOne.gson.data.productList.size() > 0) {
                                recy_online.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.productList.size(); i++) {
                                    for (Map.Entry<String, List<SaleToBean>> entry : objectOne.gson.data.productList.get(i).entrySet()) {
                                        datasxuni.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));
                                        onlinelist.addAll(entry.getValue());
                                    }
                                }
                                adapyer_one.setData(datasxuni);
                                SupplementList = adapyer_one.getSupplyPaymentList();
                            } else {
                                recy_online.setVisibility(View.GONE);
                            }
                            // Running sum of num times price, e.g. rows (2, 10.5) and (1, 3) give
                            // 21 and then 24; bumoneyToSend holds the latest partial sum and stays
                            // unchanged when the list is empty.
                            BigDecimal countMoneyOne1;
                            countMoneyOne1 = new BigDecimal(0);
                            if (onlinelist.size() > 0) {
                                for (int i = 0; i < onlinelist.size(); i++) {
                                    countMoneyOne1 = DisplayUtil.addBigDecimal(countMoneyOne1.toString(), DisplayUtil.mulBigDecimal(onlinelist.get(i).num, onlinelist.get(i).price).toString());
                                    bumoneyToSend = countMoneyOne1.toString();
                                }
                            }
                            if (objectOne.gson.data.trueList.size() > 0) {
                                rela_xuni.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.trueList.size(); i++) {
                                    for (Map.Entry<String, List<trueListBean>> entry : objectOne.gson.data.trueList.get(i).entrySet()) {
                                        datasonline.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));
                                        trueList_One.addAll(entry.getValue());
                                    }
                                }
                                adapter.setData(datasonline);
                                ActualPaymentList = adapter.GetActualData();
                                Log.e("TAG", "实际发货数组 提交上级发货----" + ActualPaymentList.toString());

                            } else {
                                rela_xuni.setVisibility(View.GONE);
                            }
                            break;
                        // Replenish mode: the replenish-money row is shown and filled with the
                        // productList total.
                        case "2":
                            Log.e("TAG", "补货并发货");

                            List<SaleToBean> xunilist = new ArrayList<>();
                            tv_show_type_content.setText(objectOne.gson.message);
                            tv_sure_to_sell.setText("补货并发货");
                            codetype = "2";
                            if (objectOne.gson.data.judge == null || objectOne.gson.data.judge.equals("")) {
                                judge = "0";
                            } else {
                                judge = objectOne.gson.data.judge;
                            }
                            saletobeanlist = objectOne.gson.data.productList;
                            giftmoney = objectOne.gson.data.gifCoun;
                            relay_bumoney.setVisibility(View.VISIBLE);
                            if (objectOne.gson.data.productList != null && objectOne.gson.data.productList.size() > 0) {
                                recy_online.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.productList.size(); i++) {
                                    for (Map.Entry<String, List<SaleToBean>> entry : objectOne.gson.data.productList.get(i).entrySet()) {
                                        datasxuni.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));
                                        xunilist.addAll(entry.getValue());
                                    }
                                }
                                // Same summation as in mode "1"; here the result is also
                                // displayed.
                                BigDecimal countMoneyOne;
                                countMoneyOne = new BigDecimal(0);
                                if (xunilist.size() > 0) {
                                    for (int i = 0; i < xunilist.size(); i++) {
                                        countMoneyOne = DisplayUtil.addBigDecimal(countMoneyOne.toString(), DisplayUtil.mulBigDecimal(xunilist.get(i).num, xunilist.get(i).price).toString());
                                        bumoneyToSend = countMoneyOne.toString();
                                    }
                                    if (countMoneyOne.toString() == null || countMoneyOne.toString().equals("null")) {
                                        tv_order_buhuo_money.setText("¥  " + "0");
                                    } else {
                                        // Passing the sum through Double.parseDouble prints it as
                                        // a double, so a sum of 24.00 is shown as 24.0.
                                        tv_order_buhuo_money.setText("¥  " + Double.parseDouble(countMoneyOne.toString()));
                                    }
                                } else {
                                    tv_order_buhuo_money.setText("¥  " + "0");
                                }
                                adapyer_one.setData(datasxuni);
                                SupplementList = adapyer_one.getSupplyPaymentList();
                            } else {
                                recy_online.setVisibility(View.GONE);
                            }
                            if (objectOne.gson.data.trueList.size() > 0) {
                                rela_xuni.setVisibility(View.VISIBLE);
                                for (int i = 0; i < objectOne.gson.data.trueList.size(); i++) {
                                    for (Map.Entry<String, List<trueListBean>> entry : objectOne.gson.data.trueList.get(i).entrySet()) {
                                        datasonline.add(new SecondaryListAdapter.DataTree(entry.getKey(), entry.getValue()));
                                    }
                                }
                                adapter.setData(datasonline);
                                ActualPaymentList = adapter.GetActualData();
                                Log.e("TAG", "实际发货数组 补货并且发货----" + ActualPaymentList.toString());
                            } else {
                                rela_xuni.setVisibility(View.GONE);
                            }
                            break;
                        // Unknown codes only show the server message; both lists stay empty.
                        default:
                            ToastUtils.show(objectOne.gson.message + "");
                            break;
                    }
                } else if (objectOne != null && objectOne.gson != null) {
                    ToastUtils.show(objectOne.gson.message + "");
                } else {
                    ToastUtils.show("获取信息失败");
                }
                // The address list is fetched only after the inventory request finishes, whether
                // or not the reply parsed or the request failed.
                toGteAddressList(bean.userUniqueId);
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("获取信息失败");
                toGteAddressList(bean.userUniqueId);
            }
        });

    }

    /**
     * Prepares a string for a URL query: null or empty input gives "", the text is re-read as
     * UTF-8 and then URL-encoded, so "a b" becomes "a+b"; any exception also yields "".
     */
    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }
        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            return "";
        }
    }

    /**
     * Flattens a list to text prefixed with "L", putting '#' after each element and recursing into
     * nested lists and maps, e.g. [1, 2] gives "L1#2#" and an empty or null list gives "L".
     */
    public static String ListToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Null elements and elements identical to the empty-string literal (a reference
                // comparison) are skipped and leave no separator.
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                // 如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    sb.append(ListToString((List<?>) list.get(i)));
                    sb.append(SEP1);
                } else if (list.get(i) instanceof Map) {
                    sb.append(MapToString((Map<?, ?>) list.get(i)));
                    sb.append(SEP1);
                } else {
                    sb.append(list.get(i));
                    sb.append(SEP1);
                }
            }
        }
        return "L" + sb.toString();
    }

    /**
     * Flattens a map to text prefixed with "M", in the map's own iteration order: a plain value
     * gives "key=value|" and a nested one gives "key#L...|" or "key#M...|", so {a=1} becomes
     * "Ma=1|".
     */
    public static String MapToString(Map<?, ?> map) {
        StringBuffer sb = new StringBuffer();
        // 遍历map
        for (Object obj : map.keySet()) {
            // Entries with null keys are skipped entirely.
            if (obj == null) {
                continue;
            }
            Object key = obj;
            Object value = map.get(key);
            if (value instanceof List<?>) {
                sb.append(key.toString() + SEP1 + ListToString((List<?>) value));
                sb.append(SEP2);
            } else if (value instanceof Map<?, ?>) {
                sb.append(key.toString() + SEP1 + MapToString((Map<?, ?>) value));
                sb.append(SEP2);
            } else {
                sb.append(key.toString() + SEP3 + value.toString());
                sb.append(SEP2);
            }

        }
        return "M" + sb.toString();
    }

    /**
     * Asks the server for the default carrier of the cart's contents, posting a JSON array with
     * one {commodityId, commodityNumber} object per cart row; an empty cart posts "[]".
     */
    private void toGetDefaultLogistical() {
        List<Map<String, Object>> maps = new ArrayList<>();
        if (changeList.size() > 0) {
            for (int i = 0; i < changeList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("commodityId", changeList.get(i).pk);
                map.put("commodityNumber", changeList.get(i).choicnum);
                maps.add(map);
            }
        }
        Gson gson = new Gson();
        String s = gson.toJson(maps);
        SendRequestListener.postJsonStr(NetWorkUtils.GETDEFAULTLOGISTICAL, s, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String res) {
                JsonParser jsonParser = new JsonParser();
                JsonElement element = jsonParser.parse(res);
                // A reply that is not a JSON object, or that has no object under "data", is
                // ignored, and logicCode keeps its current value.
                JsonObject jsonObject = element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
                if (jsonObject != null && jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                    // The view update and logicCode are moved onto the UI thread; the reply's
                    // "data" must contain both "name" and "logisticalCode".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_show_logistics.setText(jsonObject.get("data").getAsJsonObject().get("name").getAsString());
                            logicCode = jsonObject.get("data").getAsJsonObject().get("logisticalCode").getAsString();
                        }
                    });
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Loads the user's saved addresses and selects one for the order.
     */
    private void toGteAddressList(String userUniquedId) {
        TApplication.showProgressDialog(this);
        Map<String, String> postJson = NetWorkUtils.getAddressList(this, userUniquedId);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESSLIST, postJson, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String res) {
                TApplication.dissmissProgressDialog();
                ResponseAddressListBean bean = HttpUtils.getJsonbean(res, ResponseAddressListBean.class);
                // Only server code "0" is handled; other codes leave the address card unchanged
                // without a message.
                if (bean.code.equals("0")) {
                    list = bean.data;
                    if (list.size() > 0) {
                        tv_deliver_add.setVisibility(View.GONE);
                        re_to_address_content.setVisibility(View.VISIBLE);
                        // The loop does not stop at the first match, so when several addresses are
                        // marked default, the last one wins.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isDefault.equals("1")) {
                                address = list.get(i);
                                showAddressCon(list.get(i));
                                haveAddress = "1";
                            }
                        }
                        // With no default marked, the first address is used, e.g. addresses A and
                        // B both with isDefault "0" select A.
                        if (haveAddress.equals("0")) {
                            address = list.get(0);
                            showAddressCon(list.get(0));
                        }
                    } else {
                        tv_deliver_add.setVisibility(View.VISIBLE);
                        re_to_address_content.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("获取信息失败");
            }
        });
    }


    @Override
    public void onClick(View v) {


        // Button IDs are matched in a switch, so they must be compile-time constants in this
        // module.
        switch (v.getId()) {
            case R.id.tilte_Back_rder_:
                // Removes this screen from TApplication's tracked activities before finishing,
                // undoing the addBnagkaActivity call made when forwarding.
                TApplication.removeBnagkaActivity();
                finish();
                break;
            case R.id.re_to_address_content:
                intent = new Intent(this, AddressManegerActivity.class);
                intent.putExtra("from", "2");
                // "from" = "2" is handed to the address screens; any chosen address comes back
                // through onActivityResult or the "choicbean" preference.
                startActivityForResult(intent, CHOIC);
                break;
            case R.id.tv_deliver_add:
                intent = new Intent(this, AddNewManagerActivity.class);
                intent.putExtra("from", "2");
                intent.putExtra("checkTarget", checkTarget);
                startActivityForResult(intent, ADD);
                break;
            case R.id.relay_choic_logistics:
                intent = new Intent(this, ChoicLogisticsActivity.class);
                // The current carrier code is passed along so the logistics screen receives the
                // existing choice.
                intent.putExtra("logisticalCode", logicCode);
                startActivityForResult(intent, CHOICLOGISTICS);
                break;
            case R.id.tv_sure_to_sell:
                // Cash-on-delivery orders ("SF-COD") skip the freight notice; any other carrier
                // with commonTotalAmount below 1200 first shows the freight-fee dialog, e.g. 800
                // gives two dialogs and 1500 gives one.
                if ("SF-COD".equals(logicCode)) {
                    toShowChoicType(tv_sure_to_sell);
                } else {
                    if (commonTotalAmount < 1200) {
                        toShowChoicTypeCost(tv_sure_to_sell);
                    } else {
                        toShowChoicType(tv_sure_to_sell);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after the user confirms; it validates carrier, address and judge for the current mode,
     * then submits (mode "0") or forwards the payload (modes "1" and "2").
     */
    private void toSell() {
        // The remark is taken from the text box when TextUtils.isNull accepts it; otherwise it is
        // sent empty.
        if (TextUtils.isNull(edit_content.getText().toString())) {
            remark = edit_content.getText().toString();
        } else {
            remark = "";
        }
        // Without a carrier code nothing is sent and the select-logistics toast appears.
        if (TextUtils.isNull(logicCode)) {
            switch (codetype) {
                case "0":
                    if (address != null) {
                        // The mode-"0" bean uses the money passed in by the caller, pay type "0"
                        // and the full cart list; the remark travels inside the bean, so toGetAll
                        // is given an empty remark.
                        SendToPayBean = new SendToPayBean(address.deliveryId, money,
                                "0", bean.userUniqueId, remark, logicCode, SendToPayBeanList);
                        String jsonMesone = toURLEncoded(JSONArray.toJSONString(SendToPayBean));
                        Log.e("TAG", "jsonMesone------" + JSONArray.toJSONString(SendToPayBean).toString());
                        toGetAll(jsonMesone, "", codetype);
                    } else {
                        ToastUtils.show("请先添加地址");
                    }
                    break;
                case "1":
                    // Modes "1" and "2" continue only while judge is "0"; any other value shows
                    // the mode's refusal toast.
                    if (TextUtils.isNull(judge) && judge.equals("0")) {
                        if (address != null) {
                                // Total of num times payPrice over every trueList row, e.g. rows
                                // (3, 5) and (1, 2.5) give 17.5; this total becomes the "money"
                                // extra.
                                allMoneynum_true = new BigDecimal(0);
                                if (trueList_One.size() > 0) {
                                    for (int i = 0; i < trueList_One.size(); i++) {
                                        allMoneynum_true = DisplayUtil.addBigDecimal(allMoneynum_true.toString(), DisplayUtil.mulBigDecimal(trueList_One.get(i).num, trueList_One.get(i).payPrice).toString());
                                    }
                                }
                                if (TextUtils.isNull(allMoneynum_true.toString())) {
                                // The amount here is the server's countMoney, not the locally
                                // computed total, and the items are the shipped rows from the
                                // trueList adapter.
                                ActualPaymentBean = new SendToPayBean(address.deliveryId, objectOne.gson.data.countMoney,
                                        "1", bean.userUniqueId, remark, logicCode, ActualPaymentList);
                                SetDeliverGoods();
                                String jsonMesthree = JSONArray.toJSONString(ActualPaymentBean);
                                Log.e("TAG", "传递数据------->" + JSONArray.toJSONString(ActualPaymentBean).toString());
                                Intent intent = new Intent(this, DeliverOrderOneActivity.class);
                                intent.putExtra("codetype", codetype);
                                intent.putExtra("objectOne", objectOne);
                                intent.putExtra("jsonMesthree", jsonMesthree);
                                intent.putExtra("giftmoney", giftmoney);
                                // The extra named bumoneyToSend carries zongJE (the ptMoney
                                // total), not the bumoneyToSend field.
                                intent.putExtra("bumoneyToSend", zongJE);
                                intent.putExtra("remark", remark);
                                intent.putExtra("logicCode", logicCode);
                                intent.putExtra("StartUpType", "非合伙人或首席合伙人选择了商品数额大于已有情况");
                                intent.putExtra("datasonline", datasonline);
                                intent.putExtra("PlayCode", codetype);
                                intent.putExtra("bdcpJE", bdcpJE);
                                intent.putExtra("allPzMoney", zpingJE);
                                intent.putExtra("SendToPayBeanList", (Serializable) SendToPayBeanList);
                                // ordernum is still "0" in this path, because only the mode-"1"
                                // branch in toGetAll sets deliverOrderNum.
                                intent.putExtra("ordernum", deliverOrderNum);
                                intent.putExtra("money", allMoneynum_true.toString());
                                intent.putExtra("deliveryId", address.deliveryId);
                                intent.putExtra("amount", countMoney);
                                // The screen is registered with TApplication before leaving, so a
                                // later clearBnagkaActivity can close it.
                                TApplication.addBnagkaActivity(this);
                                startActivity(intent);

                            }
                        } else {
                            ToastUtils.show("地址信息不能为空");
                        }
                    } else {
                        ToastUtils.show("您无上级，不可提交");
                    }
                    break;
                case "2":
                    if (TextUtils.isNull(judge) && judge.equals("0")) {
                        if (address != null) {
                            // Mode "2" sends the same shipped-rows bean with pay type "2", but
                            // forwards fewer extras than mode "1": no money, ordernum, deliveryId,
                            // PlayCode or datasonline.
                            ActualPaymentBean = new SendToPayBean(address.deliveryId, objectOne.gson.data.countMoney,
                                    "2", bean.userUniqueId, remark, logicCode, ActualPaymentList);
                            SetDeliverGoods();
                            String jsonMesthree = JSONArray.toJSONString(ActualPaymentBean);
                            Log.e("TAG", "传递数据------->" + JSONArray.toJSONString(ActualPaymentBean).toString());
                            Intent intent = new Intent(this, DeliverOrderOneActivity.class);
                            intent.putExtra("objectOne", objectOne);
                            intent.putExtra("jsonMesthree", jsonMesthree);
                            intent.putExtra("giftmoney", giftmoney);
                            intent.putExtra("bumoneyToSend", zongJE);
                            intent.putExtra("remark", remark);
                            intent.putExtra("logicCode", logicCode);
                            intent.putExtra("bdcpJE", bdcpJE);
                            intent.putExtra("allPzMoney", zpingJE);
                            intent.putExtra("SendToPayBeanList", (Serializable) SendToPayBeanList);
                            intent.putExtra("codetype", codetype);
                            intent.putExtra("amount", countMoney);
                            TApplication.addBnagkaActivity(this);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("地址信息不能为空");
                        }
                    } else {
                        ToastUtils.show("商品不足，请手动补货");
                    }
                    break;
            }
        } else {
            ToastUtils.show("请选择物流");
        }
        // The popup is closed on every path, including failed validation; toSell is only called
        // from that popup, so mCustomPopWindow is set by then.
        mCustomPopWindow.dissmiss();


    }

    /**
     * Shows the final "submit order?" confirmation; each call replaces mCustomPopWindow, so later
     * dismissals act on this popup.
     */
    private void toShowChoicType(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_type, null);
        // Both buttons first dismiss the popup; only the confirm button goes on to toSell.
        View.OnClickListener onClickListener = (v) -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    toSell();
                    break;
            }
        };
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_dialog_sure).setOnClickListener(onClickListener);

        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部dissmiss
                .create().showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_dialog_content = contentView.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("确定提交订单？");
    }


    /**
     * Shows the freight-fee notice for orders under 1200; confirming opens the ordinary
     * confirmation, so such orders need two confirmations.
     */
    private void toShowChoicTypeCost(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_typecost, null);
        View.OnClickListener onClickListener = (v) -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    mCustomPopWindow.dissmiss();
                    // The first popup is closed before the second is created, because the second
                    // replaces the only mCustomPopWindow reference.
                    toShowChoicType(view);
                    break;
            }
        };
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.tv_dialog_sure).setOnClickListener(onClickListener);

        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部dissmiss
                .create().showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_dialog_content = contentView.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText("订单面价不满1200元,公司发货后请在待办事项-待付物流费中支付10元运费");
    }

    /**
     * Submits an order in a GET request and routes by codeType on success; toSell calls it only
     * with codetype "0".
     */
    private void toGetAll(String jsonMesone, String remark, String codeType) {
        TApplication.showProgressDialog(this);
        String url = NetWorkUtils_One.submitOrder(jsonMesone, remark);
        SendRequestListener.sendGetRequest(url, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String res) {
                TApplication.dissmissProgressDialog();
                // Parse errors are swallowed; objectb then keeps its previous value, which is null
                // on the first call, so the generic failure toast appears.
                try {
                    objectb = new Gson().fromJson(res, ResponseDivePayType_oneBean.class);

                } catch (Exception e) {

                }
                if (objectb != null && objectb.code != null) {
                    if (objectb.code.equals("0")) {
                        switch (codeType) {
                            case "0":
                                // A successful plain order empties the local cart, opens the
                                // sales-order list with orderState "2", clears the tracked
                                // activities and closes this screen.
                                DataBaseUtil.getInstance().deleteAllShopcarData();
                                intent = new Intent(DeliverOrdersContentActivity.this, SalesOrdersActivity.class);
                                intent.putExtra("orderState", "2");
                                startActivity(intent);
                                TApplication.clearBnagkaActivity();
                                finish();
                                ToastUtils.show(objectb.msg);
                                break;
                            case "1":
                                // For code type "1", the returned data is stored as the order
                                // number and forwarded with the same extras toSell builds for mode
                                // "1", but with SendToPayBean as the serialized payload.
                                deliverOrderNum = objectb.data;
                                SetDeliverGoods();
                                String jsonMesthree = JSONArray.toJSONString(SendToPayBean);
                                Intent intent = new Intent(DeliverOrdersContentActivity.this, DeliverOrderOneActivity.class);
                                intent.putExtra("codetype", codetype);
                                intent.putExtra("objectOne", objectOne);
                                intent.putExtra("jsonMesthree", jsonMesthree);
                                intent.putExtra("giftmoney", giftmoney);
                                intent.putExtra("bumoneyToSend", zongJE);
                                intent.putExtra("remark", DeliverOrdersContentActivity.this.remark);
                                intent.putExtra("logicCode", logicCode);
                                intent.putExtra("StartUpType", "非合伙人或首席合伙人选择了商品数额大于已有情况");
                                intent.putExtra("datasonline", datasonline);
                                intent.putExtra("PlayCode", codeType);
                                intent.putExtra("bdcpJE", bdcpJE);
                                intent.putExtra("allPzMoney", zpingJE);
                                intent.putExtra("SendToPayBeanList", (Serializable) SendToPayBeanList);
                                intent.putExtra("ordernum", deliverOrderNum);
                                intent.putExtra("money", allMoneynum_true.toString());
                                intent.putExtra("deliveryId", address.deliveryId);
                                intent.putExtra("amount", countMoney);
                                TApplication.addBnagkaActivity(DeliverOrdersContentActivity.this);
                                startActivity(intent);
                                break;

                        }
                    } else {
                        ToastUtils.show(objectb.msg);
                    }
                } else {
                    ToastUtils.show("获取信息失败");
                }
            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });

    }


    /**
     * Applies the child screen's choice: result codes 1 and 2 carry an address and 3 carries a
     * carrier, all under the "choicbean" extra; any other code, e.g. RESULT_CANCELED (0) or
     * RESULT_OK (-1), changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                address = (addressListBean) data.getSerializableExtra("choicbean");
                showAddressCon(address);
                break;
            case 2:
                address = (addressListBean) data.getSerializableExtra("choicbean");
                showAddressCon(address);
                break;
            case 3:
                LogisticsBean bean = (LogisticsBean) data.getSerializableExtra("choicbean");
                // A carrier is applied only when TextUtils.isNull accepts its name; the label then
                // turns to the title colour and logicCode takes the new code.
                if (TextUtils.isNull(bean.name)) {
                    tv_show_logistics.setTextColor(getResources().getColor(R.color.black_title));
                    tv_show_logistics.setText(bean.name);
                    logicCode = bean.logisticalCode;
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs the amount to pay and the size of the supplement list; it is called just before a
     * payment bean is serialized and forwarded.
     */
    public void SetDeliverGoods() {
        Log.e("TAG", countMoney + "----需支付金额----" + SupplementList.size());
    }
}
