/*
 * Shows the signed-in user's operation records and lets the user filter them by type. initViews
 * reads the saved login bean, sets up the list and loads type "0". Tapping fram_choic opens a
 * drop-down whose items each set choicType and call toGetInfo again. toGetInfo posts the user id
 * and type, then swaps the parsed records into the adapter and toggles the empty-data view.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.Operation_RecorAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseRecordtionBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.XListView;
import com.galsanix.yoikeny.weight.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的操作记录
 */

public class Operation_recorActivity extends BaseSwipeActivity implements View.OnClickListener {

    XListView recy_operation_recor;
    Operation_RecorAdapter adapter;
    /**
     * Holds the records on screen; a successful load replaces it with the response's data list,
     * and each filter tap clears it before reloading.
     */
    List<ResponseRecordtionBean.RecordtionBean> list = new ArrayList<>();
    PersonInfoBean bean;
    FrameLayout fram_choic;
    FrameLayout fram_no_data;
    CustomPopWindow mCustomPopWindow;
    /**
     * The filter code sent with each request; it starts at "0" so the first load uses the same
     * value as the tv_all_doing item.
     */
    private String choicType="0";


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_operation_recor;
    }

    @Override
    protected void initViews() {
        setTitleName("我的操作记录");
        // toGetInfo reads bean.userUniqueId, so a "login_bean" object must already be stored
        // before this screen opens.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        recy_operation_recor=(XListView) findViewById(R.id.recy_operation_recor);
        adapter=new Operation_RecorAdapter(this);
        // Pull-to-refresh and load-more are turned off, so the records change only through
        // toGetInfo and are fetched in one request rather than by page.
        recy_operation_recor.setPullRefreshEnable(false);
        recy_operation_recor.setPullLoadEnable(false);
        recy_operation_recor.setAdapter(adapter);
        fram_choic = getFrameLayout(R.id.fram_choic);
        fram_no_data = getFrameLayout(R.id.fram_no_data);

        // Loads the initial records right after the views exist, because toGetInfo writes into
        // adapter and fram_no_data.
        toGetInfo(choicType);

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
        // fram_choic is the only view given a click handler here; the popup items get theirs in
        // handleLogic.
        fram_choic.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fram_choic:
                showPopMenu();
                break;
            default:
                break;

        }
    }

    /**
     * 显示popmenu
     */
    private void showPopMenu() {
        // Builds a new popup layout on every tap, so the listeners from handleLogic are attached
        // to this fresh view each time.
        final View view = LayoutInflater.from(this).inflate(R.layout.item_doing_type, null);
        handleLogic(view);

        // Drops the popup straight below fram_choic with no offset, and keeps the window so the
        // item listener can dismiss it.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setIsfull(true)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAsDropDown(fram_choic, 0, 0);
    }


    private void handleLogic(View contentView) {
        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Dismisses the popup before handling the tapped item.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    // Each item clears the list, stores its filter code and reloads, so choicType
                    // always matches the last request sent.
                    case R.id.tv_all_doing:
                        list.clear();
                        choicType="0";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;
                    // This branch also pushes the emptied list to the adapter before the request
                    // goes out, so the old rows vanish at once.
                    case R.id.tv_all_recharge:
                        list.clear();
                        adapter.updateData(list);
                        choicType="1";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;

                    case R.id.tv_distribution:

                        list.clear();
                        choicType="2";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_buying:

                        list.clear();
                        choicType="3";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;

                    case R.id.tv_deliver_goods:

                        list.clear();
                        choicType="4";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;

                    // The ids do not follow the code order: tv_deliver_open sends "6" and
                    // tv_deliver_goods_cun sends "5".
                    case R.id.tv_deliver_open:
                        list.clear();
                        choicType="6";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_deliver_goods_cun:

                        list.clear();
                        choicType="5";
                        toGetInfo(choicType);
                        mCustomPopWindow.dissmiss();
                        break;

                    //=====close=====
                    case R.id.tv_close_pop:
                        mCustomPopWindow.dissmiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // Binds one listener to all eight popup views, including tv_close_pop; the switch on the
        // view id tells them apart.
        contentView.findViewById(R.id.tv_all_doing).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_all_recharge).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_distribution).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_buying).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_deliver_goods).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_close_pop).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_deliver_goods_cun).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_deliver_open).setOnClickListener(listener);
    }
    /**
     * Posts the user id and the filter code to the getOperationRecord endpoint; the result is
     * applied only in requestSuccess.
     */
    private void toGetInfo(String choiceType){
        SendRequestListener.sendPostRequest(NetWorkUtils.getOperationRecord, NetWorkUtils.getOperationRecord(this,bean.userUniqueId,choiceType), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String backString) {
                ResponseRecordtionBean jsonbean=HttpUtils.getJsonbean(backString,ResponseRecordtionBean.class);
                // Only code "0" with non-null data updates the screen; in any other case the
                // current rows and empty view are left as they were.
                if (jsonbean.code.equals("0")){
                    if (jsonbean.data!=null){
                        list=jsonbean.data;
                        adapter.updateData(list);
                        // fram_no_data is shown when the server returns an empty list, e.g. 0
                        // records gives VISIBLE and 3 records gives GONE.
                        if (list.size()>0){
                            fram_no_data.setVisibility(View.GONE);
                        }else {
                            fram_no_data.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            // A failed request changes nothing on screen.
            @Override
            public void requestFailed() {

            }
        });
    }
}
