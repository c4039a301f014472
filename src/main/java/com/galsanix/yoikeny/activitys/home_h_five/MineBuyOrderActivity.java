/*
 * Shows the signed-in user's purchase orders in four tabs and lets the user page through them,
 * pay, cancel or delete an order, copy its number or open its details. The intent's "from" extra
 * picks the opening tab. Each tab sets the shared `state` string, and toHaveAllOrders uses it to
 * choose one of three list requests. Every successful response fills `orderlist`, which the
 * adapter and all item click handlers read by position. `current_pagea` and `hasMore` drive
 * pull-to-refresh and load-more, and cancel or delete only run after the user confirms in a popup.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.adapters.BuyOrderAdapterOne;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseProOrderListBean;
import com.galsanix.yoikeny.tools.Constant;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.util.ArrayList;

/**
 * 功能：我的订单页面
 */
public class MineBuyOrderActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {
    TextView tv_wait_ay_orders, tv_finish_orders, tv_buyback_orders, tv_exchange_orders;
    TextPaint tp, onetp;
    XListView recy_orders;
    FrameLayout img_no_orders;
    BuyOrderAdapterOne adapter;
    PersonInfoBean bean;
    /**
     * Popup shown for delete or cancel. toDelateOrCancel replaces it each time it is called, and
     * the popup's own buttons dismiss it through this field.
     */
    CustomPopWindow mCustomPopWindow;
    Intent intent;
    TextView tilte_Back_new;
    /**
     * Rows the adapter shows. Item click handlers and the confirm popup look rows up here by
     * adapter position, so this list has to stay the one last passed to adapter.Updata.
     */
    ArrayList<ResponseProOrderListBean.ProOrderListBean> orderlist = new ArrayList<>();
    /**
     * Code of the selected tab sent to toHaveAllOrders: "1" for the wait-pay tab, "3" for the
     * finish tab, "100" for buyback and "200" for exchange. The detail click also reads it to
     * choose the detail screen.
     */
    String state = "1";
    /**
     * Entry source. initViews overwrites it from the intent extra, and each tab click overwrites
     * it again. OnBack reads it, and the detail screens receive it.
     */
    String from = "home";
    TextView tv_line_waitpay, tv_line_finish, tv_line_buyback, tv_line_change;
    TextView tv_vie_turese;
    /**
     * Tab labels in the order of changeTabState indices 0 to 3. Only these four slots are filled,
     * and setColorsh reads no others.
     */
    private TextView[] tab_TextViews = new TextView[6];
    /**
     * True when the last page returned at least 10 rows. It gates onLoadMore and turns the list's
     * pull-load footer on or off.
     */
    public boolean hasMore;
    /**
     * 1-based page of the current request. Page 1 replaces orderlist, and any later page appends
     * to it.
     */
    int current_pagea = 1;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_minebuyorder;
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return true;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected void initViews() {
        // 设置标题
        setTitleName("采购订单");

        // Saved login object. Its userUniqueId goes into every list request, so it has to be
        // non-null before toHaveAllOrders runs.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        // The extra replaces the "home" default. Switching on a String needs a non-null value, and
        // a value matching none of the cases below selects no tab and sends no request.
        from = getIntent().getStringExtra("from");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_orders = findViewById(R.id.recy_orders);
        recy_orders.setDivider(null);
        tv_wait_ay_orders = getTextView(R.id.tv_wait_ay_orders);
        tv_finish_orders = getTextView(R.id.tv_finish_orders);
        tv_buyback_orders = getTextView(R.id.tv_buyback_orders);
        tv_exchange_orders = getTextView(R.id.tv_exchange_orders);

        tv_line_waitpay = getTextView(R.id.tv_line_waitpay);
        tv_line_finish = getTextView(R.id.tv_line_finish);
        tv_line_buyback = getTextView(R.id.tv_line_buyback);
        tv_line_change = getTextView(R.id.tv_line_change);

        img_no_orders = getFrameLayout(R.id.img_no_orders);

        // Both pull gestures start enabled. Each successful list response later sets pull-load
        // from hasMore.
        recy_orders.setPullLoadEnable(true);
        recy_orders.setPullRefreshEnable(true);
        recy_orders.setXListViewListener(this);

        tab_TextViews[0] = tv_wait_ay_orders;
        tab_TextViews[1] = tv_finish_orders;
        tab_TextViews[2] = tv_buyback_orders;
        tab_TextViews[3] = tv_exchange_orders;

        adapter = new BuyOrderAdapterOne(this);
        tilte_Back_new = getTextView(R.id.tilte_Back_new);
        recy_orders.setAdapter(adapter);
        //加载四个页面布局默认数据
        switch (from) {
            case "home":
                tp = tv_wait_ay_orders.getPaint();
                tp.setFakeBoldText(true);
                onetp = tv_finish_orders.getPaint();
                onetp.setFakeBoldText(false);
                tv_buyback_orders.getPaint().setFakeBoldText(false);
                changeTabState(0);

                tv_line_waitpay.setVisibility(View.VISIBLE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.GONE);

                // The state has to match the chosen tab, because refresh, load-more and onResume
                // all reload the list named by `state`.
                state = "1";
                toHaveAllOrders(state, "1", "10");
                break;
            case "buy":
                tp = tv_wait_ay_orders.getPaint();
                tp.setFakeBoldText(false);
                onetp = tv_finish_orders.getPaint();
                onetp.setFakeBoldText(true);
                tv_buyback_orders.getPaint().setFakeBoldText(false);

                changeTabState(1);

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.VISIBLE);
                tv_line_buyback.setVisibility(View.GONE);
                tv_line_change.setVisibility(View.GONE);

                state = "3";
                toHaveAllOrders(state, "1", "10");
                break;
            case "buyback":
                tv_wait_ay_orders.getPaint().setFakeBoldText(false);
                tv_finish_orders.getPaint().setFakeBoldText(false);
                tv_buyback_orders.getPaint().setFakeBoldText(true);

                changeTabState(2);

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.VISIBLE);
                tv_line_change.setVisibility(View.GONE);

