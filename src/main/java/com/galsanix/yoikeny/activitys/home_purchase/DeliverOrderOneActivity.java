/*
 * Shows an order confirmation screen built from intent extras, totals its items, lets the user
 * pick gift items, and submits the order. initViews reads the items either from a server sale
 * response grouped by key (when no StartUpType extra is passed) or from a prebuilt group list,
 * flattens them into allgoods or allgoods1, and calls setDatas to sort the amounts into three
 * BigDecimal sums by walletType. The gift chooser is opened with startActivityForResult, and its
 * result replaces the item lists, rebuilds the gift list and adds any grant amount to amountZP.
 * The pay button packs two JSON payloads, URL-encodes them and sends a GET request through
 * toGetAll. When the server answers with code "0", toGetAll clears the shopping cart database and
 * opens one of two wallet screens, chosen by codetype.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.MywalletActivity;
import com.galsanix.yoikeny.adapters.DivlerGoodsAdapter;
import com.galsanix.yoikeny.adapters.DivlerGoodsAdapter1;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseDivePayType_oneBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBeanOne;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendToPayItemBean;
import com.galsanix.yoikeny.response.bean.sendbean.ditysBean;
import com.galsanix.yoikeny.response.bean.sendbean.givenBean;
import com.galsanix.yoikeny.response.bean.sendbean.proJsonBean;
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps all order state in package-level fields that initViews, setDatas, onActivityResult and
 * onClick share. ActivityType and StartUpType decide which item list and which adapter are in use.
 */
public class DeliverOrderOneActivity extends BaseSwipeActivity implements View.OnClickListener {


    /**
     * Shows the grouped items through adapter or adapter1, whichever initViews attaches.
     */
    RecyclerView recy_orders;

