/*
 * Shows the signed-in user's team as a list and opens detail screens from it. onCreateView
 * inflates the layout once and keeps it in mContentView. initView then reads the saved login bean,
 * wires the views and adapter, and posts a team request keyed by the bean's userUniqueId. On a
 * response with code "0", the returned list replaces the list field and is handed to the adapter,
 * so item clicks read the same data the rows show. A no-network overlay is shown or hidden by a
 * network check on creation and again when its refresh text is tapped.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.myteam.DataCollectionMouthActivity;
import com.galsanix.yoikeny.activitys.myteam.MyTeamMenbersInfoActivity;
import com.galsanix.yoikeny.adapters.MyTeamAdapter;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseMyteamBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.ToastUtil;

import java.util.ArrayList;

public class MainThreeFragment extends Fragment implements View.OnClickListener {
    private View mContentView;
    RecyclerView recy_my_teama ;
    MyTeamAdapter  adapter ;
    PersonInfoBean bean ;
    /**
     * Replaced as a whole by the server response. Item clicks index into it by adapter position,
     * so it must stay in step with what the adapter was given.
     */
    ArrayList<ResponseMyteamBean.MyteamBean> list = new ArrayList<>();
    TextView tv_all_data ;
    private
    View view_No_NetLayout;
    private TextView tv_Refresh_Net;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated only on the first call. Later calls return the cached view, keeping
        // the loaded list instead of requesting it again.
        if (mContentView == null) {
             mContentView = inflater.inflate(R.layout.fragment_main_three_, container,
                    false);
            // Must come before the network check below, because it assigns view_No_NetLayout.
            initView();
            if (!TApplication.getInstance().checkNetwork()){
                view_No_NetLayout.setVisibility(View.VISIBLE);
            }else{
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            // A view can have only one parent, so the cached view is detached from the container
            // it was last added to before it is returned again; adding it while still attached
            // would throw.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void getData() {   }
    private void initView() {
        // Read first because its userUniqueId is the key for the team request made at the end of
        // this method.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",getActivity());
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView)view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);

        recy_my_teama = (RecyclerView)mContentView.findViewById(R.id.recy_my_teama);
        tv_all_data = (TextView)mContentView.findViewById(R.id.tv_all_data);

        LinearLayoutManager  manager = new LinearLayoutManager(getActivity());
        recy_my_teama.setLayoutManager(manager);
         adapter = new MyTeamAdapter(getActivity());
        recy_my_teama.setAdapter(adapter);

        tv_all_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  Intent intent = new Intent(getActivity(), DataCollectionMouthActivity.class);
                  startActivity(intent);
            }
        });

        toHaveMyTeam(bean.userUniqueId);
        adapter.setOnItemClickLitener(new MyTeamAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyTeamMenbersInfoActivity.class);
                intent.putExtra("type","mouth");
                // The position comes from the adapter, which was filled from this same list in
                // toHaveMyTeam.
                intent.putExtra("userUniqueId",list.get(position).userUniqueId);
                startActivity(intent);
            }
        });
    }

    private void toHaveMyTeam(String userUniqueId) {
        TApplication.showProgressDialog(getContext());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETMYTEAM, NetWorkUtils.getMyTeam(getActivity(), userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                ResponseMyteamBean jsonbean = HttpUtils.getJsonbean(result, ResponseMyteamBean.class);
                // A code of "0" marks success. Any other code shows the server's msg as a toast
                // and leaves both the list and the adapter unchanged.
                if (jsonbean.code.equals("0")) {
                 list = jsonbean.data ;
                 adapter.updateData(list);
                } else {
                    ToastUtil.showToast(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_Refresh_Net:
                // Re-checks the network on each tap: while offline, the overlay stays visible and
                // a toast appears.
                if (!TApplication.getInstance().checkNetwork()){
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getResources().getString(R.string.check_Net));
                }else{
                    view_No_NetLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            default:
                break;
        }
    }
}
