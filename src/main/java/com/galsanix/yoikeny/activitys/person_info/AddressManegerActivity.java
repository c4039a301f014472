/*
 * Lists the logged-in user's delivery addresses ten per page, loading the next page as the list
 * scrolls. It works in one of two modes chosen from the from extra: picking an address to hand
 * back to the caller, or opening an address for editing. onResume reloads from page 1 each time
 * the screen comes to the front, so addresses added or edited on other screens appear on return.
 * Row actions come back through two adapter callbacks: set-default and delete post to the server
 * and then reload page 1, while a row tap either returns the row or starts the edit screen. list
 * holds the rows handed to the adapter, and pageNum and maxPage drive paging.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverOrdersContentActivity;
import com.galsanix.yoikeny.adapters.AddressMnagerAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.NewAddressBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressManegerActivity extends BaseSwipeActivity implements View.OnClickListener {
    TextView tv_to_add_new_address, tilte_Person_Centre;
    PersonInfoBean bean;
    RecyclerView recy_add_address;
    AddressMnagerAdapter adapter;
    List<addressListBean> list = new ArrayList<>();
    /**
     * intenttype is "1" or "0" after initViews and is also passed to the adapter, which receives
     * it again on every update.
     */
    String from,intenttype="0";
    Intent intent;
    /**
     * Slack, in rows, allowed past the first visible position when deciding the end of the list is
     * near.
     */
    private static final int VISIBLE_THRESHOLD = 1;
    /**
     * Paging starts at 1, and pageNum is reset to it for every full reload.
     */
    private static final int FIRST_PAGE_COUNT = 1;
    /**
     * Page count from the last non-empty response; it starts at 0, so no scroll load can happen
     * before the first page arrives.
     */
    private int maxPage;
    private int pageNum = FIRST_PAGE_COUNT;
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
    protected void initViews() {
        setTitleName("地址管理");
        from= getIntent().getStringExtra("from");
        // intenttype 由启动来源决定：1 为选择地址并返回，0 为编辑地址
        if (TextUtils.isNull(this.from)){
            intenttype="1";
        }else{
            intenttype="0";
        }
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", AddressManegerActivity.this);
        recy_add_address = (RecyclerView) findViewById(R.id.recy_add_address);
        tv_to_add_new_address = getTextView(R.id.tv_to_add_new_address);
        tilte_Person_Centre = getTextView(R.id.tilte_Person_Centre);
        // The title view acts as a search entry only in pick mode, and onClick ignores it
        // otherwise.
        if (intenttype.equals("1")){
            tilte_Person_Centre.setVisibility(View.VISIBLE);
        }else{
            tilte_Person_Centre.setVisibility(View.GONE);
        }
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        recy_add_address.setLayoutManager(manager);
        adapter = new AddressMnagerAdapter(AddressManegerActivity.this, intenttype);
        recy_add_address.setAdapter(adapter);
        recy_add_address.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls never trigger a load.
                if (dy < 0) {
                    return;
                }
                // The footer flag doubles as an in-flight guard: it is set before a page request
                // and cleared when that request ends, so scrolling cannot start a second load.
                // pageNum below maxPage means more pages remain.
                if ( !adapter.getShowLoadMore() && !(pageNum >= maxPage)) {
                    // With 10 items, 6 attached children and the first visible at position 3,
                    // 10−6=4 is not above 3+1, so the next page loads; with the first visible at 2
                    // it does not.
                    int childCount = recyclerView.getChildCount();
                    // 已滚动到接近列表末尾
                    if ((manager.getItemCount() - childCount) <= (manager.findFirstVisibleItemPosition() + VISIBLE_THRESHOLD)) {
                        //显示底部加载更多
                        adapter.showLoadMore(true);
                        // pageNum advances before the request, and requestFailed steps it back.
                        pageNum += 1;
                        toGteAddressList(bean.userUniqueId,pageNum);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login object is read again on every resume; with none stored no request is made and
        // the list keeps its current rows.
        PersonInfoBean beanaaa = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", AddressManegerActivity.this);
        bean = beanaaa;
        if (bean != null) {
            // Starting at page 1 makes the success callback clear the list before adding rows.
            pageNum = FIRST_PAGE_COUNT;
            toGteAddressList(bean.userUniqueId,pageNum);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initEvents() {
        tv_to_add_new_address.setOnClickListener(this);
        tilte_Person_Centre.setOnClickListener(this);
        adapter.setIsdefult(new AddressMnagerAdapter.Isdefult() {
            @Override
            public void work(String type, String deliveryId) {
                // Both actions reload from page 1 once the server confirms, replacing the loaded
                // rows.
                switch (type) {
                    case "isdefult"://设置为默认
                        setDefaultAddress(deliveryId, bean.userUniqueId);
                        break;
                    case "delate":
                        toDelateAddress(deliveryId);
                        break;
                    default:
                        break;

                }
            }
        });
        adapter.setOnclictocon(new AddressMnagerAdapter.OnclicTocon() {
            @Override
            public void work(int position) {

                // position indexes list, the same rows last passed to the adapter through
                // updateData.
                switch (intenttype) {
                    case "1":// 返回所选地址
                        intent = new Intent(AddressManegerActivity.this, DeliverOrdersContentActivity.class);
                        intent.putExtra("choicbean", (list.get(position)));
                        // This screen returns result code 2, while AddNewManagerActivity returns 1
                        // under the same choicbean extra.
                        setResult(2, intent);
                        finish();
                        break;
                    case "0":// 进入地址编辑
                        // The edit screen gets only the deliveryId; onResume reloads the list when
                        // the user comes back.
                        intent = new Intent(AddressManegerActivity.this, Edit_AddressContentActivity.class);
                        intent.putExtra("deliveryId", (list.get(position).deliveryId));
                        startActivity(intent);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_add_new_address:
                // Starts the add screen with no from extra, and onResume refreshes the list
                // afterwards.
                startActivity(AddNewManagerActivity.class);
                break;
            case R.id.tilte_Person_Centre:
                if (intenttype.equals("1")) {
                    intent = new Intent(AddressManegerActivity.this, AddressManegerSearch.class);
                    // The loaded list goes to the search screen as a Serializable extra, along
                    // with the user id, and this screen closes, so only the pages loaded so far
                    // reach the search.
                    intent.putExtra("bean", (Serializable) list);
                    intent.putExtra("userUniqueId", bean.userUniqueId);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
    //获取列表
    private void toGteAddressList(String userUniqueId, final int pageNum) {
        // The progress dialog is dismissed in requestSuccess.
        TApplication.showProgressDialog(AddressManegerActivity.this);
        String getPageAddress = getPageAddress(userUniqueId, pageNum);
        // Page 1 clears the list only once a successful response returns, so the adapter and
        // the list stay in step.
        SendRequestListener.sendGetRequest(getPageAddress, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                NewAddressBean jsonbean = HttpUtils.getJsonbean(result, NewAddressBean.class);
                // pageNum here is the captured argument, not the field, so a reply for page 1
                // clears the list even if the field has moved on.
                if (jsonbean.code.equals("0")) {
                    if (pageNum==FIRST_PAGE_COUNT){
                        list.clear();
                    }
                    // Rows are appended and maxPage updated only for a non-empty page. An empty
                    // page hands the list on unchanged (an emptied page 1 shows empty) and leaves
                    // the load-more footer state unchanged.
                    if (jsonbean.data != null)
                        if (jsonbean.data.data != null)
                            if (!jsonbean.data.data.isEmpty()){
                                list.addAll(jsonbean.data.data);
                                adapter.updateData(list, intenttype);
                                adapter.showLoadMore(false);
                                // maxPage is refreshed from every non-empty page, so the scroll
                                // guard follows the server's latest count.
                                maxPage = jsonbean.data.pageCount;
                            } else {
                                adapter.updateData(list, intenttype);
                            }
                }
            }
            @Override
            public void requestFailed() {
                adapter.showLoadMore(false);
                // Rolls the field back only while the failed page is still current, so a failed
                // page 3 sets it to 2 and the next scroll retries 3. A failed page 1, or a page
                // already replaced by a reset, leaves pageNum alone.
                if (pageNum > FIRST_PAGE_COUNT && AddressManegerActivity.this.pageNum == pageNum) {
                    AddressManegerActivity.this.pageNum = pageNum - 1;
                }
            }
        });
    }

    private String getPageAddress( String userUniqueId, int pageNum) {
        // For user u1 and page 2 this gives NEW_ADDRESS_LIST +
        // "?userUniqueId=u1&pageNo=2&pageSize=10", with the id appended as given.
        return NetWorkUtils.NEW_ADDRESS_LIST +"?userUniqueId="+userUniqueId+"&pageNo="+ pageNum+"&pageSize="+10;
    }
    //删除
    private void toDelateAddress( String id) {
        TApplication.showProgressDialog(AddressManegerActivity.this);
        SendRequestListener.sendPostRequest(NetWorkUtils.DELADDRESS, NetWorkUtils.getdelAddress(AddressManegerActivity.this, id), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                BasePageEntity jsonbean = HttpUtils.getJsonbean(result, BasePageEntity.class);
                // A successful delete reloads from page 1; any other code shows msg and keeps the
                // rows already loaded.
                if (jsonbean.code.equals("0")) {
                    ToastUtils.show("删除成功");
                    pageNum = FIRST_PAGE_COUNT;
                    toGteAddressList(bean.userUniqueId,pageNum);
                } else {
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("操作失败");
            }
        });
    }

    private void setDefaultAddress( String id, String userId) {
        TApplication.showProgressDialog(AddressManegerActivity.this);
        SendRequestListener.sendPostRequest(NetWorkUtils.SETDEFAULTADDRESS, NetWorkUtils.getsetDefaultAddress(AddressManegerActivity.this, id, userId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                BasePageEntity jsonbean = HttpUtils.getJsonbean(result, BasePageEntity.class);
                // After a new default is set the list reloads from page 1, so the rows show the
                // server's current default flag.
                if (jsonbean.code.equals("0")) {
                    ToastUtils.show("设置成功");
                    pageNum = FIRST_PAGE_COUNT;
                    toGteAddressList(bean.userUniqueId,pageNum);
                }else{
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("操作失败");
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_addressmaneger;
    }
}
