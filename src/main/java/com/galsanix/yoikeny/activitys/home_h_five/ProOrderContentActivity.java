/*
 * Shows the detail page of one product order, fetched from the server by the order number passed
 * in the launching intent. The intent extra state picks one of two modes: "100" is the bought-back
 * view, which uses the buyback request, ProOrderBuyBackAdapter and toShowBuyBackView, while any
 * other value uses the normal request, ProOrderAdapter and toShowView. In either mode the parsed
 * response first fills the header fields and section visibility, then its grouped goods are
 * flattened into datas as group-to-children trees and handed to the adapter. Cancel and delete go
 * through a confirmation popup and then a GET request that closes the page on success, and the
 * back control returns according to the from extra.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.ProOrderAdapter;
import com.galsanix.yoikeny.adapters.ProOrderBuyBackAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseProOrderConBean;
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The hooks below answer BaseSwipeActivity: the page inflates activity_proordercon and turns off
 * the left button, the right button and swipe-back.
 */
public class ProOrderContentActivity extends BaseSwipeActivity implements View.OnClickListener {
    SecondaryListAdapter.DataTree ada;
    /**
     * Logged-in user read from shared preferences in initViews; its userUniqueId feeds the buyback
     * request and its userLevel changes the completed-state layout, so both paths need it to be
     * present.
     */
    PersonInfoBean bean;
    TextView tilte_Back_to_buyorder;
    /**
     * The five buy_back rows and their value texts are used only in buyback mode; toShowView hides
     * all of them.
     */
    RelativeLayout buy_back_1;
    TextView buy_back_1_2;
    RelativeLayout buy_back_2;
    TextView buy_back_2_2;
    RelativeLayout buy_back_3;
    TextView buy_back_3_2;

    RelativeLayout buy_back_4;
    TextView buy_back_4_2;

    RelativeLayout buy_back_5;
    TextView buy_back_5_2;


    TextView tv_order_type;
    TextView tv_allpro_goods_money;
    TextView tv_proorder_num;
    TextView tv_proorder_wallect;
    TextView tv_order_truepay_;
    TextView tv_order_zptruepay_;
    TextView tv_order_apply_time;
    TextView tv_order_pay_time;
    TextView tv_con_cancal_order;
    TextView tv_con_to_pay_order;
    TextView tv_con_delate_orders;
    RecyclerView recy_returns_orders;

    /**
     * Receives deliveryTime in the completed and voided states.
     */
    TextView tv_order_pay_time_feia;
    /**
     * Label of the pay row, rewritten only for completed orders of userLevel "1".
     */
    TextView tv_order_pay;

    TextView tv_order_;
    RelativeLayout relay_spSF;
    RelativeLayout relay_zpSP;

    RelativeLayout relay_tijiao;
    RelativeLayout relay_qianbao;

    /**
     * Void-time row, made visible only for state "4", where tv_order_do_fei gets its label.
     */
    RelativeLayout rela_fei;
    TextView tv_order_do_fei;

    RelativeLayout le_order;
    /**
     * Where the page was opened from; the back control's onClick branches on it.
     */
    String from;
    Intent intent;
    String orderNum;
    /**
     * Mode switch: "100" means a bought-back order and selects the buyback request and adapter,
     * and any other value selects the normal ones.
     */
    String state;
    RelativeLayout relay_fukuan;
    LinearLayout ll_btns;
    /**
     * Parsed normal-mode response, set by the request callback; it stays null when parsing fails.
     */
    ResponseProOrderConBean object;

    /**
     * Group list shared by both modes: each entry pairs a group key with its list of goods and is
     * built from the response before being passed to whichever adapter is active.
     */
    private List<SecondaryListAdapter.DataTree<String, ResponseProOrderConBean.ProOrderConBean.goodsBean>> datas = new ArrayList<SecondaryListAdapter.DataTree<String, ResponseProOrderConBean.ProOrderConBean.goodsBean>>();
    List<String> mListTwo = new ArrayList<>();

    /**
     * Parsed buyback-mode response, set only when state is "100".
     */
    ResponseProOrderListBean.GsonOrderDetailBean object1;

    /**
     * Exactly one of adapter and buybackAdapter is created in initViews, depending on state.
     */
    ProOrderAdapter adapter;

