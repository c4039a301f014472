/*
 * Shows the material library as a vertical RecyclerView. initViews sets up the layout manager and
 * SuCaiKuAdapter, then calls toHavescList right away. toHavescList posts the list request and, on
 * code "0", either hands the items to the adapter or shows the fram_no_data placeholder when the
 * list is empty. The list and the placeholder are always toggled together, so only one of them is
 * visible after a response.
 */
package com.galsanix.yoikeny.activitys.person_info.source_material;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.SuCaiKuAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiListBean;

import java.util.ArrayList;

public class Source_materialActivity extends BaseSwipeActivity {
    FrameLayout fram_no_data;
    RecyclerView recy_sucai;
    SuCaiKuAdapter adapter;
    /**
     * Starts empty and is replaced by the response's list object on a non-empty result.
     */
    ArrayList<ResponseSuCaiListBean.SuCaiListBean> list=new ArrayList<>();
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_source_material;
    }

    @Override
    protected void initViews() {
        setTitleName("素材库");
        fram_no_data = getFrameLayout(R.id.fram_no_data);
        recy_sucai= (RecyclerView) findViewById(R.id.recy_sucai);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recy_sucai.setLayoutManager(linearLayoutManager);
        adapter = new SuCaiKuAdapter(this);
        recy_sucai.setAdapter(adapter);
        // The request starts while the views are being built, so the adapter must already be
        // attached before any response arrives.
        toHavescList();
    }

    @Override
    protected void initEvents() {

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

    private void toHavescList() {
        // The dialog is dismissed on both success and failure. A failed request shows the empty
        // placeholder.
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETMATERIALLIST,
                NetWorkUtils.getMaterialList(this), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String jsonresult) {
                        TApplication.dissmissProgressDialog();
                        ResponseSuCaiListBean leveldetailBean = HttpUtils.getJsonbean(jsonresult, ResponseSuCaiListBean.class);
                        // Any code other than "0" changes neither view, leaving the layout's
                        // initial visibility in place.
                        if (leveldetailBean.code.equals("0")) {
                            // Example: 3 items → list shown, placeholder hidden, adapter receives
                            // the 3 items; 0 items → placeholder shown, list hidden.
                            if (leveldetailBean.data.size() > 0) {
                                recy_sucai.setVisibility(View.VISIBLE);
                                fram_no_data.setVisibility(View.GONE);
                                list=leveldetailBean.data;
                                adapter.updateData(list);
                            } else {
                                fram_no_data.setVisibility(View.VISIBLE);
                                recy_sucai.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {
                        fram_no_data.setVisibility(View.VISIBLE);
                        recy_sucai.setVisibility(View.GONE);
                    }
                });
    }
}
