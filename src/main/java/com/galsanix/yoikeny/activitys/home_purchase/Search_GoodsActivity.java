/*
 * Searches products by the typed term and lets the user change quantities in a local shopping
 * cart, either from the results or from a bottom popup listing the cart. Each change to the box
 * that leaves non-space text sends a page-1 request. The request is tagged through pendingTerm so
 * only the latest term's reply is applied, and pull-to-load fetches further pages while hasMore
 * holds. Quantities live in DataBaseUtil rows keyed by pk; after quantity edits, toChangeALL
 * copies cart counts into the result list and ChoicGoodsNum recomputes the count and money labels.
 * Past terms are kept in shared preferences, shown as tappable chips and updated in onDestroy.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.GoodsChoicAdapter;
import com.galsanix.yoikeny.adapters.PurchasehomeAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsListBean;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.FlowLayout;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品
 */

public class Search_GoodsActivity extends BaseSwipeActivity implements XListView.IXListViewListener, View.OnClickListener {

    XListView list_search_show;
    FrameLayout img_no_search_goods;
    FlowLayout flow_layout;
    TextView tv_shoppingca_num;
    TextView to_the_order_money;
    TextView lastline;
    EditText edit_search_con;
    RelativeLayout relay_show_shopcar;
    RelativeLayout relay_show_choicgoods;
    PurchasehomeAdapter goodsAdapter;
    GoodsChoicAdapter goodschoicadapter;
    TextView to_have_the_order;
    ImageView clear_search;
    /**
     * Saved search terms stored under "searchgoodslist", newest last. initViews replaces this with
     * the stored list, so it can be null when nothing was saved.
     */
    List<String> searchMap = new ArrayList<>();
    /**
     * Page number of the next request. It is reset to 1 for each typed term and on refresh, and
     * incremented by onLoadMore.
     */
    int current_pagea = 1;
    public boolean hasMore;
    /**
     * Total unit count and total price over all cart rows. ChoicGoodsNum rebuilds both, and the
     * popup labels read them.
     */
    BigDecimal allnum;
    BigDecimal allMoneynum;
    /**
     * Latest cart snapshot from the database, or, in the cart adapter callback, the adapter's own
     * list.
     */
    ArrayList<DiliverMyShopCarListBean> changeList;
    PersonInfoBean bean;
    CustomPopWindow mCustomPopWindowOne;
    /**
     * Search results behind goodsAdapter. Adapter click positions index straight into it, so its
     * order must match what the list shows.
     */
    ArrayList<DiliverTpeGoodsListBean> goodslist = new ArrayList<>();
    /**
     * Last typed term with spaces removed. Refresh, load-more and the history update in onDestroy
     * all use it, and tapping a history chip leaves it unchanged.
     */
    String search_co = "";
    /**
     * Term of the most recently sent request. Replies for any other term are dropped, and emptying
     * the box sets this to null so a reply still in flight is ignored.
     */
    String pendingTerm;
    /**
     * Passed to the order screen as the total. ChoicGoodsNum sets it and hejiMoney to the same sum
     * text.
     */
    String money = "";
    /**
     * Feeds the popup's total label. Clearing the cart in the popup resets it to "0".
     */
    String hejiMoney = "0";

