/*
 * Builds and submits a gift order from the two local carts that DataBaseUtil and DataBaseGiftUtil
 * hold. initViews reads the cart rows and starts three requests: checkGiftOrder fills the two
 * product lists and the amount labels, the default logistics request sets logicName, logicCode and
 * isDefault, and the address list request picks the shown address. A tap on the submit label walks
 * through a chain of popups that each replace the shared mCustomPopWindow: the server address
 * check in toShowChoicAddress, the confirmation in toShowChoicType, and then toSell, which posts
 * the order JSON to saleNumber. The saleNumber answer decides between submitting at once through
 * finalySumbit and letting the user choose through toShowChoicNumber and toShowChoicNoAdd. After a
 * successful submit both carts are emptied and the sales order list opens.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.xuexiang.xutil.common.StringUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.adapters.DevilierGoodsAdapter;
import com.galsanix.yoikeny.adapters.DevilierGoodsOneAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAddressListBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.ResponseDivePayType_oneBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleNumberBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBeanOne;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBeanOneGift;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListGiftBean;
import com.galsanix.yoikeny.response.bean.sendbean.LogisticsBean;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayItemBean;
import com.galsanix.yoikeny.response.bean.sendbean.commoditysBean;
import com.galsanix.yoikeny.response.bean.sendbean.ditysBean;
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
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
 * The fields below are shared by the request callbacks, the popup listeners and the lifecycle
 * methods. A value such as address or logicCode is therefore whatever the latest response, resume
 * or activity result stored, and no step resets it between attempts.
 */
