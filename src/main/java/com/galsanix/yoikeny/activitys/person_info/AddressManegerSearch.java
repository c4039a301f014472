/*
 * Searches the signed-in user's saved delivery addresses as the user types, and hands the tapped
 * one back to the previous screen. Each edit URL-encodes the search text and posts it with the
 * user's id. The reply either fills TotalList and the adapter or shows the no-result panel.
 * latestKeyWord holds the newest keyword, so replies to older keywords are ignored. A tapped row
 * is saved as JSON in the "choicbean" preferences just before the activity finishes, and that
 * saved value is how the choice gets back.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverOrdersContentActivity;
import com.galsanix.yoikeny.adapters.AddressMnagerScearchAdapter;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAddressListBean;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AddressManegerSearch extends BaseSwipeActivity implements View.OnClickListener {
    TextView Cancel;
    RecyclerView recy_add_address;
    Intent intent;
    private LinearLayout llNoSearch;
    List<addressListBean> list = new ArrayList<>();
    /**
     * Holds the rows of the latest accepted search reply. The adapter's click positions index into
     * this list, so it must stay in the same order as the data given to the adapter.
     */
    List<addressListBean> TotalList = new ArrayList<>();
    AddressMnagerScearchAdapter adapter;
    TextView tilte_Person_Centre;
    /**
     * Keyword of the newest request sent, or null once the search box is empty. Each callback
     * compares its own keyword with this value to drop stale replies.
     */
    private String latestKeyWord;
    private static final String TAG = "AddressManegerSearch";

    @Override
    protected boolean needleftButton() {
        return false;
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
        // The null check keeps the extra lookup below from dereferencing a missing intent.
        intent=getIntent();
        if (intent==null){
            intent=new Intent();
        }
        list= (ArrayList<addressListBean>) intent.getSerializableExtra("bean");
        if (list==null){
            list=new ArrayList<>();
        }
        Cancel=findViewById(R.id.ings);
        recy_add_address=findViewById(R.id.recy_add_address);
        tilte_Person_Centre=getTextView(R.id.tilte_Person_Centre);
        tilte_Person_Centre.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recy_add_address.setLayoutManager(layoutManager);
        adapter=new AddressMnagerScearchAdapter(this);
        recy_add_address.setAdapter(adapter);
        llNoSearch = (LinearLayout)findViewById(R.id.ll_no_search);

        tilte_Person_Centre.setOnClickListener(this);
        Cancel.setOnClickListener(this);
        EditText editText = (EditText) findViewById(R.id.edit_search_con);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empties the previous results before every edit; the next accepted reply refills
                // them.
                TotalList.clear();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Encoding turns spaces and special characters into URL form, so "a b" becomes
                // "a+b". Empty input stays empty and takes the else branch.
                String keyWord = URLEncoder.encode(s.toString());
                Log.d(TAG, "afterTextChanged keyWord:" + keyWord);
                if(!TextUtils.isEmpty(keyWord)){
                    searAddress(keyWord);
                }else{
                    // Resetting to null makes any reply still in flight fail its equals check, so
                    // it cannot replace the empty-state panel.
                    latestKeyWord = null;
                    llNoSearch.setVisibility(View.VISIBLE);
                    recy_add_address.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnclictocon(new AddressMnagerScearchAdapter.OnclicTocon() {
            @Override
            public void work(int positions) {
                intent=new Intent(AddressManegerSearch.this, DeliverOrdersContentActivity.class);
                intent.putExtra("choicbean",TotalList.get(positions));
                // Saves the chosen address as JSON under key "choicbean" in the private
                // preferences file of the same name. commit writes synchronously, so the value is
                // stored before finish is called.
                SharedPreferences delivers_order = getSharedPreferences("choicbean", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = delivers_order.edit();
                Gson gson = new Gson();
                String s = gson.toJson(TotalList.get(positions));
                editor.putString("choicbean",s);
                editor.commit();
                AddressManegerSearch.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Posts one search for the keyword, using the user id from the stored login. With no stored
     * login it returns before touching latestKeyWord, so no request is sent and the screen keeps
     * its current state.
     */
    private void searAddress(String keyWord){
        PersonInfoBean bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",
                this);
        if (bean == null) return;
        latestKeyWord = keyWord;
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESSLIST,
                NetWorkUtils.getSearchAddressList(bean.userUniqueId,keyWord),
                new SendRequestListener.RequestCallBack() {

            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                // Example: typing "a" then "ab" sends two requests. If the "a" reply arrives last,
                // "a" differs from latestKeyWord "ab" and that reply is discarded.
                if (!keyWord.equals(latestKeyWord)) return;
                ResponseAddressListBean jsonbean = HttpUtils.getJsonbean(result,
                        ResponseAddressListBean.class);
                // Only code "0" with at least one row shows the list. An empty or missing data
                // list, or any other code, shows the no-result panel.
                if (jsonbean.code.equals("0")) {
                    if(jsonbean.data != null && jsonbean.data.size() > 0){
                        // Clearing before addAll replaces the rows instead of appending, so the
                        // positions the adapter reports match this list.
                        TotalList.clear();
                        TotalList.addAll(jsonbean.data);
                        adapter.updateData(TotalList);
                        llNoSearch.setVisibility(View.GONE);
                        recy_add_address.setVisibility(View.VISIBLE);
                    }else{
                        llNoSearch.setVisibility(View.VISIBLE);
                        recy_add_address.setVisibility(View.GONE);
                    }
                } else {
                    llNoSearch.setVisibility(View.VISIBLE);
                    recy_add_address.setVisibility(View.GONE);
                }
            }

            @Override
            public void requestFailed() {
                // Same staleness check as the success path, so a late failure for an old keyword
                // cannot hide newer results.
                if (!keyWord.equals(latestKeyWord)) return;
                llNoSearch.setVisibility(View.VISIBLE);
                recy_add_address.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_address_maneger_search;
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    public void onClick(View v) {
        // The ings view closes the search; the other case opens the add-address screen.
        switch (v.getId()) {
            case R.id.ings:
                finish();
                break;
            case R.id.tv_to_add_new_address:
                startActivity(AddNewManagerActivity.class);
                break;
        }
    }
}