    ProOrderBuyBackAdapter buybackAdapter;
    /**
     * The confirmation popup currently showing; the popup's click listener reads this field when
     * tapped.
     */
    CustomPopWindow mCustomPopWindow;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_proordercon;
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
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        setTitleName("订单详情");
        // Stored under the key "login_bean"; it is dereferenced without a check in the buyback
        // request and in the completed state.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", ProOrderContentActivity.this);
        // from, orderNum and state come from the launching intent.
        from = getIntent().getStringExtra("from");
        orderNum = getIntent().getStringExtra("orderNum");
        state = getIntent().getStringExtra("state");
        tv_order_type = getTextView(R.id.tv_order_type);
        tv_allpro_goods_money = getTextView(R.id.tv_allpro_goods_money);
        tv_proorder_num = getTextView(R.id.tv_proorder_num);
        tv_proorder_wallect = getTextView(R.id.tv_proorder_wallect);
        tv_order_truepay_ = getTextView(R.id.tv_order_truepay_);
        tv_order_pay = getTextView(R.id.tv_order_pay);
        tv_order_zptruepay_ = getTextView(R.id.tv_order_zptruepay_);
        tv_order_apply_time = getTextView(R.id.tv_order_apply_time);
        tv_order_pay_time = getTextView(R.id.tv_order_pay_time);
        tv_order_pay_time_feia = getTextView(R.id.tv_order_pay_time_feia);
        tv_order_ = getTextView(R.id.tv_order_);

        buy_back_1 = getRelativeLayout(R.id.buy_back_1);
        buy_back_1_2 = getTextView(R.id.buy_back_1_2);
        buy_back_2 = getRelativeLayout(R.id.buy_back_2);
        buy_back_2_2 = getTextView(R.id.buy_back_2_2);
        buy_back_3 = getRelativeLayout(R.id.buy_back_3);
        buy_back_3_2 = getTextView(R.id.buy_back_3_2);

        buy_back_4 = getRelativeLayout(R.id.buy_back_4);
        buy_back_4_2 = getTextView(R.id.buy_back_4_2);

        buy_back_5 = getRelativeLayout(R.id.buy_back_5);
        buy_back_5_2 = getTextView(R.id.buy_back_5_2);

        tv_con_cancal_order = getTextView(R.id.tv_con_cancal_order);
        tv_con_to_pay_order = getTextView(R.id.tv_con_to_pay_order);
        tv_con_delate_orders = getTextView(R.id.tv_con_delate_orders);

        relay_fukuan = getRelativeLayout(R.id.relay_fukuan);
        ll_btns = getLinearLayout(R.id.ll_btns);


        le_order = getRelativeLayout(R.id.le_order);
        tv_order_do_fei = getTextView(R.id.tv_order_do_fei);

        relay_qianbao = getRelativeLayout(R.id.relay_qianbao);
        // These two fields are bound to the ids relay_spZFLay and relay_zpSPLay, whose names
        // differ from the field names.
        relay_spSF = getRelativeLayout(R.id.relay_spZFLay);
        relay_zpSP = getRelativeLayout(R.id.relay_zpSPLay);
        relay_tijiao = getRelativeLayout(R.id.relay_tijiao);
        rela_fei = getRelativeLayout(R.id.rela_fei);

        tilte_Back_to_buyorder = getTextView(R.id.tilte_Back_to_buyorder);
        recy_returns_orders = (RecyclerView) findViewById(R.id.recy_returns_orders);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The list of order goods uses the default vertical LinearLayoutManager.
        recy_returns_orders.setLayoutManager(manager);

        // The same test on state is repeated in toGetAllContent, so the setData call there always
        // reaches the adapter created here and never the null one.
        if ("100".equalsIgnoreCase(state)) {
            buybackAdapter = new ProOrderBuyBackAdapter(this);
            recy_returns_orders.setAdapter(buybackAdapter);
        } else {
            adapter = new ProOrderAdapter(this);
            recy_returns_orders.setAdapter(adapter);
        }

