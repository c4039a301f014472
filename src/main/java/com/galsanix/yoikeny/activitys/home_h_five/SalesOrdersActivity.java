/*
 * Shows the signed-in user's sales orders in a five-tab list, where each tab maps to a status code
 * sent to the server. Tab clicks, pull-to-refresh, load-more and onResume all go through
 * toHaveAllOrders, which fills the shared orderlist page by page and pushes it into
 * SellOrderAdapterOne. Row buttons copy the order number, open a logistics web page or an
 * order-detail screen, or open a confirm popup. Confirming the popup cancels, deletes or refunds
 * the order, then removes that row locally. orderState, current_pagea and hasMore carry the paging
 * state between these calls.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.galsanix.yoikeny.activitys.person_info.BaseWebView;
import com.galsanix.yoikeny.adapters.SellOrderAdapterOne;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseSaleToBean;
import com.galsanix.yoikeny.response.bean.ResponseSellOrderBean;
import com.galsanix.yoikeny.tools.Constant;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.util.ArrayList;

public class SalesOrdersActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {
    FrameLayout fram_search ;
    /**
     * Tab labels in fixed order: 0 all, 1, 2, 3, 4; index k matches underline k in
     * tab_TextViews_lins and the k passed to changeTabState and changeLines.
     */
    private TextView[] tab_TextViews = new TextView[5];//tab的布局
    ResponseSaleToBean object ;
    ResponseSaleToBean tuiobject ;
    PersonInfoBean bean ;
    ResponseSellOrderBean aobject ;
    CustomPopWindow mCustomPopWindow ;
    /**
     * Holds every page loaded so far for the current status; toHaveAllOrders and the cancel,
     * delete and refund handlers change it, and each change is passed to the adapter through
     * Updata.
     */
    ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata>orderlist = new ArrayList<>();
    SellOrderAdapterOne adapter ;
    XListView recy_sellorders;
    /**
     * Status code string sent with each list request: "0", "7", "2", "3" or "4" for tabs 0 to 4,
     * as set in onClick.
     */
    String orderState = "0" ;
    TextView[] tab_TextViews_lins = new TextView[5];
    TextView tilte_Back_new;
    TextPaint textPaint;
    TextView tv_sell_all_orders;
    TextView tv_sellwait_ay_orders;
    TextView tv_sellwait_fa_orders;
    TextView tv_sellfinish_orders;
    /**
     * Sliding indicator under the tabs; getAllBunisske sets its width and changeLines sets its
     * left margin.
     */
    TextView kcvie_turese;
    TextView tv_sellno_use_order;
    TextView tv_one;
    TextView tv_two;
    TextView tv_three;
    TextView tv_four;
    TextView tv_five;
    /**
     * Page number of the last list request; reset to 1 on every tab switch, refresh and resume,
     * and raised by onLoadMore.
     */
    int current_pagea = 1 ;
    FrameLayout img_no_orders;
    /**
     * True when the last page came back full (10 items), which lets onLoadMore ask for the next
     * page.
     */
    public boolean hasMore;
    /**
     * Intent extra that decides where OnBack sends the user.
     */
    String from ;
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_salesorders;
    }

    @Override
    protected void initViews() {

        // The caller passes "from" and "orderState" extras; either may be absent.
        from = getIntent().getStringExtra("from");
        setTitleName("销售订单");
        // Saved login profile; its userUniqueId goes into every list request, so a saved
        // "login_bean" is required here.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        orderState = getIntent().getStringExtra("orderState");
        LinearLayoutManager mLayoutManagera = new LinearLayoutManager(this);
        recy_sellorders =findViewById(R.id.recy_sellorders);
        recy_sellorders.setDivider(null);
        img_no_orders= getFrameLayout(R.id.img_no_orders);
        tv_sell_all_orders = getTextView(R.id.tv_sell_all_orders);
        tv_sellwait_ay_orders = getTextView(R.id.tv_sellwait_ay_orders);
        tv_sellwait_fa_orders = getTextView(R.id.tv_sellwait_fa_orders);
        tv_sellfinish_orders = getTextView(R.id.tv_sellfinish_orders);
        tv_sellno_use_order = getTextView(R.id.tv_sellno_use_order);
        tilte_Back_new = getTextView(R.id.tilte_Back_new);

        tab_TextViews[0] = tv_sell_all_orders;
        tab_TextViews[1] = tv_sellwait_ay_orders;
        tab_TextViews[2] = tv_sellwait_fa_orders;
        tab_TextViews[3] = tv_sellfinish_orders;
        tab_TextViews[4] = tv_sellno_use_order;

        tv_one = getTextView(R.id.tv_one);
        tv_two = getTextView(R.id.tv_two);
        tv_three = getTextView(R.id.tv_three);
        tv_four = getTextView(R.id.tv_four);
        tv_five = getTextView(R.id.tv_five);
        tab_TextViews_lins[0]=tv_one;
        tab_TextViews_lins[1]=tv_two;
        tab_TextViews_lins[2]=tv_three;
        tab_TextViews_lins[3]=tv_four;
        tab_TextViews_lins[4]=tv_five;

        kcvie_turese = getTextView(R.id.kcvie_turese);

        // Both pull gestures call back into onRefresh and onLoadMore on this activity.
        recy_sellorders.setPullLoadEnable(true);
        recy_sellorders.setPullRefreshEnable(true);
        recy_sellorders.setXListViewListener(this);
        adapter = new SellOrderAdapterOne(this);
        recy_sellorders.setAdapter(adapter);
        // Both the list and the empty placeholder stay hidden until the first response decides
        // which one to show.
        img_no_orders.setVisibility(View.GONE);
        recy_sellorders.setVisibility(View.GONE);
        fram_search = getFrameLayout(R.id.fram_search);
        // Sizes the indicator to one fifth of the screen before any tab is selected.
        getAllBunisske(0);

        // When the isNull check on orderState passes, the incoming code is used for the first load
        // and mapped to a tab below; otherwise the screen falls back to code "0" on tab 0.
        if(TextUtils.isNull(orderState)){
            toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//全部 待付款 待发货 以完成 已取消
            // Maps "7" to tab 1, "3" to tab 3, "2" to tab 2 and "4" to tab 4; any other code is
            // still loaded but leaves the tab helpers uncalled here.
            if(orderState.equals("7")){
                changeTabState(1);
                changeLines(1);
                getAllBunisske(1);
            }else if (orderState.equals("3")){
                changeTabState(3);
                changeLines(3);
                getAllBunisske(3);
            }else if (orderState.equals("2")){
                changeLines(2);
                getAllBunisske(2);
                changeTabState(2);
            }else if(orderState.equals("4")){
                changeLines(4);
                getAllBunisske(4);
                changeTabState(4);
            }
        }else{
            orderState = "0";
            toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//全部 待付款 待发货 以完成 已取消
            changeTabState(0);
            changeLines(0);
        }

    }

    @SuppressLint("ResourceAsColor")
    private void getAllBunisske(int i) {
        // Reads the full display width in pixels and splits it evenly across the five tabs.
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        defaultDisplay.getMetrics(dm);

        int screenWidth = dm.widthPixels;

        // Integer division, e.g. a 1080 px wide screen gives 216 px per tab.
        int tabWidth = screenWidth / 5;

        ViewGroup.LayoutParams params = kcvie_turese.getLayoutParams();

        params.width = tabWidth;

        kcvie_turese.setLayoutParams(params);

        // Only index 2 moves the indicator here; the other callers move it with changeLines
        // themselves.
        if (i == 2) {
            changeLines(i);
        }
    }

    private void changeLines(int position) {//把指示线移到对应的tab下
        // The cast requires the indicator's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)kcvie_turese.getLayoutParams();
        // Offsets the indicator by whole tab widths using its current measured width, e.g.
        // position 3 with a 216 px indicator gives a left margin of 648 px.
        params.leftMargin = position*kcvie_turese.getWidth();
        kcvie_turese.setLayoutParams(params);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initEvents() {
        tv_sell_all_orders.setOnClickListener(this);
        tv_sellwait_ay_orders.setOnClickListener(this);
        tv_sellwait_fa_orders.setOnClickListener(this);
        tv_sellfinish_orders.setOnClickListener(this);
        tv_sellno_use_order.setOnClickListener(this);
        tilte_Back_new.setOnClickListener(this);
        fram_search.setOnClickListener(this);

        // The adapter reports the clicked child view and row position; the handler switches on the
        // view id to pick the action for orderlist.get(position).
        adapter.setOnItemClickLitener(new SellOrderAdapterOne.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position,String orderState) {
                switch (view.getId()){
                    case R.id.tv_copy_btn_2:
                        // Copies marketNum to the clipboard only when the isNull check on it
                        // passes; otherwise it shows a failure toast and leaves the clipboard
                        // untouched.
                        if (TextUtils.isNull(orderlist.get(position).marketNum)){
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context. CLIPBOARD_SERVICE);
                            // 创建普通字符型ClipData
                            ClipData mClipData = ClipData.newPlainText("Label",orderlist.get(position).marketNum );
                            clipboard.setPrimaryClip(mClipData);
                            ToastUtils.show("复制成功");
                        }else{
                            ToastUtils.show("复制失败");
                        }
                        break;
                    case  R.id.tv_look_wuliu:
                        System.out.println("查看物流");
                        Intent intent = new Intent();
                        intent.setClass(SalesOrdersActivity.this, BaseWebView.class);
                        // The company name defaults to an empty string and is replaced only when
                        // its isNull check passes.
                        String lianjje = "";
                        if (TextUtils.isNull(orderlist.get(position).logisticalCompanyName)) {
                            lianjje = orderlist.get(position).logisticalCompanyName;
                        }
                        // NetWorkUtils_WeiChart builds the tracking URL from the logistics number
                        // and company name; BaseWebView receives it as the "WebUrl" extra.
                        String url_lain = NetWorkUtils_WeiChart.getLogistics(orderlist.get(position).logisticsNum, lianjje);
                        intent.putExtra("WebUrl",url_lain);
                        startActivity(intent);
                        break;
                    case R.id.tv_cancal_order:
                        // Cancel, delete and refund all go through the same confirm popup; the
                        // last argument tells handleLogic which request to send.
                        toDelateOrCancel(view,"确定要取消订单么？",position,"cancel");//取消订单
                        break;
                    case R.id.tv_delate_orders:
                        toDelateOrCancel(view,"确定要删除订单么？",position,"delate");//删除订单
                        break;
                    case R.id.tv_to_tui_money:
                        toDelateOrCancel(view,"确定要取消订单么？",position,"tuiKuan");//退款
                        break;
                    case R.id.lin_to_order_contents:
                        // Opens the detail screen with the row's marketId as "orderId" and its
                        // state.
                        Intent intent_ab = new Intent(SalesOrdersActivity.this, SellOrderContentActivity.class);
                        intent_ab.putExtra("orderId",orderlist.get(position).marketId);
                        intent_ab.putExtra("state",orderlist.get(position).state);
                        startActivity(intent_ab);

                        break;
                }
            }
        });

    }

    /**
     * Selects tab 0 to 4; any other position changes nothing.
     */
    private void changeTabState(int position) {//TV的点击状态
        switch (position){
            case 0:
                chouqufragment(true,false,false,false,false);
                setColorsh(0);
                break;
            case 1:
                chouqufragment(false,true,false,false,false);
                setColorsh(1);
                break;
            case 2:
                chouqufragment(false,false,true,false,false);
                setColorsh(2);
                break;
            case 3:
                chouqufragment(false,false,false,true,false);
                setColorsh(3);
                break;
            case 4:
                chouqufragment(false,false,false,false,true);
                setColorsh(4);
                break;
        }
    }

    private void chouqufragment(boolean zero,boolean one,boolean two,boolean three,boolean four) {//TV的点击状态
        // Turns select-all-on-focus on for the chosen tab's label only and off for the other four.
        tv_sell_all_orders.setSelectAllOnFocus(zero);
        tv_sellwait_ay_orders.setSelectAllOnFocus(one);
        tv_sellwait_fa_orders.setSelectAllOnFocus(two);
        tv_sellfinish_orders.setSelectAllOnFocus(three);
        tv_sellno_use_order.setSelectAllOnFocus(four);
    }

    @SuppressLint("ResourceAsColor")
    private void setColorsh(int i) {//TV的点击状态

        // Bolds the selected label in the R.color.home_jin color and shows its underline; the
        // other four get R.color.texthuicolor, normal weight and hidden underlines.
        for (int k = 0; k < 5; k++) {
            if (i == k) {
                textPaint = tab_TextViews[k].getPaint();
                textPaint.setFakeBoldText(true);
                tab_TextViews[k].setTextColor(getResources().getColor(R.color.home_jin));
                tab_TextViews[k].setBackgroundColor(getResources().getColor(R.color.white));
                tab_TextViews_lins[k].setVisibility(View.VISIBLE);
            } else {
                textPaint = tab_TextViews[k].getPaint();
                textPaint.setFakeBoldText(false);
                tab_TextViews[k].setTextColor(getResources().getColor(R.color.texthuicolor));
                tab_TextViews[k].setBackgroundColor(getResources().getColor(R.color.white));
                tab_TextViews_lins[k].setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean needleftButton() {
        return true;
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
    protected void initBusiness() {

    }

    @Override
    public void onClick(View v) {
        // Every click, including search and back, hides both the list and the placeholder first;
        // the next list response shows one of them again.
        img_no_orders.setVisibility(View.GONE);
        recy_sellorders.setVisibility(View.GONE);
        switch (v.getId()) {//TV的点击状态
            case R.id.fram_search:
                startActivity(Search_SaleOrderActivity.class);
                break;
            case R.id.tilte_Back_new:
                OnBack();
                break;
            case R.id.tv_sell_all_orders://全部
                changeTabState(0);
                changeLines(0);
                // Each tab click starts again from page 1 with a page size of "10" and stores the
                // new status code, so later refresh and load-more calls reuse it.
                current_pagea  = 1 ;
                orderState = "0";
                toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//全部
                break;
            case R.id.tv_sellwait_ay_orders:
                changeTabState(1);
                changeLines(1);
                current_pagea  = 1 ;
                orderState = "7";
                toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//待付款
                break;
            case R.id.tv_sellwait_fa_orders://待发货
                changeTabState(2);
                changeLines(2);
                current_pagea  = 1 ;
                orderState = "2";
                toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//待发货
                break;
            case R.id.tv_sellfinish_orders://完成
                current_pagea  = 1 ;
                orderState = "3";
                toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//完成
                changeTabState(3);
                changeLines(3);
                break;
            case R.id.tv_sellno_use_order://已取消
                changeTabState(4);
                changeLines(4);
                orderState = "4";
                current_pagea  = 1 ;
                toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//已取消
                break;
        }
    }


    public void OnBack() {
        // When the isNull check on "from" passes, the value picks the exit route; otherwise the
        // user is sent to MainFragmentActivity.
        if(TextUtils.isNull(from)){
            switch (from){
                // "home" returns to MainFragmentActivity with a slide-in animation and closes this
                // screen.
                case "home":
                    startActivity(MainFragmentActivity.class);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    finish();
                    break;
                case "jpush":
                    // For "jpush", only ISOPEN_HOME values 10070 and 10080 go to
                    // MainFragmentActivity; any other value leaves this screen open here.
                    switch (Constant.ISOPEN_HOME) {
                        case 10070:
                            startActivity(MainFragmentActivity.class);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            finish();
                            break;
                        case 10080:
                            startActivity(MainFragmentActivity.class);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                            finish();
                            break;
                    }
                    break;
                // Any other "from" value simply closes this screen.
                default:
                    finish();
                    break;
            }
        }else{
            startActivity(MainFragmentActivity.class);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            finish();
        }
    }

    /*****************订单列表**********************************/
    private void toHaveAllOrders(int pagenumber,String pagesize,String userUniqueId, String orderState) {
        // The progress dialog opened here is dismissed in both the success and failure callbacks.
        TApplication.showProgressDialog(this);
        // Sends the page number as a string, the page size, the user id, the status code and an
        // empty last argument.
        SendRequestListener.sendPostRequest(NetWorkUtils_One.GETMARKETORDERLIST, NetWorkUtils_One.getMarketOrderList
                (this,String.valueOf(pagenumber),pagesize,userUniqueId, orderState, ""), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String s) {
                TApplication.dissmissProgressDialog();
                try {
                    // Parse errors are swallowed, so a response that fails to parse leaves aobject
                    // as it was before.
                    aobject = new Gson().fromJson(s, ResponseSellOrderBean.class);
                } catch (Exception e) {
                }
                if (aobject != null) {
                    if (aobject.gson.data != null) {
                        // A page of exactly 10 or more items sets hasMore; e.g. 10 items keeps
                        // load-more on, 7 items turns it off.
                        hasMore = aobject.gson.data.size() < 10 ? false : true ; //判断是否有下一页的依据
                        recy_sellorders.setPullLoadEnable(hasMore);
                        // Page 1 replaces the whole list and picks between the list and the empty
                        // placeholder; later pages are appended.
                        if (pagenumber == 1) {
                            orderlist.clear();
                            orderlist.addAll(aobject.gson.data);
                            if (orderlist.size() > 0) {
                                adapter.Updata(orderlist);
                                img_no_orders.setVisibility(View.GONE);
                                recy_sellorders.setVisibility(View.VISIBLE);
                            } else {
                                img_no_orders.setVisibility(View.VISIBLE);
                                recy_sellorders.setVisibility(View.GONE);
                            }
                        } else {
                            // A later page with no items only shows a toast and leaves the list as
                            // it is.
                            if (aobject.gson.data.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            } else {
                                orderlist.addAll(aobject.gson.data);
                                adapter.Updata(orderlist);
                            }
                        }
                    } else {
                        // A response with no data array shows the empty placeholder.
                        img_no_orders.setVisibility(View.VISIBLE);
                        recy_sellorders.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    private void toDelateOrCancel(View view,String content,int position,String codestate) {//取消和删除

        // The popup layout is inflated fresh on each call, so each popup gets its own buttons and
        // listener.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_delate_or_cancel,null);
        //根据 view 添加处理逻辑
        handleLogic(contentView,content,position,codestate);
        TextView textView = contentView.findViewById(R.id.tv_pop_showcontent);

        textView.setText(content);
        // Builds a full-screen popup with a dimmed background that closes on an outside touch,
        // centered relative to the tapped row button.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void handleLogic(View view,String content,int position,String codestate) {

        // One listener serves both popup buttons; it dismisses the popup first, then acts on the
        // tapped button's id.
        View.OnClickListener listener = v -> {

            if (mCustomPopWindow!=null){
                mCustomPopWindow.dissmiss();
            }

            switch (v.getId()){

                case R.id.tv_pop_surefinish:

                    // codestate picks the request for the row's marketId: "cancel", "delate" or
                    // "tuiKuan"; any other value sends nothing.
                    switch (codestate) {
                        case "cancel"://取消
                            toCancel(orderlist.get(position).marketId, position);
                            break;
                        case "delate"://删除
                            toDelate(orderlist.get(position).marketId, position);
                            break;
                        case "tuiKuan"://退款
                            tuiKuan(orderlist.get(position).marketId, position);
                            break;
                        default:
                            break;
                    }
                    mCustomPopWindow.dissmiss();
                    break;

                case R.id.tv_pop_cancefinish:
                    mCustomPopWindow.dissmiss();
                    break;

            }
        };

        // Only the confirm and cancel buttons get the listener; other views in the popup stay
        // inactive.
        view.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        view.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
    }



    /**
     * Sends a GET built by caseOrder for the order and, on success, removes the row at the
     * position captured when its button was tapped.
     */
    private void toCancel(String marketid,int position) {

        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.caseOrder(marketid), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String s) {
                TApplication.dissmissProgressDialog();
                // Reset before parsing so a parse failure leads to the failure toast instead of
                // reusing an earlier response.
                object = null;
                try {
                    object = new Gson().fromJson(s, ResponseSaleToBean.class);
                } catch (Exception e) {
                }
                if (object != null) {
                    // Code "0" counts as success; any other code shows the server's message and
                    // keeps the row.
                    if (object.gson.code.equals("0")) {
                        ToastUtils.show("取消成功");
                        orderlist.remove(position);
                        adapter.Updata(orderlist);
                    } else {
                        ToastUtils.show(object.gson.message);
                    }
                } else {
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
     * Same flow as toCancel but with the URL from deleteOrder and a "删除成功" toast.
     */
    private void toDelate(String marketid,int position){
        TApplication.showProgressDialog(SalesOrdersActivity.this);
        String apiscrype = NetWorkUtils_One.deleteOrder(marketid);
        SendRequestListener.sendGetRequest(apiscrype, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String s) {
                TApplication.dissmissProgressDialog();
                // This response is parsed inside a try block, like cancel and refund.
                ResponseSaleToBean bean1 = null;
                try {
                    bean1 = new Gson().fromJson(s, ResponseSaleToBean.class);
                } catch (Exception e) {
                }
                // Also checks the inner gson object, so a body without it ends in the failure
                // toast.
                if (bean1 == null || bean1.gson == null) {
                    ToastUtils.show("操作失败");
                    return;
                }
                if (bean1.gson.code.equals("0")) {
                    ToastUtils.show("删除成功");
                    orderlist.remove(position);
                    adapter.Updata(orderlist);
                }else{
                    ToastUtils.show(bean1.gson.message);
                }
            }
            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });

        /********订单删除***********/

    }

    /**
     * Refund request built by refundTo; on code "0" the row is removed just as in toCancel.
     */
    private void tuiKuan(String marketid,int position) {//退款

        TApplication.showProgressDialog(this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.refundTo(marketid), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String s) {
                TApplication.dissmissProgressDialog();
                // Cleared first so only this response decides between success and failure.
                tuiobject = null;
                try {
                    tuiobject = new Gson().fromJson(s, ResponseSaleToBean.class);
                } catch (Exception e) {
                }
                if (tuiobject != null) {
                    if (tuiobject.gson.code.equals("0")) {
                        ToastUtils.show("删除成功");
                        orderlist.remove(position);
                        adapter.Updata(orderlist);
                    } else {
                        ToastUtils.show(tuiobject.gson.message);
                    }
                } else {
                    ToastUtils.show("操作失败");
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
        // Pull-to-refresh reloads page 1 for the current status; stopRefresh is called right after
        // the request is issued, not from its callback.
        current_pagea = 1;
        toHaveAllOrders(1,"10",bean.userUniqueId, orderState);//全部
        recy_sellorders.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Only asks for the next page when the last page came back full; e.g. after page 1
        // returned 10 items, current_pagea becomes 2.
        if (hasMore){
            current_pagea++;
            toHaveAllOrders(current_pagea,"10",bean.userUniqueId, orderState);//全部
            recy_sellorders.stopLoadMore();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads page 1 for the current status, dropping any extra
        // pages loaded before.
        current_pagea = 1 ;
        toHaveAllOrders(1,"10",bean.userUniqueId,orderState);//全部 待付款 待发货 以完成 已取消
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back runs OnBack's routing, then the key still goes on to the superclass handler.
            case KeyEvent.KEYCODE_BACK:
                OnBack();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
