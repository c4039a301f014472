/*
 * Lets the user pick gift items from a paged server list, with a count per row bounded by stock,
 * and returns the picks grouped by brand to the calling screen. initViews reads the earlier picks
 * ("Data") and the gift amount from the intent, then getAllGoods loads pages into goodslist, and
 * showChoicNum copies the earlier counts onto matching rows by pk. The plus and minus clicks and
 * the adapter callback change each row's choicnum, rebuild the running total allMoneynumnew and
 * copy the counts into allgoods. On confirm, quchong merges the rows into allgoods, drops zero
 * counts and repeated pks, and groups the rest by brand into the static datasChuan before the
 * result is returned with code 2.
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
import com.galsanix.yoikeny.response.bean.trueListBean;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.XListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChoicGiftActivity1 extends BaseSwipeActivity implements View.OnClickListener, XListView.IXListViewListener {
    TextView tv_sure_choicc_gift, tv_choic_price;
    ChoicGiftGoodsXlistAdapter adapter;
    PersonInfoBean bean;
    /**
     * Rows of the loaded pages; each row's choicnum is the count picked for it, and the list is
     * handed to the adapter through updateData after every change.
     */
    ArrayList<DiliverMyShopCarListBean> goodslist = new ArrayList<>();
    String giftmoney;
    BigDecimal allMoneynumnew;
    /**
     * Picks carried in from the caller under "Data" and sent back under "choicbean"; entries are
     * matched to rows by pk, and num holds the count as a string.
     */
    List<trueListBean> allgoods;
    /**
     * Set on confirm to the brand groups built by quchong; being static, it can still be read
     * after this screen finishes.
     */
    public static List<SecondaryListAdapter.DataTree<String, trueListBean>> datasChuan;
    String from = "home";
    /**
     * True when the last page returned 10 or more rows; onLoadMore only requests the next page
     * while it is set.
     */
    public boolean hasMore;
    XListView recy_orders;
    int current_pagea = 1;
    /**
     * Sum of payPrice times count over picked rows, in double arithmetic, sent back as
     * GrantAmount.
     */
    public double ZPpice = 0.00;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_choicgift;
    }

    @Override
    protected void initViews() {
        setTitleName("选择赠品");
        // The logged-in user saved under "login_bean"; its userUniqueId goes with every page
        // request.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        // The "Data" extra must be present, because allgoods.size() is read just below with no
        // null check.
        allgoods = (ArrayList<trueListBean>) getIntent().getSerializableExtra("Data");
        giftmoney = getIntent().getStringExtra("giftmoney");
        allMoneynumnew = new BigDecimal(0);
        if (allgoods.size() > 0) {
            for (int i = 0; i < allgoods.size(); i++) {
                allMoneynumnew = DisplayUtil.addBigDecimal(allMoneynumnew.toString(), DisplayUtil.mulBigDecimal(allgoods.get(i).num, allgoods.get(i).price).toString());
            }
        }
        recy_orders = (XListView) findViewById(R.id.recy_orders);
        adapter = new ChoicGiftGoodsXlistAdapter(ChoicGiftActivity1.this);
        recy_orders.setAdapter(adapter);

        tv_sure_choicc_gift = getTextView(R.id.tv_sure_choicc_gift);
        tv_choic_price = getTextView(R.id.tv_choic_price);

        // The label is set only when TextUtils.isNull returns true for giftmoney; otherwise it
        // keeps its layout text.
        if (TextUtils.isNull(giftmoney)) {
            tv_choic_price.setText("已选赠品¥ " + "0" + "还可选¥  " + giftmoney);
        }
        // Both pull directions start enabled; getAllGoods turns load-more off when a page has
        // fewer than 10 rows.
        recy_orders.setPullLoadEnable(true);
        recy_orders.setPullRefreshEnable(true);
        recy_orders.setXListViewListener(this);
        // current_pagea starts at 1, so this first response replaces goodslist instead of
        // appending to it.
        getAllGoods("1", "10");
    }

    @Override
    protected void initEvents() {
        tv_sure_choicc_gift.setOnClickListener(this);
        // Called by the adapter with its row list, a row index num and a count; a count of 0
        // removes that row's pick from allgoods before goodslist becomes a copy of the adapter's
        // list.
        adapter.setTohavegoodssave((list, num, position) -> {
            if (position == 0) {
                // 100000 means no matching item was found
                int i = 100000;
                // Every allgoods entry with the row's pk gets num "0" (position is 0 on this
                // path), and i ends on the last matching index, so only that one entry is removed.
                for (int x = 0; x < allgoods.size(); x++) {
                    if (goodslist.get(num).pk.equals(allgoods.get(x).pk)) {
                        for (int y = 0; y < allgoods.size(); y++) {
                            if (allgoods.get(y).pk.equals(goodslist.get(num).getPk())) {
                                allgoods.get(y).num = position + "";
                            }
                        }
                        i = x;
                    }
                }
                if (i >= 0) {
                    if (i != 100000) {
                        allgoods.remove(i);
                    }
                }
            }
            List<DiliverMyShopCarListBean> dateBeans = list;
            goodslist = new ArrayList<>();
            goodslist.addAll(dateBeans);

            // The total is rebuilt only from the new rows as choicnum times payPrice.
            allMoneynumnew = new BigDecimal(0);
            if (goodslist.size() > 0) {
                for (int i = 0; i < goodslist.size(); i++) {
                    allMoneynumnew = DisplayUtil.addBigDecimal(allMoneynumnew.toString(), DisplayUtil.mulBigDecimal(goodslist.get(i).choicnum + "", goodslist.get(i).payPrice).toString());
                }
            }
        });
        // Both buttons recompute the whole total and copy every row's count into the allgoods
        // entries with the same pk; the adapter is refreshed afterwards for any clicked view id.
        adapter.setOnItemClickLitener(new ChoicGiftGoodsXlistAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                int i = 0;
                BigDecimal bigDecimal = new BigDecimal(0);
                switch (view.getId()) {
                    case R.id.img_add_num:

                        i = goodslist.get(position).choicnum;
                        // productCount is parsed with Integer.valueOf on each click, so a
                        // non-numeric value throws; with choicnum 2 and productCount "3", one
                        // click gives 3 and the next shows the out-of-stock toast.
                        if (i < Integer.valueOf(goodslist.get(position).productCount)) {
                            i++;
                            goodslist.get(position).choicnum = i;
                            allMoneynumnew = new BigDecimal(0);
                            if (goodslist.size() > 0) {
                                for (int x = 0; x < goodslist.size(); x++) {

                                    // Every pass over goodslist writes that row's count into each
                                    // allgoods entry whose pk matches the row.
                                    allMoneynumnew = DisplayUtil.addBigDecimal(allMoneynumnew.toString(), DisplayUtil.mulBigDecimal(goodslist.get(x).choicnum + "", goodslist.get(x).payPrice).toString());
                                    for (int y = 0; y < allgoods.size(); y++) {
                                        if (allgoods.get(y).pk.equals(goodslist.get(x).getPk())) {
                                            allgoods.get(y).num = goodslist.get(x).choicnum + "";
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show("超出商品库存");
                        }
                        break;
                    case R.id.img_jian_num:
                        i = goodslist.get(position).choicnum;
                        // The count never drops below 0; at 0 a click only shows the prompt to
                        // choose a gift.
                        if (i > 0) {
                            i--;
                            goodslist.get(position).choicnum = i;
                            allMoneynumnew = new BigDecimal(0);
                            if (goodslist.size() > 0) {
                                for (int x = 0; x < goodslist.size(); x++) {
                                    // The total is summed after choicnum is lowered, so it uses
                                    // the new count for the clicked row.
                                    allMoneynumnew = DisplayUtil.addBigDecimal(allMoneynumnew.toString(), DisplayUtil.mulBigDecimal(goodslist.get(x).choicnum + "", goodslist.get(x).payPrice).toString());
                                    for (int y = 0; y < allgoods.size(); y++) {
                                        if (allgoods.get(y).pk.equals(goodslist.get(x).getPk())) {
                                            allgoods.get(y).num = goodslist.get(x).choicnum + "";
                                        }
                                    }

                                }
                            }

                            // When the count reaches 0 the pick is dropped from allgoods; y ends
                            // on the last entry with this row's pk, so only that entry is removed.
                            if (i == 0) {
                                int y = 100000;
                                for (int x = 0; x < allgoods.size(); x++) {
                                    if (goodslist.get(position).pk.equals(allgoods.get(x).pk)) {
                                        y = x;
                                    }
                                }
                                if (y >= 0) {
                                    if (y != 100000) {
                                        allgoods.remove(y);
                                    }
                                }
                            }
                        } else {
                            ToastUtils.show("请选择赠品");
                        }
                        goodslist.get(position).choicnum = i;
                        break;
                }
                adapter.updateData(goodslist);
            }
        });
    }

    private void getAllGoods(String current, String size) {
        // Posts the page number, page size and user id; only a response code of "0" changes
        // anything, and requestFailed leaves the list as it was.
        SendRequestListener.sendPostRequest(NetWorkUtils.getPresentShoping, NetWorkUtils.getPresentShoping(this, current, size, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                ResponseChoicGiftBean bean = new Gson().fromJson(response, ResponseChoicGiftBean.class);
                if (bean.gson.code.equals("0")) {
                    // A page shorter than 10 rows counts as the last one: 10 rows keep load-more
                    // on, 7 rows turn it off.
                    hasMore = bean.gson.data.size() < 10 ? false : true;
                    recy_orders.setPullLoadEnable(hasMore);
                    // onRefresh and onLoadMore set current_pagea before sending, which is how a
                    // first page is told apart from a later one.
                    if (current_pagea == 1) {
                        //加载第一页
                        goodslist.clear();
                        goodslist.addAll(bean.gson.data);
                        if (goodslist.size() > 0) {
                            recy_orders.setVisibility(View.VISIBLE);
                            // Copies the earlier picks onto the fresh rows so their counts show
                            // again.
                            showChoicNum(allgoods, goodslist);
                        } else {
                            recy_orders.setVisibility(View.GONE);
                        }
                    } else {
                        if (bean.gson.data.size() == 0) {
                            ToastUtils.show("没有更多数据了");
                        } else {
                            // Later pages are appended, and the earlier counts are copied again
                            // over the whole list.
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
     * For each earlier pick, every row with the same pk gets choicnum parsed from the pick's num
     * string, so a non-numeric num throws; rows with no pick keep their count, and the list then
     * becomes the field goodslist and is shown.
     */
    private void showChoicNum(List<trueListBean> choinumlist, ArrayList<DiliverMyShopCarListBean> goodslist) {
        for (int i = 0; i < choinumlist.size(); i++) {
            for (int x = 0; x < goodslist.size(); x++) {
                if (choinumlist.get(i).pk.equals(goodslist.get(x).pk)) {
                    goodslist.get(x).choicnum = Integer.valueOf(choinumlist.get(i).num);
                }
            }
        }
        this.goodslist = goodslist;
        adapter.updateData(goodslist);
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
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_choicc_gift:
                // quchong has to run before the extras are filled, because it replaces allgoods
                // with the merged list that is sent as "choicbean".
                datasChuan = new ArrayList<>();
                ArrayList<DiliverMyShopCarListBean> alllist = new ArrayList<>();
                for (int i = 0; i < goodslist.size(); i++) {
                    if (goodslist.get(i).choicnum > 0) {
                        // ZPpice is added to and not reset here; for example, payPrice "12.5" with
                        // a count of 2 adds 25.0.
                        ZPpice += Double.parseDouble(goodslist.get(i).payPrice) * goodslist.get(i).choicnum;
                        alllist.add(goodslist.get(i));
                    }
                }
                // quchong builds its groups from goodslist and allgoods.
                datasChuan = quchong(alllist);
                Intent intent = new Intent(this, DeliverOrderOneActivity.class);
                intent.putExtra("choicbean", (Serializable) allgoods);
                // Sends the result of DisplayUtil.subString applied to giftmoney and the running
                // total.
                intent.putExtra("allMoneynumnew", DisplayUtil.subString(giftmoney, allMoneynumnew.toString()).toString());
                intent.putExtra("GrantAmount", ZPpice + "");
                intent.putExtra("data", (Serializable) datasChuan);
                // The caller receives result code 2 along with these extras.
                setResult(2, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // stopRefresh is called right after the request is made, in this method and not in the
        // response callback.
        current_pagea = 1;
        getAllGoods(String.valueOf(1), "10");
        recy_orders.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so the response is appended to the list.
        if (hasMore) {
            current_pagea = current_pagea + 1;
            getAllGoods(String.valueOf(current_pagea), "10");
            recy_orders.stopLoadMore();
        }
    }

    /**
     * Each row with a count above 0 is appended to allgoods as a new trueListBean carrying its pk,
     * payPrice as price and count as num, with the trailing fields empty; groups come out in order
     * of first brand appearance.
     */
    public List<SecondaryListAdapter.DataTree<String, trueListBean>> quchong(ArrayList<DiliverMyShopCarListBean> alllist) {
        List<ChoicnameBean> namelist = new ArrayList<>();
        List<SecondaryListAdapter.DataTree<String, trueListBean>> merchandiseList = new ArrayList<>();
        List<trueListBean> list = new ArrayList<>();

        for (int i = 0; i < goodslist.size(); i++) {
            if (goodslist.get(i).choicnum > 0) {
                allgoods.add(new trueListBean(goodslist.get(i).series, goodslist.get(i).imgUrl, goodslist.get(i).brandId, goodslist.get(i).pk, goodslist.get(i).payPrice, goodslist.get(i).brandName,
                        goodslist.get(i).choicnum + "", goodslist.get(i).name, goodslist.get(i).walletType,
                        "", "", "", "", "", "", "", ""));
            }
        }
        // Entries with num "0" are left out; the old list is cleared and allgoods then points at
        // the filtered list.
        for (int i = 0; i < allgoods.size(); i++) {
            if (!allgoods.get(i).num.equals("0")) {
                list.add(allgoods.get(i));
            }
        }
        allgoods.clear();
        allgoods = list;
        // When a later entry shares entry i's pk, entry i is removed and the scan restarts, so the
        // later copy survives: [A num 1, B, A num 3] becomes [B, A num 3], with each kept position
        // adding its brand and the last entry added after the loop.
        if (list.size() > 1) {
            for (int i = 0; i < allgoods.size() - 1; i++) {
                for (int j = allgoods.size() - 1; j > i; j--) {
                    if (allgoods.get(j).pk.equals(allgoods.get(i).pk)) {
                        allgoods.remove(i);
                        j = allgoods.size();
                    }
                }
                namelist.add(new ChoicnameBean(allgoods.get(i).brandId, allgoods.get(i).brandName));
            }
            namelist.add(new ChoicnameBean(allgoods.get(allgoods.size() - 1).brandId, allgoods.get(allgoods.size() - 1).brandName));
        } else if (!list.isEmpty()) {
            // A single entry adds only its brand; an empty list leaves namelist empty, so the
            // result is empty.
            namelist.add(new ChoicnameBean(allgoods.get(0).brandId, allgoods.get(0).brandName));
        }


        // Removes repeated brandIds from namelist, keeping the first occurrence.
        for (int i = 0; i < namelist.size() - 1; i++) {
            for (int j = namelist.size() - 1; j > i; j--) {
                if (namelist.get(j).brindId.equals(namelist.get(i).brindId)) {
                    namelist.remove(j);
                }
            }
        }

        // One group per brand, holding every allgoods entry with that brandId and labelled with
        // brandName.
        for (int i = 0; i < namelist.size(); i++) {
            List<trueListBean> beanList = new ArrayList<>();
            for (int j = 0; j < allgoods.size(); j++) {
                if (namelist.get(i).brindId.equals(allgoods.get(j).brandId)) {
                    beanList.add(allgoods.get(j));
                }
            }
            merchandiseList.add(new SecondaryListAdapter.DataTree<String, trueListBean>(namelist.get(i).brindName, beanList));
        }
        return merchandiseList;
    }

    /**
     * A brand id and name pair, used in quchong as the list of group keys.
     */
    public class ChoicnameBean {
        String brindName, brindId;

        public ChoicnameBean(String brindId, String brindName) {
            this.brindId = brindId;
            this.brindName = brindName;
        }
    }
}
