/*
 * Lets the user pick gift goods against available gift points, then passes the cart total on to a
 * gift order screen. Catalog data loads as a callback chain: toGetAllZone picks the first zone
 * into preId, toGetAllZone_content picks its first category into card_id, and
 * toGetAllZone_goodlist fills goodslist page by page, while toGetXNgoodlist fills the same list
 * for the warehouse tab. Every count change is written first to the cart store behind
 * DataBaseGiftUtil. toChangeALL then copies cart counts onto goodslist, and ChoicGoodsNum
 * recomputes the totals. Fields type, current_pagea and hasMore tell refresh and load-more which
 * request and page to repeat.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.CaigouTitleAdapter;
import com.galsanix.yoikeny.adapters.Choic_zhuan_zone_Adapter;
import com.galsanix.yoikeny.adapters.GoodsChoicGiftAdapter;
import com.galsanix.yoikeny.adapters.PurchasehomeGiftAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAllXNTypeBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsListGiftBean;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity owns both list adapters and both popups. It is the click listener for the fixed
 * views and the XListView listener, so onRefresh and onLoadMore below are driven by pull gestures
 * on recy_choic_goods_show, which initViews wires with setXListViewListener(this).
 */
public class DeliverGoodsHomeGiftActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {

    TextView tv_shoppingca_num, tv_Online, tv_xuni;
    LinearLayout lib_onlineshop;
    TextView to_the_order_money, tv_gift_money,tv_gift_money_choose;
    /**
     * The logged-in user, read from shared preferences in initViews. Its userUniqueId goes into
     * every list request, and its userLevel picks the boolean passed to goodsAdapter.updateData.
     */
    PersonInfoBean bean;
    RelativeLayout relay_show_choicgoods, relay_show_shopcar;
    TextView tv_lin_one, tv_lin_two, tv_title_choic, tv_shoppingcar;
    TextView tv_gift_btn;

    TextView lastline;
    FrameLayout img_no_goods;

    Choic_zhuan_zone_Adapter zoneadapter;
    /**
     * Top-level zones from toGetAllZone. The zone popup lists them, and choicType is an index into
     * this list.
     */
    ArrayList<ResponseAllXNTypeBean.AllXNTypeBean.TypeBean> zoneList = new ArrayList<>();
    //专区元素集合
    ArrayList<ResponseDiliverTpeGoodsBean.ResponseDiliverTpeGoodsBean_ItemBean.DiliverTpeGoodsBean> zone_ietmlist = new ArrayList<>();
    /**
     * The field has the same name as its class, so in expression positions such as
     * GoodsChoicGiftAdapter.Updata(...) Java resolves the name to this field, while in new
     * GoodsChoicGiftAdapter.OnItemClickLitener() it names the nested type. It backs the list
     * inside the selected-goods popup.
     */
    GoodsChoicGiftAdapter GoodsChoicGiftAdapter;
    //商品数据
    PurchasehomeGiftAdapter goodsAdapter;

    /**
     * Adapter of the left category column listview_choic_type, filled with zone_ietmlist.
     */
    CaigouTitleAdapter titleAdapter;

    //展示数据
    ArrayList<DiliverTpeGoodsListGiftBean> goodslist = new ArrayList<>();

    /**
     * Last snapshot of gift cart rows. Several handlers reassign it from DataBaseGiftUtil or from
     * adapter data, so read it only right after it has been refreshed.
     */
    ArrayList<DiliverMyShopCarListGiftBean> changeList;

    FrameLayout fram_search;

    //商品类型的preID
    String preId = "";
    //虚拟仓和在线类型
    String type = "online";
    //商品列表的pageNum
    int current_pagea = 1;

    //判断时候有更多数据的Boolean值
    public boolean hasMore;

    TextView to_have_the_order;
    /**
     * Zone picker popup. showPopMenu assigns it after handleLogic has installed the click lambda
     * that dismisses it; this works because the lambda only runs once the popup is showing.
     */
    CustomPopWindow mCustomPopWindow;
    /**
     * Anchor view; the zone popup drops down below it.
     */
    FrameLayout show_pop_place;

    /**
     * Available gift points from getGiftMoney. It stays 0 until that request succeeds, so a
     * non-empty gift cart with a positive total is refused at submit before then.
     */
    BigDecimal canUseGiftAmount = new BigDecimal(0);

    /**
     * Cart total as a string, set by ChoicGoodsNum and passed as the money extra to the order
     * screens.
     */
    String money = "";

    /**
     * Product list with pull-to-refresh and load-more. Positions reported by goodsAdapter index
     * into goodslist.
     */
    XListView recy_choic_goods_show;


    /**
     * Category id and name of the selected left-column entry. The online tab button, onRefresh and
     * onLoadMore reuse them to repeat the request.
     */
    String card_id, card_id_name;
    /**
     * Index into zoneList of the chosen zone, so the zone popup highlights it again when reopened.
     */
    int choicType = 0;
    /**
     * Cart item count and cart total computed by ChoicGoodsNum; both are null until its first call
     * in initViews.
     */
    BigDecimal allnum, allMoneynum;

    /**
     * Cart total string shown in the selected-goods popup. The clear button sets it back to "0".
     */
    String hejiMoney = "0";

    @Override
    protected boolean needRightButton() {
        return false;
    }


    @Override
    protected boolean needleftButton() {
        return true;
    }

    //刷新页面
    @Override
    protected void onRestart() {
        // Returning to this screen reloads the whole catalog chain from the first zone, which
        // replaces any earlier zone, category or list.
        super.onRestart();
        toGetAllZone();
    }

