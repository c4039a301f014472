/*
 * Runs a goods search screen for purchasing. Each edit to the search box strips spaces and posts a
 * paged product query, and the reply fills the result list only if its term is still the latest
 * one. The results are then merged with quantities from the local cart database. Plus taps check
 * the item's stock string, and plus and minus taps on results or in the cart popup write the new
 * quantity to the cart database and recompute the count and money totals. Past search terms load
 * from shared preferences as tappable chips, and the last typed term is saved back when the
 * activity is destroyed. The fields goodslist, changeList, allnum and hejiMoney are shared by the
 * list, the popup and the totals, so ChoicGoodsNum must run after a cart write and before those
 * totals are shown.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.galsanix.yoikeny.net.NetWorkUtils_One;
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

/*
 * 采购搜索
 * */
public class Search_Goods_GiftActivity extends BaseSwipeActivity implements XListView.IXListViewListener, View.OnClickListener {
    private static final String TAG = "Search_Goods_GiftActivi";
    ImageView clear_search;
    FrameLayout img_no_search_goods;
    TextView tv_shoppingca_num;
    TextView to_the_order_money, lastline;
    TextView to_have_the_order;
    RelativeLayout relay_show_shopcar;
    RelativeLayout relay_show_choicgoods;
    /**
     * Holds the latest cart query. ChoicGoodsNum and several handlers reassign it, so a reference
     * read before a ChoicGoodsNum call may no longer be the current list.
     */
    ArrayList<DiliverMyShopCarListBean> changeList;
    /**
     * Total item count, rebuilt from zero by every ChoicGoodsNum call.
     */
    BigDecimal allnum;
    /**
     * Total price, the sum of choicnum times payPrice, rebuilt by every ChoicGoodsNum call.
     */
    BigDecimal allMoneynum;
    /**
     * Login data read from shared preferences. Its userUniqueId goes into every search request, so
     * it must be loaded before the first search.
     */
    PersonInfoBean bean;
    EditText edit_search_con;
    FlowLayout flow_layout;
    /**
     * Search history. initViews replaces this list with the stored one, which may leave it null,
     * and onDestroy handles both cases.
     */
    List<String> searchMap = new ArrayList<>();
    XListView list_search_show;
    PurchasehomeAdapter goodsAdapter;
    GoodsChoicAdapter goodschoicadapter;
    /**
     * Set from the size of each successful reply; onLoadMore reads it.
     */
    public boolean hasMore;
    /**
     * Page counter. It starts at 1, is reset for a new term and on refresh, and is advanced by
     * onLoadMore.
     */
    int current_pagea = 1;
    /**
     * Result rows. The positions passed to the adapter callbacks index into this list, so it must
     * be the list last given to goodsAdapter.
     */
    ArrayList<DiliverTpeGoodsListBean> goodslist = new ArrayList<DiliverTpeGoodsListBean>();
    /**
     * Last typed term. Refresh, load-more and the history save in onDestroy all use it.
     */
    String search_co = "";
    /**
     * Term of the most recent request. Replies whose term differs are dropped. It is set to null
     * when the box is cleared, so no pending reply can match.
     */
    String pendingTerm;
    /**
     * Copy of the money total, written alongside hejiMoney in ChoicGoodsNum.
     */
    String money = "";