                state = "100";
                toHaveAllOrders(state, "1", "10");
                break;
            case "jpush":
            case "exchange":
                tv_wait_ay_orders.getPaint().setFakeBoldText(false);
                tv_finish_orders.getPaint().setFakeBoldText(false);
                tv_buyback_orders.getPaint().setFakeBoldText(false);
                tv_exchange_orders.getPaint().setFakeBoldText(true);

                changeTabState(3);

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.GONE);
                tv_line_change.setVisibility(View.VISIBLE);

                state = "200";
                toHaveAllOrders(state, "1", "10");
                break;
        }
    }

    /**
     * Sizes the tv_vie_turese underline to a third of the screen width: a 1080 px wide screen
     * gives 360 px. The underline is moved only when buyback is 2.
     */
    private void getAllBunisske(int buyback) {
        //调整tab对应的下划线
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels / 3;
        ViewGroup.LayoutParams para = tv_vie_turese.getLayoutParams();
        para.width = screenWidth;
        tv_vie_turese.setLayoutParams(para);
        //移动tab对应的下划线
        if (buyback == 2) {
            changeLines(buyback);
        }

    }

    /**
     * Offsets the underline by whole underline widths: position 2 on a 360 px wide view gives a
     * 720 px left margin. The cast needs the view's parent to be a LinearLayout. getWidth returns
     * 0 before layout, which makes the margin 0.
     */
    private void changeLines(int position) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_vie_turese.getLayoutParams();
        lp.leftMargin = position * (tv_vie_turese.getWidth());
        tv_vie_turese.setLayoutParams(lp);
    }

    @Override
    protected void initEvents() {
        tv_wait_ay_orders.setOnClickListener(this);
        tv_finish_orders.setOnClickListener(this);
        tv_buyback_orders.setOnClickListener(this);
        tv_exchange_orders.setOnClickListener(this);
        tilte_Back_new.setOnClickListener(this);

        // One listener serves every clickable part of a row. The clicked view's id picks the
        // action, and position indexes orderlist.
        adapter.setOnItemClickLitener(new BuyOrderAdapterOne.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String flag) {
                switch (view.getId()) {
                    case R.id.tv_to_pay_order:
                        // Opens the wallet screen for this order's orderNum with pagetype "two"
                        // and closes the order list.
                        intent = new Intent(MineBuyOrderActivity.this, MywalletActivity.class);
                        intent.putExtra("orderNum", orderlist.get(position).orderNum);
                        intent.putExtra("pagetype", "two");
                        startActivity(intent);
                        finish();
                        break;
                    case R.id.tv_delate_orders:
                        // Delete and cancel both ask for confirmation first. The type string
                        // decides which request handleLogic sends.
                        toDelateOrCancel(view, "确定删除订单？", position, "delate");
                        break;
                    case R.id.tv_cancal_order:
                        toDelateOrCancel(view, "确定取消订单？", position, "cancel");
                        break;
                    case R.id.tv_copy_btn_3://复制单号
                        // Plain orders are identified by orderNum, and buyback or exchange rows by
                        // orderNo. The incoming flag argument is reused to hold the chosen number.
                        if (!orderlist.get(position).isBuyback && !orderlist.get(position).isExchange) {
                            flag = orderlist.get(position).orderNum;
                        } else {
                            flag = orderlist.get(position).orderNo;
                        }
                        // Copies to the clipboard only when TextUtils.isNull returns true for the
                        // chosen number. Otherwise it shows the copy-failed toast.
                        if (TextUtils.isNull(flag)) {
                            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("Label", flag);
                            mClipboardManager.setPrimaryClip(mClipData);
                            ToastUtils.show("复制成功");
                        } else {
                            ToastUtils.show("复制失败");
                        }
                        break;
                    case R.id.lin_to_order_contents://跳转到详情
                        Log.e("TAG", "跳转详情");
                        // On the exchange tab, rows open the exchange detail screen keyed by
                        // orderNo. Other rows open the common detail screen, keyed by orderNo for
                        // buyback rows and orderNum otherwise, with the tab state attached.
                        if (state.equals("200")) {
                            intent = new Intent(MineBuyOrderActivity.this, ProOrderContentExchangeActivity.class);
                            intent.putExtra("orderNum", orderlist.get(position).orderNo);
                            intent.putExtra("from", from);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(MineBuyOrderActivity.this, ProOrderContentActivity.class);
                            if (orderlist.get(position).isBuyback) {
                                intent.putExtra("orderNum", orderlist.get(position).orderNo);
                            } else {
                                intent.putExtra("orderNum", orderlist.get(position).orderNum);
                            }
                            intent.putExtra("from", from);
                            intent.putExtra("state", state);
                            startActivity(intent);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Decides where the title back button leads. When TextUtils.isNull(from) returns true, the
     * source picks the path. "home" and "buy" open MainFragmentActivity with a slide-in animation
     * and close this screen. "jpush" depends on Constant.ISOPEN_HOME. Any other value, including
     * "buyback" and "exchange", only closes this screen. When it returns false, the main screen
     * opens and this one closes.
     */
    public void OnBack() {
        if (TextUtils.isNull(from)) {
            switch (from) {
                case "home":
                    startActivity(MainFragmentActivity.class);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                    finish();
                    break;
                case "buy":
                    startActivity(MainFragmentActivity.class);
                    overridePendingTransition(R.anim.base_slide_right_in,
                            R.anim.base_slide_remain);
                    finish();
                    break;
                case "jpush":
                    // 10080 opens the main screen and finishes this one. 10070 opens it but leaves
                    // this activity in the back stack. Any other value does nothing.
                    switch (Constant.ISOPEN_HOME) {
                        case 10080:
                            startActivity(MainFragmentActivity.class);
                            overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                            finish();
                            break;
                        case 10070:
                            startActivity(MainFragmentActivity.class);
                            overridePendingTransition(R.anim.base_slide_right_in,
                                    R.anim.base_slide_remain);
                            break;
                    }
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            startActivity(MainFragmentActivity.class);
            overridePendingTransition(R.anim.base_slide_right_in,
                    R.anim.base_slide_remain);
            finish();
        }
    }

    /**
     * Inflates the confirm layout and wires its buttons through handleLogic before showing it. The
     * popup is kept in mCustomPopWindow so the listener can dismiss it. It appears centred on the
     * tapped view's window with a dimmed background and closes on an outside touch.
     */
    private void toDelateOrCancel(View view, String con, int position, String type) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_delate_or_cancel, null);
        handleLogic(contentView, con, position, type);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create().showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the popup's message and builds one listener for both buttons. Every click dismisses the
     * popup first. Confirm sends the delete or cancel request for the row's orderNum, and a type
     * other than "delate" or "cancel" sends nothing. The row is looked up when confirm is pressed,
     * not when the popup opens.
     */
    private void handleLogic(View contentView, String con, int position, String type) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_pop_surefinish:
                        switch (type) {
                            case "delate":
                                toDelate(orderlist.get(position).orderNum, position);
                                break;
                            case "cancel":
                                toCancel(orderlist.get(position).orderNum, position);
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

        TextView tv2 = (TextView) contentView.findViewById(R.id.tv_pop_showcontent);
        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
        tv2.setText(con);
    }

    /**
     * Reloads page 1 of the current tab whenever the screen comes back. current_pagea is reset
     * to 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        current_pagea = 1;
        toHaveAllOrders(state, "1", "10");
    }

    @Override
    public void onClick(View v) {
        // Hides both the list and the empty image before handling any click, the back button
        // included. The new request's success handler shows one of them again only when the code
        // is "0". If the request fails, both stay hidden.
        img_no_orders.setVisibility(View.GONE);
        recy_orders.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.tilte_Back_new:
                OnBack();
                break;
            case R.id.tv_wait_ay_orders:
                tv_buyback_orders.getPaint().setFakeBoldText(false);
                tp = tv_wait_ay_orders.getPaint();
                tp.setFakeBoldText(true);
                onetp = tv_finish_orders.getPaint();
                onetp.setFakeBoldText(false);
                // Setting from here makes OnBack and the detail screens see the tab now shown, not
                // the original entry source.
                from = "home";

                changeTabState(0);

                tv_line_waitpay.setVisibility(View.VISIBLE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.GONE);
                tv_line_change.setVisibility(View.GONE);

                state = "1";
                // Resetting the page makes the response replace orderlist instead of appending to
                // the previous tab's rows.
                current_pagea = 1;
                toHaveAllOrders(state, String.valueOf(current_pagea), "10");
                break;
            case R.id.tv_finish_orders:
                tp = tv_wait_ay_orders.getPaint();
                tp.setFakeBoldText(false);
                onetp = tv_finish_orders.getPaint();
                onetp.setFakeBoldText(true);
                tv_buyback_orders.getPaint().setFakeBoldText(false);
                from = "buy";

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.VISIBLE);
                tv_line_buyback.setVisibility(View.GONE);
                tv_line_change.setVisibility(View.GONE);

                changeTabState(1);

                state = "3";
                current_pagea = 1;
                toHaveAllOrders(state, String.valueOf(current_pagea), "10");
                break;
            case R.id.tv_buyback_orders:
                tv_finish_orders.getPaint().setFakeBoldText(false);
                tp = tv_wait_ay_orders.getPaint();
                tp.setFakeBoldText(false);
                onetp = tv_line_buyback.getPaint();
                onetp.setFakeBoldText(false);
                tv_buyback_orders.getPaint().setFakeBoldText(true);
                from = "buyback";

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.VISIBLE);
                tv_line_change.setVisibility(View.GONE);

                changeTabState(2);

                state = "100";
                current_pagea = 1;
                toHaveAllOrders(state, String.valueOf(current_pagea), "10");
                break;
            case R.id.tv_exchange_orders:
                tv_finish_orders.getPaint().setFakeBoldText(false);
                tv_buyback_orders.getPaint().setFakeBoldText(false);
                tv_exchange_orders.getPaint().setFakeBoldText(true);
                from = "exchange";

                tv_line_waitpay.setVisibility(View.GONE);
                tv_line_finish.setVisibility(View.GONE);
                tv_line_buyback.setVisibility(View.GONE);
                tv_line_change.setVisibility(View.VISIBLE);

                changeTabState(3);

                state = "200";
                current_pagea = 1;
                toHaveAllOrders(state, String.valueOf(current_pagea), "10");
                break;
        }
    }

    /**
     * Maps tab index 0 to 3 to the focus flags and colours. Any other index changes nothing.
     */
    private void changeTabState(int seesetion) {
        switch (seesetion) {
            case 0:
                chouqufragment(true, false, false, false);
                setColorsh(0);
                break;
            case 1:
                chouqufragment(false, true, false, false);
                setColorsh(1);
                break;
            case 2:
                chouqufragment(false, false, true, false);
                setColorsh(2);
                break;
            case 3:
                chouqufragment(false, false, false, true);
                setColorsh(3);
                break;
        }
    }

    /**
     * Sets setSelectAllOnFocus on each tab label from its argument. Callers pass exactly one true,
     * for the selected tab.
     */
    private void chouqufragment(boolean one, boolean two, boolean three, boolean four) {
        tv_wait_ay_orders.setSelectAllOnFocus(one);
        tv_finish_orders.setSelectAllOnFocus(two);
        tv_buyback_orders.setSelectAllOnFocus(three);
        tv_exchange_orders.setSelectAllOnFocus(four);
    }

    /**
     * Gives the selected tab the home_jin text colour and the other three texthuicolor. All four
     * keep a white background.
     */
    private void setColorsh(int position) {
        for (int i = 0; i < 4; i++) {
            if (position == i) {
                tab_TextViews[i].setTextColor(getResources().getColor(R.color.home_jin));
                tab_TextViews[i].setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tab_TextViews[i].setTextColor(getResources().getColor(R.color.texthuicolor));
                tab_TextViews[i].setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    //采购流程请求订单
    private void toHaveAllOrders(String orderState, String pagestart, String pageend) {
        // Shows the shared progress dialog. Every success and failure callback below dismisses it.
        TApplication.showProgressDialog(this);
        // The state picks the endpoint. "200" requests the exchange list and "100" the buyback
        // list, neither sending the state value. Anything else requests the plain list with the
        // state as a parameter. Page number and page size are sent as strings.
        if (orderState.equals("200")) {
            SendRequestListener.sendPostRequest(NetWorkUtils.EXCHANGE, NetWorkUtils.getChangeProOrderList(this, bean.userUniqueId, pagestart, pageend), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String json) {
                    TApplication.dissmissProgressDialog();
                    //换货订单
                    ResponseProOrderListBean jsonbean = new Gson().fromJson(json, ResponseProOrderListBean.class);
                    ArrayList<ResponseProOrderListBean.ProOrderListBean> data = jsonbean.data;
                    // Tags rows as exchange items before use. The copy and detail actions read
                    // this flag. A null data field leaves nothing to tag.
                    for (int i = 0; data != null && i < data.size(); i++) {
                        data.get(i).isExchange = true;
                    }
                    // Only code "0" updates anything. A page of 10 rows sets hasMore and keeps
                    // pull-load on, while 7 rows turns it off. Page 1 replaces orderlist and shows
                    // either the list or the empty image. A later page appends, and an empty later
                    // page only shows a no-more-data toast.
                    if (jsonbean.code.equals("0")) {
                        if (jsonbean.data.size() >= 10) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        recy_orders.setPullLoadEnable(hasMore);
                        if (current_pagea == 1) {
                            orderlist.clear();
                            orderlist.addAll(jsonbean.data);
                            if (orderlist.size() > 0) {
                                adapter.Updata(orderlist);
                                img_no_orders.setVisibility(View.GONE);
                                recy_orders.setVisibility(View.VISIBLE);
                            } else {
                                img_no_orders.setVisibility(View.VISIBLE);
                                recy_orders.setVisibility(View.GONE);
                            }
                        } else {
                            if (jsonbean.data.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            } else {
                                orderlist.addAll(jsonbean.data);
                                adapter.Updata(orderlist);
                            }
                        }
                    }
                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                }
            });
        } else if (orderState.equals("100")) {
            SendRequestListener.sendPostRequest(NetWorkUtils.BUYBACK, NetWorkUtils.getBuyBackProOrderList(this, bean.userUniqueId, pagestart, pageend), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String json) {
                    TApplication.dissmissProgressDialog();
                    //回购订单
                    ResponseProOrderListBean bean = new Gson().fromJson(json, ResponseProOrderListBean.class);
                    ArrayList<ResponseProOrderListBean.ProOrderListBean> data = bean.gson.data;
                    // Marks rows as buyback so the copy action and the detail screen use orderNo.
                    for (int i = 0; data != null && i < data.size(); i++) {
                        data.get(i).isBuyback = true;
                    }
                    if (bean.gson.code.equals("0")) {
                        if (bean.gson.data.size() >= 10) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        recy_orders.setPullLoadEnable(hasMore);
                        if (current_pagea == 1) {
                            orderlist.clear();
                            orderlist.addAll(bean.gson.data);
                            if (orderlist.size() > 0) {
                                adapter.Updata(orderlist);
                                img_no_orders.setVisibility(View.GONE);
                                recy_orders.setVisibility(View.VISIBLE);
                            } else {
                                img_no_orders.setVisibility(View.VISIBLE);
                                recy_orders.setVisibility(View.GONE);
                            }
                        } else {
                            if (bean.gson.data.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            } else {
                                orderlist.addAll(bean.gson.data);
                                adapter.Updata(orderlist);
                            }
                        }
                    }

                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                }
            });
        } else {
            SendRequestListener.sendPostRequest(NetWorkUtils.GETPROORDERLIST, NetWorkUtils.getProOrderList(this, bean.userUniqueId, orderState, pagestart, pageend), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String json) {
                    TApplication.dissmissProgressDialog();
                    //普通采购订单
                    ResponseProOrderListBean jsonbean = HttpUtils.getJsonbean(json, ResponseProOrderListBean.class);
                    ArrayList<ResponseProOrderListBean.ProOrderListBean> data = jsonbean.data;
                    for (int i = 0; data != null && i < data.size(); i++) {
                        data.get(i).isBuyback = false;
                    }
                    if (jsonbean.code.equals("0")) {
                        if (jsonbean.data.size() >= 10) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        recy_orders.setPullLoadEnable(hasMore);
                        if (current_pagea == 1) {
                            orderlist.clear();
                            orderlist.addAll(jsonbean.data);
                            if (orderlist.size() > 0) {
                                adapter.Updata(orderlist);
                                img_no_orders.setVisibility(View.GONE);
                                recy_orders.setVisibility(View.VISIBLE);
                            } else {
                                img_no_orders.setVisibility(View.VISIBLE);
                                recy_orders.setVisibility(View.GONE);
                            }
                        } else {
                            if (jsonbean.data.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            } else {
                                orderlist.addAll(jsonbean.data);
                                adapter.Updata(orderlist);
                            }
                        }
                    }
                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                }
            });
        }

    }

    /**
     * Sends the close request with the order number appended to the CLOSEPROORDER path. With code
     * "0" it removes the row at position from orderlist and pushes the list back to the adapter
     * without reloading. Any other code only shows the server message.
     */
    private void toCancel(String ordnum, int position) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils.CLOSEPROORDER + ordnum, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                TApplication.dissmissProgressDialog();
                ResponseProOrderListBean jsonbean = HttpUtils.getJsonbean(json, ResponseProOrderListBean.class);
                if (jsonbean.code.equals("0")) {
                    ToastUtils.show(jsonbean.msg);
                    orderlist.remove(position);
                    adapter.Updata(orderlist);
                } else {
                    ToastUtils.show(jsonbean.msg);
                }

            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });

    }

    /**
     * Follows the same flow as toCancel against the DELPROORDER path. On code "0" it removes the
     * row at position locally and shows the server message. Otherwise it only shows the message.
     */
    private void toDelate(String order_id, int position) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils.DELPROORDER + order_id, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                TApplication.dissmissProgressDialog();
                ResponseProOrderListBean jsonbean = HttpUtils.getJsonbean(json, ResponseProOrderListBean.class);
                if (jsonbean.code.equals("0")) {
                    ToastUtils.show(jsonbean.msg);
                    orderlist.remove(position);
                    adapter.Updata(orderlist);
                } else {
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace orderlist. stopRefresh runs right after
        // the request is sent, so the refresh header closes before the answer arrives while the
        // progress dialog stays up.
        current_pagea = 1;
        toHaveAllOrders(state, String.valueOf(current_pagea), "10");
        recy_orders.stopRefresh();
    }


    @Override
    public void onLoadMore() {
        // Runs only while the last page was full. After page 1 returned 10 rows, page 2 is
        // requested. If page 2 comes back empty, the counter stays at 2, hasMore becomes false and
        // the no-more-data toast appears.
        if (hasMore) {
            current_pagea++;
            toHaveAllOrders(state, String.valueOf(current_pagea), "10");
            recy_orders.stopLoadMore();
        }
    }

}
