/*
 * Shows a vertical list of level records built from six identical "会员等级" placeholder strings. The
 * rows are created in initViews and passed to Rank_record_Adapter. No network request is made, and
 * initEvents and initBusiness do nothing.
 */
package com.galsanix.yoikeny.activitys.person_info;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.Rank_record_Adapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;

import java.util.ArrayList;

/**
 * 等级记录
 */

public class Rank_record_Activity extends BaseSwipeActivity {

    Rank_record_Adapter adapter;
    RecyclerView recy_rank_record;
    /**
     * Filled once in initViews with six copies of the same label before the adapter receives it.
     */
    ArrayList<String>list=new ArrayList<>();

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_rank_record_;
    }

    @Override
    protected void initViews() {
        setTitleName("等级记录");
        recy_rank_record=(RecyclerView)findViewById(R.id.recy_rank_record);
                for (int i=0;i<6;i++){
                    list.add("会员等级");
            }
        recy_rank_record=(RecyclerView)findViewById(R.id.recy_rank_record);
        // A LinearLayoutManager lays the rows out in a single vertical column.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recy_rank_record.setLayoutManager(manager);
        adapter=new Rank_record_Adapter(list,this);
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
