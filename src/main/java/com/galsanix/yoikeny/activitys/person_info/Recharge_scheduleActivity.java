/*
 * Shows recharge records as a vertical list of six identical "充值充值" placeholder strings. It reuses
 * the activity_rank_record_ layout and its recy_rank_record list. The rows are built in initViews
 * and handed to Recharge_scheduleAdapter, with no network request.
 */
package com.galsanix.yoikeny.activitys.person_info;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.Recharge_scheduleAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;

import java.util.ArrayList;

/**
 * 充值记录
 */

public class Recharge_scheduleActivity extends BaseSwipeActivity {

    Recharge_scheduleAdapter adapter;
    RecyclerView recy_rank_record;
    /**
     * Filled with six copies of one label before the adapter is created.
     */
    ArrayList<String>list=new ArrayList<>();

    @Override
    protected int getContentViewRes() {
        // Uses the same layout resource as the level record screen, so the view ids below come
        // from that layout.
        return R.layout.activity_rank_record_;
    }

    @Override
    protected void initViews() {
        setTitleName("充值记录");
        recy_rank_record=(RecyclerView)findViewById(R.id.recy_rank_record);
                for (int i=0;i<6;i++){
                    list.add("充值充值");
            }
        recy_rank_record=(RecyclerView)findViewById(R.id.recy_rank_record);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recy_rank_record.setLayoutManager(manager);
        adapter=new Recharge_scheduleAdapter(list,this);
        recy_rank_record.setAdapter(adapter);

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
