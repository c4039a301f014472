/*
 * Lets the user fill a delivery cart from two goods lists: a virtual-stock list ("xuni") and an
 * online list browsed by first- and second-level category. Network callbacks refill the shared
 * goodslist, tag each item's warehouse, then call toChangeALL, which copies quantities already
 * saved in the local cart onto matching goods and redraws the adapter. Quantity changes from the
 * list, the typed-quantity callback or the cart popup are written to the local cart through
 * DataBaseUtil. ChoicGoodsNum then re-totals count and price from that store for the bottom bar
 * and popup. Paging state (type, current_pagea, hasMore) is shared by both tabs and drives
 * onRefresh and onLoadMore with pages of 10.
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
import com.galsanix.yoikeny.adapters.GoodsChoicAdapter;
import com.galsanix.yoikeny.adapters.PurchasehomeAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAllXNTypeBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverTpeGoodsListBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsBean;
import com.galsanix.yoikeny.response.bean.diliver.ResponseDiliverTpeGoodsListBean;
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
 * The fields below are shared state read and written from view callbacks and network callbacks.
 * Tab switches, category taps and paging must keep type, card_id, preId and current_pagea
 * consistent, or a refresh will reload the wrong list.
 */
public class DeliverGoodsHomeActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {
    XListView recy_choic_goods_show;
    ListView listview_choic_type;
    Choic_zhuan_zone_Adapter zoneadapter;
    /**
     * First-level categories shown in the category popup; toGetAllZone replaces this reference
     * with the list from the response.
     */
    ArrayList<ResponseAllXNTypeBean.AllXNTypeBean.TypeBean> zoneList = new ArrayList<ResponseAllXNTypeBean.AllXNTypeBean.TypeBean>();
    /**
     * Second-level categories shown in the left ListView; exactly one entry gets ischoic true when
     * a tap or a response selects it.
     */
    ArrayList<ResponseDiliverTpeGoodsBean.ResponseDiliverTpeGoodsBean_ItemBean.DiliverTpeGoodsBean> zone_ietmlist
            = new ArrayList<ResponseDiliverTpeGoodsBean.ResponseDiliverTpeGoodsBean_ItemBean.DiliverTpeGoodsBean>();
    /**
     * Backing list for goodsAdapter: cleared and refilled on page 1 and appended to on later
     * pages. The position passed to the adapter callbacks indexes straight into it.
     */
    ArrayList<DiliverTpeGoodsListBean> goodslist = new ArrayList<>();
    PurchasehomeAdapter goodsAdapter;
    GoodsChoicAdapter goodschoicadapter;
    LinearLayout lib_onlineshop;
    CaigouTitleAdapter titleAdapter;
    TextView tv_title_choic, tv_xuni;
    FrameLayout fram_search;//搜索
    TextView tv_Online;
    FrameLayout img_no_goods;
    CustomPopWindow mCustomPopWindow;
    CustomPopWindow mCustomPopWindowOne;
    FrameLayout show_pop_place;
    RelativeLayout relay_show_shopcar;
    RelativeLayout relay_show_choicgoods;
    TextView to_have_the_order_dialog;
    /**
     * Current first-level category id, sent with every online page request alongside the
     * second-level id.
     */
    String preId = "";//类目ID
    /**
     * True only when the last page returned at least 10 items (the page size); onLoadMore does
     * nothing while it is false.
     */
    public boolean hasMore; //判断商品是否能加载更多
    PersonInfoBean bean;
    /**
     * Selects which loader onRefresh and onLoadMore call; each successful load also rewrites it to
     * match the list just shown.
     */
    String type = "online";//online是线上商品，xuni是虚拟商品
    /**
     * 1-based page number. The response handlers read it when the reply arrives: 1 means replace
     * goodslist, anything higher means append.
     */
    int current_pagea = 1;
    TextView tv_shoppingca_num, tv_shoppingcar, to_have_the_order;//购物车数字,钱
    /**
     * Latest snapshot of cart rows, re-queried from the local store or taken from the popup
     * adapter on many paths before use.
     */
    ArrayList<DiliverMyShopCarListBean> changeList;
    /**
     * Total price string passed to the next screen; set only when ChoicGoodsNum's check on the
     * total passes.
     */
    String money = "";
    /**
     * Index of the first-level category highlighted when the category popup is rebuilt.
     */
    int choicType = 0;//点击位置
    BigDecimal allnum,allMoneynum;
    /**
     * Total price as a string for the cart popup header; reset to "0" when the cart is cleared.
     */
    String hejiMoney= "0";
    TextView tv_lin_one,tv_lin_two;
    TextView lastline;
    TextView to_the_order_money;
    /**
     * Second-level category id and name used by refresh and paging on the online tab; card_id is
     * null until a category response or tap sets it.
     */
    String card_id,card_id_name;
    @Override
    protected int getContentViewRes() {
        return R.layout.activitypurchasehome;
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
     * Swipe-back is turned off for this screen.
     */
    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initBusiness() {

    }

    /**
     * Every fresh creation wipes the saved cart, so a new session starts empty. It then opens on
     * the virtual tab at page 1.
     */
    @Override
    protected void initViews() {
        setTitleName("");
        tv_shoppingca_num=getTextView(R.id.tv_shoppingca_num);
        tv_Online=getTextView(R.id.tv_Online);
        tv_xuni=getTextView(R.id.tv_xuni);
        lib_onlineshop=getLinearLayout(R.id.lib_onlineshop);
        to_the_order_money=getTextView(R.id.to_the_order_money);
        /*
        清除购物车数据
         */
        List<DiliverMyShopCarListBean> list = DataSupport.findAll(DiliverMyShopCarListBean.class);
        if(list!=null && list.size() > 0){
            DataBaseUtil.getInstance().deleteAllData();
        }
        // The saved login bean must be present here, because bean.userUniqueId is read for the
        // first request a few lines below.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        relay_show_choicgoods = getRelativeLayout(R.id.relay_show_choicgoods);
        tv_lin_one=getTextView(R.id.tv_lin_one);
        tv_lin_two = getTextView(R.id.tv_lin_two);
        lastline = getTextView(R.id.lastline);
        img_no_goods = getFrameLayout(R.id.img_no_goods);
        show_pop_place = getFrameLayout(R.id.show_pop_place);
        relay_show_shopcar = getRelativeLayout(R.id.relay_show_shopcar);
        tv_title_choic = getTextView(R.id.tv_title_choic);
        tv_shoppingcar = getTextView(R.id.tv_shoppingcar);
        to_have_the_order = getTextView(R.id.to_have_the_order);
        to_have_the_order_dialog = getTextView(R.id.to_have_the_order_dialog);
        listview_choic_type = (ListView) findViewById(R.id.listview_choic_type);
        recy_choic_goods_show = (XListView) findViewById(R.id.recy_choic_goods_show);
        titleAdapter = new CaigouTitleAdapter(this);
        goodsAdapter = new PurchasehomeAdapter(this);
        goodschoicadapter = new GoodsChoicAdapter(this);
        zoneadapter = new Choic_zhuan_zone_Adapter(this);
        fram_search = getFrameLayout(R.id.fram_search);

        // Load-more starts enabled; each response handler then sets it from hasMore.
        recy_choic_goods_show.setPullLoadEnable(true);
        recy_choic_goods_show.setPullRefreshEnable(true);
        recy_choic_goods_show.setXListViewListener(this);
        listview_choic_type.setAdapter(titleAdapter);
        recy_choic_goods_show.setAdapter(goodsAdapter);
        // Run right after the wipe so the bottom bar starts from a zero count and the "跳过" label.
        ChoicGoodsNum();
        // Virtual-tab styling: dark text on tv_xuni, grey on tv_Online, the underline under the
        // second tab, and the online category panel hidden.
        tv_Online.setTextColor(ContextCompat.getColor(this,R.color.gray2));
        tv_xuni.setTextColor(ContextCompat.getColor(this,R.color.black_title));
        tv_lin_one.setVisibility(View.GONE);
        tv_lin_two.setVisibility(View.VISIBLE);
        lib_onlineshop.setVisibility(View.GONE);
        type = "xuni";//虚拟库
        current_pagea = 1;
        // Page "1" with size "10"; the size matches the "< 10" check in the response handler that
        // sets hasMore.
        toGetXNgoodlist(String.valueOf(1), "10", bean.userUniqueId,getString(R.string.CustomerStorehouse));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tv_Online.setTextColor(ContextCompat.getColor(this,R.color.gray2));
        tv_xuni.setTextColor(ContextCompat.getColor(this,R.color.black_title));
        tv_lin_one.setVisibility(View.GONE);
        tv_lin_two.setVisibility(View.VISIBLE);
        lib_onlineshop.setVisibility(View.GONE);
        type = "xuni";//虚拟库
        current_pagea = 1;
        toGetXNgoodlist(String.valueOf(1), "10", bean.userUniqueId,getString(R.string.CustomerStorehouse));
        ChoicGoodsNum();
    }

    /**
     * 底部刷新合计购物车
     */
    private void ChoicGoodsNum() {
        // changeList is replaced here, so any caller holding the old snapshot sees it swapped out.
        changeList = DataBaseUtil.getInstance().queryAllShopCarData();
        allnum = new BigDecimal(0);
        allMoneynum = new BigDecimal(0);

        for (int i = 0; i < changeList.size(); i++) {
            //总数
            allnum = DisplayUtil.addBigDecimal(allnum.toString(), String.valueOf(changeList.get(i).choicnum));//所有加起来的总数
            //总价格
            allMoneynum = DisplayUtil.addBigDecimal(allMoneynum.toString(), DisplayUtil.mulBigDecimal(String.valueOf(changeList.get(i).choicnum), String.valueOf(changeList.get(i).payPrice)).toString());//所有加起来的总价格
        }

        // The labels are updated only when TextUtils.isNull accepts the total string, the same
        // check applied to category names elsewhere.
        if(TextUtils.isNull(allnum.toString())){
            tv_shoppingca_num.setText(allnum.toString());
        }
        if(TextUtils.isNull(allMoneynum.toString())){
            to_the_order_money.setText("合计： ¥ " + Double.parseDouble(allMoneynum.toString()));
            hejiMoney= allMoneynum.toString();
            money = allMoneynum.toString();
        }

        // With an empty cart the loop never runs, so allnum stays new BigDecimal(0), whose string
        // is exactly "0", and the button reads "跳过". Any other total reads "确认". Both labels lead
        // to the same screen.
        if("0".equals(allnum.toString())){
            to_have_the_order.setText("跳过");
        }else{
            to_have_the_order.setText("确认");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChoicGoodsNum();
    }

    /**
     * Stops the adapter's timers and clears the activity list in TApplication that
     * onActionSheetItemClick adds to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsAdapter.cancelAllTimers();
        TApplication.clearBnagkaActivity();
    }

    @Override
    protected void initEvents() {
        tv_title_choic.setOnClickListener(this);
        to_have_the_order.setOnClickListener(this);
        relay_show_choicgoods.setOnClickListener(this);
        fram_search.setOnClickListener(this);
        tv_Online.setOnClickListener(this);
        tv_xuni.setOnClickListener(this);
        // A category tap marks only the tapped entry as chosen, records its position for the
        // adapter, stores it as card_id/card_id_name for refresh and paging, and reloads page 1 of
        // that category.
        titleAdapter.setSetonchoictype(new CaigouTitleAdapter.SetOnChoicType() {
            @Override
            public void setChoic(int choic) {
                for (int i = 0; i < zone_ietmlist.size(); i++) {
                    if (choic == i) {
                        zone_ietmlist.get(choic).ischoic = true;
                    } else {
                        zone_ietmlist.get(i).ischoic = false;
                    }
                }
                titleAdapter.recordPosition(choic);
                titleAdapter.setdata(zone_ietmlist);
                //根据类目请求商品

                    card_id = zone_ietmlist.get(choic).catId;
                    card_id_name = zone_ietmlist.get(choic).catName;
                    current_pagea = 1;
                    toGetAllZone_goodlist(zone_ietmlist.get(choic).catId, "1", "10", bean.userUniqueId,card_id_name);

            }
        });
        goodsAdapter.setOnItemClickLitener(new PurchasehomeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view,int chocitem, String type) {
                // This local bean shadows the activity's login bean, which is why the code below
                // reaches the login bean through DeliverGoodsHomeActivity.this.bean.
                final DiliverTpeGoodsListBean bean = goodslist.get(chocitem);
                switch (view.getId()) {
                    case R.id.tv_purchase_goodsnameLay:
                    case R.id.ll_item:
                        startActivity(new Intent(DeliverGoodsHomeActivity.this, GoodsDetails.class).putExtra("id", bean.getPk())
                                .putExtra("productId", bean.getProductId()));
                        break;
                    case R.id.img_add_num:
                        //添加
                        if(bean.myRepertory.equals("0")){
                            ToastUtils.show("库存不足，请自行换货或向上级要货");
                            return;
                        }
                        if((bean.choicnum + 1) > Double.parseDouble(bean.myRepertory)){
                            ToastUtils.show("所选数量不能超过可用");
                            return;
                        }else{
                            bean.choicnum++;
                            // Each pk has at most one cart row here: update it if present, insert
                            // it otherwise.
                            if(DataBaseUtil.hasDataShopcar(bean.pk)){
                                DataBaseUtil.upData(bean.pk, bean);
                            }else{
                                DataBaseUtil.toSaveOneChoicGoods(bean);
                            }
                        }
                        break;
                    case R.id.img_jian_num:
                        //减少
                        int minnum = bean.choicnum - 1;
                        if (minnum > 0) {
                            bean.choicnum = minnum;
                            DataBaseUtil.upData(bean.pk, bean);
                        } else {
                            if (minnum == 0) {
                                bean.choicnum = minnum;
                                DataBaseUtil.delateShopCarGoods(bean.pk);
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Redraws with the adapter flag set to true only for userLevel "1"; without a
                // login bean or level, the list is not redrawn.
                if (DeliverGoodsHomeActivity.this.bean != null && TextUtils.isNull(DeliverGoodsHomeActivity.this.bean.userLevel)) {
                    if (DeliverGoodsHomeActivity.this.bean.userLevel.equals("1")) {
                        goodsAdapter.updateData(goodslist, type, true);
                    } else {
                        goodsAdapter.updateData(goodslist, type, false);
                    }
                } else {
                    Log.e("Tag", "------保存数据bean文件为空 或 bean.userLevel为空");
                }
                // Re-totals after every item tap so the bottom bar follows the saved cart.
                ChoicGoodsNum();
            }
        });
        goodsAdapter.setTohavegoodssave(new PurchasehomeAdapter.toHaveGoodsSave() {

            @Override
            public void notifysetdata(ArrayList<DiliverTpeGoodsListBean> mlist, int item,int justnun) {

                if(item == -100 && justnun == -100){
                    //清空
                    to_the_order_money.setText("合计： ¥ 0");
                    tv_shoppingca_num.setText("0");
                }else{
                    final DiliverTpeGoodsListBean bean = goodslist.get(item);
                    if(bean.myRepertory.equals("0")){
                        ToastUtils.show("库存不足，请自行换货或向上级要货");
                        return;
                    }
                    // This compares the typed quantity justnun against stock before it is
                    // assigned below.
                    if(justnun > Double.parseDouble(bean.myRepertory)){
                        ToastUtils.show("所选数量不能超过可用");
                        return;
                    }else{

                        bean.choicnum = justnun;
                        // A typed 0 removes the row if one exists; a positive count inserts or
                        // updates it, keyed by pk.
                        if(justnun==0) {
                            if (DataBaseUtil.hasDataShopcar(goodslist.get(item).pk)) {
                                DataBaseUtil.delateShopCarGoods(goodslist.get(item).pk);
                            }
                        }else{
                            if (DataBaseUtil.hasDataShopcar(goodslist.get(item).pk)) {
                                DataBaseUtil.upData(goodslist.get(item).pk, goodslist.get(item));
                            }else{
                                DataBaseUtil.toSaveOneChoicGoods(goodslist.get(item));
                            }
                        }
                        ChoicGoodsNum();
                    }
                }

            }
        });

    }

    /**
     * 比较商品与数据库中购物车商品对比设置选择
     *
     */
    private void toChangeALL(ArrayList<DiliverTpeGoodsListBean> alist, ArrayList<DiliverMyShopCarListBean> blist, String type) {
        for (int i = 0; i < blist.size(); i++) {
            for (int k = 0; k < alist.size(); k++) {
                if (blist.get(i).pk.equals(alist.get(k).pk)) {
                    alist.get(k).choicnum = blist.get(i).choicnum;
                }
            }
        }

        if (bean != null && TextUtils.isNull(bean.userLevel)) {
            if (bean.userLevel.equals("1")) {
                goodsAdapter.updateData(goodslist, type, true);
            } else {
                goodsAdapter.updateData(goodslist, type, false);
            }
        } else {
            Log.e("Tag", "------保存数据bean文件为空 或 bean.userLevel为空");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_choic:
                showPopMenu();
                break;
            case R.id.fram_search:
                startActivity(new Intent(this, Search_Goods_GiftActivity.class));
                break;
            case R.id.relay_show_choicgoods:
                // The cart is re-read before the popup opens; an empty cart shows a toast instead.
                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                if(changeList!= null && changeList.size() > 0){
                    toShowAllChoic(changeList);
                }else{
                    ToastUtils.show("请先选择商品");
                }
                break;
            case R.id.to_have_the_order:

                // The bottom button moves on to the gift screen whether or not anything was
                // chosen; only its label differs.
                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                onActionSheetItemClicks();//跳过

                break;

            // Switches to the online tab styling, shows the category panel and restarts paging at
            // page 1.
            case R.id.tv_Online:
                tv_Online.setTextColor(ContextCompat.getColor(this,R.color.black_title));
                tv_xuni.setTextColor(ContextCompat.getColor(this,R.color.gray2));
                tv_lin_one.setVisibility(View.VISIBLE);
                tv_lin_two.setVisibility(View.GONE);
                lib_onlineshop.setVisibility(View.VISIBLE);
                type = "online";
                current_pagea = 1;
                // The online tab reloads with the last chosen second-level category. card_id stays
                // null until a category response or tap has set it, so the categories are fetched first.
                if (card_id == null) {
                    toGetAllZone();
                } else {
                    toGetAllZone_goodlist(card_id, "1", "10", bean.userUniqueId,card_id_name);
                }
                break;
            // Same virtual-tab reset as initViews and onRestart: styling, page 1 and a reload.
            case R.id.tv_xuni:
                tv_Online.setTextColor(ContextCompat.getColor(this,R.color.gray2));
                tv_xuni.setTextColor(ContextCompat.getColor(this,R.color.black_title));
                tv_lin_one.setVisibility(View.GONE);
                tv_lin_two.setVisibility(View.VISIBLE);
                lib_onlineshop.setVisibility(View.GONE);
                type = "xuni";//虚拟库
                current_pagea = 1;
                toGetXNgoodlist(String.valueOf(1), "10", bean.userUniqueId,getString(R.string.CustomerStorehouse));
                break;
        }
    }

    /**
     * 提交订单(有商品)
     *
     *
     */
    public void showActionSheet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("你可以选择发货方式");
        String[] stringItems = {"提交总部发货", "提交上级发货"};
        builder.setItems(stringItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onActionSheetItemClick(which);
            }
        });
        builder.show();
    }

    /**
     * Maps index 0 to "0" and 1 to "1" for the "checkTarget" extra; any other index returns
     * without navigating.
     */
    public void onActionSheetItemClick(int which) {
        String checkTaget = "";//是否是总部发货
        switch (which) {
            case 0:
                //总部
                checkTaget = "0";
                break;
            case 1:
                //上级
                checkTaget = "1";
                break;
            default:
                return;
        }

        Intent mIntent = new Intent(this, DeliverOrdersContentActivity.class);
        mIntent.putExtra("money", money);
        mIntent.putExtra("checkTarget", checkTaget);
        // Adds this activity to TApplication's list, the same list onDestroy clears.
        TApplication.addBnagkaActivity(this);
        startActivity(mIntent);
        if (mCustomPopWindowOne != null) {
            mCustomPopWindowOne.dissmiss();
        }
    }

    /**
     * 提交订单(跳过处理)实际上还是进入赠品页面
     *
     *
     */
    public void onActionSheetItemClicks() {
        Intent mIntent = new Intent(this, DeliverGoodsHomeGiftActivity.class);
        mIntent.putExtra("money", money);
        mIntent.putExtra("checkTarget", "0");
        startActivity(mIntent);
        if (mCustomPopWindowOne != null) {
            mCustomPopWindowOne.dissmiss();
        }
    }

    /**
     * 商品类目选择
     */
    private void showPopMenu() {
        View viewss = LayoutInflater.from(this).inflate(R.layout.popwindow_choic_zone, null);
        handleLogic(viewss);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewss)
                .setIsfull(true)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAsDropDown(show_pop_place, 0, 0);
    }

    /**
     * Reuses the single zoneadapter, feeding it the current zoneList and highlighting choicType.
     * The tap handler uses mCustomPopWindow, which showPopMenu assigns right after this returns
     * and before any tap can arrive.
     */
    private void handleLogic(View contentView) {
        LinearLayoutManager mhome_layoutmanager = new LinearLayoutManager(this);
        final RecyclerView recy_choic_zone = (RecyclerView) contentView.findViewById(R.id.recy_choic_zone);
        recy_choic_zone.setLayoutManager(mhome_layoutmanager);
        recy_choic_zone.setAdapter(zoneadapter);
        zoneadapter.updateData(zoneList);
        zoneadapter.recordPosition(choicType);
        zoneadapter.setChoiczone(item -> {
            // Choosing a first-level category stores its id as preId, which every online page
            // request sends, and then loads its second-level categories.
            preId = zoneList.get(item).id;
            if (TextUtils.isNull(zoneList.get(item).name)) {
                tv_title_choic.setText(zoneList.get(item).name);
            } else {
                tv_title_choic.setText("");
            }
            choicType = item;
            zoneadapter.recordPosition(choicType);
            toGetAllZone_content(preId);
            mCustomPopWindow.dissmiss();
        });
    }

    /**
     * 获取所有类目
     */
    private void toGetAllZone() {

        SendRequestListener.sendGetRequest(NetWorkUtils_One.GETALL + bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseAllXNTypeBean bean = new Gson().fromJson(json, ResponseAllXNTypeBean.class);
                if (bean.gson.code.equals("0")) {

                    zoneList = bean.gson.data;
                    // An empty list leaves the title and preId unchanged and loads nothing
                    // further.
                    if (zoneList.size() > 0) {
                        preId = zoneList.get(0).id;
                        if (TextUtils.isNull(zoneList.get(0).name)) {
                            tv_title_choic.setText(zoneList.get(0).name);
                        } else {
                            tv_title_choic.setText("");
                        }
                        toGetAllZone_content(zoneList.get(0).id);//根据一级类目获取所有二级类目
                    }
                } else {
                    recy_choic_goods_show.setVisibility(View.GONE);
                    img_no_goods.setVisibility(View.VISIBLE);
                    ToastUtils.show("类目下没有商品");
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 获取一级类目下的二级类目
     */
    private void toGetAllZone_content(String preId) {

        SendRequestListener.sendGetRequest(NetWorkUtils_One.GETALLCATMES + preId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsBean bean = new Gson().fromJson(json, ResponseDiliverTpeGoodsBean.class);
                if (bean.gson.code.equals("0")) {

                    zone_ietmlist = bean.gson.data;
                    if (zone_ietmlist.size() > 0) {
                        //获取第一条数据
                        zone_ietmlist.get(0).ischoic = true;
                        // Setting card_id here is what lets the online tab, refresh and paging
                        // reuse this category later.
                        card_id = zone_ietmlist.get(0).catId;
                        card_id_name = zone_ietmlist.get(0).catName;
                        titleAdapter.setdata(zone_ietmlist);
                        titleAdapter.recordPosition(0);
                        //根据类目请求商品
                        toGetAllZone_goodlist(zone_ietmlist.get(0).catId, "1", "10", DeliverGoodsHomeActivity.this.bean.userUniqueId, zone_ietmlist.get(0).catName);
                    } else {
                        // No subcategories: the left list is emptied and the empty-goods view
                        // replaces the list.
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
     * 根据类目ID 从后台获取所有数据
     * pageNo
     * pageSize
     * prodName
     * customerId
     * cateId//类目ID
     */
    private void toGetAllZone_goodlist(final String cateid, String pageNo, String pagesize, String customerId, String socatiteName) {

        SendRequestListener.sendPostRequest(NetWorkUtils_One.PAGELIST, NetWorkUtils_One.getpageList(this, cateid, pageNo, pagesize, customerId, preId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsListBean bean = new Gson().fromJson(json, ResponseDiliverTpeGoodsListBean.class);
                if (bean.gson.code.equals("0")) {
                    // The 10 here is the page size every caller sends.
                    if (bean.gson.data.size() < 10) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    recy_choic_goods_show.setPullLoadEnable(hasMore);

                    // current_pagea is read when the reply arrives, not when the request was sent.
                    if (current_pagea == 1) {
                        goodslist.clear();
                        goodslist.addAll(bean.gson.data);

                        // Each successful page ends by merging cart counts back into the list, so
                        // quantities chosen earlier stay visible after a reload.
                        if (goodslist.size() > 0) {
                            if(goodslist != null && goodslist.size() > 0){
                                recy_choic_goods_show.setVisibility(View.VISIBLE);
                                img_no_goods.setVisibility(View.GONE);
                                for (int k = 0; k < goodslist.size(); k++) {
                                    // Goods from the first online page get warehouse 0. Appended
                                    // online pages keep warehouse 0, and all "xuni" pages set
                                    // warehouse 1 on every item in the list.
                                    goodslist.get(k).warehouse = 0;
                                }

                                type = "online";
                                toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData(), type);
                            }else{
                                img_no_goods.setVisibility(View.VISIBLE);
                                recy_choic_goods_show.setVisibility(View.GONE);
                            }

                        } else {
                            img_no_goods.setVisibility(View.VISIBLE);
                            recy_choic_goods_show.setVisibility(View.GONE);
                        }

                    } else if (bean.gson.data.size() == 0) {
                        ToastUtils.show("没有商品了");
                        recy_choic_goods_show.stopLoadMore();
                    } else {
                        goodslist.addAll(bean.gson.data);
                        for (int k = 0; k < goodslist.size(); k++) {
                            goodslist.get(k).warehouse = 0;
                        }
                        //判断并且设置购物车里面的已选商品
                        type = "online";
                        toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData(), type);
                    }

                } else if (bean.gson.code.equals("1")) {
                    recy_choic_goods_show.stopLoadMore();
                } else {
                    recy_choic_goods_show.stopLoadMore();
                }
            }

            @Override
            public void requestFailed() {
                // A failed request shows the empty-goods view instead of the list.
                recy_choic_goods_show.setVisibility(View.GONE);
                img_no_goods.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示已选择的购物车
     */
    private void toShowAllChoic(ArrayList<DiliverMyShopCarListBean> blist) {
        View viewss = LayoutInflater.from(this).inflate(R.layout.dialog_show_choicgoods, null);
        handleLogicOne(viewss, blist);
        mCustomPopWindowOne = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(viewss)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(lastline, Gravity.BOTTOM, 0, 0);
    }

    /*
  已选商品弹窗
   */
    private void handleLogicOne(View contentView, final ArrayList<DiliverMyShopCarListBean> blist) {
        ListView list_goods_choics = (ListView) contentView.findViewById(R.id.list_goods_choics);
        LinearLayout lin_clear = (LinearLayout) contentView.findViewById(R.id.lin_clear);
        final TextView tv_shoppingca_num_dialog = (TextView) contentView.findViewById(R.id.tv_shoppingca_num_dialog);
        final TextView to_the_order_money_dialog = (TextView) contentView.findViewById(R.id.to_the_order_money_dialog);
        TextView to_have_the_order_dialog = (TextView) contentView.findViewById(R.id.to_have_the_order_dialog);
        //显示
        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));

        RelativeLayout relay_show_choicgoods_dialog = (RelativeLayout) contentView.findViewById(R.id.relay_show_choicgoods_dialog);
        if(blist!=null){
            tv_shoppingca_num_dialog.setText( ""+ allnum.toString());
        }else{
            tv_shoppingca_num_dialog.setText( "0");
        }
        list_goods_choics.setAdapter(goodschoicadapter);
        goodschoicadapter.Updata(blist);
        // Clearing deletes every cart row and then zeroes every loaded item by hand, because
        // toChangeALL only copies counts for rows that still exist.
        lin_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataBaseUtil.getInstance().deleteAllShopcarData();
                BaseDialogUtils.getInstance().dismissDialog();
                tv_shoppingca_num.setText("0");
                  for (int i = 0; i < goodslist.size(); i++) {
                        goodslist.get(i).choicnum = 0;
                  }
                if (bean != null && TextUtils.isNull(bean.userLevel)) {
                    if (bean.userLevel.equals("1")) {
                        goodsAdapter.updateData(goodslist, type, true);
                    } else {
                        goodsAdapter.updateData(goodslist, type, false);
                    }
                } else {
                    Log.e("Tag", "------保存数据bean文件为空 或 bean.userLevel为空");
                }
                to_the_order_money.setText("合计： ¥ 0");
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
        // Unlike the bottom-bar button, the popup's confirm button proceeds only when the cart has
        // rows.
        to_have_the_order_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                if(changeList!= null && changeList.size() > 0){
                    onActionSheetItemClicks();
                }else{
                    ToastUtils.show("请先选择商品");
                }
            }
        });
        // Here bean is a cart row, not a goods item. Adding uses the same stock rules as the main
        // list, but writes only if a row for that pk exists.
        goodschoicadapter.setOnItemClickLitener(new GoodsChoicAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view,int item,DiliverMyShopCarListBean bean) {
                switch (view.getId()) {
                    case R.id.img_add_num:
                        //添加
                        int givnum = bean.choicnum;
                        if(bean.myRepertory.equals("0")){
                            ToastUtils.show("库存不足，请自行换货或向上级要货");
                            return;
                        }else if((bean.choicnum + 1) > Double.parseDouble(bean.myRepertory)){
                            ToastUtils.show("所选数量不能超过可用");
                            return;
                        }else{
                            givnum++;
                            bean.choicnum = givnum;
                            if (DataBaseUtil.hasDataShopcar(bean.getPk())) {
                                DataBaseUtil.upDatashowCar(bean.pk, bean);
                            }

                            // After a write, the cart is re-queried so the popup, the main list
                            // and the totals all come from the same snapshot.
                            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                            goodschoicadapter.Updata(changeList);
                            //设置本来数据
                            toChangeALL(goodslist, changeList, type);
                            ChoicGoodsNum();
                            to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                            tv_shoppingca_num_dialog.setText(""+allnum.toString());
                        }
                        break;
                    case R.id.img_jian_num:
                        //减少
                        int minnum = bean.choicnum - 1;
                        if (minnum > 0) {
                            bean.choicnum = minnum;
                            DataBaseUtil.upDatashowCar(bean.pk, bean);
                            changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                            //设置本来数据
                            toChangeALL(goodslist, changeList, type);
                            goodschoicadapter.Updata(changeList);
                            ChoicGoodsNum();
                        } else {
                            // Going to 0 first writes 0 to the row and to the fresh snapshot, so
                            // toChangeALL pushes 0 into goodslist before the row is deleted. If
                            // the row were deleted first, the goods item would keep its old count.
                            // The popup then lists only rows still above 0.
                            if (minnum == 0) {
                                bean.choicnum = minnum;
                                DataBaseUtil.upDatashowCar(bean.pk, bean);
                                //改变数据库后刷新
                                changeList = DataBaseUtil.getInstance().queryAllShopCarData();
                                for (int i = 0; i < changeList.size(); i++) {
                                    if (changeList.get(i).pk.equals(bean.pk)) {
                                        changeList.get(i).choicnum = 0;
                                    }

                                }
                                //设置本来数据
                                toChangeALL(goodslist, changeList, type);
                                DataBaseUtil.delateShopCarGoods(bean.pk);
                                goodschoicadapter.Updata(changeList);
                                ChoicGoodsNum();
                                ArrayList<DiliverMyShopCarListBean> mlist = new ArrayList<>();
                                for (int i = 0; i < changeList.size(); i++) {

                                    if (changeList.get(i).choicnum != 0) {
                                        mlist.add(changeList.get(i));
                                    }

                                }
                                goodschoicadapter.Updata(mlist);
                            }
                        }

                        to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                        tv_shoppingca_num_dialog.setText( ""+ allnum.toString());
                        break;
                    default:
                        break;
                }
            }
        });
        // Typed-quantity callback from the popup. The pair -100/-100 only resets the header
        // labels; a negative count outside that pair changes nothing but the header.
        goodschoicadapter.setTochoicNum(new GoodsChoicAdapter.tochoicNum() {
            @Override
            public void notifysetdata(ArrayList<DiliverMyShopCarListBean> mlist, int item, int justnun) {

                if(item == -100 && justnun == -100){
                    to_the_order_money_dialog.setText("合计： ¥ 0");
                    tv_shoppingca_num_dialog.setText("0");
                }else{

                    if(justnun > 0){
                        // The adapter's list becomes changeList. The stock check reads the row's
                        // choicnum from that list rather than justnun.
                        changeList = mlist;
                        final DiliverMyShopCarListBean bean = changeList.get(item);
                        if(bean.myRepertory.equals("0")){
                            ToastUtils.show("库存不足，请自行换货或向上级要货");
                            return;
                        }
                        if(bean.choicnum > Double.parseDouble(bean.myRepertory)){
                            ToastUtils.show("所选数量不能超过可用");
                            return;
                        }else{
                            if (DataBaseUtil.hasDataShopcar(mlist.get(item).getPk())) {
                                DataBaseUtil.upDatashowCar(mlist.get(item).pk, mlist.get(item));
                            }
                            //设置本来数据
                            toChangeALL(goodslist, changeList, type);
                            ChoicGoodsNum();
                            to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                            tv_shoppingca_num_dialog.setText(""+allnum.toString());
                        }

                    }else if(justnun == 0){
                        //当等于0的时候

                            DataBaseUtil.upDatashowCar(mlist.get(item).pk, mlist.get(item));
                            changeList = new ArrayList<>();
                            ArrayList<DiliverMyShopCarListBean> mlist_Join = new ArrayList<>();
                            changeList = mlist;


                        for (int i = 0; i < changeList.size(); i++) {
                            if (changeList.get(i).pk.equals(mlist.get(item).pk)) {
                                changeList.get(i).choicnum = 0;

                            }

                        }
                        //设置本来数据
                            toChangeALL(goodslist, changeList, type);
                            DataBaseUtil.delateShopCarGoods(mlist.get(item).pk);
                            ChoicGoodsNum();
                            for (int i = 0; i < changeList.size(); i++) {

                                if (changeList.get(i).choicnum != 0) {
                                    mlist_Join.add(changeList.get(i));
                                }

                            }

                    }

                    to_the_order_money_dialog.setText("合计： ¥ " + Double.parseDouble(hejiMoney));
                    tv_shoppingca_num_dialog.setText(""+allnum.toString());

                }
            }
        });

    }

    /**
     * 虚拟
     *
     * @param userUniqueId
     */
    private void toGetXNgoodlist(String pageNo, String pagesize, String userUniqueId , String socatiteName) {

        SendRequestListener.sendPostRequest(NetWorkUtils_One.PRODUCTLIST, NetWorkUtils_One.getsProductList(this, pageNo, pagesize, userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDiliverTpeGoodsListBean bean = new Gson().fromJson(json, ResponseDiliverTpeGoodsListBean.class);
                if (bean.gson.code.equals("0")) {
                    // data can be null here, unlike the online path; the null case skips the list
                    // update entirely.
                    if (bean.gson.data != null) {
                        if (bean.gson.data.size() < 10) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                        recy_choic_goods_show.setPullLoadEnable(hasMore);

                        if (current_pagea == 1) {
                            goodslist.clear();
                            goodslist.addAll(bean.gson.data);
                            if (goodslist.size() > 0) {

                                if(goodslist != null && goodslist.size() > 0){
                                    recy_choic_goods_show.setVisibility(View.VISIBLE);
                                    img_no_goods.setVisibility(View.GONE);

                                    for (int i = 0; i < goodslist.size(); i++) {
                                        goodslist.get(i).warehouse = 1;
                                    }
                                    type = "xuni";
                                    toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData(), type);
                                }else{
                                    img_no_goods.setVisibility(View.VISIBLE);
                                    recy_choic_goods_show.setVisibility(View.GONE);
                                }

                            } else {
                                img_no_goods.setVisibility(View.VISIBLE);
                                recy_choic_goods_show.setVisibility(View.GONE);
                            }

                        } else if (bean.gson.data.size() == 0) {
                            ToastUtils.show("没有商品了");
                            recy_choic_goods_show.stopLoadMore();
                        } else {
                            goodslist.addAll(bean.gson.data);
                            for (int k = 0; k < goodslist.size(); k++) {
                                goodslist.get(k).warehouse = 1;
                            }
                            //判断并且设置购物车里面的已选商品
                            type = "xuni";
                            toChangeALL(goodslist, DataBaseUtil.getInstance().queryAllShopCarData(), type);
                        }

                    } else {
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

    /**
     * Pull-to-refresh restarts at page 1 for whichever tab type names. The refresh indicator is
     * stopped at once, before the reply arrives.
     */
    @Override
    public void onRefresh() {
        //下拉刷新
        current_pagea = 1;
        switch (type) {
            case "online":
                // On the online tab this reloads card_id, which is null until a category has been
                // loaded or tapped.
                toGetAllZone_goodlist(card_id, String.valueOf(current_pagea), "10", bean.userUniqueId, card_id_name);
                break;
            case "xuni":
                toGetXNgoodlist(String.valueOf(current_pagea), "10", bean.userUniqueId,getString(R.string.CustomerStorehouse));
                break;
        }
        recy_choic_goods_show.stopRefresh();
    }

    /**
     * Load-more runs only while hasMore is true and bumps the page before the request. For
     * example, after a full first page of 10 it requests page "2". The indicator is stopped at
     * once, without waiting for the reply.
     */
    @Override
    public void onLoadMore() {
        if (hasMore) {
            current_pagea++;
            switch (type) {
                case "online":
                    toGetAllZone_goodlist(card_id, String.valueOf(current_pagea), "10", bean.userUniqueId, card_id_name);
                    break;
                case "xuni":
                    toGetXNgoodlist(String.valueOf(current_pagea), "10", bean.userUniqueId,getString(R.string.CustomerStorehouse));
                    break;
            }
            recy_choic_goods_show.stopLoadMore();
        }
    }

}
