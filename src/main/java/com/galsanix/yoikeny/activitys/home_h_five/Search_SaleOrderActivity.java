/*
 * Searches the logged-in user's sale orders by keyword as the user types and shows the results a
 * page at a time in an XListView with pull-to-refresh and load-more. Each row can open the order
 * details or a logistics web page, or open a confirmation popup that sends a cancel, delete or
 * refund request. orderlist is the shared state behind all of this: list responses fill it, the
 * adapter shows it, and row positions from clicks index into it. search_co, current_pagea and
 * hasMore carry the last keyword, the page number and whether the last page was full between
 * requests. bean is loaded in initViews, and every list request sends its userUniqueId.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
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
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.util.ArrayList;

public class Search_SaleOrderActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {
    EditText edit_search_con;
    XListView recy_sellorders;
    PersonInfoBean bean;
    FrameLayout img_no_search_orders;
    /**
     * Rows backing the adapter; click positions index into this list, and a successful cancel,
     * delete or refund removes the row at that position.
     */
    ArrayList<ResponseSellOrderBean.SellOrderBean.SellOrderBeandata> orderlist = new ArrayList<>();
    SellOrderAdapterOne adapter;
    ResponseSellOrderBean aobject;
    ResponseSaleToBean object;
    ResponseSaleToBean tuiobject;
    CustomPopWindow mCustomPopWindow;
    /**
     * Last non-empty trimmed keyword; refresh and load-more reuse it, and it stays "" until the
     * user first types.
     */
    String search_co = "";

    /**
     * One-based page counter: onRefresh resets it to 1 and onLoadMore pre-increments it.
     */
    int current_pagea = 1;

    /**
     * Page size is sent as text and parsed back to an int in toHaveAllOrders to decide hasMore.
     */
    String pageSie = "10";
    /**
     * True when the last page came back full, for example 10 rows for a page size of 10; 7 rows
     * gives false.
     */
    public boolean hasMore;

    @Override
    protected int getContentViewRes() {
        return R.layout.activitysearch_sale_order;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Read from shared preferences here because its userUniqueId goes into every list request
        // the text watcher or refresh sends.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        edit_search_con = getEditText(R.id.edit_search_con);
        edit_search_con.setHint("请输入收货人姓名/电话/订单号搜索");
        img_no_search_orders = this.getFrameLayout(R.id.img_no_orders);
        recy_sellorders = (XListView) findViewById(R.id.recy_sellorders);
        recy_sellorders.setDivider(null);
        adapter = new SellOrderAdapterOne(this);
        recy_sellorders.setAdapter(adapter);
        recy_sellorders.setPullLoadEnable(true);
        recy_sellorders.setPullRefreshEnable(true);
        recy_sellorders.setXListViewListener(this);
        // The list stays hidden until a search returns at least one row.
        recy_sellorders.setVisibility(View.GONE);

        edit_search_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All spaces are removed, so " 138 00 " searches for "13800", and input made only
                // of spaces takes the empty branch.
                String q_con = charSequence.toString().replace(" ", "");
                if (q_con.length() > 0) {
                    // Each change with text sends a fresh page-1 request with tradeState "0";
                    // search_co is stored afterwards for later refresh and load-more calls.
                    toHaveAllOrders(1, pageSie, bean.userUniqueId, "0", q_con);
                    search_co = q_con;
                } else {
                    // Clearing the field shows the empty-state view without a request; orderlist
                    // and search_co keep their previous values.
                    img_no_search_orders.setVisibility(View.VISIBLE);
                    recy_sellorders.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initBusiness() {
    }

    //获取全部订单列表
    private void toHaveAllOrders(int current_page, String pageSize, String belongToUser, String tradeState, String searchKeyWorld) {
        SendRequestListener.sendPostRequest(NetWorkUtils_One.GETMARKETORDERLIST, NetWorkUtils_One.
                getMarketOrderList(this, String.valueOf(current_page), pageSize, belongToUser, tradeState, searchKeyWorld), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // The progress dialog is dismissed on both the success and the failure callbacks.
                TApplication.dissmissProgressDialog();
                try {
                    aobject = new Gson().fromJson(response, ResponseSellOrderBean.class);
                } catch (Exception e) {

                }

                if (aobject != null) {
                    if (aobject.gson.data != null) {
                        // With pageSize "10", a page of 10 rows sets hasMore true and a page of 3
                        // sets it false, which also turns off pull-to-load.
                        hasMore = aobject.gson.data.size() >= Integer.parseInt(pageSize);
                        recy_sellorders.setPullLoadEnable(hasMore);
                        if (current_page == 1) {
                            // Clearing before adding makes a new search or a refresh replace
                            // earlier results instead of appending to them.
                            orderlist.clear();
                            orderlist.addAll(aobject.gson.data);
                            // orderlist cannot be null here; the size check alone chooses between
                            // the list and the empty-state view.
                            if (orderlist != null && orderlist.size() > 0) {
                                adapter.Updata(orderlist);
                                img_no_search_orders.setVisibility(View.GONE);
                                recy_sellorders.setVisibility(View.VISIBLE);
                            } else {
                                img_no_search_orders.setVisibility(View.VISIBLE);
                                recy_sellorders.setVisibility(View.GONE);
                            }
                        } else {
                            // A later page with no rows only shows a "no more data" toast and
                            // leaves the list as it was.
                            if (aobject.gson.data.size() == 0) {
                                ToastUtils.show("没有更多数据了");
                            } else {
                                orderlist.addAll(aobject.gson.data);
                                adapter.Updata(orderlist);
                            }
                        }
                    } else {
                        // Null data shows the no-results view whatever page was requested.
                        img_no_search_orders.setVisibility(View.VISIBLE);
                        recy_sellorders.setVisibility(View.GONE);
                    }
                }
            }

            // On failure only the dialog is dismissed; the list and views keep their state.
            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    @Override
    protected void initEvents() {
        // The adapter passes the clicked child view and the row position; the view id picks the
        // action.
        adapter.setOnItemClickLitener(new SellOrderAdapterOne.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String order) {
                switch (view.getId()) {
                    case R.id.lin_to_order_contents:
                        Intent intent0 = new Intent(Search_SaleOrderActivity.this, SellOrderContentActivity.class);
                        // The detail screen receives the row's marketId under "orderId" along with
                        // its state.
                        intent0.putExtra("orderId", orderlist.get(position).marketId);
                        intent0.putExtra("state", orderlist.get(position).state);
                        startActivity(intent0);
                        break;
                    case R.id.tv_cancal_order:
                        // Cancel, delete and refund all go through the same popup; the tag passed
                        // here ("cancel", "delate", "tuiKuan") later picks the request in
                        // handleLogic.
                        toDelateOrCancel(view, "确定要取消订单么？", position, "cancel");
                        break;
                    case R.id.tv_delate_orders:
                        toDelateOrCancel(view, "确定要删除订单么？", position, "delate");
                        break;
                    case R.id.tv_to_tui_money:
                        toDelateOrCancel(view, "确定要取消订单么？", position, "tuiKuan");
                        break;
                    case R.id.tv_look_wuliu:
                        System.out.println("xxx");
                        // Logistics opens BaseWebView with a URL built from the tracking number
                        // and a company value.
                        Intent intent = new Intent();
                        intent.setClass(Search_SaleOrderActivity.this, BaseWebView.class);
                        // The company value stays "" unless TextUtils.isNull returns true for
                        // logisticalCompanyName, in which case that name is used.
                        String logisticalCompanyCode = "";
                        if (TextUtils.isNull(orderlist.get(position).logisticalCompanyName)) {
                            logisticalCompanyCode = orderlist.get(position).logisticalCompanyName;
                        }
                        String droadurl = NetWorkUtils_WeiChart.getLogistics(orderlist.get(position).logisticsNum, logisticalCompanyCode);
                        intent.putExtra("WebUrl", droadurl);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * Builds the confirmation popup: buttons are wired through handleLogic, the title text is set,
     * and then the popup is shown full-screen and centred over the clicked view, with a dimmed
     * background and dismissal on an outside touch.
     */
    private void toDelateOrCancel(View view, String title, int position, String why) {
        View contentView = LayoutInflater.from(Search_SaleOrderActivity.this).inflate(R.layout.pop_show_delate_or_cancel, null);
        this.handleLogic(contentView, title, position, why);
        TextView det_feed = (TextView) contentView.findViewById(R.id.tv_pop_showcontent);
        det_feed.setText(title);
        // The field keeps the latest popup so the button listener can dismiss it.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(Search_SaleOrderActivity.this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * One listener serves both buttons: it dismisses the popup first, and then the confirm button
     * dispatches on the tag, using the position captured when the popup opened. A tag that matches
     * no case only dismisses the popup.
     */
    private void handleLogic(View contentView, String title, int position, String why) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.tv_pop_surefinish:
                        switch (why) {
                            case "cancel":
                                toCancel(orderlist.get(position).marketId, position);
                                break;
                            case "delate":
                                toDelate(orderlist.get(position).marketId, position);
                                break;
                            case "tuiKuan":
                                tuiKuan(orderlist.get(position).marketId, position);
                                break;
                        }
                        // Dismissed again after the request has been started; the earlier call has
                        // already closed the popup.
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_pop_cancefinish:
                        mCustomPopWindow.dissmiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
    }

    //取消订单
    private void toCancel(String orderId, int position) {
        // Shows a progress dialog and sends a GET request. A response code of "0" removes the row
        // and refreshes the adapter, any other code shows the server message, and an unparsable
        // response shows "操作失败".
        TApplication.showProgressDialog(Search_SaleOrderActivity.this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.caseOrder(orderId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                object = null;
                try {
                    // Parse failures are swallowed; object is cleared first so a broken response
                    // is reported as a failure.
                    object = new Gson().fromJson(response, ResponseSaleToBean.class);
                } catch (Exception e) {

                }

                if (object != null) {
                    if (object.gson.code.equals("0")) {
                        ToastUtils.show("取消成功");
                        // The index is the one captured when the popup opened, so it names the
                        // right row only if orderlist has not changed since then.
                        orderlist.remove(position);
                        adapter.Updata(orderlist);
                    } else {
                        ToastUtils.show(object.gson.message);
                    }
                } else {
                    ToastUtils.show("操作失败");
                }
            }

            // A failed request only dismisses the dialog, without a toast.
            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    //删除订单
    private void toDelate(String orderId, int position) {
        // Same flow as toCancel through the deleteOrder endpoint, but the result is parsed into a
        // local variable instead of a field.
        TApplication.showProgressDialog(Search_SaleOrderActivity.this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.deleteOrder(orderId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                // A malformed or empty response shows "操作失败".
                ResponseSaleToBean object = null;
                try {
                    object = new Gson().fromJson(response, ResponseSaleToBean.class);
                } catch (Exception e) {

                }
                // The early return keeps the code check from running on a missing result.
                if (object == null) {
                    ToastUtils.show("操作失败");
                    return;
                }
                if (object.gson.code.equals("0")) {
                    ToastUtils.show("删除成功");
                    orderlist.remove(position);
                    adapter.Updata(orderlist);
                } else {
                    ToastUtils.show(object.gson.message);
                }
            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    //退款
    private void tuiKuan(String orderId, int position) {
        // Same flow through the refundTo endpoint; a code of "0" removes the row from the list.
        TApplication.showProgressDialog(Search_SaleOrderActivity.this);
        SendRequestListener.sendGetRequest(NetWorkUtils_One.refundTo(orderId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                TApplication.dissmissProgressDialog();
                tuiobject = null;
                try {
                    // tuiobject is a field; it is cleared first so a failed parse is reported as a failure.
                    tuiobject = new Gson().fromJson(response, ResponseSaleToBean.class);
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
    protected boolean needleftButton() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 with the stored keyword, which is "" if nothing has been
        // typed yet.
        current_pagea = 1;
        toHaveAllOrders(current_pagea, pageSie, bean.userUniqueId, "0", search_co);
        // stopRefresh runs right after the request is sent, not when the response arrives.
        recy_sellorders.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Loads more only when hasMore is set and TextUtils.isNull(search_co) returns true;
        // otherwise nothing is sent and stopLoadMore is not called. After page 1, the
        // pre-increment requests page 2.
        if (hasMore && TextUtils.isNull(search_co)) {
            toHaveAllOrders(++current_pagea, pageSie, bean.userUniqueId, "0", search_co);
            recy_sellorders.stopLoadMore();
        }
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }
}
