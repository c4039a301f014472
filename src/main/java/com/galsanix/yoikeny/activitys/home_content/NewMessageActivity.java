/*
 * Message center that lists the user's message records. initViews reads the login profile,
 * attaches an empty adapter, and posts the record request. A response with code "0" and at least
 * one record fills the adapter and shows the list. Code "0" with no records shows the empty-state
 * frame instead. Any other code, or a failed request, leaves both views as the layout set them.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.adapters.GetMessageAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseRecordtionBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseSwipeActivity {

    /**
     * Starts empty; a successful response replaces it with the response's own list rather than
     * appending.
     */
    List<ResponseRecordtionBean.RecordtionBean> list = new ArrayList<>();//列表数据
    ListView list_msg;
    GetMessageAdapter adapter;
    /**
     * Login profile; its userUniqueId is sent with the record request.
     */
    PersonInfoBean bean;
    /**
     * Empty-state view shown when the server returns no records.
     */
    FrameLayout fram_no_msg;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_newmessage;
    }

    @Override
    protected void initViews() {
        // Requires a PersonInfoBean under "login_bean", because toGetInfo reads its id.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        setTitleName("消息中心");
        list_msg = getListView(R.id.list_msg);
        fram_no_msg = getFrameLayout(R.id.fram_no_msg);
        // The adapter is attached before the request, so the callback only has to push new data
        // into it.
        adapter = new GetMessageAdapter(this);
        list_msg.setAdapter(adapter);
        toGetInfo();
    }
    //获取消息记录
    private void toGetInfo() {
        // The first argument is the request address and the second builds the request body from
        // the user id.
        SendRequestListener.sendPostRequest(NetWorkUtils.getMessageRecord, NetWorkUtils.getMessageRecord(this, bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseRecordtionBean jsonbean = HttpUtils.getJsonbean(json, ResponseRecordtionBean.class);
                // Requires a non-null code in the response; equals is called on it.
                if (jsonbean.code.equals("0")) {
                    // A null list and an empty list are both treated as no messages.
                    if (jsonbean.data != null && jsonbean.data.size() > 0) {
                        fram_no_msg.setVisibility(View.GONE);
                        list_msg.setVisibility(View.VISIBLE);
                        list = jsonbean.data;
                        // The whole list is handed to the adapter, replacing whatever it showed
                        // before.
                        adapter.updateData(list);
                    } else {
                        fram_no_msg.setVisibility(View.VISIBLE);
                        list_msg.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void requestFailed() {
            }
        });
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
}