    /**
     * Binds the views, enables both pull actions on the list, fills the totals, builds the history
     * chips and installs the live-search watcher. ChoicGoodsNum needs the total text views already
     * bound.
     */
    @Override
    protected void initViews() {
        Log.d(TAG, "initViews");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        list_search_show = (XListView) findViewById(R.id.list_search_show);
        img_no_search_goods = getFrameLayout(R.id.img_no_search_goods);
        flow_layout = (FlowLayout) findViewById(R.id.flow_layout);
        tv_shoppingca_num = getTextView(R.id.tv_shoppingca_num);
        to_the_order_money = getTextView(R.id.to_the_order_money);
        lastline = getTextView(R.id.lastline);
        edit_search_con = getEditText(R.id.edit_search_con);
        relay_show_shopcar = getRelativeLayout(R.id.relay_show_shopcar);
        relay_show_choicgoods = getRelativeLayout(R.id.relay_show_choicgoods);// 显示已选各个商品
        goodsAdapter = new PurchasehomeAdapter(this);
        to_have_the_order = getTextView(R.id.to_have_the_order);
        clear_search = getImageView(R.id.clear_search);
        goodschoicadapter = new GoodsChoicAdapter(this);
        /*设置下拉刷新*/
        list_search_show.setPullLoadEnable(true);
        list_search_show.setPullRefreshEnable(true);
        list_search_show.setXListViewListener(this);
        list_search_show.setAdapter(goodsAdapter);
        // 设置显示购物车数量及数量的提示
        ChoicGoodsNum();

        // The stored value is cast to a list. When it is null or empty no chips are built, and
        // searchMap may stay null.
        List<String> list = (ArrayList<String>) Helper_SharedPreferences.get_obj_sp("searchgoodslist", this);
        searchMap = list;
        if (list != null && list.size() > 0) {
            initData(searchMap, flow_layout);
        }
        edit_search_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String search_content = s.toString();
                // Only spaces are removed, so "red tea" is sent as "redtea". A box holding only
                // spaces counts as empty and shows the history again.
                search_content = search_content.replace(" ", "");
                if (search_content.length() > 0) {
                    flow_layout.setVisibility(View.GONE);
                    // A search runs on every text change, and only the reply for the latest term
                    // replaces the list.
                    current_pagea = 1;
                    // Page "1" makes the reply replace goodslist instead of appending to it.
                    toGetAllZone_goodlist("1", search_content);
                    // trim drops other whitespace such as tabs. The reply is matched against
                    // pendingTerm, not this field, so setting it after the call does not matter.
                    search_co = search_content.trim();
                } else {
                    // Clearing pendingTerm makes s.equals(null) false in both callbacks, so
                    // replies for earlier terms leave the hidden list alone.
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
     * Inflates one TextView per history entry, with attachToRoot false so addView can place it,
     * and gives each one a click that sends a page-1 search for its text.
     */
    private void initData(final List<String> tvlist, FlowLayout flowLayout) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // 填充数据
        for (int i = 0; i < tvlist.size(); i++) {
            final TextView tv = (TextView) mInflater.inflate(R.layout.tv_homeshop,
                    flowLayout, false);
            tv.setText(tvlist.get(i));
            tv.setClickable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One request is sent per equal entry, so a term stored twice sends two. Both
                    // carry the same pendingTerm, so both replies are applied. The edit box and
                    // search_co are left unchanged.
                    for (int i = 0; i < tvlist.size(); i++) {
                        if (tv.getText().toString().equals(tvlist.get(i))) {
                            toGetAllZone_goodlist("1", tv.getText().toString());
                        }

                    }
                }
            });
            flowLayout.addView(tv);
        }
    }

    /**
     * Cancels the adapter timers after super.onDestroy, then saves search_co into the history
     * list. Example: with 12 stored terms, the oldest is removed (11 left), an equal older entry
     * is removed (10), and the new term is appended (11). The newest term is always last, so it
     * shows as the last chip.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**关闭adapter的计时器*/
        goodsAdapter.cancelAllTimers();

        /**保存本次搜索的内容*/
        if (TextUtils.isNull(search_co)) {
            // 判断是否有要搜索的一样的商品，有的话就替换
            if (searchMap != null) {
                // 20 is the "no equal entry" mark; any matching index replaces it.
                int position = 20;
                // At most one old entry is dropped per save, from the front, which is the oldest.
                if (searchMap.size() > 11) {
                    searchMap.remove(0);
                }
                if (searchMap.size() > 0) {
                    for (int i = 0; i < searchMap.size(); i++) {
                        if (searchMap.get(i).equals(search_co)) {
                            position = i;
                        }
                    }
                    if (position != 20) {
                        if (position <= searchMap.size()) {
                            searchMap.remove(position);
                        }
                    }
                }
                searchMap.add(search_co);
                Helper_SharedPreferences.set_obj_sp("searchgoodslist", searchMap, this);
            } else {
                // A freshly created list is empty, so only the add branch runs and a one-term
                // history is stored.
                searchMap = new ArrayList<String>();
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

    /**
     * Layout inflated for this activity.
     */
    @Override
    protected int getContentViewRes() {
        return R.layout.activitysearch_goods_gift;
    }

    /**
     * Relies on the views bound in initViews. It wires the three clicks and the two goodsAdapter
     * callbacks that change cart quantities.
     */
    @Override
    protected void initEvents() {

        clear_search.setOnClickListener(this);
        relay_show_choicgoods.setOnClickListener(this);
        to_have_the_order.setOnClickListener(this);
        goodsAdapter.setOnItemClickLitener(new PurchasehomeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String tag) {
                // The tapped row, taken by position from goodslist.
                final DiliverTpeGoodsListBean bean = goodslist.get(position);
                int id = view.getId();
                if (id == R.id.img_add_num) {
                    int choicnum = bean.choicnum;
                    // myRepertory is a string. Exactly "0" blocks the tap; any other value is
                    // parsed as a double.
                    if (bean.myRepertory.equals("0")) {
                        ToastUtils.show("库存不足，请自行换货或向上级要货");
                        return;
                    } else {
                        // Example: with myRepertory "5", a count of 5 gives 6 > 5.0 and is
                        // refused, while a count of 4 gives 5 and is allowed.
                        if (bean.choicnum + 1 > Double.parseDouble(bean.myRepertory)) {
                            ToastUtils.show("所选数量不能超过可用");
                            return;
                        } else {

                            choicnum++;
                            bean.choicnum = choicnum;
                            //本地存入购物车
                            if (DataBaseUtil.hasDataShopcar(bean.pk)) {
                                DataBaseUtil.upData(bean.pk, bean);
                            } else {

                                DataBaseUtil.toSaveOneChoicGoods(bean);
                            }
                        }
                    }
                } else if (id == R.id.img_jian_num) {
                    // A count of 1 becomes 0 and the cart row is deleted. A count already at 0
                    // becomes -1, and neither branch runs.
                    int choicnum = bean.choicnum - 1;

                    if (choicnum > 0) {
                        bean.choicnum = choicnum;
                        DataBaseUtil.upData(bean.pk, bean);
                    } else if (choicnum == 0) {
                        bean.choicnum = choicnum;

                        DataBaseUtil.delateShopCarGoods(bean.pk);
                    }
                } else if (id == R.id.ll_item) {
                    Intent intent = new Intent(Search_Goods_GiftActivity.this, GoodsDetails.class);
                    intent.putExtra("id", bean.getPk());
                    intent.putExtra("productId", bean.getProductId());
                    startActivity(intent);
                }
                // Runs after every branch, including the detail tap, but not after the early
                // returns on the stock toasts.
                goodsAdapter.updateData(goodslist, "xuni", false);
                ChoicGoodsNum();
            }
        });
        goodsAdapter.setTohavegoodssave(new PurchasehomeAdapter.toHaveGoodsSave() {
            @Override
            public void notifysetdata(ArrayList<DiliverTpeGoodsListBean> list, int choicegoods, int num) {
                // The pair -100, -100 only zeroes the two labels; the cart database is not
                // touched.
                if (choicegoods == -100 && num == -100) {
                    to_the_order_money.setText("合计： ¥ 0");
                    tv_shoppingca_num.setText("0");
                } else {

                    // Holds the same bean objects as the adapter's list, so the choicegoods index
                    // still matches.
                    goodslist = new ArrayList<>();
                    goodslist.addAll(list);
                    // 以前数量判断
                    DiliverTpeGoodsListBean itemGoodsBean = goodslist.get(choicegoods);
                    if (itemGoodsBean.myRepertory.equals("0")) {
                        ToastUtils.show("库存不足，请自行换货或向上级要货");
                        return;
                    } else {
                        // Compares choicnum itself, not choicnum + 1 as the tap handler does.
                        if (itemGoodsBean.choicnum > Double.parseDouble(itemGoodsBean.myRepertory)) {
                            ToastUtils.show("所选数量不能超过可用");
                            return;
                        }
                    }
                    // 判断数量是否为0,是的话就删除本地存储
                    if (num == 0) {
                        if (DataBaseUtil.hasDataShopcar(goodslist.get(choicegoods).getPk())) {
                            DataBaseUtil.delateShopCarGoods(goodslist.get(choicegoods).getPk());
                        }
                    } else {
                        if (DataBaseUtil.hasDataShopcar(goodslist.get(choicegoods).getPk())) {
                            DataBaseUtil.upData(goodslist.get(choicegoods).getPk(), goodslist.get(choicegoods));
                        } else {
                            DataBaseUtil.toSaveOneChoicGoods(goodslist.get(choicegoods));
                        }
                    }
                    // 设置显示购物车数量及数量的提示
                    ChoicGoodsNum();
                }

            }
        });
    }


    /**
     * Posts one page of search results for term s. Because pendingTerm is set before sending, only
     * the newest request's callbacks act.
     */
    private void toGetAllZone_goodlist(final String pageNum, final String s) {
        pendingTerm = s;
        // The page size is "10", and the same number decides hasMore below.
        SendRequestListener.sendPostRequest(NetWorkUtils_One.PRODUCTLIST,
                NetWorkUtils_One.getsProductListSearch(this, pageNum, "10", bean.userUniqueId, s),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String result) {
                        if (!s.equals(pendingTerm)) {
                            return;
                        }
                        // Parsed only after the stale check, so replies for old terms cost no
                        // parsing.
                        final ResponseDiliverTpeGoodsListBean fromJson = new Gson().fromJson(result, ResponseDiliverTpeGoodsListBean.class);
                        // Code "0" is the success case. Load-more stays on only while a full page
                        // of ten goods comes back.
                        if (fromJson.gson.code.equals("0")) {
                            // Example: 10 rows keep load-more on, and 7 rows turn it off.
                            hasMore = fromJson.gson.data.size() >= 10;
                            list_search_show.setPullLoadEnable(hasMore);
                            // Page 1 replaces the list and later pages append.
                            if (pageNum.equals("1")) {
                                goodslist.clear();
                                goodslist.addAll(fromJson.gson.data);
                                if (goodslist.size() > 0) {
                                    if (goodslist != null && goodslist.size() > 0) {
                                        list_search_show.setVisibility(View.VISIBLE);
                                        img_no_search_goods.setVisibility(View.GONE);
                                        for (int j = 0; j < goodslist.size(); j++) {
                                            // Page 1 marks its rows with warehouse 0. The append
                                            // path below sets 1 on every row, including rows from
                                            // earlier pages.
                                            goodslist.get(j).warehouse = 0;
                                        }
                                        // 显示出已有的数量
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
                                // An empty later page leaves goodslist unchanged.
                                if (fromJson.gson.data.size() == 0) {
                                    ToastUtils.show("没有商品了");
                                    list_search_show.stopLoadMore();
                                } else {
                                    goodslist.addAll(fromJson.gson.data);
                                    for (int i = 0; i < goodslist.size(); i++) {
                                        goodslist.get(i).warehouse = 1;
                                    }
                                    toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData());
                                }
                            }
                        } else if (fromJson.gson.code.equals("1")) {
                            list_search_show.stopLoadMore();
                        } else {
                            list_search_show.stopLoadMore();
                        }

                    }

                    @Override
                    public void requestFailed() {
                        // A failure for an older term is ignored, like a stale success.
                        if (!s.equals(pendingTerm)) {
                            return;
                        }
                        list_search_show.setVisibility(View.GONE);
                        img_no_search_goods.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Copies choicnum from each cart row onto every result row with the same pk, using nested
     * loops over both lists, then refreshes the adapter. Rows with no cart match keep their
     * current choicnum. So to show 0 for a removed good, its cart entry must be set to 0 before
     * this runs and deleted afterwards, which the dialog handlers do.
     */
    private void toChangeALL(ArrayList<DiliverTpeGoodsListBean> list_select, ArrayList<DiliverMyShopCarListBean> shopCarlist) {
        for (int i = 0; i < shopCarlist.size(); i++) {
            for (int j = 0; j < list_select.size(); j++) {
                if (shopCarlist.get(i).pk.equals(list_select.get(j).pk)) {
                    list_select.get(j).choicnum = shopCarlist.get(i).choicnum;
                }
            }
        }
        goodsAdapter.updateData(list_select, "xuni", false);
    }

    /**
     * 统计购物车的物品
     */
    private void ChoicGoodsNum() {
        // Reassigns changeList to a fresh cart query. Callers that read changeList after this call
        // see the current database, not their earlier list.
        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
        /**购物车总数*/
        allnum = new BigDecimal(0);
        /**购物车总价钱*/
        allMoneynum = new BigDecimal(0);
        for (int i = 0; i < changeList.size(); i++) {
            // Sums are built through string arguments. Example: counts 2 and 1 at prices 3.5 and 4
            // give a count of 3 and a money total of 11.
            allnum = DisplayUtil.addBigDecimal(allnum.toString(), String.valueOf(changeList.get(i).choicnum));
            allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(String.valueOf(changeList.get(i).choicnum),
                    String.valueOf(changeList.get(i).payPrice)).toString());

        }

        if (TextUtils.isNull(allnum.toString())) {

            tv_shoppingca_num.setText(allnum.toString());
        }
        if (TextUtils.isNull(allMoneynum.toString())) {

            // Double.parseDouble drops trailing zeros, so a total string such as "11.00" is shown
            // as 11.0.
            to_the_order_money.setText("合计： ¥ " + Double.parseDouble(allMoneynum.toString()));
            // The popup labels read this field, not the text view.
            hejiMoney = allMoneynum.toString();
            money = allMoneynum.toString();
        }
    }

    /**
     * Null until the cart popup is first shown. It is kept so the popup handlers and
     * onActionSheetItemClick can dismiss it.
     */
    CustomPopWindow mCustomPopWindowOne;

    /**
     * Wires all popup handlers before the popup is built, then shows it full-size with a dimmed
     * background, closing on an outside tap, anchored at the bottom through lastline.
     */
    private void toShowAllChoic(ArrayList<DiliverMyShopCarListBean> list) {
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_show_choicgoods, null);
        handleLogicOne(layout, list);

        mCustomPopWindowOne = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(layout)
                .setIsfull(true)
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部空白处是否关闭popWindow
                .create()
                .showAtLocation(lastline, Gravity.BOTTOM, 0, 0);

    }

    /**
     * String total used by the popup. It must always parse as a double because every label update
     * calls Double.parseDouble on it.
     */
    String hejiMoney = "0";

    /**
     * Binds the popup views to the cart list. Each quantity change inside the popup is written to
     * the database, copied onto goodslist through toChangeALL, and followed by ChoicGoodsNum and a
     * refresh of the popup labels.
     */
    private void handleLogicOne(View view, ArrayList<DiliverMyShopCarListBean> list) {
        ListView list_goods_choics = (ListView) view.findViewById(R.id.list_goods_choics);
        LinearLayout lin_clear = (LinearLayout) view.findViewById(R.id.lin_clear);
        TextView tv_shoppingca_num_dialog = (TextView) view.findViewById(R.id.tv_shoppingca_num_dialog);
        TextView to_the_order_money_dialog = (TextView) view.findViewById(R.id.to_the_order_money_dialog);
        TextView to_have_the_order_dialog = (TextView) view.findViewById(R.id.to_have_the_order_dialog);
        // Shows the total from the last ChoicGoodsNum run.
        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
        RelativeLayout relay_show_choicgoods_dialog = (RelativeLayout) view.findViewById(R.id.relay_show_choicgoods_dialog);
        // A null list shows 0; otherwise the count comes from allnum.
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
                // Empties the whole cart table, then resets the screen labels and in-memory counts
                // to match.
                DataBaseUtil.getInstance().deleteAllShopcarData();
                BaseDialogUtils.getInstance().dismissDialog();
                tv_shoppingca_num.setText("0");
                // toChangeALL never zeroes rows, so the counts on goodslist are cleared by hand
                // here.
                for (int i = 0; i < goodslist.size(); i++) {
                    goodslist.get(i).choicnum = 0;
                }
                goodsAdapter.updateData(goodslist, "xuni", false);
                to_the_order_money.setText("合计： ¥ 0");
                hejiMoney = "0";

                // Uses the field set in toShowAllChoic, which has already run by the time this
                // click can happen.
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
                // Queries again so an empty cart shows a toast instead of leaving the screen.
                if (changeList != null && changeList.size() > 0) {
                    onActionSheetItemClick();
                } else {
                    ToastUtils.show("请先选择商品");
                }
            }
        });

        goodschoicadapter.setOnItemClickLitener(new GoodsChoicAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position, DiliverMyShopCarListBean bean) {
                int id = view.getId();
                // Applies the same stock rule as the result-list plus tap.
                if (id == R.id.img_add_num) {
                    int choicnum = bean.choicnum;
                    if (bean.myRepertory.equals("0")) {
                        ToastUtils.show("库存不足，请自行换货或向上级要货");
                    } else {
                        if (bean.choicnum + 1 > Double.parseDouble(bean.myRepertory)) {
                            ToastUtils.show("所选数量不能超过可用");
                        } else {

                            choicnum++;
                            bean.choicnum = choicnum;
                            // Only updates an existing row. A good shown in the popup is already
                            // in the cart, so nothing is inserted.
                            if (DataBaseUtil.hasDataShopcar(bean.getPk())) {

                                DataBaseUtil.upDatashowCar(bean.pk, bean);
                            }
                            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                            goodschoicadapter.Updata(changeList);

                            // Pushes the new count onto the matching result rows.
                            toChangeALL(goodslist, changeList);
                            // 设置显示购物车数量及数量的提示
                            ChoicGoodsNum();
                            to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                            tv_shoppingca_num_dialog.setText("" + allnum.toString());
                        }
                    }
                } else if (id == R.id.img_jian_num) {
                    // A count of 1 reaches 0 and removes the good. A count at 0 goes to -1 and
                    // only refreshes the labels.
                    int choicnum = bean.choicnum - 1;
                    if (choicnum > 0) {
                        bean.choicnum = choicnum;
                        DataBaseUtil.upDatashowCar(bean.pk, bean);
                        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                        toChangeALL(goodslist, changeList);
                        goodschoicadapter.Updata(changeList);
                        // 设置显示购物车数量及数量的提示
                        ChoicGoodsNum();
                    } else if (choicnum == 0) {
                        // Sets the count to 0 in the queried list, copies it through toChangeALL,
                        // and only then deletes the row, because toChangeALL cannot see a deleted
                        // row.
                        bean.choicnum = choicnum;
                        DataBaseUtil.upDatashowCar(bean.pk, bean);
                        changeList = new ArrayList<>();
                        ArrayList<DiliverMyShopCarListBean> gZ_gnBunle_shopss = new ArrayList<>();
                        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                        for (int z = 0; z < changeList.size(); z++) {
                            if (changeList.get(z).pk.equals(bean.pk)) {
                                changeList.get(z).choicnum = 0;
                            }
                        }
                        toChangeALL(goodslist, changeList);
                        // 删除的是当前选择的位置
                        DataBaseUtil.delateShopCarGoods(bean.pk);
                        goodschoicadapter.Updata(changeList);
                        // 设置显示购物车数量及数量的提示
                        ChoicGoodsNum();
                        // 为0时，删除为0的
                        for (int j = 0; j < changeList.size(); j++) {
                            // ChoicGoodsNum has already reassigned changeList to the query taken
                            // after the delete, so this filter runs over that list.
                            if (changeList.get(j).choicnum != 0) {
                                gZ_gnBunle_shopss.add(changeList.get(j));
                            }
                        }
                        goodschoicadapter.Updata(gZ_gnBunle_shopss);
                    }

                    // Refreshes the popup labels for both decrement branches from the values
                    // ChoicGoodsNum just set.
                    to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num_dialog.setText("" + allnum.toString());
                }
            }
        });

        goodschoicadapter.setTochoicNum(new GoodsChoicAdapter.tochoicNum() {
            @Override
            public void notifysetdata(ArrayList<DiliverMyShopCarListBean> listbean, int choice, int num) {
                // Same -100 pair as the result list: zeroes the popup labels only.
                if (choice == -100 && num == -100) {
                    to_the_order_money_dialog.setText("合计： ¥ 0");
                    tv_shoppingca_num_dialog.setText(0 + "");
                } else {
                    // A positive quantity goes through the same stock check as the plus tap,
                    // comparing choicnum without + 1.
                    if (num > 0) {
                        changeList = listbean;
                        DiliverMyShopCarListBean bean = changeList.get(choice);
                        if (bean.myRepertory.equals("0")) {
                            ToastUtils.show("库存不足，请自行换货或向上级要货");
                            return;
                        } else {
                            if (bean.choicnum > Double.parseDouble(bean.myRepertory)) {
                                ToastUtils.show("所选数量不能超过可用");
                                return;
                            }

                        }
                        // Only existing cart rows are updated; nothing is inserted from the popup.
                        if (DataBaseUtil.hasDataShopcar(listbean.get(choice).getPk())) { // 有存入数据库的话就替换
                            DataBaseUtil.upDatashowCar(listbean.get(choice).pk, listbean.get(choice));
                        }
                        // 设置显示购物车数量及数量的提示
                        toChangeALL(goodslist, changeList);
                        ChoicGoodsNum();
                        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num_dialog.setText("" + allnum.toString());

                    } else if (num == 0) {
                        // Writes the 0 first, zeroes the matching entries, copies them onto
                        // goodslist, and deletes the row only after toChangeALL.
                        DataBaseUtil.upDatashowCar(listbean.get(choice).pk, listbean.get(choice));
                        changeList = new ArrayList<>();
                        ArrayList<DiliverMyShopCarListBean> gZ_gnBunle_shopss = new ArrayList<>();
                        changeList = listbean;
                        for (int z = 0; z < changeList.size(); z++) {
                            if (changeList.get(z).pk.equals(listbean.get(choice).pk)) {
                                changeList.get(z).choicnum = 0;
                            }
                        }
                        // 设置显示购物车数量及数量的提示
                        toChangeALL(goodslist, changeList);
                        DataBaseUtil.delateShopCarGoods(listbean.get(choice).pk);
                        ChoicGoodsNum();
                        // changeList was reassigned by ChoicGoodsNum, so this keeps the non-zero
                        // rows of the post-delete query.
                        for (int j = 0; j < changeList.size(); j++) {
                            if (changeList.get(j).choicnum != 0) {
                                gZ_gnBunle_shopss.add(changeList.get(j));
                            }
                        }
                        goodschoicadapter.Updata(gZ_gnBunle_shopss);

                    }

                    // Refreshes the popup labels for any non-sentinel quantity, including negative
                    // ones that skip both branches.
                    to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num_dialog.setText("" + allnum.toString());
                }


            }
        });
    }

    @Override
    protected void initBusiness() {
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
        return false;
    }

    /**
     * Resends page 1 for search_co and stops the refresh spinner at once, without waiting for the
     * reply.
     */
    @Override
    public void onRefresh() {
        current_pagea = 1;
        if (TextUtils.isNull(search_co)) {
            toGetAllZone_goodlist(current_pagea + "", search_co);
        }
        list_search_show.stopRefresh();
    }

    /**
     * Requests the next page for search_co.
     */
    @Override
    public void onLoadMore() {
        // Paging only happens while hasMore is true; a successful response with a short page sets it to false.
        if (hasMore && TextUtils.isNull(search_co)) {
            // The page advances before the request; its reply is appended because the page is not
            // "1".
            current_pagea = current_pagea + 1;
            toGetAllZone_goodlist(current_pagea + "", search_co);
            // The footer stops right away, while the reply arrives later.
            list_search_show.stopLoadMore();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clear_search) {
            // Clears the stored history and the in-memory list. The chips stay in flow_layout but
            // are hidden, and onDestroy then starts a fresh history with the last term.
            Helper_SharedPreferences.clear_sharePref("searchgoodslist", this);
            searchMap = new ArrayList<>();
            flow_layout.setVisibility(View.GONE);

        } else if (id == R.id.relay_show_choicgoods) {
            changeList = new ArrayList<>();
            // The popup opens only when the cart has rows; otherwise a toast is shown.
            ArrayList<DiliverMyShopCarListBean> list = DataBaseUtil.getInstance().queryAllShopCarData();
            changeList = list;
            if (list != null && list.size() > 0) {
                toShowAllChoic(changeList);
            } else {
                ToastUtils.show("请先选择商品");
            }
        } else if (id == R.id.to_have_the_order) {
            // Unlike the popup's order button, this path does not check for an empty cart before
            // leaving.
            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
            onActionSheetItemClick();

        }
    }

    //已有商品
    public void onActionSheetItemClick() {
        // Finishes the activity, which leads to onDestroy, where the timers are cancelled and the
        // history is saved. The popup is dismissed only if one was ever created.
        finish();
        if (mCustomPopWindowOne != null) {
            mCustomPopWindowOne.dissmiss();
        }

    }
}