        // Sent last, after every view is bound, because the callbacks write straight into those
        // views.
        toGetAllContent(orderNum);
    }



    /**
     * Fills the page for a bought-back order: all normal sections and the button bar are hidden
     * and the order number, submit time and amounts go into the buy_back rows.
     */
    private void toShowBuyBackView(ResponseProOrderListBean.GsonOrderDetailBean.OrderDetailBean.Detail data) {

        le_order.setVisibility(View.GONE);
        relay_qianbao.setVisibility(View.GONE);
        relay_spSF.setVisibility(View.GONE);
        relay_zpSP.setVisibility(View.GONE);
        relay_tijiao.setVisibility(View.GONE);
        relay_fukuan.setVisibility(View.GONE);
        ll_btns.setVisibility(View.GONE);


        // Rows 2 and 3 stay hidden even though their texts are still filled below.
        buy_back_1.setVisibility(View.VISIBLE);
        buy_back_2.setVisibility(View.GONE);
        buy_back_3.setVisibility(View.GONE);

        buy_back_4.setVisibility(View.VISIBLE);
        buy_back_5.setVisibility(View.VISIBLE);

        tv_order_type.setText("已退购");

        // Each field is written only when TextUtils.isNull returns true for it; amounts pass
        // through Double.parseDouble, so "12.50" shows as "¥ 12.5" and "12" as "¥ 12.0", and the
        // string must be numeric.
        if (TextUtils.isNull(data.dummMoneyCount))  tv_allpro_goods_money.setText("¥ " + Double.parseDouble(data.dummMoneyCount));

        if (TextUtils.isNull(data.orderNo))       buy_back_1_2.setText(data.orderNo);

        if (TextUtils.isNull(data.walleType))     buy_back_2_2.setText(data.walleType);

        if (TextUtils.isNull(data.orderMoney))    buy_back_3_2.setText("¥ " + Double.parseDouble(data.orderMoney));

        if (TextUtils.isNull(data.returnGifcount))   buy_back_4_2.setText("¥ " +  Double.parseDouble(data.returnGifcount));

        if (TextUtils.isNull(data.submitTime))   buy_back_5_2.setText(data.submitTime);


    }

    /**
     * Fills the page for a normal order: every section is first made visible, then the state
     * switch narrows visibility, and then the shared header fields are written.
     */
    private void toShowView(ResponseProOrderConBean.ProOrderConBean data) {
        le_order.setVisibility(View.VISIBLE);
        relay_qianbao.setVisibility(View.VISIBLE);
        relay_spSF.setVisibility(View.VISIBLE);
        relay_zpSP.setVisibility(View.VISIBLE);
        relay_tijiao.setVisibility(View.VISIBLE);
        relay_fukuan.setVisibility(View.VISIBLE);


        // The buyback-only rows never appear in normal mode.
        buy_back_1.setVisibility(View.GONE);
        buy_back_2.setVisibility(View.GONE);
        buy_back_3.setVisibility(View.GONE);
        buy_back_4.setVisibility(View.GONE);
        buy_back_5.setVisibility(View.GONE);


        // A state outside "1" to "4" matches no case, so the baseline above stays and
        // tv_order_type keeps its layout text.
        if (TextUtils.isNull(data.state)) {
            switch (data.state) {
                // Awaiting payment: only the submit section remains, and the cancel and pay
                // buttons are offered.
                case "1"://待付款
                    tv_order_type.setText("待付款");
                    relay_fukuan.setVisibility(View.GONE);
                    relay_qianbao.setVisibility(View.GONE);
                    relay_spSF.setVisibility(View.GONE);
                    relay_zpSP.setVisibility(View.GONE);
                    relay_tijiao.setVisibility(View.VISIBLE);
                    rela_fei.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.VISIBLE);
                    tv_con_cancal_order.setVisibility(View.VISIBLE);
                    tv_con_to_pay_order.setVisibility(View.VISIBLE);
                    tv_con_delate_orders.setVisibility(View.GONE);
                    break;
                // Awaiting shipment: every section except the payment row is shown, and the button
                // bar is hidden.
                case "2"://待发货
                    tv_order_type.setText("待发货");
                    relay_fukuan.setVisibility(View.GONE);
                    relay_qianbao.setVisibility(View.VISIBLE);
                    relay_spSF.setVisibility(View.VISIBLE);
                    relay_zpSP.setVisibility(View.VISIBLE);
                    relay_tijiao.setVisibility(View.VISIBLE);
                    rela_fei.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.GONE);
                    tv_con_cancal_order.setVisibility(View.GONE);
                    tv_con_to_pay_order.setVisibility(View.GONE);
                    tv_con_delate_orders.setVisibility(View.GONE);
                    break;
                // Completed: the payment row and submit section show, the wallet and gift rows are
                // hidden, there are no buttons, and the delivery time goes into the time row.
                case "3"://已完成
                    relay_fukuan.setVisibility(View.VISIBLE);
                    tv_order_type.setText("已完成");
                    relay_qianbao.setVisibility(View.GONE);
                    relay_spSF.setVisibility(View.VISIBLE);
                    relay_zpSP.setVisibility(View.GONE);
                    relay_tijiao.setVisibility(View.VISIBLE);
                    rela_fei.setVisibility(View.GONE);
                    ll_btns.setVisibility(View.GONE);
                    tv_con_cancal_order.setVisibility(View.GONE);
                    tv_con_to_pay_order.setVisibility(View.GONE);
                    tv_con_delate_orders.setVisibility(View.GONE);
                    if (TextUtils.isNull(data.deliveryTime)) tv_order_pay_time_feia.setText(data.deliveryTime);
                    // For userLevel "1" the pay row stays and is relabelled as a points payment;
                    // for any other level it is hidden.
                    if ("1".equals(bean.userLevel)){
                        tv_order_pay.setText("积分实付：");
                    }else {
                        relay_spSF.setVisibility(View.GONE);
                    }

                    break;
                // Voided: all sections except the payment row show, the void-time row appears with
                // its label, and delete is the only button.
                case "4"://已作废
                    tv_order_type.setText("已作废");
                    relay_fukuan.setVisibility(View.GONE);
                    relay_qianbao.setVisibility(View.VISIBLE);
                    relay_spSF.setVisibility(View.VISIBLE);
                    relay_zpSP.setVisibility(View.VISIBLE);
                    relay_tijiao.setVisibility(View.VISIBLE);
                    tv_order_do_fei.setText("报废时间：");
                    rela_fei.setVisibility(View.VISIBLE);
                    ll_btns.setVisibility(View.VISIBLE);
                    tv_con_cancal_order.setVisibility(View.GONE);
                    tv_con_to_pay_order.setVisibility(View.GONE);
                    tv_con_delate_orders.setVisibility(View.VISIBLE);
                    if (TextUtils.isNull(data.deliveryTime)) tv_order_pay_time_feia.setText(data.deliveryTime);
                    break;

            }
        }

        // Same numeric rule as the buyback view: "99" becomes "¥ 99.0".
        if (TextUtils.isNull(data.amount)) tv_allpro_goods_money.setText("¥ " + Double.parseDouble(data.amount));
        if (TextUtils.isNull(data.orderNum)) tv_proorder_num.setText(data.orderNum);
        if (TextUtils.isNull(data.walletType) && TextUtils.isNull(data.walletType)) {
            // Codes "1" to "5" name the paying wallet; "6" to "10" all show the gift label; any
            // other code leaves the text unchanged.
            switch (data.walletType) {
                case "1":
                    tv_proorder_wallect.setText("首席合伙人货款");
                    break;
                case "2":
                    tv_proorder_wallect.setText("合伙人货款");
                    break;
                case "3":
                    tv_proorder_wallect.setText("一级经销商货款");
                    break;
                case "4":
                    tv_proorder_wallect.setText("二级经销商货款");
                    break;
                case "5":
                    tv_proorder_wallect.setText("三级经销商货款");
                    break;
                case "6":
                    tv_proorder_wallect.setText("赠品");

                    break;
                case "7":
                    tv_proorder_wallect.setText("赠品");
                    break;
                case "8":
                    tv_proorder_wallect.setText("赠品");

                    break;
                case "9":
                    tv_proorder_wallect.setText("赠品");

                    break;
                case "10":
                    tv_proorder_wallect.setText("赠品");

                    break;
            }
        }
        // These two amounts are shown as received, not run through Double, so "12.50" stays "¥
        // 12.50".
        if (TextUtils.isNull(data.commonPayMoney)) tv_order_truepay_.setText("¥ " + data.commonPayMoney);
        if (TextUtils.isNull(data.freePayMoney)) tv_order_zptruepay_.setText("¥ " + data.freePayMoney);
        if (TextUtils.isNull(data.subTime)) tv_order_apply_time.setText(data.subTime);
        if (TextUtils.isNull(data.paymentTime)) tv_order_pay_time.setText(data.paymentTime);
    }

    @Override
    protected void initEvents() {
        // The buttons and the back text all route to onClick below.
        tv_con_cancal_order.setOnClickListener(this);
        tv_con_to_pay_order.setOnClickListener(this);
        tv_con_delate_orders.setOnClickListener(this);
        tilte_Back_to_buyorder.setOnClickListener(this);
    }

    /**
     * Requests the order detail for the current mode, then fills the page and the goods list;
     * state must already be read because it selects both the endpoint and the adapter.
     */
    private void toGetAllContent(String orderNum) {
        // Each callback path dismisses this dialog before doing anything else.
        TApplication.showProgressDialog(this);
        if ("100".equalsIgnoreCase(state)) {
            // The buyback endpoint takes the order number plus the user's userUniqueId.
            SendRequestListener.sendPostRequest(NetWorkUtils.GETPROORDERDETAIL_BUYBACK, NetWorkUtils.getProOrderDetail_BuyBack(this, orderNum, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String result) {
                    TApplication.dissmissProgressDialog();
                    // A parse failure is swallowed and leaves object1 null, which sends control to
                    // the failure toast and closes the page.
                    try {
                        object1 = new Gson().fromJson(result, ResponseProOrderListBean.GsonOrderDetailBean.class);
                    } catch (Exception e) {

                    }
                    if (object1 != null) {
                        // Only code "0" fills the page; any other code leaves it showing the empty
                        // layout with no message.
                        if (object1.gson.code.equals("0")) {
                            toShowBuyBackView(object1.gson.data);
                            // Each element is a map from group key to goods list, and each map
                            // entry becomes one tree; for example [{A:[g1,g2]}, {B:[g3]}] gives
                            // two groups, A with two children and B with one.
                            if (object1.gson.data.orderInfObj.size()>0){
                                for (int i = 0; i < object1.gson.data.orderInfObj.size(); i++) {
                                    for (Map.Entry mapitem : object1.gson.data.orderInfObj.get(i).entrySet()) {
                                        datas.add(new SecondaryListAdapter.DataTree(mapitem.getKey(), (List) mapitem.getValue()));
                                    }
                                }
                            }

                            List<String> arrayList = new ArrayList<>();
                            buybackAdapter.setData(datas);
                        }
                    } else {
                        // The toast means the information could not be fetched; the page then
                        // closes.
                        ToastUtils.show("获取信息失败");
                        finish();
                    }

                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                }
            });
        } else {
            // The normal endpoint takes only the order number.
            SendRequestListener.sendPostRequest(NetWorkUtils.GETPROORDERDETAIL, NetWorkUtils.getProOrderDetail(this, orderNum), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String result) {
                    TApplication.dissmissProgressDialog();
                    try {
                        object = new Gson().fromJson(result, ResponseProOrderConBean.class);
                    } catch (Exception e) {

                    }
                    if (object != null) {
                        if (object.code.equals("0")) {
                            toShowView(object.data);
                            // Same flattening as the buyback branch, applied to the commodity
                            // groups.
                            if (object.data.commodity.size()>0){
                                for (int i = 0; i < object.data.commodity.size(); i++) {
                                    for (Map.Entry mapitem : object.data.commodity.get(i).entrySet()) {
                                        datas.add(new SecondaryListAdapter.DataTree(mapitem.getKey(), (List) mapitem.getValue()));
                                    }
                                }
                            }

                            adapter.setData(datas);
                        }
                    } else {
                        ToastUtils.show("获取信息失败");
                        finish();
                    }

                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the back control, the cancel and delete buttons (through a confirmation), and
        // the pay button.
        switch (v.getId()) {
            case R.id.tilte_Back_to_buyorder:
                // "home", "buy" and "buyback" reopen MineBuyOrderActivity with the same from value
                // and close this page; "fromH5" only closes it; any other value does nothing.
                switch (from) {
                    case "home":
                        intent = new Intent(this, MineBuyOrderActivity.class);
                        intent.putExtra("from", "home");
                        startActivity(intent);
                        finish();
                        break;
                    case "buy":
                        intent = new Intent(this, MineBuyOrderActivity.class);
                        intent.putExtra("from", "buy");
                        startActivity(intent);
                        finish();
                        break;
                    case "buyback":
                        intent = new Intent(this, MineBuyOrderActivity.class);
                        intent.putExtra("from", "buyback");
                        startActivity(intent);
                        finish();
                        break;
                    case "fromH5":
                        finish();
                        break;
                }
                break;
            case R.id.tv_con_cancal_order:
                // The third argument is the action key that handleLogic switches on, so it must
                // match the strings there.
                toDelateOrCancel(tv_con_cancal_order, "确定取消订单？", "cancel");
                break;
            case R.id.tv_con_delate_orders:
                toDelateOrCancel(tv_con_delate_orders, "确定删除订单？", "delate");
                break;
            case R.id.tv_con_to_pay_order:
                // Payment happens in MywalletActivity, given the order number and pagetype "two";
                // this page closes so it is not left on the back stack.
                intent = new Intent(this, MywalletActivity.class);
                intent.putExtra("orderNum", orderNum);
                intent.putExtra("pagetype", "two");
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Shows a full-screen, centred confirmation popup anchored on the tapped button, with a
     * darkened background, which a touch outside also dismisses.
     */
    private void toDelateOrCancel(View v, String content, String type) {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_show_delate_or_cancel, null);
        // The listener is attached before the popup exists; this works because it reads
        // mCustomPopWindow only when tapped, by which time the assignment below has run.
        handleLogic(popView, content, type);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the prompt text and wires the confirm and cancel buttons; confirm runs the cancel or
     * delete request chosen by type.
     */
    private void handleLogic(View popView, String content, final String type) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap closes the popup first; the checked call covers a tap that arrives
                // before the field is set.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_pop_surefinish:
                        // Only "cancel" and "delate" do anything; another key just closes the
                        // popup.
                        switch (type) {

                            case "cancel":

                                ToastUtils.show("取消 ");

                                toCancel(orderNum);

                                break;
                            case "delate":
                                ToastUtils.show("sahnchu ");
                                toDelate(orderNum);
                                break;
                        }
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_pop_cancefinish:
                        mCustomPopWindow.dissmiss();
                        break;
                }
            }
        };
        TextView tv_showtext = (TextView) popView.findViewById(R.id.tv_pop_showcontent);
        popView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        popView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
        tv_showtext.setText(content);
    }

    /**
     * Closes the order with a GET to CLOSEPROORDER with the order number appended, parsed through
     * HttpUtils.getJsonbean; code "0" shows the server message and finishes the page, any other
     * code shows the message and stays.
     */
    private void toCancel(String orderNum) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils.CLOSEPROORDER+orderNum, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                ResponseProOrderListBean object  = HttpUtils.getJsonbean(response, ResponseProOrderListBean.class);
                if (object.code.equals("0")){
                    ToastUtils.show(object.msg);
                    finish();
                }else {
                    ToastUtils.show(object.msg);
                }
            }

            @Override
            public void requestFailed() {
                // A transport failure only removes the dialog, with no message.
                TApplication.dissmissProgressDialog();
            }
        });
    }

    /**
     * Deletes the order with a GET to DELPROORDER with the order number appended, handling the
     * reply the same way as toCancel.
     */
    private void toDelate(String orderNum) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils.DELPROORDER+orderNum, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                ResponseProOrderListBean object  = HttpUtils.getJsonbean(response, ResponseProOrderListBean.class);
                if (object.code.equals("0")){
                    ToastUtils.show(object.msg);
                    finish();
                }else {
                    ToastUtils.show(object.msg);
                }

            }

            @Override
            public void requestFailed() {
                // As in toCancel, a failure is silent apart from closing the dialog.
                TApplication.dissmissProgressDialog();
            }
        });
    }

    @Override
    protected void initBusiness() {

    }
}
