/*
 * Lets the user pick gift items from a paged server list and hands the picks back to the calling
 * screen, grouped by brand. initViews reads the earlier picks and the gift allowance from the
 * intent. getAllGoods then fetches pages, and showChoicNum restores the earlier counts onto the
 * loaded items by pk. The adapter callbacks change each item's choicnum and rebuild allMoneynumnew
 * over the loaded list, and they drop a gift from allgoods once its count reaches zero. On
 * confirm, onClick gathers items with a positive count, and quchong merges them with allgoods and
 * groups them by brand; the result goes back through setResult and the static datasChuan.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.ChoicGiftGoodsXlistAdapter;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseChoicGiftBean;
import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;
import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;
import com.galsanix.yoikeny.response.bean.sendbean.ditysBean;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChoicGiftActivity extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {

    XListView recy_orders;
    ChoicGiftGoodsXlistAdapter adapter;
    /**
     * Items loaded so far across all pages; choicnum on each holds the count the user picked, and
     * every total is rebuilt from this list.
     */
    ArrayList<DiliverMyShopCarListBean> goodslist = new ArrayList<>();
    TextView tv_sure_choicc_gift,
            tv_choic_price; // 已选赠品和多可择赠品金额
    /**
     * Grouped result of the last confirm, also sent as the "data" extra; being static it outlives
     * this activity instance.
     */
    public static List<SecondaryListAdapter.DataTree<String, SaleToBean>> datasChuan;

    PersonInfoBean bean;
    String from = "home";
    /**
     * Page number the response handler checks: 1 replaces goodslist, anything higher appends, so
     * it must be set before each request.
     */
    int current_pagea = 1;
    /**
     * True when the last successful page returned at least 10 items; onLoadMore only fetches while
     * it is set.
     */
    public boolean hasMore;
    String giftmoney;
    /**
     * Total of picked gifts, rebuilt from zero after every change rather than adjusted by a delta.
     */
    BigDecimal allMoneynumnew;
    /**
     * Gifts chosen before this screen opened, taken from the "Data" extra and later merged with
     * new picks in quchong.
     */
    List<SaleToBean> allgoods = new ArrayList<>(); // 已选的赠品
    List<ditysBean> commodity = new ArrayList<>();
    /**
     * Summed in onClick as a double from payPrice times choicnum, separately from the BigDecimal
     * total.
     */
    public double ZPpice = 0.00;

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

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_choicgift;
    }

    @Override
    protected void initViews() {
        setTitleName("选择赠品");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",
                ChoicGiftActivity.this);


        commodity = (ArrayList<ditysBean>) getIntent().getSerializableExtra("ditysBean");
        // The caller must supply the "Data" extra, because allgoods.size() is read right below; an
        // absent extra leaves allgoods null.
        allgoods = (ArrayList<SaleToBean>) getIntent().getSerializableExtra("Data");
        giftmoney = getIntent().getStringExtra("giftmoney");
        // The starting total folds each earlier pick's num and price through DisplayUtil, so it
        // reflects the selection that came in before any page loads.
        allMoneynumnew = new BigDecimal(0);
        if (allgoods.size() > 0) {
            for (int i = 0; i < allgoods.size(); i++) {
                allMoneynumnew = DisplayUtil.addBigDecimal(allMoneynumnew.toString(),
                        DisplayUtil.mulBigDecimal(allgoods.get(i).num,
                                allgoods.get(i).price).toString());
            }
        }
        recy_orders = (XListView) findViewById(R.id.recy_orders);
        adapter = new ChoicGiftGoodsXlistAdapter(ChoicGiftActivity.this);
        recy_orders.setAdapter(adapter);
        tv_sure_choicc_gift = getTextView(R.id.tv_sure_choicc_gift);
        tv_choic_price = getTextView(R.id.tv_choic_price);
        // The allowance label is written only when TextUtils.isNull returns true for giftmoney;
        // otherwise the layout's own text stays.
        if (TextUtils.isNull(giftmoney)) {
            tv_choic_price.setText("已选赠品\u00a5 0" +
                    "还可选\u00a5  " + giftmoney);
        }

        recy_orders.setPullLoadEnable(true);
        recy_orders.setPullRefreshEnable(true);
        recy_orders.setXListViewListener(this);


        // current_pagea is still 1 here, so the response replaces goodslist instead of appending.
        getAllGoods("1", "10");
    }

    @Override
    protected void initEvents() {
        tv_sure_choicc_gift.setOnClickListener(this);
        // The adapter passes its updated list; for type 0 the clicked item's pk is first removed
        // from allgoods so that quchong does not add the gift back.
        adapter.setTohavegoodssave((list, pDsition, type) -> {
            if (type == 0) {
                // 100000 acts as a not-found marker; the loop keeps overwriting it, so with
                // duplicate pks only the last match is removed.
                int goodsPostion = 100000;
                for (int i = 0;
                     i < allgoods.size(); i++) {
                    if (goodslist.get(pDsition).pk.equals(allgoods.get(i).pk)) {
                        goodsPostion = i;
                    }
                }
                if (goodsPostion >= 0 && goodsPostion != 100000) {
                    allgoods.remove(goodsPostion);
                }
            }
            // goodslist becomes a copy of the adapter's list, so later postion lookups follow the
            // adapter's order.
            goodslist = new ArrayList<DiliverMyShopCarListBean>();
            goodslist.addAll(list);
            allMoneynumnew = new BigDecimal(0);
            if (goodslist.size() > 0) {
                for (int i = 0; i < goodslist.size(); i++) {

                    allMoneynumnew =
                            DisplayUtil.addBigDecimal(allMoneynumnew.toString(),
                                    DisplayUtil.mulBigDecimal(goodslist.get(i).choicnum + "", goodslist.get(i).payPrice).toString());
                }
            }
        });
        // Plus and minus icons; postion indexes goodslist, which has to match the adapter's rows.
        adapter.setOnItemClickLitener(new ChoicGiftGoodsXlistAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int postion) {
                int goodsPostion = 100000;
                BigDecimal bigdeciamls;
                int choickNum;
                switch (view.getId()) {
                    case R.id.img_add_num:
                        bigdeciamls = new BigDecimal(0);

                        // productCount is parsed as the stock limit: with choicnum 2 and
                        // productCount "3" a press makes it 3, and the next press finds 3 < 3
                        // false and shows the stock toast.
                        if (goodslist.get(postion).choicnum < Integer.valueOf(goodslist.get(postion).productCount)) {
                            choickNum = goodslist.get(postion).choicnum + 1;
                            goodslist.get(postion).choicnum = choickNum;

                            allMoneynumnew = new BigDecimal(0);
                            if (goodslist.size() > 0) {
                                for (int i = 0; i < goodslist.size(); i++) {
                                    allMoneynumnew =
                                            DisplayUtil.addBigDecimal(allMoneynumnew.toString(),
                                                    DisplayUtil.mulBigDecimal(goodslist.get(i).choicnum + "", goodslist.get(i).payPrice).toString());
                                }
                            }
                        } else {
                            ToastUtils.show("超出商品库存");
                        }
                        break;
                    case R.id.img_jian_num:
                        choickNum = goodslist.get(postion).choicnum;
                        // The count never goes below 0; a press at 0 changes nothing.
                        if (choickNum > 0) {
                            choickNum -= 1;
                            goodslist.get(postion).choicnum = choickNum;

                            allMoneynumnew = new BigDecimal(0);
                            if (goodslist.size() > 0) {
                                for (int i = 0; i < goodslist.size(); i++) {
                                    allMoneynumnew =
                                            DisplayUtil.addBigDecimal(allMoneynumnew.toString(),
                                                    DisplayUtil.mulBigDecimal(goodslist.get(i).choicnum + "", goodslist.get(i).payPrice).toString());
                                }
                            }

                            // When a count drops to 0 the gift also leaves allgoods, through the
                            // same last-match search as above, so confirm will not bring it back.
                            if (choickNum == 0) {
                                for (int b = 0; b < allgoods.size(); b++) {
                                    if (goodslist.get(postion).pk.equals(allgoods.get(b).pk)) {
                                        goodsPostion = b;
                                    }
                                }
                                if (goodsPostion >= 0 && goodsPostion != 100000) {
                                    allgoods.remove(goodsPostion);
                                }
                            }
                        }
                        goodslist.get(postion).choicnum = choickNum;
                        break;
                }

                // The adapter is refreshed after either button, even when the count did not
                // change.
                adapter.updateData(goodslist);
            }
        });
    }

    private void getAllGoods(String page, String pagesize) {
        // Sends the page, the page size and the login bean's userUniqueId; inside the callback the
        // local bean hides that field.
        SendRequestListener.sendPostRequest(NetWorkUtils.getPresentShoping, NetWorkUtils
                .getPresentShoping(this, page, pagesize, bean.userUniqueId), new
                SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String result) {
                        ResponseChoicGiftBean bean = new Gson().fromJson(result,
                                ResponseChoicGiftBean.class);
                        // Only code "0" is handled; any other code, or requestFailed, leaves the
                        // list and the paging flags as they were.
                        if (bean.gson.code.equals("0")) {
                            // The threshold 10 matches the page size every caller here passes, so
                            // a short page ends paging.
                            hasMore = bean.gson.data.size() >= 10;
                            recy_orders.setPullLoadEnable(hasMore);
                            // The branch is chosen by current_pagea at response time, which
                            // onRefresh and onLoadMore set before sending.
                            if (current_pagea == 1) {
                                goodslist.clear();
                                goodslist.addAll(bean.gson.data);
                                if (goodslist.size() > 0) {
                                    recy_orders.setVisibility(View.VISIBLE);
                                    showChoicNum(allgoods, goodslist);
                                } else {
                                    recy_orders.setVisibility(View.GONE);
                                }
                            } else {
                                if (bean.gson.data.size() == 0) {
                                    ToastUtils.show("没有更多数据了");
                                } else {
                                    goodslist.addAll(bean.gson.data);
                                    if (goodslist.size() > 0) {
                                        showChoicNum(allgoods, goodslist);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {

                    }
                });
    }

    /**
     * For each earlier pick, every loaded item with the same pk gets choicnum from that pick's num
     * string, so a gift on page 3 shows its count once page 3 loads; picks whose pk is not loaded
     * yet stay untouched.
     */
    private void showChoicNum(List<SaleToBean> allgoods,
                              ArrayList<DiliverMyShopCarListBean> goodslist) {
        for (int i = 0; i < allgoods.size(); i++) {
            for (int j = 0; j < goodslist.size(); j++) {
                if (allgoods.get(i).pk.equals(goodslist.get(j).pk)) {
                    goodslist.get(j).choicnum = Integer.valueOf(allgoods.get(i).num);
                }
            }
        }
        this.goodslist = goodslist;
        adapter.updateData(goodslist);
    }


    /**
     * Builds the brand-grouped result from the goodslist field and allgoods, and replaces allgoods
     * with the merged, deduplicated list.
     */
    public List<SecondaryListAdapter.DataTree<String,
            SaleToBean>> quchong(ArrayList<DiliverMyShopCarListBean> datas) {
        List<SecondaryListAdapter.DataTree<String, SaleToBean>> data = new ArrayList<>();


        List<ChoicnameBean> allbrindName = new ArrayList<>();

        List<SaleToBean> putAllgoods = new ArrayList<>();

        // Each picked item is appended to allgoods as a SaleToBean carrying its count as num, with
        // the last eight fields left empty.
        for (int i = 0; i < goodslist.size(); i++) {
            if (goodslist.get(i).choicnum > 0) {
                allgoods.add(new
                        SaleToBean(goodslist.get(i).series,
                        goodslist.get(i).imgUrl,
                        goodslist.get(i).brandId,
                        goodslist.get(i).pk,
                        goodslist.get(i).payPrice,
                        goodslist.get(i).brandName,
                        String.valueOf(goodslist.get(i).choicnum),
                        goodslist.get(i).name,
                        goodslist.get(i).walletType,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""));
            }
        }

        // Entries whose num is exactly "0" are dropped, so the earlier picks the user zeroed are
        // not sent back.
        for (int i = 0; i < allgoods.size(); i++) {
            if (!allgoods.get(i).num.equals("0")) {
                putAllgoods.add(allgoods.get(i));
            }
        }
        allgoods.clear();

        // allgoods now points at the filtered list, which is the one the code below deduplicates.
        allgoods = putAllgoods;


        if (putAllgoods.size() > 1) {
            for (int i = 0; i < allgoods.size(); i++) {
                for (int z = allgoods.size() - 1; z > i; z--) {
                    if (allgoods.get(z).pk.equals(allgoods.get(i).pk)) {
                        allgoods.remove(i);
                        z = allgoods.size();
                    }
                }

                allbrindName.add(new ChoicnameBean(allgoods.get(i).brandId,
                        allgoods.get(i).brandName));
            }
        } else if (!allgoods.isEmpty()) {
            allbrindName.add(new ChoicnameBean(allgoods.get(0).brandId,
                    allgoods.get(0).brandName));

        }


        // 去重品牌
        for (int i = 0; i < allbrindName.size() - 1; i++) {
            // Removes later brands with the same brindId and keeps the first, so [X, Y, X] becomes
            // [X, Y] and groups keep the order in which brands first appear.
            for (int j = allbrindName.size() - 1; j > i; j--) {
                if (allbrindName.get(j).brindId.equals(allbrindName.get(i).brindId)) {
                    allbrindName.remove(j);
                }
            }
        }

        // 按品牌分组
        for (int i = 0; i < allbrindName.size(); i++) {
            // Each group collects the goods whose brandId matches, in allgoods order, under a
            // DataTree keyed by the brand name.
            List<SaleToBean> chidGoods = new ArrayList<>();
            for (int c = 0; c < allgoods.size(); c++) {
                if (allbrindName.get(i).brindId.equals(allgoods.get(c).brandId)) {

                    chidGoods.add(allgoods.get(c));
                }
            }
            SecondaryListAdapter.DataTree<String, SaleToBean> dataTree1
                    = new SecondaryListAdapter.DataTree<>(allbrindName.get(i).brindName, chidGoods);
            data.add(dataTree1);
        }


        return data;
    }

    @Override
    protected void initBusiness() {
        ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_sure_choicc_gift:

                ArrayList<DiliverMyShopCarListBean> choicGiftBean = new ArrayList<>();
                // Only items with a positive count are returned, and ZPpice grows by payPrice
                // times count for each of them.
                for (int i = 0; i < goodslist.size(); i++) {
                    if (goodslist.get(i).choicnum > 0) {
                        choicGiftBean.add(goodslist.get(i));
                        ZPpice += Double.parseDouble(goodslist.get(i).payPrice) * goodslist.get(i).choicnum;
                    }
                }
                datasChuan = new ArrayList<SecondaryListAdapter.DataTree<String, SaleToBean>>();
                // quchong also rewrites allgoods, so the result reflects both earlier and new
                // picks.
                datasChuan = quchong(choicGiftBean);


                Intent intent = new Intent(ChoicGiftActivity.this, DeliverOrderOneActivity.class);
                intent.putExtra("choicbean", choicGiftBean);

                // The "allMoneynumnew" extra carries DisplayUtil.subString of the allowance and
                // the picked total, while "GrantAmount" carries the total itself.
                intent.putExtra("allMoneynumnew",
                        DisplayUtil.subString(giftmoney, allMoneynumnew.toString()).toString());

                intent.putExtra("GrantAmount",
                        allMoneynumnew.toString());

                intent.putExtra("data", (Serializable) datasChuan);
                // The picks go back as result code 2, after which the screen closes.
                setResult(2, intent);
                finish();
                break;
        }
    }

    /**
     * Brand id and name pair used inside quchong for removing duplicate brands and grouping goods
     * by brand.
     */
    public class ChoicnameBean {
        public ChoicnameBean(String brindId, String brindName) {
            this.brindId = brindId;
            this.brindName = brindName;
        }

        String brindId;
        String brindName;
    }

    @Override
    public void onRefresh() {
        // The page is reset before sending so the response replaces the list; stopRefresh is
        // called right after sending, not from the callback.
        current_pagea = 1;
        getAllGoods(String.valueOf(current_pagea), "10");
        recy_orders.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // The page is raised before sending so the response handler appends rather than
            // replaces.
            current_pagea++;
            getAllGoods(String.valueOf(current_pagea), "10");
            recy_orders.stopLoadMore();
        }

    }


}
