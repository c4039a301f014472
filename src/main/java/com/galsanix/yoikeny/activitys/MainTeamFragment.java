/*
 * Builds the team tab: a header with the logged-in user's picture, name, phone, level and
 * recommender, and a list of team members loaded from the server. The inflated view is kept in
 * mContentView and reused when the fragment's view is created again. Because of that, initView and
 * the team request run only the first time, while the header request runs on every onCreateView.
 * The login record read in initView supplies the userUniqueId for both requests and for the data
 * summary link. The list field holds the last team data received, and item clicks index into it by
 * adapter position.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.myteam.MyTeamMenbersInfoActivity;
import com.galsanix.yoikeny.adapters.MyTeamAdapter;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseMyteamBean;
import com.galsanix.yoikeny.response.bean.UperUserData;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.CircleNoFrameImage;

import java.util.ArrayList;

public class MainTeamFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MainTeamFragment";
    private View mContentView;
    PersonInfoBean bean;

    private CircleNoFrameImage headpic;
    private TextView username;
    private TextView mobilephone;
    private View view_No_NetLayout;
    private TextView tv_Refresh_Net;
    TextView tv_all_data;
    private TextView tv_presenteeLis;

    private TextView level;
    private TextView tv_recommend_name;
    private TextView tv_recommend_phone;
    private RelativeLayout rl_recommend;
    RecyclerView recy_my_teama;
    MyTeamAdapter adapter;


    /**
     * Each successful team response replaces this list rather than adding to it. Item clicks read
     * userUniqueId from it by position, so it must stay the same list that was given to the
     * adapter.
     */
    ArrayList<ResponseMyteamBean.MyteamBean> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On first creation the views are inflated and wired up. If the application reports no
        // connection, the no-network layout is shown instead of loading data.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_main_three_, container, false);
            initView();
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            // A cached view may still be attached to the container from the previous view
            // lifecycle. It is detached here because adding a view that already has a parent
            // throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        // This runs on every call, including when the cached view is reused, so the header is
        // refreshed each time. It relies on bean having been set by the first initView.
        getUperUserData();
        return mContentView;
    }

    private void getUperUserData() {
        // The response is parsed with Gson into UperUserData. The local bean here hides the
        // login-record field of the same name.
        OkGo.<String>get(NetWorkUtils.getUpUserData).params("userUniqueId", bean.userUniqueId).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String resp = response.body();
                Log.e("resp", resp);
                Gson mGson = new Gson();
                UperUserData bean = mGson.fromJson(resp, UperUserData.class);
                // The header fields are set only when data is present. The picture also needs the
                // fragment to be attached, because Glide is bound to the activity; if loading
                // fails it shows img_head instead.
                if (bean.data != null) {
                    if (bean.data.userHeadPic != null && getActivity() != null) {
                        Glide.with(getActivity()).load(bean.data.userHeadPic).error(R.mipmap.img_head).into(headpic);
                    }

                username.setText(bean.data.userName);
                mobilephone.setText(bean.data.userPhone);
                level.setText(bean.data.levelName);
                // The recommender row is filled and shown when TextUtils.isNull returns true for
                // recommendName, and hidden otherwise. The phone line uses the same test but does
                // not change visibility.
                if (TextUtils.isNull(bean.data.recommendName)) {
                    tv_recommend_name.setText("推荐人  " + bean.data.recommendName);
                    rl_recommend.setVisibility(View.VISIBLE);
                } else {
                    rl_recommend.setVisibility(View.GONE);
                }

                if (TextUtils.isNull(bean.data.recommendPhone)) {
                    tv_recommend_phone.setText("电话  " + bean.data.recommendPhone);
                }
                }
            }
        });
    }

    private void initView() {
        // The login record must be read before anything below, because the click handlers and
        // toHaveMyTeam use its userUniqueId.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        headpic = (CircleNoFrameImage) mContentView.findViewById(R.id.headpic);
        username = (TextView) mContentView.findViewById(R.id.username);
        mobilephone = (TextView) mContentView.findViewById(R.id.mobilephone);
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(MainTeamFragment.this);
        tv_all_data = (TextView) mContentView.findViewById(R.id.tv_all_data);
        tv_presenteeLis = (TextView) mContentView.findViewById(R.id.tv_presenteeLis);

        level = (TextView) mContentView.findViewById(R.id.level);
        tv_recommend_name = (TextView) mContentView.findViewById(R.id.tv_recommend_name);
        tv_recommend_phone = (TextView) mContentView.findViewById(R.id.tv_recommend_phone);
        rl_recommend = (RelativeLayout) mContentView.findViewById(R.id.rl_recommend);


        recy_my_teama = mContentView.findViewById(R.id.recy_my_teama);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recy_my_teama.setLayoutManager(linearLayoutManager);

        adapter = new MyTeamAdapter(getActivity());
        recy_my_teama.setAdapter(adapter);

        // Opens the team data summary as a web page on ServerAdd_IP with the user id as a query
        // parameter, for example team/dataSummarize?id=<uid>.
        tv_all_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = NetWorkUtils.ServerAdd_IP + "team/dataSummarize?id=" + bean.userUniqueId;
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", path);
                startActivity(intent);
            }
        });

        tv_presenteeLis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MainReconmandActivity.class);
                startActivity(intent);

            }
        });

        // The team list is requested once per created view. The request is made after the adapter
        // is attached, so the result has somewhere to go.
        toHaveMyTeam(bean.userUniqueId);

        // Each member row opens the member details screen with the fixed type mouth and grade 0,
        // and passes that member's userUniqueId.
        adapter.setOnItemClickLitener(new MyTeamAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {


                Intent intent = new Intent(getActivity(), MyTeamMenbersInfoActivity.class);
                intent.putExtra("type", "mouth");
                intent.putExtra("userUniqueId", list.get(position).userUniqueId);
                intent.putExtra("grade", 0);
                startActivity(intent);

            }
        });
    }

    private void getData() {

    }


    @Override
    public void onClick(View v) {
        // Retry checks connectivity again. With no connection the no-network layout stays and a
        // toast is shown; otherwise the layout is hidden and getData runs.
        if (v.getId() == R.id.tv_Refresh_Net) {
            //重新加载网络数据
            //页面加载一次然后还要判断有木有网络
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
                ToastUtils.show(getResources().getString(R.string.check_Net));
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        }
    }


    /**
     * Shows a progress dialog, then posts the team request. Only the success callback dismisses
     * the dialog. When code equals "0" it stores the data and pushes it to the adapter; otherwise
     * it shows the server's msg as a toast. The failure callback does nothing.
     */
    private void toHaveMyTeam(String userId) {
        TApplication.showProgressDialog(getContext());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETMYTEAM, NetWorkUtils.getMyTeam(getActivity(), userId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {

                Log.e(TAG, "requestSuccess: " + result.toString());
                TApplication.dissmissProgressDialog();

                ResponseMyteamBean dataJsonBean = HttpUtils.getJsonbean(result, ResponseMyteamBean.class);

                if (dataJsonBean.code.equals("0")) {
                    list = dataJsonBean.data;

                    adapter.updateData(list);

                } else {
                    ToastUtils.show(dataJsonBean.msg);

                }
            }

            @Override
            public void requestFailed() {

            }


        });

    }


}