public class DeliverOrdersContentGiftActivity extends BaseSwipeActivity implements View.OnClickListener {
    private static final String TAG = "DeliverOrdersContentAct";
    TextView tilte_Back_rder_;
    /**
     * SEP1 ends each list element and joins a key to a nested list or map. SEP2 ends each map
     * entry. SEP3 joins a key to a plain value. Only ListToString and MapToString use them.
     */
    private static final String SEP1 = "#";
    private static final String SEP2 = "|";
    private static final String SEP3 = "=";
    public List<SecondaryListAdapter.DataTree<String, DiliverMyShopCarListBean>> datas = new ArrayList<>();
    public ArrayList<SecondaryListAdapter.DataTree<String, trueListBean>> datasonline = new ArrayList<>();
    public ArrayList<SecondaryListAdapter.DataTree<String, SaleToBean>> datasxuni = new ArrayList<>();
    CustomPopWindow mCustomPopWindow;
    TextView tv_deliver_add,
            tv_user_name, tv_user_phone_num, tv_address_content, tv_show_type_content,//显示地址内容
            tv_order_all_money,//订单总金额
            tv_order_buhuo_money,//合计补货金额
            tv_order_buhuo_money_peizen,//退货后需发金额
            tv_order_zengping_money,//赠品金额
            tv_show_PZMoney,
            tv_show_logistics,//物流显示
            tv_sure_to_sell;//确定购卖开关
    RelativeLayout relay_bumoney,//归公司支付复选框layout
            relay_Peizengmoney,//配赠金额
            relay_zengpingmoney,//赠品金额显示隐藏开关
            rela_xuni,//赠品开关
            recy_online,//虚拟商品开关
            re_to_address_content,//地址layout
            relay_choic_logistics;//物流选择layout
    Intent intent;
    /**
     * Rows of the ordinary cart as read once in initViews. toCheckOrder and toGetDefaultLogistical
     * build their request bodies from this list, while toSell reads the database again.
     */
    ArrayList<DiliverMyShopCarListBean> changeList = new ArrayList<>();
    /**
     * Gift cart rows. This list is filled only inside toCheckOrder, just before the check request
     * is built.
     */
    ArrayList<DiliverMyShopCarListGiftBean> changeGiftList = new ArrayList<>();
    RecyclerView recy_returns_orders, recy_online_xuni;
    DevilierGoodsAdapter adapter;
    DevilierGoodsOneAdapter adapyer_one;
    PersonInfoBean bean;
    String remark = "", logicName = "", logicCode = "";
    /**
     * cacheOrderNo is set from the saleNumber response. A non-empty value makes nubmerRequest show
     * the choice popup, and the value goes into the web page URL if the user accepts there.
     */
    String cacheOrderNo = "",zongJE="0",bdcpJE="0",zpingJE="0";
    String countMoney = "0.0";
    /**
     * Parsed from commonAmount in a successful checkGiftOrder response and compared with 1200 in
     * onClick. Until that response arrives, the start value 1 keeps it below the threshold, so a
     * tap on submit goes through the cost popup.
     */
    double commonTotalAmount = 1f;
    List<Map<String, List<SaleToBean>>> saletobeanlist = new ArrayList<>();
    List<Map<String, List<trueListBean>>> trueList = new ArrayList<>();
    EditText edit_content;
    ResponseSaleToBeanOne objectOne = new ResponseSaleToBeanOne();
    String money, giftmoney = "0", checkTarget;//商品总金额，赠品金额
    BigDecimal allMoneynum_true;
    /**
     * Picks the branch in toSell: "0" builds and posts the JSON order, while "1" and "2" open
     * DeliverOrderOneActivity. A successful order check sets it to "0" again.
     */
    String codetype = "0";
    SendToPayBean SendToPayBean, ActualPaymentBean;
    ResponseSaleToBeanOneGift objectOneGift = new ResponseSaleToBeanOneGift();
    ResponseDivePayType_oneBean objectb;
    String judge = "0";
    int typeindex = 0;
    /**
     * onActivityResult compares these against resultCode, not requestCode. CHOIC is also used as
     * the request code for the address screen, and CHOICLOGISTICS for the logistics screen.
     */
    public static int ADD = 1, CHOIC = 2, CHOICLOGISTICS = 3;
    /**
     * The selected delivery address. It is set by the address list response, by onResume from the
     * shared preference, and by onActivityResult. While it is null, toShowChoicAddress and the "0"
     * branch of toSell stop with a toast.
     */
    addressListBean address;
    List<String> online = new ArrayList<>();
    List<String> xuni = new ArrayList<>();
    List<ditysBean> commoditys = new ArrayList<>();
    /**
     * Holds one item per ordinary cart row, with its pk and its chosen count as text. It is built
     * in initViews and handed on as a Serializable extra.
     */
    List<SendToPayItemBean> SendToPayBeanList = new ArrayList<>();
    List<SendToPayItemBean> ActualPaymentList = new ArrayList<>();//获取实际发货集合对象
    List<SendToPayItemBean> SupplementList = new ArrayList<>();//配赠金额，补货金额适配器数据对象
    List<trueListBean> trueList_One = new ArrayList<>();
    String bumoneyToSend = "0";
    /**
     * True only when the default logistics response carried isDefault equal to 1. Only then can
     * the logistics picker be opened from onClick.
     */
    boolean isDefault;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_deliverorderscontent_gift;
    }

    @Override
    protected void initBusiness() {

    }

    /**
     * Binds the views, reads the intent extras, loads the cart and starts the requests. The
     * adapters are attached here before toCheckOrder runs, so its callback can call setData on
     * them.
     */
    @Override
    protected void initViews() {
        setTitleName("订单详情");
        // Precondition: a login bean must already be stored under "login_bean", because
        // bean.userUniqueId is read below and by most requests of this screen.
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
        // money and checkTarget come from the caller's intent. checkTarget is packed into the
        // commoditysBean built below.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        recy_returns_orders.setLayoutManager(layoutManager);
        recy_online_xuni.setLayoutManager(layoutManager1);
        adapter = new DevilierGoodsAdapter(this);
        adapyer_one = new DevilierGoodsOneAdapter(this);
        recy_returns_orders.setAdapter(adapter);
        recy_online_xuni.setAdapter(adapyer_one);
        // The cart is read a single time here, and both lists built from it keep the row order the
        // database returns.
        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
        tv_order_buhuo_money_peizen = getTextView(R.id.tv_order_buhuo_money_peizen);
        if (changeList.size() > 0) {
            for (int i = 0; i < changeList.size(); i++) {
                // choicnum is turned into text with + "", so a chosen count of 3 is stored as "3".
                commoditys.add(new ditysBean(changeList.get(i).pk, changeList.get(i).choicnum + ""));
                SendToPayBeanList.add(new SendToPayItemBean(changeList.get(i).pk, changeList.get(i).choicnum + ""));
            }
        }
        // commoditysBean bundles the commodity list, userUniqueId and checkTarget, and it is
        // serialized with fastjson.
        commoditysBean bean1 = new commoditysBean(commoditys, bean.userUniqueId, checkTarget);
        toURLEncoded(JSONArray.toJSONString(bean1));
        Log.e("TAG", "初始化-----" + JSONArray.toJSONString(bean1).toString());
        // The three requests start one after another without waiting for each other. Their
        // callbacks can arrive in any order, and each one writes its own fields and views.
        toCheckOrder();
        toGetDefaultLogistical();
        toGteAddressList(bean.userUniqueId);
    }

    /**
     * Hides the add-address prompt, shows the address block, and fills the name, phone and detail
     * text from the given bean.
     */
    private void showAddressCon(addressListBean addre) {
        tv_deliver_add.setVisibility(View.GONE);
        re_to_address_content.setVisibility(View.VISIBLE);
        tv_user_name.setText(addre.deliveryName);
        tv_user_phone_num.setText(addre.deliveryPhone);
        tv_address_content.setText(addre.detailAddress);
    }

    /**
     * Removing the key here means onResume only picks up an address stored under "choicbean" after
     * this screen was left, not one left over from an earlier visit. commit writes the change
     * synchronously.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences pref1 = getSharedPreferences("choicbean", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = pref1.edit();
        editor1.remove("choicbean");
        editor1.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An address stored while the screen was away replaces the current one. Otherwise the
        // address already held is shown again.
        SharedPreferences pref1 = getSharedPreferences("choicbean", MODE_PRIVATE);
        String choicbean = pref1.getString("choicbean", null);
        if (choicbean != null) {
            Gson gson = new Gson();
            address = gson.fromJson(choicbean, addressListBean.class);
        }
        if (address != null) {
            showAddressCon(address);
        }
    }

    /**
     * Every click target shares onClick, which switches on the view id.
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
     * Sends both carts as a JSON object with the keys "dummyList" and "giftList". Each entry holds
     * the row's pk as commodityId and its choicnum as commodityNumber. For example, one ordinary
     * row and no gift rows give a one-entry dummyList and an empty giftList array.
     */
    private void toCheckOrder() {
        List<Map<String, Object>> maplist = new ArrayList<>();
        Map<String, Object> map;
        if (changeList.size() > 0) {
            for (int i = 0; i < changeList.size(); i++) {
                map = new HashMap<>();
                map.put("commodityId", changeList.get(i).pk);
                map.put("commodityNumber", changeList.get(i).choicnum);
                maplist.add(map);
            }
        }
        changeGiftList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
        List<Map<String, Object>> maplist1 = new ArrayList<>();
        Map<String, Object> map1;
        if (changeGiftList.size() > 0) {
            for (int i = 0; i < changeGiftList.size(); i++) {
                map1 = new HashMap<>();
                map1.put("commodityId", changeGiftList.get(i).pk);
                map1.put("commodityNumber", changeGiftList.get(i).choicnum);
                maplist1.add(map1);
            }
        }
        Gson gson = new Gson();
        Map<String, List<Map<String, Object>>> map2 = new HashMap<>();
        map2.put("dummyList", maplist);
        map2.put("giftList", maplist1);
        String sss = gson.toJson(map2);
        SendRequestListener.postJsonStr(NetWorkUtils.checkGiftOrder, sss, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                // objectOneGift is a field, so the parsed response stays available after this
                // callback returns.
                objectOneGift = gson.fromJson(response, ResponseSaleToBeanOneGift.class);
                if (objectOneGift != null) {
                    // The total is stored directly in the callback, not inside runOnUiThread. It
                    // is stored only when code is "0" and both data and commonAmount are present;
                    // otherwise commonTotalAmount keeps its earlier value. For example, "1350.00"
                    // parses to 1350.0, which skips the cost popup.
                    if ("0".equals(objectOneGift.code) && objectOneGift.data != null && objectOneGift.data.commonAmount != null) {
                        commonTotalAmount = Double.parseDouble(objectOneGift.data.commonAmount);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A code other than "0" leaves the lists, the labels and codetype
                            // untouched, and nothing is shown to the user.
                            if ("0".equals(objectOneGift.code)) {
                                relay_bumoney.setVisibility(View.GONE);
                                tv_sure_to_sell.setText("提交订单");
                                codetype = "0";
                                // Each dummyList element is a map from a key to its rows, and
                                // every entry becomes one DataTree. For example, two maps holding
                                // three keys in total produce three groups in adapyer_one.
                                if (objectOneGift.data.dummyList != null && objectOneGift.data.dummyList.size() > 0) {
                                    recy_online.setVisibility(View.VISIBLE);
                                    for (int a = 0; a < objectOneGift.data.dummyList.size(); a++) {
                                        for (Map.Entry<String, List<SaleToBean>> entry : objectOneGift.data.dummyList.get(a).entrySet()) {
                                            datasxuni.add(new SecondaryListAdapter.DataTree<>(entry.getKey(), entry.getValue()));
                                        }
                                    }
                                    adapyer_one.setData(datasxuni);
                                    // SupplementList is whatever list the adapter returns right
                                    // after setData.
                                    SupplementList = adapyer_one.getSupplyPaymentList();
                                } else {
                                    recy_online.setVisibility(View.GONE);
                                }
                                // giftList drives the rela_xuni block and the adapter of
                                // recy_returns_orders. ActualPaymentList is then taken from that
                                // adapter.
                                if (objectOneGift.data.giftList.size() > 0) {
                                    rela_xuni.setVisibility(View.VISIBLE);
                                    for (int b = 0; b < objectOneGift.data.giftList.size(); b++) {
                                        for (Map.Entry<String, List<trueListBean>> entry : objectOneGift.data.giftList.get(b).entrySet()) {
                                            datasonline.add(new SecondaryListAdapter.DataTree<>(entry.getKey(), entry.getValue()));
                                        }
                                    }
                                    adapter.setData(datasonline);
                                    ActualPaymentList = adapter.GetActualData();
                                    Log.e("TAG", "实际发货数组 提交订单----" + ActualPaymentList.toString());
                                } else {
                                    rela_xuni.setVisibility(View.GONE);
                                }
                                // The labels show the amounts exactly as the server sent them,
                                // prefixed with ¥. No arithmetic is done on them here.
                                tv_order_all_money.setText("¥ " + objectOneGift.data.commonAmount);
                                tv_order_zengping_money.setText("¥ " + objectOneGift.data.giftAmount);
                                tv_order_buhuo_money_peizen.setText("¥ " + objectOneGift.data.rechargeAmount);
                            }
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
     * Returns "" for null input, for empty input and on any exception. Otherwise the string is
     * turned into bytes with the platform charset, rebuilt as UTF-8 and then form-encoded, so
     * spaces become + and { becomes %7B. For example, "a b" gives "a+b".
     */
    public static String toURLEncoded(String url) {
        if (url == null || url.equals(""))
            return "";
        try {
            String out = new String(url.getBytes(), "UTF-8");
            String encode = URLEncoder.encode(out, "UTF-8");
            return encode;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Flattens a list into text that starts with L. Each non-null element is written and followed
     * by #, and nested lists and maps are encoded by recursion. For example, ["a", ["b"]] gives
     * "La#Lb##", and an empty or null list gives just "L".
     */
    public static String ListToString(List<?> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == null || list.get(i) == "") {
                    continue;
                }
                //如果值是list类型则调用自己
                if (list.get(i) instanceof List) {
                    sb.append(ListToString((List) list.get(i)));
                    sb.append(SEP1);
                } else if (list.get(i) instanceof Map) {
                    sb.append(MapToString((Map) list.get(i)));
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
     * Writes each entry in keySet order, skips null keys, and ends every entry with |. A plain
     * value is joined to its key with =, and a list or map with # followed by its own encoding.
     * For example, {k=v} gives "Mk=v|", {k=[x]} gives "Mk#Lx#|", and an empty map gives "M".
     */
    public static String MapToString(Map<?, ?> map) {
        StringBuffer sb = new StringBuffer();
        // 遍历map
        for (Object obj : map.keySet()) {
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
     * Posts only the ordinary cart rows, as a bare JSON array of commodityId and commodityNumber
     * objects. Gift rows are not part of this request.
     */
    private void toGetDefaultLogistical() {
        List<Map<String, Object>> maplist = new ArrayList<>();
        Map<String, Object> map;
        if (changeList.size() > 0) {
            for (int i = 0; i < changeList.size(); i++) {
                map = new HashMap<>();
                map.put("commodityId", changeList.get(i).pk);
                map.put("commodityNumber", changeList.get(i).choicnum);
                maplist.add(map);
            }
        }
        Gson gson = new Gson();
        String sss = gson.toJson(maplist);
        SendRequestListener.postJsonStr(NetWorkUtils.GETDEFAULTLOGISTICAL, sss, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                Log.d(TAG, "comPrefecture/pickLogistic.do requestSuccess: " + response);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = (JsonObject) jsonParser.parse(response);
                if (jsonObject != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response without a data object leaves logicName, logicCode and
                            // isDefault as they were. The picker then stays locked unless an
                            // earlier call set isDefault.
                            if (!jsonObject.has("data") || !jsonObject.get("data").isJsonObject()) {
                                return;
                            }
                            // name, logisticalCode and isDefault are read straight from data. An
                            // isDefault of 1 unlocks the logistics picker, and any other number
                            // keeps it locked.
                            logicName = jsonObject.get("data").getAsJsonObject().get("name").getAsString();
                            tv_show_logistics.setText(logicName);
                            logicCode = jsonObject.get("data").getAsJsonObject().get("logisticalCode").getAsString();
                            int temp = jsonObject.get("data").getAsJsonObject().get("isDefault").getAsInt();
                            isDefault = temp == 1;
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
     * Loads the user's addresses. With at least one entry, the address block replaces the add
     * prompt and address is set. With none, only the add prompt shows and address keeps its
     * current value.
     */
    private void toGteAddressList(String userUniqueId) {
        TApplication.showProgressDialog(DeliverOrdersContentGiftActivity.this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESSLIST, NetWorkUtils.getAddressList(this, userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // The dialog is closed on success and on failure.
                TApplication.dissmissProgressDialog();
                ResponseAddressListBean jsonbean = HttpUtils.getJsonbean(response, ResponseAddressListBean.class);
                if (jsonbean.code.equals("0")) {
                    DeliverOrdersContentGiftActivity.this.list = jsonbean.data;
                    if (list.size() > 0) {
                        tv_deliver_add.setVisibility(View.GONE);
                        re_to_address_content.setVisibility(View.VISIBLE);
                        for (int i = 0; i < list.size(); i++) {
                            // Every entry with isDefault "1" is shown in turn, so the last default
                            // in the list wins. For example, with A not default, B default and C
                            // default, C ends up shown and stored.
                            if (list.get(i).isDefault.equals("1")) {
                                address = list.get(i);
                                showAddressCon(list.get(i));
                                haveAddress = "1";
                            }
                        }
                        // haveAddress starts at "0". When no entry is marked default, the first
                        // address in the list is used.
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

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_to_address_content:
                intent = new Intent(this, AddressManegerActivity.class);
                // Both address taps pass from "2" to the address manager. The chosen address comes
                // back through onActivityResult or through the "choicbean" preference.
                intent.putExtra("from", "2");
                startActivityForResult(intent, CHOIC);
                break;
            case R.id.relay_choic_logistics:
                // The picker opens with the current logicCode only when the default logistics
                // response set isDefault. Otherwise a toast built from logicName is shown.
                if (isDefault) {
                    intent = new Intent(this, ChoicLogisticsActivity.class);
                    intent.putExtra("logisticalCode",logicCode);
                    startActivityForResult(intent, DeliverOrdersContentGiftActivity.CHOICLOGISTICS);
                } else {
                    ToastUtils.show(getString(R.string.Delivery_by_logic, logicName));
                }
                break;
            case R.id.tilte_Back_rder_:
                TApplication.removeBnagkaActivity();
                finish();
                break;
            case R.id.tv_deliver_add://添加地址
                intent = new Intent(this, AddressManegerActivity.class);
                intent.putExtra("from", "2");
                startActivityForResult(intent, CHOIC);
                break;
            case R.id.tv_sure_to_sell:
                // Order of checks: logicCode "SF-COD" goes straight to the address check, and any
                // other code first goes through the cost popup when commonTotalAmount is under
                // 1200. For example, a total of 800 shows the cost popup, whose confirm then calls
                // toShowChoicAddress, while a total of 1500 skips that popup.
                if ("SF-COD".equals(logicCode)) {
                    toShowChoicAddress(tv_sure_to_sell);

                } else {
                    if (commonTotalAmount < 1200) {
                        toShowChoicTypeCost(tv_sure_to_sell);
                    } else {
                        toShowChoicAddress(tv_sure_to_sell);
                    }
                }
                break;
        }
    }


    /**
     * Disables the submit label and shows progress before posting, so another tap can't start a
     * second submit while this one runs. The label is enabled again on a non-zero code or a failed
     * request.
     */
    private void finalySumbit(String orderJson) {
        tv_sure_to_sell.setEnabled(false);
        TApplication.showProgressDialog(DeliverOrdersContentGiftActivity.this);
        SendRequestListener.postJsonStr(NetWorkUtils.submitGiftOrder, orderJson, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                ResponseCommonBean obj = gson.fromJson(response, ResponseCommonBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TApplication.dissmissProgressDialog();
                        // On code "0" both carts are wiped, so the submitted rows are gone from
                        // local storage before the order list opens.
                        if ("0".equals(obj.code)) {
                            ToastUtils.show("下单成功");
                            DataBaseUtil.getInstance().deleteAllShopcarData();
                            DataBaseGiftUtil.getInstance().deleteAllShopcarData();

                            // orderState "2" is handed to SalesOrdersActivity. clearBnagkaActivity
                            // runs before this screen finishes.
                            intent = new Intent(DeliverOrdersContentGiftActivity.this, SalesOrdersActivity.class);
                            intent.putExtra("orderState", "2");
                            startActivity(intent);
                            TApplication.clearBnagkaActivity();
                            finish();
                            tv_sure_to_sell.setEnabled(true);
                        } else {
                            tv_sure_to_sell.setEnabled(true);
                            ToastUtils.show(obj.msg);
                        }
                    }
                });
            }

            @Override
            public void requestFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TApplication.dissmissProgressDialog();
                        tv_sure_to_sell.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Posts the same order JSON to saleNumber before the real submit. The returned cacheOrderNo
     * decides the next step, and the JSON is passed along unchanged to finalySumbit or to the
     * choice popups.
     */
    private void nubmerRequest(String orderJson) {
        tv_sure_to_sell.setEnabled(false);
        TApplication.showProgressDialog(DeliverOrdersContentGiftActivity.this);
        SendRequestListener.postJsonStr(NetWorkUtils.saleNumber, orderJson, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                Gson gson = new Gson();
                ResponseSaleNumberBean obj = gson.fromJson(response, ResponseSaleNumberBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TApplication.dissmissProgressDialog();
                        if ("0".equals(obj.code)) {
                            cacheOrderNo = obj.data.cacheOrderNo;
                            // This runs before any dialog answer, so the button is usable again
                            // while the dialog is open. finalySumbit turns it off again.
                            tv_sure_to_sell.setEnabled(true);
                            // When isEmptyTrim reports no cache order number, the order is
                            // submitted at once. Otherwise the server's alertMsg is shown and the
                            // user chooses how to go on.
                            if (StringUtils.isEmptyTrim(cacheOrderNo)) {
                                finalySumbit(orderJson);
                            } else {
                                toShowChoicNumber(tv_sure_to_sell, obj.data.alertMsg, orderJson);
                            }
                        } else {
                            tv_sure_to_sell.setEnabled(true);
                            ToastUtils.show(obj.msg);
                        }
                    }
                });

            }

            @Override
            public void requestFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TApplication.dissmissProgressDialog();
                        tv_sure_to_sell.setEnabled(true);
                    }
                });
            }
        });
    }

    private String deliverOrderNum = "0";
    List<addressListBean> list = new ArrayList<>();
    String haveAddress = "0";
    /**
     * Runs after the confirmation popup. It requires the logicCode check to pass, dispatches on
     * codetype, and at the end always dismisses the window that mCustomPopWindow holds.
     */
    private void toSell() {
        // The assignment inside the condition copies the edit text into remark before
        // TextUtils.isNull decides whether remark is reset to "".
        if (!TextUtils.isNull(remark = edit_content.getText().toString())) {
            remark = "";
        }
        // Every branch below runs only when TextUtils.isNull accepts logicCode. Otherwise a toast
        // asks the user to choose logistics.
        if (TextUtils.isNull(logicCode)) {
            switch (codetype) {
                case "0"://默认无
                    if (address != null) {
                        // The carts are read from the databases again rather than from changeList,
                        // so the rows stored now are the ones that get sent.
                        ArrayList<DiliverMyShopCarListBean> data1 = DataBaseUtil.getInstance().queryAllShopCarData();
                        ArrayList<DiliverMyShopCarListGiftBean> giftData = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                        List<Map<String, Object>> maplist = new ArrayList<>();
                        List<Map<String, Object>> giftMapList = new ArrayList<>();

                        Map<String, Object> map;
                        if (data1.size() > 0) {
                            for (int i = 0; i < data1.size(); i++) {
                                map = new HashMap<>();
                                map.put("commodityId", data1.get(i).pk);
                                map.put("commodityNumber", data1.get(i).choicnum);
                                maplist.add(map);
                            }
                        }
                        if (giftData.size() > 0) {
                            for (int i = 0; i < giftData.size(); i++) {
                                map = new HashMap<>();
                                map.put("commodityId", giftData.get(i).pk);
                                map.put("commodityNumber", giftData.get(i).choicnum);
                                giftMapList.add(map);
                            }
                        }

                        // The body keys are dummyList, giftList, addressId, userUniqueId, note and
                        // logicCode. If the user confirms, this same string later reaches
                        // finalySumbit.
                        Gson gson = new Gson();
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("dummyList", maplist);
                        map2.put("giftList", giftMapList);
                        map2.put("addressId", address.deliveryId);
                        map2.put("userUniqueId", bean.userUniqueId);
                        map2.put("note", remark);
                        map2.put("logicCode", logicCode);
                        String sss = gson.toJson(map2);
                        nubmerRequest(sss);
                    } else {
                        ToastUtils.show("请先添加地址");
                    }
                    break;
                case "1"://自提
                    // Both checks on judge must pass, and judge starts as "0". Failing them shows
                    // a toast instead of opening the next screen.
                    if (TextUtils.isNull(judge) && judge.equals("0")) {
                        if (address != null) {
                            // allMoneynum_true restarts from zero on each call. For every
                            // trueList_One row it adds the DisplayUtil product of num and
                            // payPrice, so repeated taps do not pile up earlier sums.
                            allMoneynum_true = new BigDecimal(0);
                            if (trueList_One.size() > 0) {
                                for (int i = 0; i < trueList_One.size(); i++) {
                                    allMoneynum_true = DisplayUtil.addBigDecimal(allMoneynum_true.toString(), DisplayUtil.mulBigDecimal(trueList_One.get(i).num, trueList_One.get(i).payPrice).toString());
                                }
                            }
                            if (TextUtils.isNull(allMoneynum_true.toString())) {
                                // The amount comes from objectOne.gson.data.countMoney, and the
                                // bean also carries the address, type "1", the user, the note,
                                // logicCode and ActualPaymentList. It is then serialized as the
                                // jsonMesthree extra.
                                ActualPaymentBean = new SendToPayBean(address.deliveryId, objectOne.gson.data.countMoney, "1", bean.userUniqueId, remark, logicCode, ActualPaymentList);
                                SetDeliverGoods();
                                String jsonMesthree = JSONArray.toJSONString(ActualPaymentBean);
                                Log.e("TAG", "传递数据------->" + JSONArray.toJSONString(ActualPaymentBean).toString());
                                // Before DeliverOrderOneActivity starts, this screen registers
                                // itself with addBnagkaActivity and passes the amounts, lists and
                                // flags as extras.
                                Intent intent = new Intent(this, DeliverOrderOneActivity.class);
                                intent.putExtra("codetype", codetype);
                                intent.putExtra("objectOne", objectOne);
                                intent.putExtra("jsonMesthree", jsonMesthree);
                                intent.putExtra("giftmoney", giftmoney);
                                intent.putExtra("bumoneyToSend", zongJE);
                                intent.putExtra("remark", remark);
                                intent.putExtra("logicCode", logicCode);
                                intent.putExtra("StartUpType", "非合伙人或首席合伙人选择了商品数额大于已有情况");
                                intent.putExtra("datasonline", datasonline);
                                intent.putExtra("PlayCode", codetype);
                                intent.putExtra("bdcpJE",bdcpJE);
                                intent.putExtra("allPzMoney",zpingJE);
                                intent.putExtra("SendToPayBeanList", (Serializable) SendToPayBeanList);
                                intent.putExtra("ordernum",deliverOrderNum);
                                intent.putExtra("money", allMoneynum_true.toString());
                                intent.putExtra("deliveryId", address.deliveryId);
                                intent.putExtra("amount", countMoney);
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
                case "2"://配送
                    if (TextUtils.isNull(judge) && judge.equals("0")) {
                        if (address != null) {
                            // Same as the "1" branch, but with type "2", no total computed, and
                            // fewer extras: StartUpType, PlayCode, ordernum, money and deliveryId
                            // are not sent.
                            ActualPaymentBean = new SendToPayBean(address.deliveryId, objectOne.gson.data.countMoney, "2", bean.userUniqueId, remark, logicCode, ActualPaymentList);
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
                            intent.putExtra("bdcpJE",bdcpJE);
                            intent.putExtra("allPzMoney",zpingJE);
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
        // This runs on every path through toSell, including the toast paths, and closes whatever
        // window mCustomPopWindow refers to at that moment.
        mCustomPopWindow.dissmiss();
    }

    /**
     * The final confirmation popup: confirm calls toSell, and cancel only closes it. Every popup
     * method stores its window in mCustomPopWindow and replaces the previous reference, so each
     * listener acts on the newest window.
     */
    private void toShowChoicType(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_show_type, null);
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int ss = v1.getId();
            switch (ss) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    toSell();
                    break;
            }
        };
        popupView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        popupView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_dialog_content);
        tv_content.setText("确定提交订单？");
    }

    /**
     * Shows the server's alertMsg. Cancel moves to the toShowChoicNoAdd popup, whose confirm
     * submits orderJson. Confirm here asks for service 10004 instead, and opens a web page built
     * from userUniqueId and cacheOrderNo when serviceSwitch is "1"; otherwise it shows
     * serviceDesc.
     */
    private void toShowChoicNumber(View view, String alertMsg, String orderJson) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_show_number, null);
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int ss = v1.getId();
            switch (ss) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    toShowChoicNoAdd(view, orderJson);
                    break;
                case R.id.tv_dialog_sure:
                    TApplication.showProgressDialog(DeliverOrdersContentGiftActivity.this);
                    SendRequestListener.sendGetRequest(NetWorkUtils.getService("10004"), new SendRequestListener.RequestCallBack() {
                        @Override
                        public void requestSuccess(String response) {
                            TApplication.dissmissProgressDialog();
                            Gson gson = new Gson();
                            ResponseCommonBean obj = gson.fromJson(response, ResponseCommonBean.class);
                            if ("0".equals(obj.code)) {
                                if ("1".equals(obj.data.get("serviceSwitch"))) {
                                    Intent intent = new Intent(DeliverOrdersContentGiftActivity.this, CommonWebActivity.class);
                                    intent.putExtra("url", NetWorkUtils_WeiChart.buyBanner1(bean.userUniqueId, cacheOrderNo));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.show(obj.data.get("serviceDesc"));
                                }
                            } else {
                                ToastUtils.show(obj.msg);
                            }
                        }

                        @Override
                        public void requestFailed() {
                            TApplication.dissmissProgressDialog();
                        }
                    });
                    break;
            }
        };
        popupView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        popupView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_dialog_content);
        tv_content.setText(alertMsg);
    }

    /**
     * The last step of the cancel path: confirm submits the original order JSON through
     * finalySumbit, and cancel drops it without sending anything.
     */
    private void toShowChoicNoAdd(View view, String orderJson) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_show_no_add, null);
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int ss = v1.getId();
            switch (ss) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    finalySumbit(orderJson);
                    break;
            }
        };
        popupView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        popupView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Without an address, only a toast appears. With one, the address is checked on the server:
     * code "1" shows its msg through showAddressDialog, and any other code goes straight to the
     * confirmation popup. A failed request leaves the screen as it was.
     */
    private void toShowChoicAddress(View view) {
        if (address == null) {
            ToastUtils.show("请先添加地址");
        } else {
            SendRequestListener.sendGetRequest(NetWorkUtils.checkAddress(address.deliveryId), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String response) {
                    Gson gson = new Gson();
                    ResponseCommonBean obj = gson.fromJson(response, ResponseCommonBean.class);
                    if (obj.code.equals("1")) {
                        showAddressDialog(view, obj.msg);
                    } else {
                        toShowChoicType(view);
                    }
                }

                @Override
                public void requestFailed() {
                }
            });
        }


    }

    /**
     * Confirm continues to toShowChoicType despite the server's warning text, and cancel ends this
     * submit attempt.
     */
    private void showAddressDialog(View view, String content) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_show_address, null);
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int ss = v1.getId();
            switch (ss) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    mCustomPopWindow.dissmiss();
                    toShowChoicType(view);
                    break;
            }
        };
        popupView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        popupView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_dialog_content);
        tv_content.setText(content);
    }


    /**
     * Reached from onClick when logicCode is not "SF-COD" and the total is below 1200. Confirm
     * continues with the address check, and cancel stops.
     */
    private void toShowChoicTypeCost(View view) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_show_typecost, null);
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int ss = v1.getId();
            switch (ss) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_dialog_sure:
                    mCustomPopWindow.dissmiss();
                    toShowChoicAddress(view);
                    break;
            }
        };
        popupView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        popupView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
        TextView tv_content = (TextView) popupView.findViewById(R.id.tv_dialog_content);
        tv_content.setText("订单面价不满1200元,公司发货后请在待办事项-待付物流费中支付10元运费");
    }

    /**
     * Fetches submitOrder for type and typeid, and code decides the follow-up. "1" stores data as
     * deliverOrderNum and opens DeliverOrderOneActivity with the order extras. "0" clears only the
     * ordinary cart and opens the sales order list.
     */
    private void toGetAll(String type, String typeid, String code) {
        TApplication.showProgressDialog(DeliverOrdersContentGiftActivity.this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.submitOrder(type, typeid), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                try {
                    Gson gson = new Gson();
                    // If parsing throws, objectb keeps whatever an earlier call stored, and the
                    // checks below run on that value.
                    objectb = gson.fromJson(response, ResponseDivePayType_oneBean.class);
                } catch (Exception e) {
                }
                // A null bean or a null code gives the generic failure toast, and a code other
                // than "0" shows the server's msg.
                if (objectb != null && objectb.code != null) {
                    if (objectb.code.equals("0")) {
                        switch (code) {
                            case "1":
                                deliverOrderNum = objectb.data;
                                SetDeliverGoods();
                                String jsonMesthree = JSONArray.toJSONString(SendToPayBean);
                                Intent intent = new Intent(DeliverOrdersContentGiftActivity.this, DeliverOrderOneActivity.class);
                                intent.putExtra("codetype", codetype);
                                intent.putExtra("objectOne", objectOne);
                                intent.putExtra("jsonMesthree", jsonMesthree);
                                intent.putExtra("giftmoney", giftmoney);
                                intent.putExtra("bumoneyToSend", zongJE);
                                intent.putExtra("remark", remark);
                                intent.putExtra("logicCode", logicCode);
                                intent.putExtra("StartUpType", "非合伙人或首席合伙人选择了商品数额大于已有情况");
                                intent.putExtra("datasonline", datasonline);
                                intent.putExtra("PlayCode", code);
                                intent.putExtra("bdcpJE",bdcpJE);
                                intent.putExtra("allPzMoney",zpingJE);
                                intent.putExtra("SendToPayBeanList", (Serializable) SendToPayBeanList);
                                intent.putExtra("ordernum",deliverOrderNum);
                                // allMoneynum_true and address are read here, so both must already
                                // be set when code "1" arrives.
                                intent.putExtra("money", allMoneynum_true.toString());
                                intent.putExtra("deliveryId", address.deliveryId);
                                intent.putExtra("amount", countMoney);
                                TApplication.addBnagkaActivity(DeliverOrdersContentGiftActivity.this);
                                startActivity(intent);
                                break;
                            case "0":
                                DataBaseUtil.getInstance().deleteAllShopcarData();
                                DeliverOrdersContentGiftActivity.this.intent = new Intent(DeliverOrdersContentGiftActivity.this, SalesOrdersActivity.class);
                                DeliverOrdersContentGiftActivity.this.intent.putExtra("orderState", "2");
                                startActivity(DeliverOrdersContentGiftActivity.this.intent);
                                TApplication.clearBnagkaActivity();
                                finish();
                                ToastUtils.show(objectb.msg);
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
     * Tells the base activity to add neither title-bar button nor swipe-back. Leaving the screen
     * goes through the tilte_Back_rder_ label handled in onClick.
     */
    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    /**
     * Only resultCode is checked. Results 1 and 2 both read the chosen address from the
     * "choicbean" extra and show it. Result 3 reads a LogisticsBean from the same key and, when
     * TextUtils.isNull accepts its name, updates the label's colour and text and logicCode. A
     * cancelled result, 0, matches none of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == ADD) {
            Serializable chociaddress = data.getSerializableExtra("choicbean");
            address = (addressListBean) chociaddress;
            showAddressCon(address);
        }
        if (resultCode == CHOIC) {
            Serializable chociaddress = data.getSerializableExtra("choicbean");
            address = (addressListBean) chociaddress;
            showAddressCon(address);
        }
        if (resultCode == CHOICLOGISTICS) {
            Serializable serializable = data.getSerializableExtra("choicbean");
            LogisticsBean logisticsBean = (LogisticsBean) serializable;
            if (TextUtils.isNull(logisticsBean.name)) {
                tv_show_logistics.setTextColor(getResources().getColor(R.color.black_title));
                tv_show_logistics.setText(logisticsBean.name);
                logicCode = logisticsBean.logisticalCode;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs countMoney and the size of SupplementList, and it changes no state.
     */
    public void SetDeliverGoods() {
        Log.e("TAG", countMoney + "----需支付金额----" + SupplementList.size());
    }
    private void toChectGoods(String json) {

    }
}