    /**
     * 获取可用积分
     */
    private void getGiftMoney() {

        // GET with the user id. Only a code of "0" with non-null data updates the points; every
        // other outcome, including requestFailed, leaves the previous value.
        SendRequestListener.sendGetRequest(NetWorkUtils.getGiftMoney(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean temp = new Gson().fromJson(json, ResponseCommonBean.class);
                if (temp.code.equals("0")) {
                    if (temp.data != null) {
                        // The BigDecimal is built from the canUseGiftAmount entry of the data map
                        // and is later compared with allMoneynum in onClick.
                        canUseGiftAmount = new BigDecimal(temp.data.get("canUseGiftAmount"));
                        tv_gift_money.setText("可用配赠积分：" + temp.data.get("canUseGiftAmount"));
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Rebuilds the footer from the gift cart store, not from goodslist. allnum sums choicnum over
     * every cart row, and allMoneynum sums choicnum times payPrice. Example: rows (2, 3.5) and (1,
     * 10) give allnum 3 and allMoneynum 17.0, shown as 合计： ¥ 17.0. An empty cart skips the loop
     * and leaves both at new BigDecimal(0), whose string is "0".
     */
    private void ChoicGoodsNum() {

        //底部页面添加购物车数 以及合计
        changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
        allnum = new BigDecimal(0);
        allMoneynum = new BigDecimal(0);
        //累加商品数
        for (int i = 0; i < changeList.size(); i++) {
            // Each step goes through strings. The running total's toString is fed back into
            // addBigDecimal together with the row's count, and the money step multiplies count by
            // payPrice first.
            allnum = DisplayUtil.addBigDecimal(allnum.toString(), String.valueOf(changeList.get(i).choicnum));
            //计算
            allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), (DisplayUtil.mulBigDecimal(String.valueOf(changeList.get(i).choicnum), String.valueOf(changeList.get(i).payPrice))).toString());
        }
        if (TextUtils.isNull(allnum.toString())) {
            tv_shoppingca_num.setText(allnum.toString());
        }

        if (TextUtils.isNull(allMoneynum.toString())) {
            // Double.parseDouble drops the BigDecimal's scale for display, so 17.00 shows as 17.0,
            // while hejiMoney and money keep the BigDecimal string.
            to_the_order_money.setText("合计： ¥ " + Double.parseDouble(allMoneynum.toString()));
            hejiMoney = allMoneynum.toString();
            money = allMoneynum.toString();
            tv_gift_money_choose.setText("已选配赠积分：" + Double.parseDouble(allMoneynum.toString()));
        }
        // The button reads 跳过 when the cart holds no items and 确认 otherwise. onClick still checks
        // the carts itself before moving on.
        if ("0".equals(allnum.toString())) {
            to_have_the_order.setText("跳过");
        } else {
            to_have_the_order.setText("确认");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the footer each time the screen becomes visible, so it reflects the gift cart
        // store whatever changed it while the screen was hidden.
        ChoicGoodsNum();
    }


    @Override
    protected int getContentViewRes() {
        return R.layout.activitypurchasehome_gift;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears what TApplication registered through addBnagkaActivity, which
        // onActionSheetItemClick calls with this activity.
        TApplication.clearBnagkaActivity();
    }

    @Override
    protected void initViews() {
        this.setTitleName("选择配赠商品");
        tv_shoppingca_num = getTextView(R.id.tv_shoppingca_num);
        tv_Online = getTextView(R.id.tv_Online);
        tv_xuni = getTextView(R.id.tv_xuni);
        lib_onlineshop = getLinearLayout(R.id.lib_onlineshop);
        to_the_order_money = getTextView(R.id.to_the_order_money);
        //删除暂存的购物车数据
        List<DiliverMyShopCarListGiftBean> dataLit = new ArrayList<>();
        // On each open, if LitePal finds any DiliverMyShopCarListGiftBean rows,
        // DataBaseGiftUtil.deleteAllData runs before any cart query below.
        dataLit = DataSupport.findAll(DiliverMyShopCarListGiftBean.class);
        if (dataLit != null && dataLit.size() > 0) {
            DataBaseGiftUtil.getInstance().deleteAllData();
        }
        // This must be loaded before toGetAllZone and getGiftMoney below, because both read
        // bean.userUniqueId.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        relay_show_choicgoods = getRelativeLayout(R.id.relay_show_choicgoods);
        tv_lin_one = getTextView(R.id.tv_lin_one);
        tv_lin_two = getTextView(R.id.tv_lin_two);
        lastline = getTextView(R.id.lastline);
        img_no_goods = getFrameLayout(R.id.img_no_goods);
        show_pop_place = getFrameLayout(R.id.show_pop_place);
        relay_show_shopcar = getRelativeLayout(R.id.relay_show_shopcar);
        tv_title_choic = getTextView(R.id.tv_title_choic);
        tv_shoppingcar = getTextView(R.id.tv_shoppingcar);
        to_have_the_order = getTextView(R.id.to_have_the_order);

        // listview_choic_type is declared further down in the class, next to toChangeALL.
        listview_choic_type = (ListView) findViewById(R.id.listview_choic_type);
        recy_choic_goods_show = (XListView) findViewById(R.id.recy_choic_goods_show);
        //各个适配器
        titleAdapter = new CaigouTitleAdapter(this);
        goodsAdapter = new PurchasehomeGiftAdapter(this);
        GoodsChoicGiftAdapter = new GoodsChoicGiftAdapter(this);
        zoneadapter = new Choic_zhuan_zone_Adapter(this);

        fram_search = getFrameLayout(R.id.fram_search);

        // Load-more starts enabled, and each list response then switches it according to hasMore.
        recy_choic_goods_show.setPullLoadEnable(true);
        recy_choic_goods_show.setPullRefreshEnable(true);
        recy_choic_goods_show.setXListViewListener(this);

        listview_choic_type.setAdapter(titleAdapter);
        recy_choic_goods_show.setAdapter(goodsAdapter);
        tv_gift_btn = getTextView(R.id.tv_gift_btn);

        //若有已选商品则显示确认,否则显示跳过
        if(DataBaseGiftUtil.getInstance().queryAllShopCarData().size()>0){
            to_have_the_order.setText("确认");
        }else{
            to_have_the_order.setText("跳过");
        }

        tv_gift_money=getTextView(R.id.tv_gift_money);
        tv_gift_money_choose=getTextView(R.id.tv_gift_money_choose);

        // Order matters: the footer is computed first, so allnum and allMoneynum are non-null
        // before any click handler reads them. The catalog and points requests follow.
        ChoicGoodsNum();
        //获取商品总类
        toGetAllZone();
        //获取可用积分
        getGiftMoney();
    }

    @Override
    protected void initEvents() {
        // All fixed buttons share onClick below, which switches on the view id.
        tv_title_choic.setOnClickListener(this);

        to_have_the_order.setOnClickListener(this);

        relay_show_choicgoods.setOnClickListener(this);

        fram_search.setOnClickListener(this);

        tv_Online.setOnClickListener(this);

        tv_xuni.setOnClickListener(this);

        tv_gift_btn.setOnClickListener(this);

        /*
         * 左边类型点击事件
         */
        titleAdapter.setSetonchoictype(new CaigouTitleAdapter.SetOnChoicType() {
            @Override
            public void setChoic(int position) {
                // Exactly one category, the tapped one, is marked ischoic before the adapter
                // receives the list again.
                for (int i = 0; i < zone_ietmlist.size(); i++) {
                    if (position == i) {
                        zone_ietmlist.get(i).ischoic = true;
                    } else {
                        zone_ietmlist.get(i).ischoic = false;
                    }
                }
                titleAdapter.recordPosition(position);
                titleAdapter.setdata(zone_ietmlist);
                //请求相应的类目
                card_id = zone_ietmlist.get(position).catId;
                card_id_name = zone_ietmlist.get(position).catName;
                // toGetAllZone_goodlist replaces goodslist only when the current_pagea field is 1.
                // The "1" argument alone does not decide that.
                current_pagea = 1;
                toGetAllZone_goodlist(zone_ietmlist.get(position).catId, "1", "10", bean.userUniqueId, card_id_name);
            }
        });

        /*
         * 列表点击事件
         */
        goodsAdapter.setOnItemClickLitener(new PurchasehomeGiftAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // position comes from goodsAdapter and indexes goodslist, the list last handed to
                // the adapter.
                DiliverTpeGoodsListGiftBean temp = goodslist.get(position);
                switch (view.getId()) {
                    case R.id.img_jian_num:
                        // Minus: a count still above zero is written back with upData, and a count
                        // reaching zero deletes the cart row by pk. An item already at zero gives
                        // -1 and is left untouched.
                        int newNum = temp.choicnum - 1;
                        //如果减减后大于零,如果小于零不动
                        if (newNum > 0) {
                            //数据更新
                            temp.choicnum = newNum;
                            DataBaseGiftUtil.upData(temp.pk, temp);
                        } else if (newNum == 0) {
                            //数据更新
                            temp.choicnum = newNum;
                            DataBaseGiftUtil.delateShopCarGoods(temp.pk);
                        }
                        break;

                    case R.id.img_add_num:
                        //先取出来当前的choicNum
                        int  curnum =temp.choicnum;
                        // Plus: productCount is a string, and "0" means no stock. Otherwise the
                        // new count must not exceed it; for example, choicnum 5 with productCount
                        // "5" gives 6 > 5 and is refused. Both refusals return before the adapter
                        // and footer refresh below.
                        if (temp.productCount.equals("0")) {
                            ToastUtils.show("库存不足");
                            return;
                        }else{
                            if(temp.choicnum+1>Double.parseDouble(temp.productCount)){
                                ToastUtils.show("所选数量不能超过库存");
                                return;
                            } else {
                                curnum++;
                                //数据更新
                                temp.choicnum = curnum;
                                // Updates the existing cart row for this pk, or inserts the item
                                // when it is not in the cart yet.
                                if (DataBaseGiftUtil.hasDataShopcar(temp.pk)) {
                                    DataBaseGiftUtil.upData(temp.pk, temp);
                                } else {
                                    DataBaseGiftUtil.toSaveOneChoicGoods(temp);
                                }
                            }
                        }
                        break;

                    case R.id.tv_purchase_goodsnameLay:
                    case R.id.ll_item:
                        // Tapping the name or the row opens GoodsDetails with the item pk as id
                        // and its productId. The refresh below still runs.
                        startActivity(new Intent(DeliverGoodsHomeGiftActivity.this, GoodsDetails.class).putExtra("id", goodslist.get(position).getPk())
                                .putExtra("productId",goodslist.get(position).getProductId()));
                        break;
                    default:
                        break;
                }
                // userLevel "1" passes true to updateData, and any other level passes false. The
                // same test appears in toChangeALL and in the clear handler.
                if (bean != null && TextUtils.isNull(bean.userLevel)){
                    //刷新数据
                    if (bean.userLevel.equals("1")) {
                        goodsAdapter.updateData(goodslist, type, true);
                    } else {
                        goodsAdapter.updateData(goodslist, type, false);
                    }
                } else {
                    Log.e("Tag","------保存数据bean文件为空 或 bean.userLevel为空");
                }
                // Footer totals are recomputed from the cart store after every click that reaches
                // here, including detail taps.
                ChoicGoodsNum();
            }
        });

        //数量选择的方式
        goodsAdapter.setTohavegoodssave(new PurchasehomeGiftAdapter.toHaveGoodsSave() {
            @Override
            public void notifysetdata(ArrayList<DiliverTpeGoodsListGiftBean> data, int choicnum1, int choicnum) {
                // The adapter signals a reset with -100 for both arguments. This branch only
                // zeroes the footer labels and does not touch the cart store.
                if (choicnum1 == -100 && choicnum == -100) {
                    to_the_order_money.setText("合计： ¥ 0");
                    tv_shoppingca_num.setText("0");
                } else {
                    //判断库存
                    DiliverTpeGoodsListGiftBean temp = goodslist.get(choicnum1);

                    // Otherwise choicnum1 is the goodslist index and choicnum the new count. The
                    // stock checks read the bean's current choicnum, before the new count is
                    // written to it below.
                    if (temp.productCount.equals("0")) {
                        ToastUtils.show("库存不足");
                    } else {
                        if(temp.choicnum>Double.parseDouble(temp.productCount)){
                            ToastUtils.show("所选数量不能超过库存");
                        } else {
                            temp.choicnum = choicnum;
                            // A new count of zero removes the cart row if present. Any other count
                            // updates or inserts it, the same way as the plus button.
                            if (choicnum == 0) {
                                if (DataBaseGiftUtil.hasDataShopcar(goodslist.get(choicnum1).pk)) {
                                    DataBaseGiftUtil.delateShopCarGoods(goodslist.get(choicnum1).pk);
                                }
                            } else {
                                if (DataBaseGiftUtil.hasDataShopcar(goodslist.get(choicnum1).pk)) {
                                    DataBaseGiftUtil.upData(goodslist.get(choicnum1).pk, goodslist.get(choicnum1));
                                } else {
                                    DataBaseGiftUtil.toSaveOneChoicGoods(goodslist.get(choicnum1));
                                }
                            }
                            //刷新合计
                            ChoicGoodsNum();
                        }
                    }
                }
            }
        });

    }

    /**
     * 刷新改变之与商品相同数据项
     */
    private void toChangeALL(ArrayList<DiliverTpeGoodsListGiftBean> data, ArrayList<DiliverMyShopCarListGiftBean> data_one, String type) {
        //数据的更新  --改变allllist
        for (int i = 0; i < data_one.size(); i++) {
            // For each cart row, every goodslist entry with the same pk takes the row's count, and
            // entries with no cart row keep the count they had. Example: cart [A:3] over list
            // [A:0, B:2] yields [A:3, B:2]. For this reason the popup's zero-count paths set the
            // count to zero and run this copy before deleting the row.
            for (int j = 0; j < data.size(); j++) {
                if (data_one.get(i).pk.equals(data.get(j).pk)) {
                    data.get(j).choicnum = data_one.get(i).choicnum;
                }
            }
        }
        // Refreshes goodsAdapter with the updated list. The updateData flag follows
        // bean.userLevel, as in the click handler above.
        if (bean != null && TextUtils.isNull(bean.userLevel)) {
            //刷新数据
            if (bean.userLevel.equals("1")) {
                goodsAdapter.updateData(data, this.type, true);
            } else {
                goodsAdapter.updateData(data, this.type, false);
            }
        } else {
            Log.e("Tag","------保存数据bean文件为空 或 bean.userLevel为空");
        }
    }

    /**
     * Left category column; its adapter is titleAdapter.
     */
    ListView listview_choic_type;

    //底部弹出界面
    CustomPopWindow mCustomPopWindowOne;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_search:
                // Opens the gift search screen; onResume recomputes the footer on return.
                startActivity(Search_Goods_Gift_HomeActivity.class);
                break;

            case R.id.tv_title_choic:
                //          列表展示
                showPopMenu();
                break;

            case R.id.to_have_the_order:
                //提交订单
                if(DataBaseUtil.getInstance().queryAllShopCarData().size()!=0
                   ||DataBaseGiftUtil.getInstance().queryAllShopCarData().size()!=0){
                    //判断可用积分是否大于已选积分
                    if (canUseGiftAmount!=null) {
                        // Submit check: the remainder is available points minus cart total. For
                        // example, 50 - 17 = 33 ≥ 0 opens DeliverOrdersContentGiftActivity with
                        // money and checkTarget "0", while 10 - 17 = -7 is refused if the gift
                        // cart has items. The outer test lets the button through when either the
                        // DataBaseUtil cart or the gift cart is non-empty.
                        String jieguo = DisplayUtil.subString(canUseGiftAmount.toString(), allMoneynum.toString()).toString();
                        //不小于零就提交
                        if (Double.parseDouble(jieguo) >= 0) {
                            // The cart popup is dismissed after the next screen starts, if it was
                            // ever created.
                            Intent intent = new Intent(this, DeliverOrdersContentGiftActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("checkTarget", "0");
                            startActivity(intent);
                            if (mCustomPopWindowOne != null) {
                                mCustomPopWindowOne.dissmiss();
                            }
                        } else {
                            //有已选配赠商品时不能提交,否则进入下一步
                            if (DataBaseGiftUtil.getInstance().queryAllShopCarData().size()>0){
                                ToastUtils.show("已选配赠积分不能超过可用配赠积分");
                            }else {
                                // Reached when points fall short but the gift cart is empty, so
                                // only the DataBaseUtil cart holds items; the user moves on with
                                // no gift selection.
                                Intent intent = new Intent(this, DeliverOrdersContentGiftActivity.class);
                                intent.putExtra("money", money);
                                intent.putExtra("checkTarget", "0");
                                startActivity(intent);

                                if (mCustomPopWindowOne != null) {
                                    mCustomPopWindowOne.dissmiss();
                                }
                            }

                        }
                    }else {
                        ToastUtils.show("已选配赠积分不能超过可用配赠积分");
                    }
                }else {
                    ToastUtils.show("请先选择商品");
                }
                break;

            case R.id.tv_Online:
                // Online tab: restyles the tabs, shows lib_onlineshop, and reloads page 1 of the
                // last selected category. That needs card_id, which a catalog response sets.
                tv_Online.setTextColor(ContextCompat.getColor(this, R.color.black_title));
                tv_xuni.setTextColor(ContextCompat.getColor(this, R.color.gray2));
                tv_lin_one.setVisibility(View.VISIBLE);
                tv_lin_two.setVisibility(View.GONE);
                lib_onlineshop.setVisibility(View.VISIBLE);
                type = "online";
                current_pagea = 1;
                toGetAllZone_goodlist(card_id, "1", "10", bean.userUniqueId, card_id_name);
                break;

            case R.id.tv_xuni:
                tv_Online.setTextColor(ContextCompat.getColor(this, R.color.gray2));
                tv_xuni.setTextColor(ContextCompat.getColor(this, R.color.black_title));
                tv_lin_one.setVisibility(View.GONE);
                tv_lin_two.setVisibility(View.VISIBLE);
                // Warehouse tab: hides lib_onlineshop and loads page 1 through toGetXNgoodlist,
                // which is not tied to a category.
                lib_onlineshop.setVisibility(View.GONE);
                type = "xuni";
                current_pagea = 1;
                toGetXNgoodlist("1", "10", bean.userUniqueId, getString(R.string.CustomerStorehouse));
                break;

            case R.id.relay_show_choicgoods:
                //有已选商品则显示,没有则提示
                changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                // The popup is built from a fresh query, so it lists exactly the rows now in the
                // gift cart.
                if (changeList != null && changeList.size() > 0) {
                    toShowAllChoic(changeList);
                } else {
                    ToastUtils.show("请先选择商品");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Offers two delivery choices; the chosen index goes to onActionSheetItemClick.
     */
    public void showActionSheet() {
        String[] items = {"提交总部发货", "提交上级发货"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你可以选择发货方式");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onActionSheetItemClick(which);
            }
        });
        builder.show();
    }

    /*
     * 弹窗确认按钮的处理,暂无操作。
     */
    public void onActionSheetItemClicks() {
    }

    /*
     * 发货方式选项的处理。
     */
    public void onActionSheetItemClick(int which) {
        // Both choices open DeliverOrdersContentActivity with the current money. They differ only
        // in checkTarget: "0" for item 0 and "1" for item 1.
        switch (which) {
            case 0:
                //提交总部
                Intent intent = new Intent(this, DeliverOrdersContentActivity.class);
                intent.putExtra("money", money);
                intent.putExtra("checkTarget", "0");
                // Registers this activity with TApplication before leaving; onDestroy clears that
                // registration.
                TApplication.addBnagkaActivity(this);
                startActivity(intent);
                if (mCustomPopWindowOne != null) {
                    mCustomPopWindowOne.dissmiss();
                }
                break;

            case 1:
                //提交上级
                Intent intentOne = new Intent(this, DeliverOrdersContentActivity.class);
                intentOne.putExtra("money", money);
                intentOne.putExtra("checkTarget", "1");
                TApplication.addBnagkaActivity(this);
                startActivity(intentOne);
                if (mCustomPopWindowOne != null) {
                    mCustomPopWindowOne.dissmiss();
                }
                break;

            default:
                break;
        }
    }

    private void showPopMenu() {
        //创建并显示popWindow
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_choic_zone, null);
        // handleLogic runs before the popup is created, so the list and its click lambda are in
        // place when it appears.
        handleLogic(contentView);
        // Drop-down popup under show_pop_place. Outside touches close it, and the background is
        // not dimmed.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAsDropDown(show_pop_place, 0, 0);
    }

    private void handleLogic(View contentView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recy_zone = (RecyclerView) contentView.findViewById(R.id.recy_choic_zone);
        recy_zone.setLayoutManager(layoutManager);
        recy_zone.setAdapter(zoneadapter);
        zoneadapter.updateData(zoneList);
        // Highlights the zone chosen last time, which is index 0 on the first open.
        zoneadapter.recordPosition(choicType);
        //专区的点击事件
        zoneadapter.setChoiczone(choicType -> {
            // The lambda parameter hides the choicType field, hence this.choicType below. Picking
            // a zone sets preId, which toGetAllZone_goodlist later sends, and then reloads the
            // categories of that zone.
            preId = zoneList.get(choicType).id;
            if (TextUtils.isNull(zoneList.get(choicType).name)) {
                tv_title_choic.setText(zoneList.get(choicType).name);
            } else {
                tv_title_choic.setText("");
            }
            this.choicType = choicType;
            zoneadapter.recordPosition(choicType);
            //重新执行toGetAllZone_content
            toGetAllZone_content(preId);
            // mCustomPopWindow is already assigned here, because the lambda only runs after
            // showPopMenu has finished building the popup.
            mCustomPopWindow.dissmiss();
        });
    }

    /*
     * 网络请求处理
     */
    private void toGetAllZone() {
        //获取所有类型
        SendRequestListener.sendGetRequest(NetWorkUtils_One.GETALL_GIFT + bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                // On code "0", the parsed zones replace zoneList, the first zone is selected, and
                // the chain continues. An empty list stops the chain and leaves the current
                // categories and products on screen. Any other code hides the product list and
                // shows the empty view.
                ResponseAllXNTypeBean temp = new Gson().fromJson(json, ResponseAllXNTypeBean.class);
                //数据更新并更新所有数据
                if (temp.gson.code.equals("0")) {
                    zoneList = temp.gson.data;
                    if (zoneList.size() > 0) {
                        preId = zoneList.get(0).id;
                        if (TextUtils.isNull(zoneList.get(0).name)) {
                            tv_title_choic.setText(zoneList.get(0).name);
                        } else {
                            tv_title_choic.setText("");
                        }
                        //通过preID 去请求第二层数据实现第二层数据获取
                        toGetAllZone_content(zoneList.get(0).id);
                    }
                } else {
                    recy_choic_goods_show.setVisibility(View.GONE);
                    img_no_goods.setVisibility(View.VISIBLE);
                    ToastUtils.show("类目下没有商品");
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Second level: loads the categories of zone preId. On code "0" with entries, the first
     * category is marked chosen, stored in card_id and card_id_name, and its first page is
     * requested. An empty result clears the left column and shows the empty view.
     */
    private void toGetAllZone_content(String preId) {
        //获取所有类型内容 二、三层数据分开请求
        SendRequestListener.sendGetRequest(NetWorkUtils_One.GETALLCATMES + preId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsBean temp = new Gson().fromJson(json, ResponseDiliverTpeGoodsBean.class);
                if (temp.gson.code.equals("0")) {
                    zone_ietmlist = temp.gson.data;
                    if (zone_ietmlist.size() > 0) {
                        zone_ietmlist.get(0).ischoic = true;
                        card_id = zone_ietmlist.get(0).catId;
                        card_id_name = zone_ietmlist.get(0).catName;
                        titleAdapter.setdata(zone_ietmlist);
                        titleAdapter.recordPosition(0);
                        toGetAllZone_goodlist(zone_ietmlist.get(0).catId, "1", "10", bean.userUniqueId, zone_ietmlist.get(0).catName);
                    } else {
                        zone_ietmlist.clear();
                        titleAdapter.setdata(zone_ietmlist);
                        img_no_goods.setVisibility(View.VISIBLE);
                        recy_choic_goods_show.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show("类目下没有商品");
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Third level: posts the category id, page, page size, user id and the field preId. preId must
     * therefore already hold the zone of that category.
     */
    private void toGetAllZone_goodlist(String id, final String currentPage, String pageSize, String userId, final String name) {
        //第三层数据内容 及商品展示
        SendRequestListener.sendPostRequest(NetWorkUtils_One.PAGELIST, NetWorkUtils_One.getpageList(this, id, currentPage, pageSize, userId, preId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsListGiftBean temp = new Gson().fromJson(json, ResponseDiliverTpeGoodsListGiftBean.class);
                if (temp.gson.code.equals("0")) {
                    // A full page of 10 means more may follow: 10 items enable load-more, 7
                    // disable it. The 10 matches the pageSize every caller passes.
                    hasMore = temp.gson.data.size() >= 10;
                    recy_choic_goods_show.setPullLoadEnable(hasMore);
                    // Page 1 replaces goodslist and later pages append. The decision reads
                    // current_pagea, so a caller that wants the first page sets it to 1 first.
                    if (current_pagea == 1) {
                        //等于一的时候。清除上次数据 添加此数据
                        goodslist.clear();
                        goodslist.addAll(temp.gson.data);
                        //只要大于0的时候 就开始显示购物车
                        if (goodslist.size() > 0) {
                            //如果二层数据有值的情况下
                            if (goodslist != null && goodslist.size() > 0) {
                                recy_choic_goods_show.setVisibility(View.VISIBLE);
                                img_no_goods.setVisibility(View.GONE);
                                // warehouse 0 tags every listed item as online stock, and type is
                                // set back to online, so refresh and load-more repeat this
                                // request.
                                for (int i = 0; i < goodslist.size(); i++) {
                                    goodslist.get(i).warehouse = 0;
                                }
                                type = "online";
                                // Overlays cart counts so that items already chosen keep showing
                                // their counts after a reload.
                                toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData(), type);
                            } else {
                                img_no_goods.setVisibility(View.VISIBLE);
                                recy_choic_goods_show.setVisibility(View.GONE);
                            }

                        } else {
                            img_no_goods.setVisibility(View.VISIBLE);
                            recy_choic_goods_show.setVisibility(View.GONE);
                        }

                    } else {
                        // An empty later page only shows a toast and stops the load-more spinner;
                        // current_pagea keeps its advanced value.
                        if (temp.gson.data.size() == 0) {
                            ToastUtils.show("没有商品了");
                            recy_choic_goods_show.stopLoadMore();
                        } else {
                            goodslist.addAll(temp.gson.data);
                            // The tag loop runs over the whole list, not only the new page.
                            for (int i = 0; i < goodslist.size(); i++) {
                                goodslist.get(i).warehouse = 0;
                            }
                            type = "online";
                            toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData(), type);
                        }
                    }

                } else if (temp.gson.code.equals("1")) {
                    // Codes other than "0" only stop load-more and keep the current list.
                    recy_choic_goods_show.stopLoadMore();
                } else {
                    recy_choic_goods_show.stopLoadMore();
                }
            }

            @Override
            public void requestFailed() {
                // A network failure hides the list and shows the empty view, even when earlier
                // pages were loaded.
                recy_choic_goods_show.setVisibility(View.GONE);
                img_no_goods.setVisibility(View.VISIBLE);
            }
        });
    }

    /*
     * 显示所有已选商品,编辑点击事件
     */
    private void toShowAllChoic(final ArrayList<DiliverMyShopCarListGiftBean> list) {
        // Builds the selected-goods popup from list. handleLogicOne wires its buttons before it is
        // shown at the bottom, anchored to lastline, with a dimmed background.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_show_choicgoods, null);
        handleLogicOne(contentView, list);
        mCustomPopWindowOne = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(lastline, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     */
    private void handleLogicOne(View contentView, final ArrayList<DiliverMyShopCarListGiftBean> list) {
        // The popup's count and total labels are local to this call. The handlers below refresh
        // them after ChoicGoodsNum has recomputed hejiMoney and allnum.
        ListView list_goods_choics = (ListView) contentView.findViewById(R.id.list_goods_choics);
        LinearLayout lin_clear = (LinearLayout) contentView.findViewById(R.id.lin_clear);
        //加購物車弹窗
        TextView tv_shoppingca_num_dialog = (TextView) contentView.findViewById(R.id.tv_shoppingca_num_dialog);
        TextView to_the_order_money_dialog = (TextView) contentView.findViewById(R.id.to_the_order_money_dialog);
        TextView to_have_the_order_dialog = (TextView) contentView.findViewById(R.id.to_have_the_order_dialog);
        // Starts from the totals of the last ChoicGoodsNum call; for example, hejiMoney "17.00"
        // shows as 17.0.
        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
        RelativeLayout relay_show_choicgoods_dialog = (RelativeLayout) contentView.findViewById(R.id.relay_show_choicgoods_dialog);
        if (list != null) {
            // Shows allnum, the quantity summed by ChoicGoodsNum, not the number of rows.
            tv_shoppingca_num_dialog.setText("" + allnum.toString());
        } else {
            tv_shoppingca_num_dialog.setText("0");
        }

        list_goods_choics.setAdapter(GoodsChoicGiftAdapter);
        // The adapter first receives the list the caller queried. Later handlers replace it with
        // fresh queries or filtered copies.
        GoodsChoicGiftAdapter.Updata(list);
        //清空按钮的点击事件
        lin_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空暂存的购物车数据
                DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                // Clearing empties the gift cart store and closes any dialog held by
                // BaseDialogUtils. It then zeroes every count in goodslist so the product list
                // matches, resets the footer labels and hejiMoney, and closes this popup.
                BaseDialogUtils.getInstance().dismissDialog();
                //商品总条数，合计金额清零
                tv_shoppingca_num.setText("0");
                //遍历商品数据源，将每个对象的 choicNum = 0  后刷新adapter
                for (int i = 0; i < goodslist.size(); i++) {
                    goodslist.get(i).choicnum = 0;
                }
                if(bean != null && TextUtils.isNull(bean.userLevel)){
                    if (bean.userLevel.equals("1")) {
                        goodsAdapter.updateData(goodslist, type, true);
                    } else {
                        goodsAdapter.updateData(goodslist, type, false);
                    }
                } else {
                    Log.e("Tag","------保存数据bean文件为空 或 bean.userLevel为空");
                }
                to_the_order_money.setText("合计： ¥ " + 0);
                hejiMoney = "0";
                mCustomPopWindowOne.dissmiss();
            }
        });

        /*
         * 关闭按钮监听
         */
        relay_show_choicgoods_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close area only dismisses the popup; counts were already saved as they
                // changed.
                mCustomPopWindowOne.dissmiss();
            }
        });

        /*
         * 确认按钮点击事件
         */
        to_have_the_order_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果为空没有选择商品
                changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                // Confirm queries the gift cart again and only shows a toast when it is empty.
                if (changeList != null && changeList.size() > 0) {
                    onActionSheetItemClicks();
                } else {
                    ToastUtils.show("请先选择商品");
                }

            }
        });

        /*
         * 点击事件
         * 商品列表条目点击事件
         */
        GoodsChoicGiftAdapter.setOnItemClickLitener(new GoodsChoicGiftAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, DiliverMyShopCarListGiftBean entity) {
                // entity is the cart row shown at position. Each change is written with
                // upDatashowCar, and the main list, popup list and footer are then refreshed from
                // a fresh cart query.
                switch (view.getId()) {
                    case R.id.img_jian_num:
                        // Minus with a count still above zero: saves the lower count, queries
                        // again, copies counts onto goodslist, and refreshes the popup and footer.
                        int newNum = entity.choicnum - 1;
                        //如果减减后大于零,如果小于零不动
                        if (newNum > 0) {
                            //数据更新
                            entity.choicnum = newNum;
                            DataBaseGiftUtil.upDatashowCar(entity.pk, entity);
                            //弹出购物车的相关适配器数据操作
                            changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                            //在线平台刷新页面
                            toChangeALL(goodslist, changeList, type);
                            //适配器
                            GoodsChoicGiftAdapter.Updata(changeList);
                            //刷新页面合计
                            ChoicGoodsNum();
                        } else if (newNum == 0) {

                            //数据更新
                            entity.choicnum = newNum;
                            // Minus to zero: the zero must reach goodslist before the row is
                            // deleted, because toChangeALL only copies counts for rows still in
                            // the cart. Deleting first would leave the old count showing in the
                            // product list.
                            DataBaseGiftUtil.upDatashowCar(entity.pk, entity);
                            //弹出购物车的相关适配器数据操作

                            changeList = new ArrayList<DiliverMyShopCarListGiftBean>();
                            ArrayList<DiliverMyShopCarListGiftBean> showList = new ArrayList<>();
                            changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                            // The loop forces the matching pk to zero in the snapshot, so
                            // toChangeALL writes zero onto goodslist.
                            for (int i = 0; i < changeList.size(); i++) {
                                if (changeList.get(i).pk.equals(entity.pk)) {
                                    changeList.get(i).choicnum = 0;
                                }
                            }
                            //对当前页面进行相应刷新
                            toChangeALL(goodslist, changeList, type);
                            //将当前数据修改并删除、后刷新
                            DataBaseGiftUtil.delateShopCarGoods(entity.pk);
                            //适配器数据更换
                            GoodsChoicGiftAdapter.Updata(changeList);
                            //refresh allnum  all money 刷新页面合计
                            ChoicGoodsNum();

                            //根据选择过的商品切换展示
                            for (int i = 0; i < changeList.size(); i++) {
                                // The popup is finally given only rows with a non-zero count, so
                                // the removed item disappears from it even though the snapshot
                                // still held it.
                                if (changeList.get(i).choicnum != 0) {
                                    showList.add(changeList.get(i));
                                }
                            }
                            GoodsChoicGiftAdapter.Updata(showList);
                        }
                        break;

                    case R.id.img_add_num:
                        // Plus: uses the same stock rules as the product list. The count is
                        // written only when the row exists, then everything is refreshed from the
                        // store.
                        int thisnum = entity.choicnum;
                        if (entity.productCount.equals("0")) {
                            ToastUtils.show("库存不足");
                            return;
                        } else {
                            if (entity.choicnum + 1 > Double.parseDouble(entity.productCount)) {
                                ToastUtils.show("所选数量不能超过库存");
                                return;
                            } else {
                                thisnum++;
                                //数据更新
                                entity.choicnum = thisnum;
                                if (DataBaseGiftUtil.hasDataShopcar(entity.getPk())) {
                                    DataBaseGiftUtil.upDatashowCar(entity.pk, entity);
                                }

                                changeList = DataBaseGiftUtil.getInstance().queryAllShopCarData();
                                GoodsChoicGiftAdapter.Updata(changeList);
                                toChangeALL(goodslist, changeList, type);
                                ChoicGoodsNum();
                            }
                            break;
                        }
                    default:
                        return;
                }
                // Reached after minus and after a successful plus. Stock refusals and other view
                // ids return earlier and leave these labels unchanged.
                to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                tv_shoppingca_num_dialog.setText("" + allnum.toString());
            }
        });
        //编辑回调接口
        GoodsChoicGiftAdapter.setTochoicNum(new GoodsChoicGiftAdapter.tochoicNum() {
            @Override
            public void notifysetdata(ArrayList<DiliverMyShopCarListGiftBean> data, int choicnum1, int choicnum) {
                // -100 for both arguments zeroes only the popup labels.
                if (choicnum1 == -100 && choicnum == -100) {
                    to_the_order_money_dialog.setText("合计： ¥ " + 0);
                    tv_shoppingca_num_dialog.setText("0");
                } else {
                    // choicnum1 indexes data, the adapter's list, and choicnum is the new count. A
                    // negative count matches neither branch and only refreshes the labels.
                    if (choicnum > 0) {

                        //等于多少就修改多少
                        changeList = new ArrayList<>();
                        // changeList now refers to the adapter's own list, so later edits through
                        // changeList also change that list.
                        changeList = data;
                        DiliverMyShopCarListGiftBean temp = changeList.get(choicnum1);
                        if (temp.productCount.equals("0")) {
                            ToastUtils.show("库存不足");
                            return;
                        } else {
                            // Same stock rules as elsewhere; a refusal returns before the popup
                            // labels are refreshed.
                            if(temp.choicnum>Double.parseDouble(temp.productCount)){
                                ToastUtils.show("所选数量不能超过库存");
                                return;
                            }else{
                                // Only an existing cart row is updated; nothing is inserted from
                                // the popup.
                                if (DataBaseGiftUtil.hasDataShopcar(data.get(choicnum1).getPk())) {
                                    DataBaseGiftUtil.upDatashowCar(data.get(choicnum1).pk, data.get(choicnum1));
                                }
                                toChangeALL(goodslist, changeList, type);
                                //refresh allnum  all money
                                ChoicGoodsNum();
                            }
                        }

                    } else if (choicnum == 0) {
                        // Zero: saves, zeroes the matching pk in data, copies the counts onto
                        // goodslist, then deletes the row, in the same order as the minus button
                        // and for the same reason.
                        DataBaseGiftUtil.upDatashowCar(data.get(choicnum1).pk, data.get(choicnum1));
                        changeList = new ArrayList<DiliverMyShopCarListGiftBean>();
                        ArrayList<DiliverMyShopCarListGiftBean> showList = new ArrayList<DiliverMyShopCarListGiftBean>();
                        changeList = data;
                        for (int i = 0; i < changeList.size(); i++) {
                            if (changeList.get(i).pk.equals(data.get(choicnum1).pk)) {
                                changeList.get(i).choicnum = 0;
                            }
                        }
                        //对当前页面进行相应刷新
                        toChangeALL(goodslist, changeList, type);
                        //将当前数据修改并删除、后刷新
                        DataBaseGiftUtil.delateShopCarGoods(data.get(choicnum1).pk);
                        //refresh allnum  all money
                        ChoicGoodsNum();
                        //根据选择过的商品切换展示
                        for (int i = 0; i < changeList.size(); i++) {
                            if (changeList.get(i).choicnum != 0) {
                                showList.add(changeList.get(i));
                            }
                        }
                    }
                    // The labels read hejiMoney and allnum as ChoicGoodsNum has just recomputed
                    // them.
                    to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num_dialog.setText("" + allnum.toString());
                }
            }
        });
    }

    /**
     * 虚拟仓商品的网络请求
     *
     * @param currentpage 页码
     * @param pageSize    每页条数
     * @param userid      用户id
     * @param name        仓库名称
     */
    private void toGetXNgoodlist(final String currentpage, String pageSize, String userid, String name) {
        // Warehouse list: posts only page, page size and user id, so it does not depend on card_id
        // or preId.
        SendRequestListener.sendPostRequest(NetWorkUtils_One.PRODUCTLIST, NetWorkUtils_One.getsProductList(this, currentpage, pageSize, userid), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsListGiftBean temp = new Gson().fromJson(json, ResponseDiliverTpeGoodsListGiftBean.class);
                if (temp.gson.code.equals("0")) {
                    // A null data list under code "0" only stops load-more.
                    if (temp.gson.data != null) {
                        // Same paging rule as the online list: 10 or more items keep load-more
                        // enabled.
                        hasMore = temp.gson.data.size() >= 10;
                        recy_choic_goods_show.setPullLoadEnable(hasMore);
                        if (current_pagea == 1) {
                            goodslist.clear();
                            goodslist.addAll(temp.gson.data);

                            if (goodslist.size() > 0) {
                                if (goodslist != null && goodslist.size() > 0) {
                                    recy_choic_goods_show.setVisibility(View.VISIBLE);
                                    img_no_goods.setVisibility(View.GONE);
                                    for (int i = 0; i < goodslist.size(); i++) {
                                        // warehouse 1 marks every listed item as warehouse stock,
                                        // and type switches to xuni, so refresh and load-more
                                        // repeat this request.
                                        goodslist.get(i).warehouse = 1;
                                    }
                                    type = "xuni";
                                    toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData(), type);
                                } else {
                                    img_no_goods.setVisibility(View.VISIBLE);
                                    recy_choic_goods_show.setVisibility(View.GONE);
                                }
                            } else {
                                img_no_goods.setVisibility(View.VISIBLE);
                                recy_choic_goods_show.setVisibility(View.GONE);
                            }
                        } else {
                            if (temp.gson.data.size() == 0) {
                                ToastUtils.show("没有商品了");
                                recy_choic_goods_show.stopLoadMore();
                            } else {
                                goodslist.addAll(temp.gson.data);
                                for (int i = 0; i < goodslist.size(); i++) {
                                    goodslist.get(i).warehouse = 1;
                                }
                                type = "xuni";
                                toChangeALL(goodslist, DataBaseGiftUtil.getInstance().queryAllShopCarData(), type);
                            }
                        }
                    } else {
                        // Codes other than "0", and a null list, stop load-more and keep the
                        // current list.
                        recy_choic_goods_show.stopLoadMore();
                    }
                } else {
                    recy_choic_goods_show.stopLoadMore();
                }
            }

            @Override
            public void requestFailed() {
            }
        });
    }

    /*
     * 上拉和下拉处理
     */
    @Override
    public void onRefresh() {
        // Pull-down always restarts at page 1 of whichever list type names. A type value other
        // than the two cases requests nothing.
        current_pagea = 1;
        switch (type) {
            case "online":
                toGetAllZone_goodlist(card_id, String.valueOf(current_pagea), "10", bean.userUniqueId, card_id_name);
                break;

            case "xuni":
                toGetXNgoodlist(String.valueOf(current_pagea), "10", bean.userUniqueId, getString(R.string.CustomerStorehouse));
                break;

            default:
                break;
        }
        // stopRefresh is called right after the request is issued, not from its callback.
        recy_choic_goods_show.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Does nothing when the last response had fewer than 10 items. Otherwise the page number
        // is advanced before the request.
        if (hasMore) {
            //照常加载  pagenum+1
            current_pagea = current_pagea + 1;
            switch (type) {
                case "online":
                    toGetAllZone_goodlist(card_id, String.valueOf(current_pagea), "10", bean.userUniqueId, card_id_name);
                    break;

                case "xuni":
                    //虚拟仓
                    toGetXNgoodlist(String.valueOf(current_pagea), "10", bean.userUniqueId, getString(R.string.CustomerStorehouse));
                    break;

                default:
                    break;
            }
            // stopLoadMore is called right after the request is issued; the callbacks also call it
            // on empty or non-zero-code replies.
            recy_choic_goods_show.stopLoadMore();
        }
    }

    @Override
    protected void initBusiness() {
    }
}
