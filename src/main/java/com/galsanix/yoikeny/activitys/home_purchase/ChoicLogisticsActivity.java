/*
 * Shows the logistics options for a logistics code passed in by the caller and returns the one
 * tapped. initViews reads the saved user and the "logisticalCode" extra, then toGetAllLogistics
 * fetches the options with a GET and fills the list, marking the entry whose code matches as
 * selected. A tap sends that entry back under "choicbean" with result code
 * DeliverOrdersContentActivity.CHOICLOGISTICS and closes the screen.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.ChoicWLAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils_One;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseLogisticsBean;
import com.galsanix.yoikeny.response.bean.sendbean.LogisticsBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class ChoicLogisticsActivity extends BaseSwipeActivity {
    ImageView img_wallet_choic_one;
    ListView list_choic_logistics;
    PersonInfoBean bean;
    ChoicWLAdapter adapter;
    ResponseLogisticsBean object;
    /**
     * Empty until a successful response arrives, then the same list the adapter was given.
     */
    List<LogisticsBean> list = new ArrayList<>();
    String logisticalCode;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_choiclogistics;
    }

    @Override
    protected void initViews() {
        setTitleName("选择物流");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        logisticalCode = getIntent().getStringExtra("logisticalCode");
        list_choic_logistics = getListView(R.id.list_choic_logistics);
        adapter = new ChoicWLAdapter(ChoicLogisticsActivity.this);
        list_choic_logistics.setAdapter(adapter);
        toGetAllLogistics();
    }

    @Override
    protected void initEvents() {
        list_choic_logistics.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ChoicLogisticsActivity.this, DeliverOrdersContentActivity.class);
            // The tap position indexes this field, which matches what the adapter shows only after
            // upData.
            intent.putExtra("choicbean", list.get(position));
            setResult(DeliverOrdersContentActivity.CHOICLOGISTICS, intent);
            finish();
        });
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

    private void toGetAllLogistics() {
        SendRequestListener.sendGetRequest(NetWorkUtils_One.getAllLogic(logisticalCode, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String response) {
                // A parse error is swallowed, so object keeps its earlier value (null on the first
                // load), and the check below then skips the update.
                try {
                    object = new Gson().fromJson(response, ResponseLogisticsBean.class);
                } catch (Exception e) {
                }
                if (null != object && object.data.size() > 0) {
                    list = object.data;
                    adapter.upData(list);
                    // Only the first entry whose code matches is marked and passed to
                    // adapter.choose; each entry's logisticalCode must be non-null for equals.
                    for (int i = 0; i < list.size(); i++) {
                        LogisticsBean bean = list.get(i);
                        if (bean.logisticalCode.equals(logisticalCode)) {
                            bean.isSelected = true;
                            adapter.choose(bean);
                            break;
                        }
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
}
