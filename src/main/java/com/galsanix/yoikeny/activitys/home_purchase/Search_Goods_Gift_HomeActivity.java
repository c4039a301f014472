/*
 * Searches gift goods by keyword, lists the paged results and lets the user change per-item
 * quantities that are kept in a local cart store through DataBaseGiftUtil. Typing, or tapping a
 * stored history chip, calls toGetAllZone_goodlist. Its reply fills goodslist, and toChangeALL
 * merges it with the cart counts before the adapter is refreshed. Every quantity change writes to
 * the cart store first and then calls ChoicGoodsNum, which rereads the whole cart to recompute the
 * count and money labels, so the store, goodslist and the labels are kept in step by rereading. A
 * popup lists the cart contents with its own plus, minus and clear controls that follow the same
 * write-then-reread order, and the last search term is added to a stored history list when the
 * activity is destroyed.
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
import com.galsanix.yoikeny.adapters.GoodsChoicGiftAdapter;
import com.galsanix.yoikeny.adapters.PurchasehomeGiftAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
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
 * 搜索
 */
public class Search_Goods_Gift_HomeActivity extends BaseSwipeActivity implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Search history restored from shared preferences under "searchgoodslist1"; the newest term
     * sits at the end, and onDestroy adds to it and saves it back.
     */
    List<String> searchMap = new ArrayList<>();
    /**
     * Page number of the current search; typing and refresh reset it to 1, and onLoadMore raises
     * it.
     */
    int current_pagea = 1;
    /**
     * Search results shown by goodsAdapter; page 1 replaces its contents, later pages append, and
     * its choicnum values mirror the cart counts.
     */
    ArrayList<DiliverTpeGoodsListGiftBean> goodslist = new ArrayList<DiliverTpeGoodsListGiftBean>();
    /**
     * Last non-empty term typed, with spaces removed; onRefresh, onLoadMore and onDestroy all read
     * it, while tapping a history chip leaves it unchanged.
     */
    String search_co = "";
    /**
     * Term of the newest request; replies whose term differs are ignored, and clearing the input
     * sets it to null so every reply still in flight is dropped.
     */
    String pendingTerm;

    EditText edit_search_con;
    ImageView clear_search;


    PersonInfoBean bean;
    /**
     * True when the last successful reply held at least one item; gates onLoadMore.
     */
    public boolean hasMore;

    XListView list_search_show;
    FlowLayout flow_layout;
    RelativeLayout relay_show_shopcar;
    PurchasehomeGiftAdapter goodsAdapter;
    FrameLayout img_no_search_goods;
    TextView tv_shoppingca_num;//购物车数量
    TextView to_the_order_money;//合计金额
    TextView to_have_the_order;//去下单
    /**
     * Snapshot of cart rows, reread from DataBaseGiftUtil before most uses, and at times pointed
     * at the popup adapter's own list.
     */
    ArrayList<DiliverMyShopCarListGiftBean> changeList;//选中的商品
    /**
     * Recomputed from every cart row on each ChoicGoodsNum call, never adjusted in place.
     */
    BigDecimal allnum;//选中的数量
    BigDecimal allMoneynum;//选中的金额
    CustomPopWindow mCustomPopWindowOne;
    GoodsChoicGiftAdapter GoodsChoicGiftAdapter;
    RelativeLayout relay_show_choicgoods;
    TextView lastline;
    String money = "";//合计金额
    /**
     * String form of the last computed total; the popup labels parse it with Double.parseDouble,
     * so it must stay a numeric string.
     */
    String hejiMoney = "0";//合计金额

    @Override
    protected boolean needSwipeBack() {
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

    @Override
    protected void initViews() {
        // The stored login bean supplies userUniqueId for each search request.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        list_search_show = findViewById(R.id.list_search_show);
        img_no_search_goods = getFrameLayout(R.id.img_no_search_goods);
        flow_layout = findViewById(R.id.flow_layout);
        tv_shoppingca_num = getTextView(R.id.tv_shoppingca_num);
        to_the_order_money = getTextView(R.id.to_the_order_money);
        lastline = getTextView(R.id.lastline);
        edit_search_con = getEditText(R.id.edit_search_con);
        relay_show_shopcar = getRelativeLayout(R.id.relay_show_shopcar);
        relay_show_choicgoods = getRelativeLayout(R.id.relay_show_choicgoods);
        goodsAdapter = new PurchasehomeGiftAdapter(this);
        to_have_the_order = getTextView(R.id.to_have_the_order);
        clear_search = getImageView(R.id.clear_search);
        GoodsChoicGiftAdapter = new GoodsChoicGiftAdapter(this);

        list_search_show.setPullLoadEnable(true);
        list_search_show.setPullRefreshEnable(true);
        list_search_show.setXListViewListener(this);
        list_search_show.setAdapter(goodsAdapter);
        // Shows totals for goods already in the cart before any search is made.
        ChoicGoodsNum();

        // History chips are built only when a stored list with entries exists; searchMap may stay
        // null here, which onDestroy handles in its else branch.
        List<String> tvlist = (ArrayList<String>) Helper_SharedPreferences.get_obj_sp("searchgoodslist1", this);
        searchMap = tvlist;
        if (tvlist != null && tvlist.size() > 0) {
            initData(searchMap, flow_layout);
        }
        //EditText监听
        edit_search_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // All spaces are removed, not only leading and trailing ones, so typing "red box"
                // searches for "redbox".
                String remove = arg0.toString().replace(" ", "");
                if (remove.length() > 0) {
                    flow_layout.setVisibility(View.GONE);
                    // Every keystroke that leaves a non-empty term sends a first-page request.
                    // Only the reply for the latest requested term is used.
                    current_pagea = 1;
                    toGetAllZone_goodlist("1", remove);
                    search_co = remove.trim();
                } else {
                    // Nulling the pending term makes any reply still in flight fail the equals
                    // check in toGetAllZone_goodlist, so old results cannot reappear over the
                    // history chips.
                    pendingTerm = null;
                    flow_layout.setVisibility(View.VISIBLE);
                    img_no_search_goods.setVisibility(View.GONE);
                    list_search_show.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    /**
     * Inflates one clickable chip per history entry into the flow layout in list order, so the
     * newest term appears last.
     */
    private void initData(final List<String> tvlist, FlowLayout flowlayout) {
        LayoutInflater uiInflater = LayoutInflater.from(this);

        for (int i = 0; i < tvlist.size(); i++) {
            final TextView tv = (TextView) uiInflater.inflate(R.layout.tv_homeshop, flowlayout, false);
            tv.setText(tvlist.get(i));
            tv.setClickable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One first-page request is sent for each list entry equal to the chip text;
                    // the chip search does not touch the input box or search_co.
                    for (int k = 0; k < tvlist.size(); k++) {
                        if (tv.getText().toString().equals(tvlist.get(k))) {
                            toGetAllZone_goodlist("1", tv.getText().toString());
                        }
                    }
                }
            });
            flowlayout.addView(tv);
        }
    }

    /**
     * Moves the last search term to the end of the stored history and saves it; this runs after
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TextUtils.isNull(search_co)) {
            if (searchMap != null) {
                // 20 marks "term not found"; the loop overwrites it with the index of the last
                // entry equal to the term.
                int i = 20;
                // At twelve or more entries the oldest, at index 0, is dropped first, so a list of
                // 12 without the term becomes 11 and then 12 again once the term is added.
                if (searchMap.size() > 11) {
                    searchMap.remove(0);
                }
                if (searchMap.size() > 0) {
                    for (int k = 0; k < searchMap.size(); k++) {
                        if (searchMap.get(k).equals(search_co)) {
                            i = k;
                        }
                    }
                    // An earlier copy of the term is removed so it is stored once; for [a, b, c]
                    // and term b, i becomes 1, the list becomes [a, c] and then [a, c, b].
                    if (i != 20) {
                        if (i <= searchMap.size()) {
                            searchMap.remove(i);
                        }
                    }
                }
                searchMap.add(search_co);
                Helper_SharedPreferences.set_obj_sp("searchgoodslist1", searchMap, this);
            } else {
                // With no stored list a fresh one is created, so the size check below is false and
                // the saved list holds only the current term.
                searchMap = new ArrayList<>();
                if (TextUtils.isNull(search_co)) {
                    if (searchMap.size() > 0) {
                        int i = 20;
                        for (int k = 0; k < searchMap.size(); k++) {
                            if (searchMap.get(k).equals(search_co)) {
                                i = k;
                            }
                        }
                        searchMap.remove(i);
                        searchMap.add(search_co);
                    } else {
                        searchMap.add(search_co);
                    }
                    Helper_SharedPreferences.set_obj_sp("searchgoodslist1", searchMap, this);
                }
            }
        }
    }

    /**
     * Wires the click handlers and the two callbacks of the results adapter; every plus and minus
     * path writes the cart store before ChoicGoodsNum rereads it.
     */
    @Override
    protected void initEvents() {

        clear_search.setOnClickListener(this);
        relay_show_choicgoods.setOnClickListener(this);
        to_have_the_order.setOnClickListener(this);
        //加减
        goodsAdapter.setOnItemClickLitener(new PurchasehomeGiftAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String imgpath) {
                // position indexes goodslist, so the adapter must be showing that same list.
                DiliverTpeGoodsListGiftBean mDiliverTpeGoodsListBean = goodslist.get(position);
                switch (view.getId()) {
                    case R.id.ll_item:
                        Intent intent = new Intent(Search_Goods_Gift_HomeActivity.this, GoodsDetails.class);
                        intent.putExtra("id", mDiliverTpeGoodsListBean.getPk());
                        intent.putExtra("productId", mDiliverTpeGoodsListBean.getProductId());
                        startActivity(intent);
                        break;
                    // Minus lowers the count by one: above zero the cart row is updated, at
                    // exactly zero it is deleted, and a count already at zero changes nothing.
                    case R.id.img_jian_num:
                        int num = mDiliverTpeGoodsListBean.choicnum;
                        int num_jian = num - 1;
                        if (num_jian > 0) {
                            mDiliverTpeGoodsListBean.choicnum = num_jian;
                            DataBaseGiftUtil.upData(mDiliverTpeGoodsListBean.pk, mDiliverTpeGoodsListBean);
                        } else if (num_jian == 0) {
                            mDiliverTpeGoodsListBean.choicnum = num_jian;
                            DataBaseGiftUtil.delateShopCarGoods(mDiliverTpeGoodsListBean.pk);
                        }
                        break;
                    case R.id.img_add_num:
                        int clothes_num = mDiliverTpeGoodsListBean.choicnum;
                        String productCount = mDiliverTpeGoodsListBean.productCount;
                        // Stock is first compared as the text "0", then parsed; with productCount
                        // "3" and choicnum 3, 3 + 1 > 3.0, so the add is refused.
                        if (productCount.equals("0")) {
                            ToastUtils.show("库存不足");
                            return;
                        }
                        if ((mDiliverTpeGoodsListBean.choicnum + 1) > Double.parseDouble(productCount)) {
                            ToastUtils.show("所选数量不能超过库存");
                            return;
                        }
                        clothes_num += 1;
                        mDiliverTpeGoodsListBean.choicnum = clothes_num;
                        // The row is updated if the cart already holds this pk, otherwise
                        // inserted, so each pk has one cart row.
                        boolean numss = DataBaseGiftUtil.hasDataShopcar(mDiliverTpeGoodsListBean.pk);
                        if (numss) {
                            DataBaseGiftUtil.upData(mDiliverTpeGoodsListBean.pk, mDiliverTpeGoodsListBean);
                        } else {
                            DataBaseGiftUtil.toSaveOneChoicGoods(mDiliverTpeGoodsListBean);
                        }
                        break;
                }
                // Runs after every case, including the detail tap, so the list and totals are
                // refreshed after each click.
                goodsAdapter.updateData(goodslist, "online", false);
                ChoicGoodsNum();
            }
        });
        goodsAdapter.setTohavegoodssave(new PurchasehomeGiftAdapter.toHaveGoodsSave() {
            @Override
            public void notifysetdata(ArrayList<DiliverTpeGoodsListGiftBean> mortgagesData, int positions, int type) {
                // The pair -100, -100 is a reset signal from the adapter: only the labels are
                // zeroed and the cart store is not touched.
                if (positions == -100 && type == -100) {
                    to_the_order_money.setText("合计： ¥ 0");
                    tv_shoppingca_num.setText("0");
                    return;
                }
                if (goodslist != null && goodslist.size() > 0) {
                    DiliverTpeGoodsListGiftBean mDiliverTpeGoodsListBean = goodslist.get(positions);
                    String productCount = mDiliverTpeGoodsListBean.productCount;
                    if (productCount.equals("0")) {
                        ToastUtils.show("库存不足");
                        return;
                    }
                    // Here the count has already been changed by the adapter, so a value equal to
                    // the stock passes.
                    int choice = mDiliverTpeGoodsListBean.choicnum;
                    if (choice > Double.parseDouble(productCount)) {
                        ToastUtils.show("所选数量不能超过库存");
                        return;
                    }
                    // type 0 removes the item from the cart; any other type saves the adapter's
                    // current count.
                    if (type == 0) {
                        boolean numsss = DataBaseGiftUtil.hasDataShopcar(goodslist.get(positions).pk);
                        if (numsss) {
                            DataBaseGiftUtil.delateShopCarGoods(goodslist.get(positions).pk);
                        }
                    } else {
                        boolean numss = DataBaseGiftUtil.hasDataShopcar(goodslist.get(positions).pk);
                        if (numss) {
                            DataBaseGiftUtil.upData(goodslist.get(positions).pk, goodslist.get(positions));
                        } else {
                            DataBaseGiftUtil.toSaveOneChoicGoods(goodslist.get(positions));
                        }
                    }
                    ChoicGoodsNum();
                }

            }
        });

    }

    /**
     * 搜索赠品商品列表
     */
    private void toGetAllZone_goodlist(final String page, final String goodsnam) {
        // Requests one page of 10 gift goods matching the term for the logged-in user; the term is
        // recorded before sending so only the newest request's reply is handled.
        pendingTerm = goodsnam;
        SendRequestListener.sendPostRequest(NetWorkUtils_One.PRODUCTLIST1, NetWorkUtils_One.getsProductGiftListSearch(this,
                page, "10", bean.userUniqueId, goodsnam), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // Replies for a term other than the newest are dropped, so a slow reply for "ab"
                // cannot overwrite results for "abc".
                if (!goodsnam.equals(pendingTerm)) {
                    return;
                }
                ResponseDiliverTpeGoodsListGiftBean responseDiliverTpeGoodsLisBean = new Gson().fromJson(response, ResponseDiliverTpeGoodsListGiftBean.class);
                // Code "0" is success; any other code only stops the load-more indicator and
                // leaves the list as it was.
                if (responseDiliverTpeGoodsLisBean.gson.code.equals("0")) {
                    // Pull-to-load stays on while a reply brings results, and onLoadMore only
                    // requests while hasMore is true.
                    hasMore = responseDiliverTpeGoodsLisBean.gson.data.size() > 0;
                    list_search_show.setPullLoadEnable(hasMore);
                    // Page 1 replaces the list, while other pages append to it.
                    if (page.equals("1")) {
                        goodslist.clear();
                        goodslist.addAll(responseDiliverTpeGoodsLisBean.gson.data);
                        if (goodslist.size() > 0) {
                            if (goodslist != null && goodslist.size() > 0) {
                                list_search_show.setVisibility(View.VISIBLE);
                                img_no_search_goods.setVisibility(View.GONE);
                                for (int i = 0; i < goodslist.size(); i++) {
                                    // warehouse is 0 on items from a first page; after a later
                                    // page every item in the list, earlier ones too, gets 1.
                                    goodslist.get(i).warehouse = 0;
                                }
                                // Cart counts are copied onto the fresh items so quantities chosen
                                // earlier show in the results.
                                toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData());
                            } else {
                                img_no_search_goods.setVisibility(View.VISIBLE);
                                list_search_show.setVisibility(View.GONE);
                            }
                        } else {
                            img_no_search_goods.setVisibility(View.VISIBLE);
                            list_search_show.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty later page ends paging with a toast; hasMore was already set
                        // false above, so onLoadMore stops requesting.
                        if (responseDiliverTpeGoodsLisBean.gson.data.size() == 0) {
                            ToastUtils.show("没有商品了");
                            list_search_show.stopLoadMore();
                        } else {
                            goodslist.addAll(responseDiliverTpeGoodsLisBean.gson.data);
                            for (int i = 0; i < goodslist.size(); i++) {
                                goodslist.get(i).warehouse = 1;
                            }
                            toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData());
                        }

                    }
                } else if (responseDiliverTpeGoodsLisBean.gson.code.equals("1")) {
                    list_search_show.stopLoadMore();

                } else {
                    list_search_show.stopLoadMore();
                }
            }

            @Override
            public void requestFailed() {
                // A failure for the newest term hides the list and shows the empty view; the page
                // counter is not rolled back.
                if (!goodsnam.equals(pendingTerm)) {
                    return;
                }
                list_search_show.setVisibility(View.GONE);
                img_no_search_goods.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * For each cart row, copies its count onto every search item with the same pk, then refreshes
     * the adapter; items without a cart row keep the count they had, which is why callers removing
     * a row first set its count to 0 in the list they pass.
     */
    private void toChangeALL(ArrayList<DiliverTpeGoodsListGiftBean> goodslistchange, ArrayList<DiliverMyShopCarListGiftBean> changeList) {
        for (int i = 0; i < changeList.size(); i++) {
            for (int j = 0; j < goodslistchange.size(); j++) {
                if (changeList.get(i).pk.equals(goodslistchange.get(j).pk)) {
                    goodslistchange.get(j).choicnum = changeList.get(i).choicnum;
                }
            }
        }
        goodsAdapter.updateData(goodslistchange, "online", false);
    }

    /**
     * Rereads every cart row and sums the counts into allnum and count times payPrice into
     * allMoneynum through DisplayUtil, then shows both in the bottom bar; the money label goes
     * through Double.parseDouble, so "10.50" shows as 10.5.
     */
    private void ChoicGoodsNum() {
        changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
        allnum = new BigDecimal(0);
        allMoneynum = new BigDecimal(0);
        for (int i = 0; i < changeList.size(); i++) {
            allnum = DisplayUtil.addBigDecimal(allnum.toString(), String.valueOf(changeList.get(i).choicnum));
            allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(String.valueOf(changeList.get(i).choicnum), String.valueOf(changeList.get(i).payPrice)).toString());
        }
        if (TextUtils.isNull(allnum.toString())) {
            tv_shoppingca_num.setText(allnum.toString());
        }
        if (TextUtils.isNull(allMoneynum.toString())) {
            to_the_order_money.setText("合计： ¥ " + Double.parseDouble(allMoneynum.toString()));
            // hejiMoney keeps the string form for the popup labels, which are separate views from
            // the bottom bar.
            hejiMoney = allMoneynum.toString();
            money = allMoneynum.toString();
        }

    }

    /**
     * 弹出商品
     */
    private void toShowAllChoic(ArrayList<DiliverMyShopCarListGiftBean> changeList) {
        // The popup is inflated and wired before it is shown full width at the bottom, anchored to
        // lastline; mCustomPopWindowOne is assigned here and the popup's handlers use it when they
        // dismiss.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_choicgoods, null);
        //处理弹出显示内容、点击事件等逻辑
        handleLogicOne(contentView, changeList);

        mCustomPopWindowOne = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(lastline, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds the popup views, which are locals shadowing the activity fields of the same names, so
     * each handler updates either the popup labels or, through
     * Search_Goods_Gift_HomeActivity.this, the bottom bar.
     */
    private void handleLogicOne(View contentView, ArrayList<DiliverMyShopCarListGiftBean> choicList) {
        ListView list_goods_choics = (ListView) contentView.findViewById(R.id.list_goods_choics);
        LinearLayout lin_clear = (LinearLayout) contentView.findViewById(R.id.lin_clear);
        TextView tv_shoppingca_num = (TextView) contentView.findViewById(R.id.tv_shoppingca_num_dialog);
        TextView to_the_order_money = (TextView) contentView.findViewById(R.id.to_the_order_money_dialog);
        TextView to_have_the_order = (TextView) contentView.findViewById(R.id.to_have_the_order_dialog);
        to_the_order_money.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
        RelativeLayout relay_show_choicgoods = (RelativeLayout) contentView.findViewById(R.id.relay_show_choicgoods_dialog);
        if (choicList != null) {
            // allnum comes from the last ChoicGoodsNum call, not from choicList itself.
            tv_shoppingca_num.setText(allnum.toString() + "");
        } else {
            tv_shoppingca_num.setText("0");
        }
        list_goods_choics.setAdapter(GoodsChoicGiftAdapter);
        GoodsChoicGiftAdapter.Updata(choicList);
        lin_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear empties the cart store, zeroes every count in goodslist and resets the
                // bottom bar and hejiMoney before closing the popup.
                DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                BaseDialogUtils.getInstance().dismissDialog();
                Search_Goods_Gift_HomeActivity.this.tv_shoppingca_num.setText("0");
                for (int i = 0; i < goodslist.size(); i++) {
                    goodslist.get(i).choicnum = 0;
                }
                goodsAdapter.updateData(goodslist, "online", false);
                Search_Goods_Gift_HomeActivity.this.to_the_order_money.setText("合计： ¥ 0");
                hejiMoney = "0";
                mCustomPopWindowOne.dissmiss();

            }
        });
        relay_show_choicgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopWindowOne.dissmiss();
            }
        });
        //去下单
        to_have_the_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cart is reread so an order is only started while it still has rows.
                changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                if (changeList != null && changeList.size() > 0) {
                    onActionSheetItemClick();
                } else {
                    ToastUtils.show("请先选择商品");
                }
            }
        });
        GoodsChoicGiftAdapter.setOnItemClickLitener(new GoodsChoicGiftAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, DiliverMyShopCarListGiftBean mDiliverMyShopCarListBean) {
                switch (view.getId()) {
                    case R.id.img_jian_num:
                        int num = mDiliverMyShopCarListBean.choicnum;
                        int num_jian = num - 1;
                        // Above zero the row is updated and reread, and both lists and the totals
                        // are refreshed from the store.
                        if (num_jian > 0) {
                            mDiliverMyShopCarListBean.choicnum = num_jian;
                            DataBaseGiftUtil.upDatashowCar(mDiliverMyShopCarListBean.pk, mDiliverMyShopCarListBean);
                            changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                            toChangeALL(goodslist, changeList);
                            GoodsChoicGiftAdapter.Updata(changeList);
                            ChoicGoodsNum();
                        } else if (num_jian == 0) {
                            // At zero the count is written as 0 and the fresh copy's entry zeroed
                            // before toChangeALL, so the search item drops to 0; the row is
                            // deleted only afterwards, since toChangeALL copies counts only from
                            // rows it is given.
                            mDiliverMyShopCarListBean.choicnum = num_jian;
                            DataBaseGiftUtil.upDatashowCar(mDiliverMyShopCarListBean.pk, mDiliverMyShopCarListBean);
                            changeList = new ArrayList<>();
                            ArrayList<DiliverMyShopCarListGiftBean> test = new ArrayList<>();
                            changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                            for (int i = 0; i < changeList.size(); i++) {
                                if (changeList.get(i).pk.equals(mDiliverMyShopCarListBean.pk)) {
                                    changeList.get(i).choicnum = 0;
                                }
                            }
                            toChangeALL(goodslist, changeList);
                            DataBaseGiftUtil.delateShopCarGoods(mDiliverMyShopCarListBean.pk);
                            GoodsChoicGiftAdapter.Updata(changeList);
                            ChoicGoodsNum();
                            // The popup then shows only rows with a nonzero count, hiding the
                            // removed item.
                            for (int i = 0; i < changeList.size(); i++) {
                                if (changeList.get(i).choicnum != 0) {
                                    test.add(changeList.get(i));
                                }
                            }
                            GoodsChoicGiftAdapter.Updata(test);
                        }
                        // The popup labels are set from the totals ChoicGoodsNum just computed.
                        to_the_order_money.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num.setText(allnum.toString() + "");
                        break;
                    case R.id.img_add_num:
                        int clothes_num = mDiliverMyShopCarListBean.choicnum;
                        String productCount = mDiliverMyShopCarListBean.productCount;
                        if (productCount.equals("0")) {
                            ToastUtils.show("库存不足");
                            return;
                        }
                        if ((mDiliverMyShopCarListBean.choicnum + 1) > Double.parseDouble(productCount)) {
                            ToastUtils.show("所选数量不能超过库存");
                            return;
                        }
                        clothes_num += 1;
                        mDiliverMyShopCarListBean.choicnum = clothes_num;
                        // Popup items come from the cart, so an existing row is updated and none
                        // is inserted.
                        boolean numss = DataBaseGiftUtil.hasDataShopcar(mDiliverMyShopCarListBean.getPk());
                        if (numss) {
                            DataBaseGiftUtil.upDatashowCar(mDiliverMyShopCarListBean.pk, mDiliverMyShopCarListBean);
                        }
                        changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                        GoodsChoicGiftAdapter.Updata(changeList);
                        toChangeALL(goodslist, changeList);
                        ChoicGoodsNum();
                        to_the_order_money.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num.setText(allnum.toString() + "");
                        break;
                }
            }
        });


        // Callback for counts changed inside the popup adapter; its goodslist parameter is the
        // adapter's list and shadows the field, hence the qualified
        // Search_Goods_Gift_HomeActivity.this.goodslist below.
        GoodsChoicGiftAdapter.setTochoicNum(new GoodsChoicGiftAdapter.tochoicNum() {
            @Override
            public void notifysetdata(ArrayList<DiliverMyShopCarListGiftBean> goodslist, int positions, int type) {
                // -100, -100 zeroes only the popup labels.
                if (positions == -100 && type == -100) {

                    to_the_order_money.setText("合计： ¥ 0");

                    tv_shoppingca_num.setText("0");
                    return;
                }
                if (type > 0) {
                    changeList = new ArrayList<>();
                    changeList = goodslist;
                    DiliverMyShopCarListGiftBean mDiliverTpeGoodsListBean = changeList.get(positions);
                    String productCount = mDiliverTpeGoodsListBean.productCount;
                    if (productCount.equals("0")) {
                        ToastUtils.show("库存不足");
                        return;
                    }
                    // Unlike the results adapter callback, this check adds one to the count, so
                    // with stock 3 a count of 3 is refused.
                    int choice = mDiliverTpeGoodsListBean.choicnum + 1;
                    if (choice > Double.parseDouble(productCount)) {
                        ToastUtils.show("所选数量不能超过库存");
                        return;
                    }
                    boolean numss = DataBaseGiftUtil.hasDataShopcar(goodslist.get(positions).getPk());
                    if (numss) {
                        DataBaseGiftUtil.upDatashowCar(goodslist.get(positions).pk, goodslist.get(positions));
                    }
                    toChangeALL(Search_Goods_Gift_HomeActivity.this.goodslist, changeList);
                    ChoicGoodsNum();
                    to_the_order_money.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num.setText(allnum.toString() + "");
                } else if (type == 0) {
                    // The 0 count is written to the store before the row is looked up and deleted.
                    DataBaseGiftUtil.upDatashowCar(goodslist.get(positions).pk, goodslist.get(positions));
                    changeList = new ArrayList();
                    ArrayList<DiliverMyShopCarListGiftBean> lest = new ArrayList();
                    // changeList points at the adapter's own list, so zeroing the matching entry
                    // changes the popup's rows directly before toChangeALL pushes the 0 into the
                    // search list and the row is deleted.
                    changeList = goodslist;
                    for (int i = 0; i < changeList.size(); i++) {
                        if (changeList.get(i).pk.equals(goodslist.get(positions).pk)) {
                            changeList.get(i).choicnum = 0;
                        }
                    }
                    toChangeALL(Search_Goods_Gift_HomeActivity.this.goodslist, changeList);
                    DataBaseGiftUtil.delateShopCarGoods(goodslist.get(positions).pk);
                    ChoicGoodsNum();
                    for (int i = 0; i < changeList.size(); i++) {
                        if (changeList.get(i).choicnum != 0) {
                            lest.add(changeList.get(i));
                        }
                    }
                }
                // Both branches end with the popup labels set from the latest totals.
                to_the_order_money.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                tv_shoppingca_num.setText(allnum.toString() + "");

            }

        });

    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activitysearch_goods_gift;
    }

    @Override
    protected void initBusiness() {

    }

    /**
     * Reloads page 1 of search_co; stopRefresh runs at once, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        current_pagea = 1;
        if (TextUtils.isNull(search_co)) {
            toGetAllZone_goodlist(String.valueOf(current_pagea), search_co);
        }
        list_search_show.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page only while the last reply had items; the page counter is raised
        // before sending, and the indicator is stopped right away.
        if (hasMore) {
            if (TextUtils.isNull(search_co)) {
                ++current_pagea;
                toGetAllZone_goodlist(String.valueOf(current_pagea), search_co);
                list_search_show.stopLoadMore();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_search:
                // Clears the stored history and hides the chips; the chip views stay in the
                // layout, and onDestroy may still save a new list holding the current term.
                Helper_SharedPreferences.clear_sharePref("searchgoodslist1", this);
                searchMap = new ArrayList<>();
                flow_layout.setVisibility(View.GONE);
                break;
            case R.id.relay_show_choicgoods://商品
                changeList = new ArrayList<>();
                ArrayList<DiliverMyShopCarListGiftBean> listshopCar = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                changeList = listshopCar;
                if (changeList != null && changeList.size() > 0) {
                    toShowAllChoic(changeList);
                } else {
                    ToastUtils.show("请先选择商品");
                }
                break;
            case R.id.to_have_the_order:
                // Rereads the cart, then leaves through onActionSheetItemClick.
                changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                onActionSheetItemClick();
                break;
            default:
                break;
        }
    }

    /**
     * 去下单
     */
    public void onActionSheetItemClick() {
        // Finishes the activity and dismisses the cart popup if one was created; the cart store is
        // left unchanged.
        finish();
        if (mCustomPopWindowOne != null) {
            mCustomPopWindowOne.dissmiss();
        }
    }
}
