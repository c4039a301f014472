/*
 * Shows one sales order's details. initViews reads the logged-in user from shared preferences and
 * the orderId extra, wires the views, then calls toGetAllContent to fetch the order over HTTP. On
 * a code "0" reply, showType fills labels and toggles buttons and rows from the order's state. The
 * reply's mesList is flattened into adapter groups, and orders whose orderSource is "1" trigger a
 * second request for mall figures. Cancel, delete and tuiKuan go through a confirmation popup
 * whose shared listener dispatches on a string tag. Cancel and tuiKuan refetch the order on
 * success, while delete closes the screen. ConBean holds the last loaded order and is read later
 * by the copy, edit and logistics click handlers.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.person_info.BaseWebView;
import com.galsanix.yoikeny.adapters.ReturnsOrderAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseLoginBean;
import com.galsanix.yoikeny.response.bean.ResponseMallBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBean;
import com.galsanix.yoikeny.response.bean.ResponseSalesOrderConBean;
import com.galsanix.yoikeny.response.bean.diliver.goodsBean;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the single click listener for the views registered in initEvents; the two copy buttons
 * and the edit button get their own anonymous listeners in initViews instead.
 */
public class SellOrderContentActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Taken from the launching intent's "orderId" extra and reused by the first fetch, every
     * refetch and every cancel, delete and tuiKuan request, so it must stay the id of the order on
     * screen.
     */
    String orderId;
    /**
     * Logged-in user loaded from shared preferences under "login_bean". Its userUniqueId is sent
     * with the logistics upload and the mall request, and compared with the order's
     * deliveryAccount in showType.
     */
    PersonInfoBean bean;

    TextView tv_cancal_order_content,tv_to_tui_money_content,tv_look_wuliu_content,tv_delate_orders_content,tv_sell_true_pay;
    TextView tv_order_type,tv_order_logic_show,tv_edit_btn,tv_copy_btn,tv_copy_btn_1;
    /**
     * Info rows whose visibility showType sets per order state.
     */
    RelativeLayout relay_fukuan,relay_fahuo,relay_zuofei,relay_tijiao,relay_wallet,relay_shouhuoren,relay_phone_num,relay_shiji,relay_bdptje;

    RecyclerView recy_returns_orders;
    ReturnsOrderAdapter adapter;
    /**
     * Replaced by a fresh list on each code "0" fetch, so a refetch after cancel or tuiKuan
     * replaces the adapter groups instead of appending to them.
     */
    private List<SecondaryListAdapter.DataTree<String, goodsBean>> datas =new ArrayList<SecondaryListAdapter.DataTree<String, goodsBean>>();
    /**
     * Last parsed order reply; toGetAllContent reassigns it only when Gson parsing succeeds.
     */
    ResponseSalesOrderConBean object;
    TextView tv_chjx,tv_all_goods_money,tv_all_goods_pay_money,tv_all_goods_peizeng_money,tv_bdptje_num,tv_order_Subm_money;
    LinearLayout tv_all_goods_peizeng_moneylay;

    TextView tv_order_person,tv_order_phone,tv_order_remark_show,tv_order_mall,tv_order_num_mall,tv_mall_logi_num,tv_mall_money_num,tv_sell_wallet_type,tv_order_pay_time,tv_order_apply_time,tv_order_do_time,tv_order_do_time_fei,tv_order_addresscon,tv_order_num;
    RelativeLayout relay_chjx;
    RelativeLayout mall_layout,mall_logi_layout,mall_money_layout;
    View tv_order_num_mall_line;

    /**
     * Parsed replies of the cancel and delete requests, checked for null after parsing.
     */
    ResponseSaleToBean canobject,delobject;
    /**
     * Order data from the latest code "0" fetch. It is null until then; the first copy button
     * checks for that before use.
     */
    ResponseSalesOrderConBean.SalesOrderConBean.OrderConBean ConBean;

    /**
     * Value of the "state" intent extra, read in initViews.
     */
    String state;
    @Override
    protected boolean needSwipeBack() {
        return false;
    }
    /**
     * Every id looked up in initViews must exist in this layout, because the returned views are
     * used without null checks.
     */
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_returnordercontent;
    }

    @Override
    protected void initBusiness() {
    }

    /**
     * Order matters at the end: the adapter is attached before toGetAllContent runs, because the
     * fetch callback calls adapter.setData and showType writes into the views found above.
     */
    @Override
    protected void initViews() {
        setTitleName("订单详情");
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        orderId=getIntent().getStringExtra("orderId");
        state=getIntent().getStringExtra("state");
        tv_cancal_order_content=getTextView(R.id.tv_cancal_order_content);
        tv_to_tui_money_content=getTextView(R.id.tv_to_tui_money_content);
        tv_look_wuliu_content=getTextView(R.id.tv_look_wuliu_content);
        tv_delate_orders_content=getTextView(R.id.tv_delate_orders_content);
        tv_sell_true_pay=getTextView(R.id.tv_sell_true_pay);
        tv_order_type=getTextView(R.id.tv_order_type);
        tv_all_goods_peizeng_money=getTextView(R.id.tv_all_goods_peizeng_money);
        tv_all_goods_pay_money=getTextView(R.id.tv_all_goods_pay_money);


        relay_tijiao=getRelativeLayout(R.id.relay_tijiao);
        relay_fukuan=getRelativeLayout(R.id.relay_fukuan);
        relay_fahuo=getRelativeLayout(R.id.relay_fahuo);
        relay_zuofei=getRelativeLayout(R.id.relay_zuofei);
        relay_wallet=getRelativeLayout(R.id.relay_wallet);
        relay_shouhuoren=getRelativeLayout(R.id.relay_shouhuoren);
        relay_phone_num=getRelativeLayout(R.id.relay_phone_num);
        relay_shiji=getRelativeLayout(R.id.relay_shiji);
        relay_bdptje=getRelativeLayout(R.id.relay_bdptje);
        tv_all_goods_peizeng_moneylay=getLinearLayout(R.id.tv_all_goods_peizeng_moneylay);
        tv_bdptje_num=getTextView(R.id.tv_bdptje_num);

        tv_order_addresscon=getTextView(R.id.tv_order_addresscon);
        tv_order_person=getTextView(R.id.tv_order_person);
        tv_order_phone=getTextView(R.id.tv_order_phone);
        tv_all_goods_money=getTextView(R.id.tv_all_goods_money);
        tv_order_num=getTextView(R.id.tv_order_num);

        tv_order_mall=getTextView(R.id.tv_order_mall);
        tv_order_num_mall=getTextView(R.id.tv_order_num_mall);
        tv_order_num_mall_line=getView(R.id.tv_order_num_mall_line);
        tv_mall_logi_num=getTextView(R.id.tv_mall_logi_num);
        tv_mall_money_num=getTextView(R.id.tv_mall_money_num);

        mall_layout=getRelativeLayout(R.id.mall_layout);
        mall_logi_layout=getRelativeLayout(R.id.mall_logi_layout);
        mall_money_layout=getRelativeLayout(R.id.mall_money_layout);


        tv_sell_wallet_type=getTextView(R.id.tv_sell_wallet_type);
        tv_order_Subm_money=getTextView(R.id.tv_order_Subm_money);

        tv_order_pay_time=getTextView(R.id.tv_order_pay_time);
        tv_order_apply_time=getTextView(R.id.tv_order_apply_time);
        tv_order_do_time=getTextView(R.id.tv_order_do_time);
        tv_order_do_time_fei=getTextView(R.id.tv_order_do_time_fei);

        relay_chjx=getRelativeLayout(R.id.relay_chjx);
        tv_chjx=getTextView(R.id.tv_chjx);

        tv_order_logic_show=getTextView(R.id.tv_order_logic_show);

        tv_edit_btn=getTextView(R.id.tv_edit_btn);
        // Hidden by default; only the state "3" branch of showType can make it visible.
        tv_edit_btn.setVisibility(View.GONE);
        tv_copy_btn=getTextView(R.id.tv_copy_btn);
        tv_copy_btn_1=getTextView(R.id.tv_copy_btn_1);
        tv_copy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only when an order has loaded and its logisticalCode passes the isNull
                // check. Otherwise a failure toast is shown and the clipboard is left alone.
                if (ConBean != null && com.galsanix.yoikeny.tools.TextUtils.isNull(ConBean.logisticalCode)){
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", ConBean.logisticalCode);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功");
                }else {
                    ToastUtils.show("复制失败");
                }
            }
        });
        tv_copy_btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same logisticalCode check as the first copy button, but copies the
                // recipient's name, phone and delivery address joined by single spaces, as "name
                // phone address".
                if (com.galsanix.yoikeny.tools.TextUtils.isNull(ConBean.logisticalCode)){
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", ConBean.userName+" "+ConBean.userPhone+" "+ConBean.deliveryAddr);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功");
                }else {
                    ToastUtils.show("复制失败");
                }
            }
        });
        tv_edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step flow. The first dialog collects free text, and its hint shows a company
                // name and a number separated by a comma. Only a non-empty entry opens a second
                // confirmation before anything is sent.
                final EditText et = new EditText(SellOrderContentActivity.this);
                et.setHint("顺丰,111111111111");
                new AlertDialog.Builder(SellOrderContentActivity.this).setTitle("").setIcon(android.R.drawable.sym_def_app_icon).setView(et).setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry closes the dialog without sending a request.
                        if (et.getText().toString().length()>0){
                            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(SellOrderContentActivity.this);
                            alertBuilder.setMessage("保存后不能再次修改，请确认填写无误");
                            alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Request body: the order's marketNum as orderNo, the raw
                                    // typed text as logisticsNum, and the logged-in user's id.
                                    Map<String,String> map=new HashMap<>();
                                    map.put("orderNo",ConBean.marketNum);
                                    map.put("logisticsNum",et.getText().toString());
                                    map.put("userUniqueId",bean.userUniqueId);
                                    SendRequestListener.sendPostRequest(NetWorkUtils.UPLOAD_LOGIC, map, new SendRequestListener.RequestCallBack() {
                                        @Override
                                        public void requestSuccess(String response) {
                                            TApplication.dissmissProgressDialog();
                                            // This local bean shadows the activity's user field
                                            // inside the callback. Code "0" closes the screen, "1"
                                            // shows the server's msg, and any other code changes
                                            // nothing visible.
                                            ResponseLoginBean bean= HttpUtils.getJsonbean(response,ResponseLoginBean.class);
                                            if (bean.code.equals("0")){
                                                ToastUtils.show("修改成功");
                                                finish();
                                            }else if (bean.code.equals("1")){
                                                ToastUtils.show(bean.msg);
                                            }
                                        }
                                        @Override
                                        public void requestFailed() {
                                        }
                                    });
                                }
                            });
                            alertBuilder.setNeutralButton("取消", null);
                            alertBuilder.create().show();
                        }
                    }
                }).setNegativeButton("", null).show();



            }
        });
        tv_order_remark_show=getTextView(R.id.tv_order_remark_show);


        recy_returns_orders=findViewById(R.id.recy_returns_orders);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recy_returns_orders.setLayoutManager(manager);
        adapter=new ReturnsOrderAdapter(this);
        recy_returns_orders.setAdapter(adapter);
        toGetAllContent(orderId);
    }

    /**
     * Divides a pixel value by the screen density and rounds to nearest by adding 0.5 before
     * truncating. At density 2.0, 20 gives 20/2 + 0.5 = 10.5, cast to 10; at density 3.0, 20 gives
     * 6.67 + 0.5 = 7.17, cast to 7.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Two passes over the order's state. The first switch sets which action buttons and time rows
     * are shown; the later switch sets the status label and, for state "2", can override the
     * refund button from isManual. A state matched by neither switch leaves every visibility as it
     * was. Most fields that fail the isNull check keep whatever text they already had; only a few
     * fall back to an empty string or "¥ 0".
     */
    private void showType(ResponseSalesOrderConBean.SalesOrderConBean.OrderConBean data) {
        // The per-state switch runs only when isNull(data.state) returns true. Otherwise all four
        // action buttons and four time rows are hidden, while relay_wallet and relay_shiji are
        // left untouched.
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.state)){
            switch (data.state){
                case "1":
                    tv_cancal_order_content.setVisibility(View.GONE);
                    tv_to_tui_money_content.setVisibility(View.GONE);
                    tv_look_wuliu_content.setVisibility(View.GONE);
                    tv_delate_orders_content.setVisibility(View.GONE);
                    relay_wallet.setVisibility(View.GONE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.GONE);
                    relay_fahuo.setVisibility(View.GONE);
                    relay_zuofei.setVisibility(View.GONE);
                    relay_shiji.setVisibility(View.GONE);

                    // Every state except "3" sets the copy button's right margin to 20 directly.
                    RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                    layoutParams1.rightMargin=20;
                    tv_copy_btn.setLayoutParams(layoutParams1);
                    break;
                case "2":
                    tv_cancal_order_content.setVisibility(View.GONE);
                    tv_to_tui_money_content.setVisibility(View.VISIBLE);
                    tv_look_wuliu_content.setVisibility(View.GONE);
                    tv_delate_orders_content.setVisibility(View.GONE);
                    relay_shiji.setVisibility(View.GONE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.GONE);
                    relay_fahuo.setVisibility(View.GONE);
                    relay_zuofei.setVisibility(View.GONE);
                    relay_wallet.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams2= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                    layoutParams2.rightMargin=20;
                    tv_copy_btn.setLayoutParams(layoutParams2);
                    break;
                case "3":
                    tv_cancal_order_content.setVisibility(View.GONE);
                    tv_to_tui_money_content.setVisibility(View.GONE);
                    // The logistics-view button appears only when logisticsNum passes the isNull
                    // check, because onClick builds the logistics URL from that number.
                    if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.logisticsNum)){
                        tv_look_wuliu_content.setVisibility(View.VISIBLE);
                    }else {
                        tv_look_wuliu_content.setVisibility(View.GONE);
                    }
                    tv_delate_orders_content.setVisibility(View.GONE);
                    relay_shiji.setVisibility(View.GONE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.GONE);
                    relay_fahuo.setVisibility(View.VISIBLE);
                    relay_zuofei.setVisibility(View.GONE);
                    relay_wallet.setVisibility(View.GONE);

                    if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.returnTime)){
                        tv_order_do_time_fei.setText(data.returnTime);
                    }

                    // Edit is offered only when isFlag is "2", the current user is the order's
                    // deliveryAccount, and logisticalCode has no digit. For example, a code
                    // "SF123" contains digits, so edit stays hidden and the copy button gets the
                    // margin instead. bean must be loaded here, since its userUniqueId is
                    // dereferenced.
                    if ("2".equals(data.isFlag)&&bean.userUniqueId.equals(data.deliveryAccount)){
                        if (isContainNumber(data.logisticalCode)){
                            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                            // Here the margin goes through px2dip, so on a density-2.0 screen it
                            // becomes 10 rather than the 20 set in the other states.
                            layoutParams.rightMargin=px2dip(this,20);
                            tv_copy_btn.setLayoutParams(layoutParams);
                            tv_edit_btn.setVisibility(View.GONE);
                        }else{
                            tv_edit_btn.setVisibility(View.VISIBLE);
                        }
                    }else {
                        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                        layoutParams.rightMargin=px2dip(this,20);
                        tv_copy_btn.setLayoutParams(layoutParams);

                        tv_edit_btn.setVisibility(View.GONE);
                    }

                    break;
                case "4":
                    tv_cancal_order_content.setVisibility(View.GONE);
                    tv_to_tui_money_content.setVisibility(View.GONE);
                    tv_look_wuliu_content.setVisibility(View.GONE);
                    tv_delate_orders_content.setVisibility(View.VISIBLE);
                    relay_shiji.setVisibility(View.GONE);
                    // Cancelled orders also hide the recipient and phone rows, which no other case
                    // makes visible again.
                    relay_shouhuoren.setVisibility(View.GONE);
                    relay_phone_num.setVisibility(View.GONE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.GONE);
                    relay_fahuo.setVisibility(View.GONE);
                    relay_zuofei.setVisibility(View.VISIBLE);
                    relay_wallet.setVisibility(View.GONE);

                    if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.returnTime)){
                        tv_order_do_time_fei.setText(data.returnTime);
                    }

                    RelativeLayout.LayoutParams layoutParams3= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                    layoutParams3.rightMargin=20;
                    tv_copy_btn.setLayoutParams(layoutParams3);
                    break;
                case "5":
                    tv_cancal_order_content.setVisibility(View.GONE);
                    tv_to_tui_money_content.setVisibility(View.GONE);
                    tv_look_wuliu_content.setVisibility(View.GONE);
                    tv_delate_orders_content.setVisibility(View.GONE);
                    relay_shiji.setVisibility(View.GONE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.GONE);
                    relay_fahuo.setVisibility(View.GONE);
                    relay_zuofei.setVisibility(View.GONE);
                    relay_wallet.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams4= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                    layoutParams4.rightMargin=20;
                    tv_copy_btn.setLayoutParams(layoutParams4);
                    break;
                case "7":
                    // State "7" is the only case that shows the cancel button, the payment row and
                    // the actual-payment row. It does not touch relay_wallet, so that row keeps
                    // its previous visibility.
                    tv_cancal_order_content.setVisibility(View.VISIBLE);
                    tv_to_tui_money_content.setVisibility(View.GONE);
                    tv_look_wuliu_content.setVisibility(View.GONE);
                    tv_delate_orders_content.setVisibility(View.GONE);
                    relay_shiji.setVisibility(View.VISIBLE);

                    relay_tijiao.setVisibility(View.VISIBLE);
                    relay_fukuan.setVisibility(View.VISIBLE);
                    relay_fahuo.setVisibility(View.GONE);
                    relay_zuofei.setVisibility(View.GONE);

                    RelativeLayout.LayoutParams layoutParams5= (RelativeLayout.LayoutParams) tv_copy_btn.getLayoutParams();
                    layoutParams5.rightMargin=20;
                    tv_copy_btn.setLayoutParams(layoutParams5);
                    break;
            }
        }else {
            tv_cancal_order_content.setVisibility(View.GONE);
            tv_to_tui_money_content.setVisibility(View.GONE);
            tv_look_wuliu_content.setVisibility(View.GONE);
            tv_delate_orders_content.setVisibility(View.GONE);

            relay_tijiao.setVisibility(View.GONE);
            relay_fukuan.setVisibility(View.GONE);
            relay_fahuo.setVisibility(View.GONE);
            relay_zuofei.setVisibility(View.GONE);
        }

        // Falls back to "¥ 0", so this label is filled on every call, unlike the amount labels
        // below that keep old text on a failed check.
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.marketAchi)){
            tv_chjx.setText("¥ "+data.marketAchi);
        }else {
            tv_chjx.setText("¥ "+0);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.salerRemark)){
            tv_order_remark_show.setText(data.salerRemark);
        }else {
            tv_order_remark_show.setText("");
        }

        // The same logisticalCode is what the edit check in state "3" and both copy buttons test.
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.logisticalCode)){
            tv_order_logic_show.setText(data.logisticalCode);
        }else {
            tv_order_logic_show.setText("");
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.actualPayment)){
            tv_sell_true_pay.setText("¥ "+data.actualPayment);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.deliveryAddr)){
            tv_order_addresscon.setText(data.deliveryAddr);
        }


        // orderReple is dereferenced without a check, so the reply must contain it. parseDouble
        // reformats the amount, so "12" is shown as "¥ :12.0", and text that is not a number
        // throws NumberFormatException.
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.orderReple.actualPayment)){
            tv_order_Subm_money.setText("¥ :"+Double.parseDouble(data.orderReple.actualPayment));
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.orderPtMoney)){
            tv_all_goods_money.setText("¥ "+data.orderPtMoney);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.orderGivMoney)){
            tv_all_goods_peizeng_money.setText("¥ "+data.orderGivMoney);
        }else {
            tv_all_goods_peizeng_money.setText("¥  0");
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.orderCzMoney)){
            tv_all_goods_pay_money.setText("¥ "+data.orderCzMoney);
        }else {
            tv_all_goods_pay_money.setText("¥  0");
        }



        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.marketNum)){
            tv_order_num.setText(data.marketNum);
        }


        // Only an orderSource of exactly "1" shows the three mall rows. toGetAllContent applies
        // the same test before requesting the mall figures that fill two of them.
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.orderSource)&&"1".equals(data.orderSource) ){
            mall_layout.setVisibility(View.VISIBLE);
            mall_logi_layout.setVisibility(View.VISIBLE);
            mall_money_layout.setVisibility(View.VISIBLE);
            if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.refShopOrderNo)){
                tv_order_num_mall.setText(data.refShopOrderNo);
            }else {
                tv_order_num_mall.setText("");
            }
        }else {
            mall_layout.setVisibility(View.GONE);
            mall_logi_layout.setVisibility(View.GONE);
            mall_money_layout.setVisibility(View.GONE);
        }



        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.walletTypeName)){
            tv_sell_wallet_type.setText(data.walletTypeName);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.subTime)){
            tv_order_pay_time.setText(data.subTime);
        }

        //订单状态：2待发货，3已发货，4已取消，7待审核
        switch (data.state == null ? "" : data.state){
            case "2":
                tv_order_type.setText("待发货 ");
                // For state "2" this overrides the first switch. isManual "1" hides the refund
                // button; "0", or a value that fails isNull, shows it; any other value leaves it
                // visible as set earlier.
                if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.isManual)){
                    switch (data.isManual){
                        case "0":
                            tv_to_tui_money_content.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            tv_to_tui_money_content.setVisibility(View.GONE);
                            break;
                    }
                }else {
                    tv_to_tui_money_content.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                tv_order_type.setText("已发货");
                break;
            case "4":
                tv_order_type.setText("已取消");
                break;
            case "7":
                tv_order_type.setText("待审核");
                break;
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.createTime)){
            tv_order_apply_time.setText(data.createTime);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.deliveryTime)){
            tv_order_do_time.setText(data.deliveryTime);
        }

        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.userName)){
            tv_order_person.setText(data.userName);
        }
        if (com.galsanix.yoikeny.tools.TextUtils.isNull(data.userPhone)){
            tv_order_phone.setText(data.userPhone);
        }

    }
    /**
     * Posts the mall order number with the user id as JSON. On code "0" it shows logisticsAmount
     * and the BigDecimal returned by DisplayUtil.subString(payAmount, logisticsAmount). Other
     * codes and failed requests leave both mall amount rows unchanged. The local bean shadows the
     * user field inside the callback.
     */
    private void mallOrderDataRequest(String order){
        SendRequestListener.sendPostJsonRequest(NetWorkUtils_One.MALL_ORDER_DATA, NetWorkUtils_One.getMallOrderMes(this,bean.userUniqueId,order), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                ResponseMallBean bean=new Gson().fromJson(response,ResponseMallBean.class);
                if (bean.code.equals("0")){
                    tv_mall_logi_num.setText("¥"+bean.data.logisticsAmount);
                    BigDecimal bigDecimal= DisplayUtil.subString(bean.data.payAmount, bean.data.logisticsAmount);
                    tv_mall_money_num.setText("¥"+bigDecimal.toString());
                }
            }
            @Override
            public void requestFailed() {
            }
        });
    }
    //验证字符串是否含有数字
    public boolean isContainNumber(String company) {
        // A null company is matched against "" and so returns false. "SF" returns false and "SF1"
        // returns true, since find succeeds on a digit anywhere in the string.
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(company == null ? "" : company);
        if (m.find()) {
            return true;
        }
        return false;
    }
    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    /**
     * Only these five views route to onClick below; the copy and edit buttons already have their
     * own listeners from initViews.
     */
    @Override
    protected void initEvents() {
        tv_cancal_order_content.setOnClickListener(this);
        tv_to_tui_money_content.setOnClickListener(this);
        tv_look_wuliu_content.setOnClickListener(this);
        tv_delate_orders_content.setOnClickListener(this);

        tv_all_goods_peizeng_moneylay.setOnClickListener(this);
    }

    /**
     * The cancel and refund buttons show the same confirmation text and differ only in the tag
     * passed on, which handleLogic uses to choose toCancel or tuiKuan.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancal_order_content:
                toDelateOrCancel(v,"确定要取消订单么？",orderId,"cancel");
                break;
            case R.id.tv_to_tui_money_content:
                toDelateOrCancel(v,"确定要取消订单么？",orderId,"tuiKuan");
                break;
            case R.id.tv_look_wuliu_content:
                Intent intent = new Intent();
                intent.setClass(this, BaseWebView.class);
                // name stays empty unless a loaded order has a company name that passes isNull.
                // The URL from NetWorkUtils_WeiChart.getLogistics is handed to BaseWebView in the
                // "WebUrl" extra.
                String name="";
                if (ConBean !=null){
                    if (com.galsanix.yoikeny.tools.TextUtils.isNull(ConBean.logisticalCompanyName)){
                        name=ConBean.logisticalCompanyName;
                    }
                }
                intent.putExtra("WebUrl",
                        NetWorkUtils_WeiChart.getLogistics(ConBean.logisticsNum,
                                name));
                startActivity(intent);

                break;
            case R.id.tv_delate_orders_content:
                toDelateOrCancel(v,"确定要删除订单么？",orderId,"delate");
                break;

        }
    }



    /**
     * Fetches the order by id with a GET and rebuilds the screen from the reply. Parse errors are
     * swallowed, which leaves object at its previous value; on the first load that value is null,
     * so a toast appears and the screen closes. Only code "0" updates the views, and other codes
     * leave the screen as it was without a message.
     */
    private void toGetAllContent(String orderid) {
        SendRequestListener.sendGetRequest(NetWorkUtils_One.getOrderMes(orderid), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                try {
                    Log.e("123",response);
                    object=new Gson().fromJson(response, ResponseSalesOrderConBean.class);
                }catch (Exception e){

                }
                if (object!=null){
                    datas =new ArrayList<SecondaryListAdapter.DataTree<String, goodsBean>>();
                    if (com.galsanix.yoikeny.tools.TextUtils.isNull(object.gson.code)){
                        if (object.gson.code.equals("0")){
                            // showType runs before ConBean is assigned, so it works only from its
                            // parameter and must not read ConBean.
                            showType(object.gson.data);
                            ConBean=object.gson.data;
                            if (com.galsanix.yoikeny.tools.TextUtils.isNull(ConBean.orderSource)&&"1".equals(ConBean.orderSource) ){
                                mallOrderDataRequest(ConBean.refShopOrderNo);
                            }
                            // Each mesList element is a map from a group key to its goods, and
                            // every entry becomes one DataTree. A list of two maps holding one and
                            // two entries yields three groups, ordered as each entrySet yields
                            // them.
                            for (int i=0;i<object.gson.data.mesList.size();i++){
                                for (Map.Entry<String, List<goodsBean>> entry : object.gson.data.mesList.get(i).entrySet()) {
                                    SecondaryListAdapter.DataTree<String, goodsBean> content_dataTree_entity = new SecondaryListAdapter.DataTree<String, goodsBean>(entry.getKey(), entry.getValue());
                                    datas.add(content_dataTree_entity);
                                }
                            }
                            // The order's amount is passed to the adapter together with the
                            // groups.
                            adapter.setData(datas,object.gson.data.amount);
                            if (com.galsanix.yoikeny.tools.TextUtils.isNull(object.gson.data.bringGivMoney)){
                                tv_bdptje_num.setText("¥ "+object.gson.data.bringGivMoney);
                            }else {
                                tv_bdptje_num.setText("¥  0");
                            }
                        }
                    }
                }else {
                    ToastUtils.show("获取订单信息为空");
                    finish();
                }

            }


            @Override
            public void requestFailed() {
                // A failed request only dismisses the progress dialog; the screen keeps its
                // current content.
                TApplication.dissmissProgressDialog();
            }
        });
    }


    /**
     * Inflates the confirmation layout, wires its two buttons through handleLogic and sets the
     * prompt. It then shows a full-screen popup centred over the tapped view, which dims the
     * background and closes on an outside touch.
     */
    private void toDelateOrCancel(View v, String content, String id,String tag) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_delate_or_cancel, null);
        // handleLogic runs before mCustomPopWindow is assigned below. This works because its
        // listener reads the field only when clicked, by which time the popup exists.
        handleLogic(contentView,content,id,tag);
        TextView tv_pop_showcontent=  contentView.findViewById(R.id.tv_pop_showcontent);
        tv_pop_showcontent.setText(content);
        mCustomPopWindow=new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部popWindow消失
                .create().showAtLocation(v,Gravity.CENTER,0,0);//显示PopWindow
    }
    /**
     * Holds the most recent confirmation popup. Each toDelateOrCancel call replaces it, and the
     * shared listener dismisses whichever popup is stored here.
     */
    CustomPopWindow mCustomPopWindow;
    /**
     * One listener serves both popup buttons. It dismisses the popup first, then for the confirm
     * button dispatches on tag. The tags must match those passed from onClick ("cancel", "delate",
     * "tuiKuan"); any other tag just closes the popup.
     */
    private void handleLogic(View v, String content, String id,String tag) {
        View.OnClickListener listener = v1 -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            int id1 = v1.getId();
            if (id1 ==R.id.tv_pop_cancefinish){
                mCustomPopWindow.dissmiss();
            }else if (id1==R.id.tv_pop_surefinish){
                switch (tag){
                    case "cancel":
                        toCancel(id);
                        break;
                    case "delate":
                        toDelate(id);
                        break;
                    case "tuiKuan":
                        tuiKuan(id);
                        break;
                }
                mCustomPopWindow.dissmiss();
            }
        };
        v.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        v.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
    }

    /**
     * Shows the progress dialog and sends the cancel GET. Code "0" refetches the order so showType
     * reflects the new state; another code shows the server message, and an unparsable reply shows
     * a generic failure toast.
     */
    private void toCancel(String id) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.caseOrder(id), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                try {
                    canobject=new Gson().fromJson(response, ResponseSaleToBean.class);
                }catch (Exception e){

                }
                if (canobject!=null){
                    if (canobject.gson.code.equals("0")){
                        ToastUtils.show("取消成功");
                        toGetAllContent(orderId);
                    }else {
                        ToastUtils.show(canobject.gson.message);
                    }
                }else {
                    ToastUtils.show("操作失败");
                }

            }


            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    /**
     * Same flow as toCancel, but success closes the screen instead of refetching. The server
     * message is shown for both success and error codes.
     */
    private void toDelate(String id) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.deleteOrder(id), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                try {
                    delobject=new Gson().fromJson(response, ResponseSaleToBean.class);
                }catch (Exception e){
                }
                if (delobject!=null){
                    if (delobject.gson.code.equals("0")){
                        ToastUtils.show(delobject.gson.message);
                        finish();
                    }else {
                        ToastUtils.show(delobject.gson.message);
                    }
                }else {
                    ToastUtils.show("操作失败");
                }
            }


            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }
    /**
     * Same shape as toCancel for the refund endpoint. On code "0" it toasts and refetches through
     * toGetAllContent, so the refund button's visibility is recomputed from the new state and
     * isManual.
     */
    private void tuiKuan(String id) {
        TApplication.showProgressDialog(this);

        SendRequestListener.sendGetRequest(NetWorkUtils_One.refundTo(id), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                ResponseSaleToBean bean=new Gson().fromJson(response, ResponseSaleToBean.class);
                if (bean.gson.code.equals("0")){
                    ToastUtils.show("退款成功");
                    toGetAllContent(orderId);
                }else{
                    ToastUtils.show(bean.gson.message);
                }

            }


            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }
}
