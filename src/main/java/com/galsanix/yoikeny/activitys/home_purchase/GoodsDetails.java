/*
 * Shows one product's details in a vertical list. When the base class passes true, InitView binds
 * the list and back button and calls PostDate. PostDate posts the id and productId extras from the
 * launching Intent and hands the parsed GoodsDetailsBean to a new GoodsDetailsAdapter. Without an
 * Intent or a network connection it shows the base class error view instead.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.GoodsDetailsAdapter;
import com.galsanix.yoikeny.main.BaseAvitiy;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.GoodsDetailsBean;

import java.util.Map;

public class GoodsDetails extends BaseAvitiy implements View.OnClickListener{
    RecyclerView RCView;
    TextView GoodsDetails_Back;
    GoodsDetailsAdapter adapter;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void InitView(Boolean savedInstanceState) {

        // All setup runs only when the base class passes true; with false no views are bound and
        // no request is made.
        if (savedInstanceState){
            RCView = (RecyclerView) findViewById(R.id.GoodsDetails_RCVeiw);
            GoodsDetails_Back = findViewById(R.id.GoodsDetails_Back);
            GoodsDetails_Back.setOnClickListener(this);
            LinearLayoutManager LayoutManager = new LinearLayoutManager(GoodsDetails.this);
            RCView.setLayoutManager(LayoutManager);
            PostDate();
        }
    }

    public void PostDate() {
        Intent intent = getIntent();
        // The network is checked before any request; a null Intent or no network goes to
        // ShowErrorView.
        if (intent != null && TApplication.getInstance().checkNetwork()){
            Map<String,String> params = NetWorkUtils.PostGoodsDetails(GoodsDetails.this, intent.getStringExtra("id"), intent.getStringExtra("productId"));

            SendRequestListener.sendPostRequest(NetWorkUtils.GoodsDetails, params, new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String response) {
                    TApplication.dissmissProgressDialog();
                    GoodsDetailsBean bean = new Gson().fromJson(response,GoodsDetailsBean.class);
                    // The adapter is attached only while the activity is not finishing, so a
                    // response that arrives after the user has left does not touch its views.
                    if (!GoodsDetails.this.isFinishing()){
                        adapter = new GoodsDetailsAdapter(GoodsDetails.this,bean);
                        if (adapter != null) {
                            RCView.setAdapter(adapter);
                        }
                    }
                }

                @Override
                public void requestFailed() {
                    // On failure the list stays empty and no error view is shown.
                    TApplication.dissmissProgressDialog();
                }
            });

        }else {
            ShowErrorView();
        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.GoodsDetails_Back){
            GoodsDetails.this.finish();
        }
    }
}