    /**
     * Tells the base class: no swipe-back, no right button, and a left button.
     */
    @Override
    protected boolean needSwipeBack() {
        return false;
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
    protected void initViews() {
        // The stored login bean supplies userUniqueId to every search request, so it must be
        // loaded before any search is sent.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        list_search_show = (XListView) findViewById(R.id.list_search_show);
        img_no_search_goods = getFrameLayout(R.id.img_no_search_goods);
        flow_layout = (FlowLayout) findViewById(R.id.flow_layout);
        tv_shoppingca_num = getTextView(R.id.tv_shoppingca_num);
        to_the_order_money = getTextView(R.id.to_the_order_money);
        lastline = getTextView(R.id.lastline);
        edit_search_con = getEditText(R.id.edit_search_con);
        relay_show_shopcar = getRelativeLayout(R.id.relay_show_shopcar);
        relay_show_choicgoods = getRelativeLayout(R.id.relay_show_choicgoods);
        goodsAdapter = new PurchasehomeAdapter(this);
        to_have_the_order = getTextView(R.id.to_have_the_order);
        clear_search = getImageView(R.id.clear_search);
        goodschoicadapter = new GoodsChoicAdapter(this);
        list_search_show.setPullLoadEnable(true);
        list_search_show.setPullRefreshEnable(true);
        list_search_show.setXListViewListener(this);
        list_search_show.setAdapter(goodsAdapter);
        // Fills the cart count and total labels from rows already in the database before any
        // search runs, which also sets allnum for the popup.
        ChoicGoodsNum();

        // One chip is built per saved term; with no history the flow layout stays empty.
        searchMap = (ArrayList<String>) Helper_SharedPreferences.get_obj_sp("searchgoodslist", this);
        if (searchMap != null && searchMap.size() > 0) {
            initData(searchMap, flow_layout);
        }
        edit_search_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //4.搜索内容就是editText上的内容
                String trim = s.toString().replace(" ", "");
                // Every space is removed, not just the ends, so "a b" searches "ab", and a box
                // holding only spaces counts as empty.
                if (trim.length() > 0) {
                    flow_layout.setVisibility(View.GONE);
                    current_pagea = 1;
                    // Each keystroke sends a new request. pendingTerm is overwritten inside the
                    // call, so a reply to an earlier keystroke that arrives late is discarded.
                    toGetAllZone_goodlist("1", trim);
                    search_co = trim.trim();
                } else {
                    // Nulling pendingTerm makes any pending reply fail its equals check, so
                    // emptying the box cannot bring the list back.
                    pendingTerm = null;
                    flow_layout.setVisibility(View.VISIBLE);
                    img_no_search_goods.setVisibility(View.GONE);
                    list_search_show.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Inflates one tv_homeshop TextView per history term into the flow layout. A tap sends a
     * page-1 request for the tapped text once for each history entry equal to it. The search box,
     * search_co and current_pagea are left as they were, so refresh and load-more still act on the
     * last typed term.
     */
    private void initData(final List<String> tvlist, final FlowLayout tflowlayout) {
        final LayoutInflater mInflater = LayoutInflater.from(Search_GoodsActivity.this);
        for (int i = 0; i < tvlist.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.tv_homeshop, tflowlayout, false);
            tv.setText(tvlist.get(i));
            tv.setClickable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < tvlist.size(); i++) {
                        if (tv.getText().toString().equals(tvlist.get(i))) {
                            toGetAllZone_goodlist("1", tv.getText().toString());
                        }
                    }
                }
            });
            tflowlayout.addView(tv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History changes only when TextUtils.isNull accepts the last typed term. Any existing
        // copy of the term is removed and the term is appended, so the newest is last. Example:
        // ["a","b","c"] with term "b" finds position 1, becomes ["a","c"], then ["a","c","b"].
        if (TextUtils.isNull(search_co)) {
            if (searchMap != null) {
                // 20 stands for 'no match'. The loop keeps the last matching index.
                int position = 20;
                // The oldest entry is dropped before appending, so a list of 12 shrinks to 11 and
                // grows back to 12, never passing 12 through this path.
                if (searchMap.size() > 11) {
                    searchMap.remove(0);
                }
                if (searchMap.size() > 0) {
                    for (int i = 0; i < searchMap.size(); i++) {
                        if (searchMap.get(i).equals(search_co)) {
                            position = i;
                        }
                    }
                    if (position != 20 && position <= searchMap.size()) {
                        searchMap.remove(position);
                    }
                }
                searchMap.add(search_co);
                Helper_SharedPreferences.set_obj_sp("searchgoodslist", searchMap, this);
            } else {
                // With nothing stored the new list is empty, so the saved history holds only this
                // term.
                searchMap = new ArrayList<>();
                if (TextUtils.isNull(search_co)) {
                    if (searchMap.size() > 0) {
                        int position = 20;
                        for (int i = 0; i < searchMap.size(); i++) {
                            if (searchMap.get(i).equals(search_co)) {
                                position = i;
                            }
                        }
                        searchMap.remove(position);
                        searchMap.add(search_co);
                    } else {
                        searchMap.add(search_co);
                    }
                    Helper_SharedPreferences.set_obj_sp("searchgoodslist", searchMap, this);
                }
            }
        }
    }

