/*
 * Shows a return order detail as a two-level list of ten categories, each holding the same three
 * item names. initViews builds the tree in datas, hands it to SellOrderContentAdapter with
 * setData, and then sets the adapter on the RecyclerView. No network request is made.
 */
package com.galsanix.yoikeny.activitys.person_info;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.SecondaryListAdapter;
import com.galsanix.yoikeny.adapters.SellOrderContentAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货订单详情
 */

public class ReturnOrderContentActivity extends BaseSwipeActivity {

    RecyclerView recy_returns_orders;
    SellOrderContentAdapter adapter;
    /**
     * Each DataTree pairs a category label with its list of item names, and the adapter takes this
     * list as its data.
     */
    private List<SecondaryListAdapter.DataTree<String,String>> datas=new ArrayList<>();
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_returnordercontent;
    }

    @Override
    protected void initViews() {
        setTitleName("订单详情");
        List<SecondaryListAdapter.DataTree<String,String>> listDatas=new ArrayList<>();
        for (int i=0;i<10;i++){
            // Labels run "0测试商品类别" to "9测试商品类别"; each child list is an anonymous ArrayList
            // subclass whose initializer block adds three fixed names.
            datas.add(new SecondaryListAdapter.DataTree<>(String.valueOf(i)+"测试商品类别", new ArrayList<String>() {
                {
                    add("商品名商品名字数据商品名字数据字数据");
                    add("商品名字数据 1");
                    add("商品商品名字数据商品名字数据名字数据 2");
                }
            }));
        }
        recy_returns_orders=(RecyclerView)findViewById(R.id.recy_returns_orders);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recy_returns_orders.setLayoutManager(manager);
        adapter=new SellOrderContentAdapter(this);
        // The data is set before the adapter is attached, so the list is complete when it first
        // draws.
        adapter.setData(datas);
        recy_returns_orders.setAdapter(adapter);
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
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initBusiness() {

    }
}
