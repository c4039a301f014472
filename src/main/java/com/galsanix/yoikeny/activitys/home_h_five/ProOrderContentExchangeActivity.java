/*
 * Shows the detail of an exchange order whose number arrives in the intent extra "orderNum".
 * initViews binds the views, gives each of the two recycler lists its own adapter, and then starts
 * the request in toGetAllContent. When the response code is "0", the callback fills the summary
 * texts and the fee-detail adapter, and it fills the returned-goods and purchased-goods lists,
 * each shown only when it has items. onClick relies on state the response leaves behind: the fee
 * list for the price popup, and the two order numbers for the copy buttons.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.PriceDetailAdapter;
import com.galsanix.yoikeny.adapters.ProOrderExchangeDetailAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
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

public class ProOrderContentExchangeActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Groups for the returned-goods list, where each DataTree pairs a map key from
     * outCommodityList with that key's goods. A successful response appends to this list, and
     * nothing here clears it.
     */
    private List<SecondaryListAdapter.DataTree<String, ResponseProOrderConBean.ProOrderConBean.goodsBean>> datas = new ArrayList<>();
    /**
     * Same structure as datas, built from inCommodityList for the purchased-goods list.
     */
    private List<SecondaryListAdapter.DataTree<String, ResponseProOrderConBean.ProOrderConBean.goodsBean>> datas1 = new ArrayList<>();
    TextView tilte_Back_to_buyorder, buy_back_1_2, buy_back_2_2, buy_back_3_2, buy_back_4_2, buy_back_5_2, buy_back_6_2;
    ImageView img_note;
    PriceDetailAdapter priceDetailAdapter;
    ListView lv_price;
    PersonInfoBean bean;
    TextView tv_order_type;
    Intent intent;

    String orderNum;
    String out_order,in_order;
    TextView tv_copy_btn,tv_copy_btn_1,tv_out_order,tv_in_order;
    RelativeLayout rl_in,rl_out;
    RecyclerView recy_returns_orders,recy_returns_orders_1;
    ProOrderExchangeDetailAdapter exchangeAdapter,exchangeAdapter_1;

    @Override
    protected void initViews() {
        setTitleName("订单详情");
        orderNum = getIntent().getStringExtra("orderNum");
        tv_order_type = getTextView(R.id.tv_order_type);
        tilte_Back_to_buyorder = getTextView(R.id.tilte_Back_to_buyorder);
        buy_back_1_2 = getTextView(R.id.buy_back_1_2);
        buy_back_2_2 = getTextView(R.id.buy_back_2_2);
        buy_back_3_2 = getTextView(R.id.buy_back_3_2);
        buy_back_4_2 = getTextView(R.id.buy_back_4_2);
        buy_back_5_2 = getTextView(R.id.buy_back_5_2);
        buy_back_6_2 = getTextView(R.id.buy_back_6_2);
        img_note = getImageView(R.id.img_note);
        recy_returns_orders = findViewById(R.id.recy_returns_orders);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recy_returns_orders.setLayoutManager(manager);
        recy_returns_orders_1 = findViewById(R.id.recy_returns_orders_1);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        recy_returns_orders_1.setLayoutManager(manager1);
        rl_out=getRelativeLayout(R.id.rl_out);
        rl_in=getRelativeLayout(R.id.rl_in);
        tv_out_order=getTextView(R.id.tv_out_order);
        tv_in_order=getTextView(R.id.tv_in_order);
        tv_copy_btn=getTextView(R.id.tv_copy_btn);
        tv_copy_btn_1=getTextView(R.id.tv_copy_btn_1);

        exchangeAdapter=new ProOrderExchangeDetailAdapter(this);
        recy_returns_orders.setAdapter(exchangeAdapter);
        exchangeAdapter_1=new ProOrderExchangeDetailAdapter(this);
        recy_returns_orders_1.setAdapter(exchangeAdapter_1);
        // The request starts only after both adapters exist, because the callback hands them their
        // data.
        toGetAllContent(orderNum);
    }

    ResponseProOrderConBean object;
    ResponseProOrderListBean.GsonOrderDetailExchangeBean object1;
    /**
     * Starts empty so the size check in onClick works before any response arrives.
     */
    public List<ResponseProOrderListBean.GsonOrderDetailExchangeBean.Detail.ExchangeGoodsBean> feeCommodityList = new ArrayList<>();

    /**
     * A field is written only when TextUtils.isNull returns true for it. Each amount is parsed
     * with Double.parseDouble, so "12.5" shows as "¥ 12.5" and "10" shows as "¥ 10.0". A
     * non-numeric amount throws NumberFormatException inside the request callback.
     */
    private void toShowBuyBackView(ResponseProOrderListBean.GsonOrderDetailExchangeBean.Detail detail) {
        tv_order_type.setText("已置换");
        if (TextUtils.isNull(detail.orderNo)) {
            buy_back_1_2.setText(detail.orderNo);
        }
        if (TextUtils.isNull(detail.inOrderAmount)) {
            buy_back_2_2.setText("¥ " + Double.parseDouble(detail.inOrderAmount));
        }
        if (TextUtils.isNull(detail.outOrderAmount)) {
            buy_back_3_2.setText("¥ " + Double.parseDouble(detail.outOrderAmount));
        }
        if (TextUtils.isNull(detail.feeOrderAmount)) {
            buy_back_4_2.setText("¥ " + Double.parseDouble(detail.feeOrderAmount));
        }
        if (TextUtils.isNull(detail.createTime)) {
            buy_back_5_2.setText(detail.createTime);
        }
        if (TextUtils.isNull(detail.actualAmount)) {
            buy_back_6_2.setText("¥ " + Double.parseDouble(detail.actualAmount));
        }
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_proordercon_exchange;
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
    protected void initEvents() {
        tilte_Back_to_buyorder.setOnClickListener(this);
        tv_copy_btn.setOnClickListener(this);
        tv_copy_btn_1.setOnClickListener(this);
        img_note.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {

    }

    private void toGetAllContent(String orderNum) {
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        // Both callbacks close this dialog first, so it goes away whatever the outcome.
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETPROORDERDETAIL_EXCHANGE, NetWorkUtils.getProOrderDetail_Exchange(this,orderNum), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                // A parse error is swallowed and leaves object1 at its earlier value, which is
                // null on the first load; the null check below then shows a toast and closes the
                // screen.
                try {
                    object1 = new Gson().fromJson(response, ResponseProOrderListBean.GsonOrderDetailExchangeBean.class);
                } catch (Exception e) {
                }
                if (object1 == null) {
                    ToastUtils.show("获取信息失败");
                    finish();
                } else {
                    // Only code "0" counts as success; any other code shows the server's msg and
                    // leaves the views as laid out.
                    if (object1.code.equals("0")) {
                        // A missing fee list is replaced with an empty one, so the adapter and the
                        // size check in onClick always get a list.
                        feeCommodityList = object1.data.feeCommodityList != null ? object1.data.feeCommodityList : new ArrayList<>();
                        priceDetailAdapter = new PriceDetailAdapter(feeCommodityList, ProOrderContentExchangeActivity.this);
                        toShowBuyBackView(object1.data);

                        // Every entry of every map becomes one group, with the key as its header
                        // and the value cast to List as its children. For example, two maps with
                        // one key and two keys give three groups. The returned-goods order number
                        // is stored for copying only on this branch.
                        if(object1.data.outCommodityList!=null&&object1.data.outCommodityList.size()>0){
                            for(int i=0;i<object1.data.outCommodityList.size();i++){
                                for(Map.Entry map:object1.data.outCommodityList.get(i).entrySet()){
                                    datas.add(new SecondaryListAdapter.DataTree(map.getKey(),(List) map.getValue()) );
                                }
                            }
                            exchangeAdapter.setData(datas);

                            rl_out.setVisibility(View.VISIBLE);
                            tv_out_order.setText("退货单号："+object1.data.outOrderNo);
                            out_order=object1.data.outOrderNo;
                        }else{
                            rl_out.setVisibility(View.GONE);
                        }

                        // The same flattening fills datas1 and the second adapter, and keeps the
                        // purchase order number in in_order.
                        if(object1.data.inCommodityList!=null&&object1.data.inCommodityList.size()>0){
                            for(int i=0;i<object1.data.inCommodityList.size();i++){
                                for(Map.Entry map:object1.data.inCommodityList.get(i).entrySet()){
                                    datas1.add(new SecondaryListAdapter.DataTree(map.getKey(),(List) map.getValue()) );
                                }
                            }
                            exchangeAdapter_1.setData(datas1);

                            rl_in.setVisibility(View.VISIBLE);
                            tv_in_order.setText("采购单号："+object1.data.inOrderNo);
                            in_order=object1.data.inOrderNo;
                        }else{
                            rl_in.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(object1.msg);
                    }
                }
            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_note:
                // With no fee items, including before any response, a toast is shown instead of
                // the popup.
                if(feeCommodityList.size()>0){
                    showPopView(v);
                }else{
                    ToastUtils.show("暂无明细");
                }
                break;
            case R.id.tilte_Back_to_buyorder:
                // Opens the buy-order list with from=exchange, then closes this detail screen.
                intent = new Intent(this, MineBuyOrderActivity.class);
                intent.putExtra("from", "exchange");
                this.startActivity(intent);
                finish();
                break;
            case R.id.tv_copy_btn:
                // out_order stays null until a response with returned goods sets it, and it is
                // copied only when TextUtils.isNull accepts it.
                if(TextUtils.isNull(out_order)){
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", out_order);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功");
                }else{
                    ToastUtils.show("复制失败");
                }
                break;
            case R.id.tv_copy_btn_1:
                // Same check and copy for in_order, which is set only when purchased goods were
                // returned.
                if(TextUtils.isNull(in_order)){
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", in_order);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("复制成功");
                }else{
                    ToastUtils.show("复制失败");
                }
                break;
        }
    }

    CustomPopWindow mCustomPopWindow;

    /**
     * 显示popWindow
     */
    private void showPopView(View anchorView) {
        // A new content view is inflated on each call, and its list reuses the priceDetailAdapter
        // built from the latest response.
        View contentView_set = LayoutInflater.from(this).inflate(R.layout.popwindow_price_detail, null);
        lv_price = contentView_set.findViewById(R.id.lv_price);
        lv_price.setAdapter(priceDetailAdapter);
        //处理popWindow 显示内容
        View.OnClickListener listener = v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()) {
            }
        };
        contentView_set.findViewById(R.id.btn_close).setOnClickListener(listener);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView_set)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
}