    @Override
    protected void initEvents() {
        clear_search.setOnClickListener(this);
        relay_show_choicgoods.setOnClickListener(this);
        to_have_the_order.setOnClickListener(this);
        // Handles the plus and minus buttons in the result list. Plus raises choicnum, then
        // updates the cart row or inserts one if pk is not stored yet. Minus updates the row while
        // the count stays above zero and deletes it at zero. When the count is already 0, the
        // computed -1 matches neither branch and nothing changes. The list and totals are redrawn
        // either way.
        goodsAdapter.setOnItemClickLitener(new PurchasehomeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String productName) {
                DiliverTpeGoodsListBean data = goodslist.get(position);
                switch (view.getId()) {
                    case R.id.img_add_num:
                        data.choicnum++;
                        if (DataBaseUtil.hasDataShopcar(data.pk)) {
                            DataBaseUtil.upData(data.pk, data);
                        } else {
                            DataBaseUtil.toSaveOneChoicGoods(data);
                        }
                        break;
                    case R.id.img_jian_num:
                        int num = data.choicnum - 1;
                        if (num > 0) {
                            data.choicnum = num;
                            DataBaseUtil.upData(data.pk, data);
                        } else if (num == 0) {
                            data.choicnum = num;
                            DataBaseUtil.delateShopCarGoods(data.pk);
                        }
                        break;
                }
                goodsAdapter.updateData(goodslist, productName, false);
                ChoicGoodsNum();
            }
        });
        // Called by the result adapter with its list after a quantity edit. The pair -100/-100
        // only zeroes the labels and leaves the database alone. Otherwise goodslist becomes a copy
        // of shopList, and the row at position is deleted for a count of 0, or updated or inserted
        // for any other count.
        goodsAdapter.setTohavegoodssave(new PurchasehomeAdapter.toHaveGoodsSave() {
            @Override
            public void notifysetdata(ArrayList<DiliverTpeGoodsListBean> shopList, int position, int numberNew) {
                if (position == -100 && numberNew == -100) {
                    to_the_order_money.setText("合计： ¥ " + "0");
                    tv_shoppingca_num.setText("0");
                } else {
                    goodslist = new ArrayList<>();
                    goodslist.addAll(shopList);
                    if (numberNew == 0) {
                        if (DataBaseUtil.hasDataShopcar(goodslist.get(position).pk)) {
                            DataBaseUtil.delateShopCarGoods(goodslist.get(position).pk);
                        }
                    } else {
                        if (DataBaseUtil.hasDataShopcar(goodslist.get(position).pk)) {
                            DataBaseUtil.upData(goodslist.get(position).pk, goodslist.get(position));
                        } else {
                            DataBaseUtil.toSaveOneChoicGoods(goodslist.get(position));
                        }
                    }
                    ChoicGoodsNum();
                }
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activitysearch_goods;
    }

    @Override
    protected void initBusiness() {
    }

    /**
     * @param pages        页码；
     * @param search_co    搜索内容
     */
    private void toGetAllZone_goodlist(final String pages, final String search_co) {
        // Recording the term before sending lets both callbacks check whether they still belong to
        // the latest search.
        pendingTerm = search_co;
        // Posts the page number, term and user id to the product search endpoint; the callbacks
        // run when the reply arrives.
        SendRequestListener.sendPostRequest(NetWorkUtils.sochProductList, NetWorkUtils.getsochProductList(this, pages, search_co, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                if (!search_co.equals(pendingTerm)) {
                    return;
                }
                // Code "0" means success. Any other code only stops the load-more spinner and
                // leaves the list as it is.
                ResponseDiliverTpeGoodsListBean response = new Gson().fromJson(result, ResponseDiliverTpeGoodsListBean.class);
                if (response.gson.code.equals("0")) {
                    // hasMore is set when a successful response returns any items, and onLoadMore
                    // only requests a page while hasMore is true.
                    hasMore = response.gson.data.size() > 0;
                    list_search_show.setPullLoadEnable(hasMore);
                    // Page 1 replaces the list and later pages append.
                    if (pages.equals("1")) {
                        goodslist.clear();
                        goodslist.addAll(response.gson.data);
                        // An empty first page shows the no-result view instead of the list.
                        if (goodslist.size() > 0) {
                            if (goodslist != null && goodslist.size() > 0) {
                                list_search_show.setVisibility(View.VISIBLE);
                                img_no_search_goods.setVisibility(View.GONE);
                                for (int i = 0; i < goodslist.size(); i++) {
                                    // Page 1 sets warehouse to 0 on every item, while a later page
                                    // sets it to 1 across the whole list, earlier items included.
                                    goodslist.get(i).warehouse = 0;
                                }
                                //用购物车里的数量刷新列表；
                                toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData());
                            } else {
                                img_no_search_goods.setVisibility(View.VISIBLE);
                                list_search_show.setVisibility(View.GONE);
                            }
                        } else {
                            img_no_search_goods.setVisibility(View.VISIBLE);
                            list_search_show.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty later page shows a toast that there are no more goods. hasMore
                        // was already set false above, so onLoadMore stops requesting.
                        if (response.gson.data.size() == 0) {
                            ToastUtils.show("没有商品了");
                            list_search_show.stopLoadMore();
                        } else {
                            goodslist.addAll(response.gson.data);
                            for (int i = 0; i < goodslist.size(); i++) {
                                goodslist.get(i).warehouse = 1;
                            }
                            toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData());
                        }
                    }
                } else if (response.gson.code.equals("1")) {
                    list_search_show.stopLoadMore();
                } else {
                    list_search_show.stopLoadMore();
                }
            }

            @Override
            public void requestFailed() {
                if (!search_co.equals(pendingTerm)) {
                    return;
                }
                // A failed request for the current term hides the list and shows the no-result
                // view, even when it was a later page.
                list_search_show.setVisibility(View.GONE);
                img_no_search_goods.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * For each cart row, copies its choicnum onto every result item with the same pk, scanning
     * cart size times result size. Items with no cart row keep their count, so a caller zeroing a
     * product must run this before deleting its row. Example: cart {A:3} and results [A:0, B:2]
     * become [A:3, B:2]. The list is changed in place, then handed to the adapter.
     */
    private void toChangeALL(ArrayList<DiliverTpeGoodsListBean> dataList, ArrayList<DiliverMyShopCarListBean> shopCarList) {
        for (int j = 0; j < shopCarList.size(); j++) {
            for (int k = 0; k < dataList.size(); k++) {
                if (shopCarList.get(j).pk.equals(dataList.get(k).pk)) {
                    dataList.get(k).choicnum = shopCarList.get(j).choicnum;
                }
            }
        }
        goodsAdapter.updateData(dataList, "online", false);
    }

    /**
     * 计算购物车里面商品的总数；
     */
    private void ChoicGoodsNum() {
        // Sums count, and count times payPrice, over every cart row as BigDecimal strings through
        // DisplayUtil. Example: rows of 2 at 3.5 and 1 at 10 give a count of 3 and a total equal
        // to 17.
        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
        allnum = new BigDecimal(0);
        allMoneynum = new BigDecimal(0);
        for (int i = 0; i < changeList.size(); i++) {
            allnum = DisplayUtil.addBigDecimal(allnum.toString(), String.valueOf(changeList.get(i).choicnum));
            allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(String.valueOf(changeList.get(i).choicnum), String.valueOf(changeList.get(i).payPrice)).toString());
        }
        // Labels change only when TextUtils.isNull accepts the text. The shown total goes through
        // Double.parseDouble, so text like "17.00" is displayed as "17.0", while hejiMoney and
        // money keep the BigDecimal text.
        if (TextUtils.isNull(allnum.toString())) {
            tv_shoppingca_num.setText(allnum.toString());
        }
        if (TextUtils.isNull(allMoneynum.toString())) {
            to_the_order_money.setText("合计： ¥ " + Double.parseDouble(allMoneynum.toString()));
            hejiMoney = allMoneynum.toString();
            money = allMoneynum.toString();
        }
    }

    /**
     * Builds the cart popup from dialog_show_choicgoods and wires its handlers before showing it
     * at the bottom, anchored on lastline. The window is kept in mCustomPopWindowOne so handlers
     * and the order button can dismiss it.
     */
    private void toShowAllChoic(ArrayList<DiliverMyShopCarListBean> changeLista) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_choicgoods, null);
        handleLogicOne(contentView, changeLista);
        mCustomPopWindowOne = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                //显示的布局，还可以通过设置一个View
                .setIsfull(true)
                .enableBackgroundDark(true)
                //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(lastline, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wires the popup's list and buttons. Its labels start from allnum and hejiMoney as last
     * computed. Each quantity change below calls ChoicGoodsNum before resetting the labels,
     * because that call is what refreshes both fields.
     */
    private void handleLogicOne(View contentView, ArrayList<DiliverMyShopCarListBean> list) {
        ListView list_goods_choics = (ListView) contentView.findViewById(R.id.list_goods_choics);
        LinearLayout lin_clear = (LinearLayout) contentView.findViewById(R.id.lin_clear);
        final TextView tv_shoppingca_num_dialog = (TextView) contentView.findViewById(R.id.tv_shoppingca_num_dialog);
        final TextView to_the_order_money_dialog = (TextView) contentView.findViewById(R.id.to_the_order_money_dialog);
        TextView to_have_the_order_dialog = (TextView) contentView.findViewById(R.id.to_have_the_order_dialog);
        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
        RelativeLayout relay_show_choicgoods_dialog = (RelativeLayout) contentView.findViewById(R.id.relay_show_choicgoods_dialog);
        // Its caller opens the popup only with a non-empty cart, and allnum was already set by the
        // ChoicGoodsNum call in initViews.
        if (list != null) {
            tv_shoppingca_num_dialog.setText("" + allnum.toString());
        } else {
            tv_shoppingca_num_dialog.setText("0");
        }
        list_goods_choics.setAdapter(goodschoicadapter);
        goodschoicadapter.Updata(list);
        lin_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing removes every cart row, zeroes the main labels and each result's count,
                // resets hejiMoney and closes the popup.
                DataBaseUtil.getInstance().deleteAllShopcarData();
                BaseDialogUtils.getInstance().dismissDialog();
                tv_shoppingca_num.setText("0");
                for (int i = 0; i < goodslist.size(); i++) {
                    goodslist.get(i).choicnum = 0;
                }
                goodsAdapter.updateData(goodslist, "", false);
                to_the_order_money.setText("合计： ¥ " + "0");
                hejiMoney = "0";
                mCustomPopWindowOne.dissmiss();
            }
        });
        relay_show_choicgoods_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopWindowOne.dissmiss();
            }
        });
        to_have_the_order_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                if (changeList != null && changeList.size() > 0) {
                    onActionSheetItemClick();
                } else {
                    ToastUtils.show("请先选择商品");
                }
            }
        });
        //购物车里商品加减；
        goodschoicadapter.setOnItemClickLitener(new GoodsChoicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, DiliverMyShopCarListBean apiGoods) {
                switch (view.getId()) {
                    case R.id.img_add_num:
                        // Plus: the count is raised and the row is written only if it is still
                        // stored. The cart is then reloaded so the popup, result list and totals
                        // all follow the database.
                        int num = Integer.valueOf(apiGoods.getProductCount().trim());
                        apiGoods.choicnum = apiGoods.choicnum + 1;
                        if (DataBaseUtil.hasDataShopcar(apiGoods.getPk())) {
                            DataBaseUtil.upDatashowCar(apiGoods.getPk(), apiGoods);
                        }
                        //1.购物车集合的更新；2.显示购物车里商品的数量更新；3.还有商品列表商品的数量也要随之更新；4.金额也要跟着更新
                        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                        goodschoicadapter.Updata(changeList);
                        //商品列表商品的数量也要随之更新；
                        toChangeALL(goodslist, changeList);
                        //金额也要跟着更新
                        ChoicGoodsNum();
                        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num_dialog.setText("" + allnum.toString());
                        break;
                    case R.id.img_jian_num:
                        // Minus: above zero the row is updated and everything is reloaded as for
                        // plus.
                        int numLongTo = apiGoods.choicnum - 1;
                        if (numLongTo > 0) {
                            apiGoods.choicnum = numLongTo;
                            DataBaseUtil.upDatashowCar(apiGoods.getPk(), apiGoods);
                            //购物车集合的更新；
                            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                            //商品列表商品的数量也要随之更新；
                            toChangeALL(goodslist, changeList);
                            goodschoicadapter.Updata(changeList);
                            //金额也要跟着更新
                            ChoicGoodsNum();
                        } else if (numLongTo == 0) {
                            //1.更新上个list；2.更新所有有用的list；
                            apiGoods.choicnum = numLongTo;
                            // At zero the row is first written with 0, and the reloaded entries
                            // for this pk are zeroed in memory. toChangeALL can then push 0 into
                            // the result list before the row is deleted.
                            DataBaseUtil.upDatashowCar(apiGoods.getPk(), apiGoods);
                            //购物车集合的更新；
                            changeList = new ArrayList<>();
                            ArrayList<DiliverMyShopCarListBean> newaddlist = new ArrayList<>();
                            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                            for (int i = 0; i < changeList.size(); i++) {
                                if (changeList.get(i).pk.equals(apiGoods.getPk())) {
                                    changeList.get(i).choicnum = 0;
                                }
                            }
                            //要急于删除；
                            toChangeALL(goodslist, changeList);
                            // The delete must come after toChangeALL; without the row, the result
                            // item would keep its old count.
                            DataBaseUtil.delateShopCarGoods(apiGoods.getPk());
                            goodschoicadapter.Updata(changeList);
                            //金额也要跟着更新；
                            ChoicGoodsNum();
                            for (int i = 0; i < changeList.size(); i++) {
                                if (changeList.get(i).choicnum != 0) {
                                    newaddlist.add(changeList.get(i));
                                }
                            }
                            // After the delete the popup shows only rows whose count is still
                            // above zero.
                            goodschoicadapter.Updata(newaddlist);
                        }
                        //金额也要跟着更新
                        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num_dialog.setText("" + allnum.toString());
                        break;
                }
            }
        });
        // Called by the cart adapter with its own list after a quantity edit. -100/-100 zeroes
        // only the popup labels. A positive count updates the row if it is stored. Zero writes the
        // row, zeroes matching entries, syncs the result list and then deletes, in the same order
        // as the minus button. Negative counts reach only the label refresh at the end.
        goodschoicadapter.setTochoicNum(new GoodsChoicAdapter.tochoicNum() {
            @Override
            public void notifysetdata(ArrayList<DiliverMyShopCarListBean> shopList, int position, int numberNew) {
                if (position == -100 && numberNew == -100) {
                    to_the_order_money_dialog.setText("合计： ¥ " + "0");
                    tv_shoppingca_num_dialog.setText("0");
                } else {
                    //购物车集合的更新；2.显示购物车里商品的数量更新；3.还有商品列表商品的数量也要随之更新；4.金额也要跟着更新
                    if (numberNew > 0) {
                        changeList = new ArrayList<>();
                        // changeList now refers to the adapter's list itself, so changes made
                        // through either are seen by both.
                        changeList = shopList;
                        if (DataBaseUtil.hasDataShopcar(changeList.get(position).getPk())) {
                            DataBaseUtil.upDatashowCar(changeList.get(position).getPk(), changeList.get(position));
                        }
                        //商品列表商品的数量也要随之更新；
                        toChangeALL(goodslist, changeList);
                        //金额也要跟着更新
                        ChoicGoodsNum();
                        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num_dialog.setText("" + allnum.toString());
                    } else if (numberNew == 0) {
                        DataBaseUtil.upDatashowCar(shopList.get(position).getPk(), shopList.get(position));
                        changeList = new ArrayList<>();
                        ArrayList<DiliverMyShopCarListBean> newaddlist = new ArrayList<>();
                        changeList = shopList;
                        for (int i = 0; i < changeList.size(); i++) {
                            if (changeList.get(i).pk.equals(shopList.get(position).getPk())) {
                                changeList.get(i).choicnum = 0;
                            }
                        }
                        //商品列表商品的数量也要随之更新；
                        toChangeALL(goodslist, changeList);
                        //要急于删除；
                        DataBaseUtil.delateShopCarGoods(shopList.get(position).getPk());
                        //金额也要跟着更新；
                        ChoicGoodsNum();
                        for (int i = 0; i < changeList.size(); i++) {
                            if (changeList.get(i).choicnum != 0) {
                                newaddlist.add(changeList.get(i));
                            }
                        }
                    }
                    to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num_dialog.setText("" + allnum.toString());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 for the last typed term. The spinner stops right after
        // sending, not when the reply arrives.
        current_pagea = 1;
        if (TextUtils.isNull(search_co)) {
            toGetAllZone_goodlist(current_pagea + "", search_co);
        }
        list_search_show.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while the last successful reply had items. The counter
        // advances before sending, and a failed or stale reply does not roll it back.
        if (hasMore && TextUtils.isNull(search_co)) {
            current_pagea++;
            toGetAllZone_goodlist(current_pagea + "", search_co);
            list_search_show.stopLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //清空搜索的内容
            case R.id.clear_search:
                // Clears the stored history and hides the chips; the chip views are hidden, not
                // removed. onDestroy will then save a fresh list holding only the current term.
                Helper_SharedPreferences.clear_sharePref("searchgoodslist", this);
                searchMap = new ArrayList<>();
                flow_layout.setVisibility(View.GONE);
                break;
            //点击选中商品的回调；
            case R.id.relay_show_choicgoods:
                // The popup opens only when the database holds at least one cart row.
                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                if (changeList != null && changeList.size() > 0) {
                    toShowAllChoic(changeList);
                } else {
                    ToastUtils.show("请先选择商品");
                }
                break;
            //点击确认订单
            case R.id.to_have_the_order:
                // The order button proceeds only when the database holds at least one cart row.
                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                if (changeList != null && changeList.size() > 0) {
                    onActionSheetItemClick();
                } else {
                    ToastUtils.show("请先选择商品");
                }
                break;
        }
    }

    /**
     * 点击提交订单的回调；
     */
    public void onActionSheetItemClick() {
        // Passes the last computed total as "money" and checkTarget "0" to the order screen,
        // registers this activity with TApplication, then finishes it; finishing leads to
        // onDestroy, which saves the search history. The popup is dismissed only if it was ever
        // built.
        Intent intent = new Intent(this, DeliverOrdersContentActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("checkTarget", "0");
        TApplication.addBnagkaActivity(this);
        startActivity(intent);
        finish();
        if (mCustomPopWindowOne != null) {
            mCustomPopWindowOne.dissmiss();
        }
    }

}