    TextView tv_order_all_money, tv_pei_money, tv_order_peizeng_money, tv_order_one_pay, tv_order_bdpeizeng_money;

    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_deliverorderone;
    }

    @Override
    protected void initViews() {

        setTitleName("确认订单");
        // The stored login bean supplies userUniqueId for the pay payload, so a login bean must
        // already be saved before the pay button is used.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);//用户信息
        jsonMesthree = getIntent().getStringExtra("jsonMesthree");
        amount = getIntent().getStringExtra("amount");
        // amountZP takes the incoming amount before setDatas overwrites amount with an item
        // subtotal. Any grant amount chosen later is added to amountZP, and it becomes the amount
        // sent in SendToPayBean.
        amountZP = amount;//金额
        // A parse exception is swallowed, so SendToPayBean stays null when jsonMesthree is missing
        // or malformed. The pay click writes amountZP into this object.
        try {
            SendToPayBean = new Gson().fromJson(jsonMesthree, SendToPayBean.class);
        } catch (Exception e) {
        }

        // The same null test of the StartUpType extra chooses the adapter near the end of this
        // method.
        if (getIntent().getStringExtra("StartUpType") == null) {
            //普通提交
            giftmoney = getIntent().getStringExtra("giftmoney");//到达金额
            objectOne = (ResponseSaleToBeanOne) getIntent().getSerializableExtra("objectOne");
            bumoneyToSend = getIntent().getStringExtra("bumoneyToSend");
            remark = getIntent().getStringExtra("remark");
            logicCode = getIntent().getStringExtra("logicCode");
            if (objectOne != null) {
                if (objectOne.gson != null) {
                    if (objectOne.gson.data != null) {
                        if (objectOne.gson.data.productList != null) {
                            // Each productList element is a map from a group key to its items.
                            // Every entry becomes one group for the adapter, and its items are
                            // also appended to the flat list used for totals. Example:
                            // [{A:[x,y]},{B:[z]}] gives two groups and allgoods [x,y,z].
                            for (int i = 0; i < objectOne.gson.data.productList.size(); i++) {
                                for (Map.Entry<String, List<SaleToBean>> entry : objectOne.gson.data.productList.get(i).entrySet()) {
                                    datas.add(new SecondaryListAdapter.DataTree<>(entry.getKey(), entry.getValue()));
                                    allgoods.addAll(entry.getValue());
                                }
                            }
                        }
                    }
                }
            }

            // A value of true marks the grouped-response path. The gift click reads it to choose
            // ChoicGiftActivity and the list to pass.
            ActivityType = true;
            setDatas(ActivityType);

        } else {
            //到达赠送
            StartUpType = getIntent().getStringExtra("StartUpType");
            objectOne = (ResponseSaleToBeanOne) getIntent().getSerializableExtra("objectOne");
            giftmoney = getIntent().getStringExtra("giftmoney");//到达金额
            bumoneyToSend = getIntent().getStringExtra("bumoneyToSend");
            remark = getIntent().getStringExtra("remark");
            logicCode = getIntent().getStringExtra("logicCode");
            // With no datasonline extra the list is empty, so the loop below adds nothing and
            // every sum stays zero.
            if (getIntent().getSerializableExtra("datasonline") != null) {
                datas1 = (ArrayList<SecondaryListAdapter.DataTree<String, trueListBean>>) getIntent().getSerializableExtra("datasonline");
            } else {
                datas1 = new ArrayList<>();
            }
            for (int i = 0; i < datas1.size(); i++) {
                allgoods1.addAll(datas1.get(i).getSubItems());
            }
            ActivityType = false;
            setDatas(ActivityType);
        }

        ordernum = getIntent().getStringExtra("ordernum");
        money = getIntent().getStringExtra("money");
        deliveryId = getIntent().getStringExtra("deliveryId");

        // Only PlayCode is guarded, so it keeps its "0" default when the extra is absent. The
        // other getStringExtra reads assign null for an absent extra.
        if (getIntent().getStringExtra("PlayCode") != null) {
            PlayCode = getIntent().getStringExtra("PlayCode");
        }

        allPzMoney = getIntent().getStringExtra("allPzMoney");//总促销

        bdcpJE = getIntent().getStringExtra("bdcpJE");
        codetype = getIntent().getStringExtra("codetype");


        adapter = new DivlerGoodsAdapter(this);
        adapter1 = new DivlerGoodsAdapter1(this);
        recy_orders = findViewById(R.id.recy_orders);
        tv_order_all_money = getTextView(R.id.tv_order_all_money);
        tv_pei_money = getTextView(R.id.tv_pei_money);
        tv_order_one_pay = getTextView(R.id.tv_order_one_pay);
        lin_to_choic_zeng = getLinearLayout(R.id.lin_to_choic_zeng);
        tilte_Back_rder_one = getTextView(R.id.tilte_Back_rder_one);
        tv_order_peizeng_money = getTextView(R.id.tv_order_peizeng_money);
        tv_order_bdpeizeng_money = getTextView(R.id.tv_order_bdpeizeng_money);
        // This chain is read without the null checks used above, so objectOne, its gson and its
        // data must be present on both paths.
        saletobeanlist = objectOne.gson.data.productList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_orders.setLayoutManager(layoutManager);

        // When TextUtils.isNull returns true, the received value is shown after the currency sign;
        // otherwise a zero placeholder is shown. The same pattern repeats for the next three
        // labels.
        if (TextUtils.isNull(bumoneyToSend)) {
            tv_order_all_money.setText("¥  " + bumoneyToSend);//总价
        } else {
            tv_order_all_money.setText("¥  0");//总价
        }

        if (TextUtils.isNull(bdcpJE)) {
            tv_order_bdpeizeng_money.setText("¥  " + bdcpJE);//备货总价
        } else {
            tv_order_bdpeizeng_money.setText("¥  0");//备货总价
        }

        // Unlike the other labels, giftmoney is shown as received, with no currency prefix added.
        if (TextUtils.isNull(giftmoney)) {
            tv_pei_money.setText(giftmoney);//到达金额
        } else {
            tv_pei_money.setText("¥ 0");//到达金额
        }

        if (TextUtils.isNull(allPzMoney)) {
            tv_order_peizeng_money.setText("¥  " + allPzMoney);//促销总额
        } else {
            tv_order_peizeng_money.setText("¥  0");//促销总额
        }

        if (getIntent().getStringExtra("StartUpType") == null) {
            adapter.setData(datas);
            recy_orders.setAdapter(adapter);
        } else {
            adapter1.setData(datas1);
            recy_orders.setAdapter(adapter1);
        }

    }

    /**
     * Sorts each item by walletType: "0" goes into allMoneynum and commodity, "1" into
     * allMoneynum_one and givenBeenlis, "2" into allMoneynum_two and givenBeenlis. amountTotal
     * sums the items of every type. Example: (type 0, num 2, price 3.5) and (type 2, num 1, price
     * 10) give allMoneynum 7, amount "7.0", allMoneynum_two 10 and amountTotal 17.
     */
    public void setDatas(boolean ActivityType) {

        if (ActivityType) {

            if (allgoods.size() > 0) {
                for (int i = 0; i < allgoods.size(); i++) {

                    if (allgoods.get(i).walletType.equals("0")) {
                        //普通
                        allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());
                        // amount is reassigned rather than accumulated, so it ends as the double
                        // subtotal of the last type "0" item. num must parse as an int here.
                        amount = (Integer.parseInt(allgoods.get(i).num) * Double.parseDouble(allgoods.get(i).price) + "");
                        commodity.add(new ditysBean(allgoods.get(i).pk, allgoods.get(i).num));
                    }
                    if (allgoods.get(i).walletType.equals("1")) {
                        //到达折
                        allMoneynum_one = DisplayUtil.addBigDecimal(allMoneynum_one.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());
                        givenBeenlis.add(new givenBean(allgoods.get(i).pk, allgoods.get(i).num));
                    }
                    if (allgoods.get(i).walletType.equals("2")) {
                        //到达赠
                        allMoneynum_two = DisplayUtil.addBigDecimal(allMoneynum_two.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());
                        givenBeenlis.add(new givenBean(allgoods.get(i).pk, allgoods.get(i).num));
                    }
                    // Every item counts here, including types other than "0", "1" and "2", which
                    // add to no other sum.
                    amountTotal = DisplayUtil.addBigDecimal(amountTotal, DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString()).toString();
                }
            }
        } else {

            // Does the same as the branch above, for the prebuilt-list items in allgoods1.
            if (allgoods1.size() > 0) {
                for (int i = 0; i < allgoods1.size(); i++) {

                    if (allgoods1.get(i).walletType.equals("0")) {
                        //普通
                        allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString());
                        amount = (Integer.parseInt(allgoods1.get(i).num) * Double.parseDouble(allgoods1.get(i).price) + "");
                        commodity.add(new ditysBean(allgoods1.get(i).pk, allgoods1.get(i).num));
                    }
                    if (allgoods1.get(i).walletType.equals("1")) {
                        //到达折
                        allMoneynum_one = DisplayUtil.addBigDecimal(allMoneynum_one.toString(), DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString());
                        givenBeenlis.add(new givenBean(allgoods1.get(i).pk, allgoods1.get(i).num));
                    }
                    if (allgoods1.get(i).walletType.equals("2")) {
                        //到达赠
                        allMoneynum_two = DisplayUtil.addBigDecimal(allMoneynum_two.toString(), DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString());
                        givenBeenlis.add(new givenBean(allgoods1.get(i).pk, allgoods1.get(i).num));
                    }
                    amountTotal = DisplayUtil.addBigDecimal(amountTotal, DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString()).toString();
                }
            }
        }


    }

    /**
     * The three views registered here are found in initViews, so they must be bound before this
     * runs.
     */
    @Override
    protected void initEvents() {

        tv_order_one_pay.setOnClickListener(this);
        lin_to_choic_zeng.setOnClickListener(this);
        tilte_Back_rder_one.setOnClickListener(this);
    }


    @Override
    protected void initBusiness() {

    }

    DivlerGoodsAdapter adapter;
    DivlerGoodsAdapter1 adapter1;
    String jsonMesthree, giftmoney, logicCode;
    PersonInfoBean bean;
    SendToPayBean SendToPayBean;
    TextView tilte_Back_rder_one;
    LinearLayout lin_to_choic_zeng;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tilte_Back_rder_one:
                // Calls TApplication.removeBnagkaActivity before closing, the counterpart of the
                // addBnagkaActivity calls made when navigating after a submit.
                TApplication.removeBnagkaActivity();
                finish();
                break;
            case R.id.lin_to_choic_zeng:
                //选择到达赠增加

                Intent intent;
                intent = new Intent();
                // The chooser opens only when TextUtils.isNull(giftmoney) returns true. It
                // receives the amount, the current IsUser value and the whole flat item list for
                // the active path.
                if (TextUtils.isNull(giftmoney)) {
                    intent.putExtra("giftmoney", giftmoney);
                    intent.putExtra("zpPice", IsUser);//促销额度
                    if (ActivityType) {
                        intent.setClass(DeliverOrderOneActivity.this, ChoicGiftActivity.class);
                        intent.putExtra("Data", (Serializable) allgoods);
                    } else {
                        intent.setClass(DeliverOrderOneActivity.this, ChoicGiftActivity1.class);
                        intent.putExtra("Data", (Serializable) allgoods1);
                    }
                    // onActivityResult tests the result code against ZENG, not the request code,
                    // so the chooser must finish with result code 2 for its data to be applied.
                    startActivityForResult(intent, ZENG);
                }
                break;
            case R.id.tv_order_one_pay:

                String bmMoney_one, bmMoney_two;
                // BigDecimal.toString gives "0", "0.0" or "0.00" for a zero sum depending on its
                // scale. Each of these is sent as "0"; a zero with any other scale passes through
                // unchanged.
                if (allMoneynum_one.toString().equals("0") || allMoneynum_one.toString().equals("0.0") || allMoneynum_one.toString().equals("0.00")) {
                    bmMoney_one = "0";
                } else {
                    bmMoney_one = allMoneynum_one.toString();
                }
                if (allMoneynum_two.toString().equals("0") || allMoneynum_two.toString().equals("0.0") || allMoneynum_two.toString().equals("0.00")) {
                    bmMoney_two = "0";
                } else {
                    bmMoney_two = allMoneynum_two.toString();
                }

                // Takes amount, commodity and givenBeenlis as setDatas or onActivityResult left
                // them. bean must be non-null for userUniqueId.
                projsonbean = new proJsonBean(amount, commodity, giftmoney, givenBeenlis, IsUser, bean.userUniqueId, bmMoney_one, bmMoney_two, remark, logicCode);// 实付金额 到达折金额 到达赠金额  促销额度 备注
                String projsonStr = JSONArray.toJSONString(projsonbean);
                // Both payloads are URL-encoded because toGetAll places them in the query of a GET
                // URL.
                String projsonencode = DeliverOrdersContentActivity.toURLEncoded(projsonStr);


                Log.e("TAG", "--amount:" + amount + "----amountTotal:" + amountTotal + "----amountZP:" + amountZP);
                // amountZP replaces the amount parsed from jsonMesthree, so any grant amount added
                // in onActivityResult is sent to the server.
                SendToPayBean.amount = amountZP;
                String jsonMestwo = JSONArray.toJSONString(SendToPayBean);
                String jsonMestwoEncode = DeliverOrdersContentActivity.toURLEncoded(jsonMestwo);
                Log.e("TAG", "projsonbean****************" + JSONArray.toJSONString(projsonbean));
                Log.e("TAG", "jsonMestwo-----------------" + JSONArray.toJSONString(SendToPayBean));
                toGetAll(jsonMestwoEncode, projsonencode);
                break;
        }
    }

    /**
     * Except PlayCode, each of these is reassigned in initViews from getStringExtra.
     */
    String deliveryId = "", money = "", codetype = "0", ordernum = "", PlayCode = "0", bumoneyToSend = "0", bdcpJE = "0", remark;
    /**
     * Running sums for walletType "0", "1" and "2", filled by setDatas and, for "1" and "2", by
     * onActivityResult.
     */
    BigDecimal allMoneynum = new BigDecimal(0);
    BigDecimal allMoneynum_one = new BigDecimal(0);
    BigDecimal allMoneynum_two = new BigDecimal(0);
    /**
     * amountZP is the incoming amount plus any grant amount, amount is the last type "0" item
     * subtotal, and amountTotal is the sum over all items.
     */
    String amountZP = "0", amount = "0", allPzMoney = "0", amountTotal = "0";
    proJsonBean projsonbean;
    ResponseDivePayType_oneBean objectnum;
    ResponseSaleToBeanOne objectOne;
    List<Map<String, List<SaleToBean>>> saletobeanlist = new ArrayList<>();
    private ArrayList<SecondaryListAdapter.DataTree<String, SaleToBean>> datas = new ArrayList<>();
    private ArrayList<SecondaryListAdapter.DataTree<String, trueListBean>> datas1 = new ArrayList<>();
    public List<SaleToBean> allgoods = new ArrayList<>();
    public List<trueListBean> allgoods1 = new ArrayList<>();
    List<ditysBean> commodity = new ArrayList<>();
    /**
     * Set from the chooser's GrantAmount, then passed back to the chooser and into the pay
     * payload.
     */
    Double IsUser = 0.0;//促销额度


    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allgoods = new ArrayList<>();
    }

    public boolean ActivityType = false;
    //点击普通到达赠  true,在线动车 false
    public int ZENG = 2;

    /**
     * Rebuilds the item list of one path from the chooser's groups. allgoods, allgoods1 and
     * givenBeenlis are cleared first; only walletType "1" and "2" items are summed again.
     * commodity and allMoneynum keep the values set by setDatas.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == ZENG) {
            // StartUpType stays "" unless initViews took the prebuilt-list branch. This test picks
            // between refreshing datas1, allgoods1 and adapter1, or datas, allgoods and adapter.
            if (TextUtils.isNull(StartUpType)) {
                datas1 = (ArrayList<SecondaryListAdapter.DataTree<String, trueListBean>>) data.getSerializableExtra("data");
                // If the chooser returns no "data" extra, the item lists and gift list are left as
                // they were.
                if (datas1 != null) {
                    allgoods.clear();
                    allgoods1.clear();
                    givenBeenlis.clear();
                    adapter1.setData(datas1);
                    for (int i = 0; i < datas1.size(); i++) {
                        for (int n = 0; n < datas1.get(i).getSubItems().size(); n++) {
                            allgoods1.add(datas1.get(i).getSubItems().get(n));
                        }
                    }
                    if (allgoods1.size() > 0) {
                        for (int i = 0; i < allgoods1.size(); i++) {
                            if (allgoods1.get(i).walletType.equals("1")) {
                                //到达折
                                allMoneynum_one = DisplayUtil.addBigDecimal(allMoneynum_one.toString(), DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString());
                                givenBeenlis.add(new givenBean(allgoods1.get(i).pk, allgoods1.get(i).num));
                            }
                            if (allgoods1.get(i).walletType.equals("2")) {
                                //到达赠
                                allMoneynum_two = DisplayUtil.addBigDecimal(allMoneynum_two.toString(), DisplayUtil.mulBigDecimal(allgoods1.get(i).num, allgoods1.get(i).price).toString());
                                givenBeenlis.add(new givenBean(allgoods1.get(i).pk, allgoods1.get(i).num));
                            }

                        }
                    }
                }
            } else {
                datas = (ArrayList<SecondaryListAdapter.DataTree<String, SaleToBean>>) data.getSerializableExtra("data");
                if (datas != null) {
                    allgoods.clear();
                    allgoods1.clear();
                    givenBeenlis.clear();
                    adapter.setData(datas);
                    for (int i = 0; i < datas.size(); i++) {
                        for (int n = 0; n < datas.get(i).getSubItems().size(); n++) {
                            allgoods.add(datas.get(i).getSubItems().get(n));
                        }
                    }
                    if (allgoods.size() > 0) {
                        for (int i = 0; i < allgoods.size(); i++) {
                            if (allgoods.get(i).walletType.equals("1")) {
                                //到达折
                                allMoneynum_one = DisplayUtil.addBigDecimal(allMoneynum_one.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());
                                givenBeenlis.add(new givenBean(allgoods.get(i).pk, allgoods.get(i).num));
                            }
                            if (allgoods.get(i).walletType.equals("2")) {
                                //到达赠
                                allMoneynum_two = DisplayUtil.addBigDecimal(allMoneynum_two.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());

                                givenBeenlis.add(new givenBean(allgoods.get(i).pk, allgoods.get(i).num));
                            }
                        }
                    }
                }
            }

            Log.e("Tag", "onActivityResult--------------" + data.getStringExtra("GrantAmount"));
            // The grant amount is added as a double. Example: amountZP "100" with GrantAmount "15"
            // gives "115.0"; allPzMoney "20" shows "¥  35.0".
            if (data.getStringExtra("GrantAmount") != null) {
                //到达赠金额
                IsUser = Double.parseDouble((data.getStringExtra("GrantAmount")));
                amountZP = Double.parseDouble(amountZP) + Double.parseDouble(data.getStringExtra("GrantAmount")) + "";
                tv_order_peizeng_money.setText("¥  " + (Double.parseDouble(allPzMoney) + Double.parseDouble(data.getStringExtra("GrantAmount"))));//促销总额
            } else {
                // With no grant amount the label falls back to the plain promotion total received
                // at start.
                tv_order_peizeng_money.setText("¥  " + allPzMoney);//未选择衣蛊券
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String deliverOrderNum;

    /**
     * Shows a progress dialog, builds the submit URL from both encoded payloads and sends it as a
     * GET request. The success callback dismisses the dialog before handling the response.
     */
    private void toGetAll(String jsonMestwo, String projsonencode) {
        TApplication.showProgressDialog(this);
        String url = NetWorkUtils_One.submitOrder(jsonMestwo, projsonencode);
        SendRequestListener.sendGetRequest(url, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                Log.e("Tag", "提交订单----" + response);
                TApplication.dissmissProgressDialog();
                try {
                    // A parse exception is swallowed, so objectnum keeps its earlier value, which
                    // is null on the first submit.
                    objectnum = new Gson().fromJson(response, ResponseDivePayType_oneBean.class);
                } catch (Exception e) {

                }

                if (objectnum != null) {
                    if (objectnum.code.equals("0")) {
                        // The order number is taken from data. The cart database is cleared before
                        // the number is checked, so it is emptied even when the number is then
                        // rejected.
                        deliverOrderNum = objectnum.data;
                        //清空购物车数据库
                        DataBaseUtil.getInstance().deleteAllShopcarData();
                        //进入
                        if (TextUtils.isNull(deliverOrderNum)) {

                            // codetype "1" leads to DliverWalletActivity with the order number,
                            // amountZP as money and deliveryId. Any other value leads to
                            // MywalletActivity with the order number and pagetype "one".
                            if (codetype.equals("1")) {
                                Intent intent = new Intent(DeliverOrderOneActivity.this, DliverWalletActivity.class);

                                Log.e("Tag", "提交上级发货------" + deliverOrderNum + "-----" + amountTotal + "----" + deliveryId);
                                intent.putExtra("ordernum", deliverOrderNum);
                                intent.putExtra("money", amountZP);
                                intent.putExtra("deliveryId", deliveryId);
                                // Registers this activity with TApplication before moving on, the
                                // registration that the back button's removeBnagkaActivity call
                                // reverses.
                                TApplication.addBnagkaActivity(DeliverOrderOneActivity.this);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(DeliverOrderOneActivity.this, MywalletActivity.class);
                                Log.e("Tag", "补货并发货------" + deliverOrderNum + "-----" + amountTotal);
                                intent.putExtra("orderNum", deliverOrderNum);
                                intent.putExtra("pagetype", "one");
                                TApplication.addBnagkaActivity(DeliverOrderOneActivity.this);
                                startActivity(intent);
                            }

                        } else {
                            ToastUtils.show("未知错误");
                        }
                    } else {
                        // A non-"0" code shows the server's msg as the toast text.
                        ToastUtils.show(objectnum.msg);
                    }
                } else {
                    ToastUtils.show("获取订单号失败");
                }
            }

            @Override
            public void requestFailed() {
            }
        });
    }


    /**
     * Returns the live list itself, so callers share and can change it.
     */
    public List<SendToPayItemBean> getSendToPayBeanList() {
        return SendToPayBeanList;
    }

    List<SendToPayItemBean> SendToPayBeanList = new ArrayList<>();

    /**
     * Stays "" unless initViews reads the StartUpType extra, and onActivityResult tests it to
     * decide which path to refresh.
     */
    String StartUpType = "";

    /**
     * Holds the pk and num of every walletType "1" and "2" item. setDatas fills it,
     * onActivityResult clears and rebuilds it, and it is sent in proJsonBean.
     */
    private List<givenBean> givenBeenlis = new ArrayList<>();
}
