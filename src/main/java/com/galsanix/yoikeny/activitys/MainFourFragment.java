/*
 * Builds a profile screen fragment that shows the logged-in user's avatar, name and level, plus
 * two progress bars, and opens other screens from its rows. The layout is inflated and wired once
 * in onCreateView and reused afterward. Each onResume reloads the stored "login_bean" object and,
 * if it qualifies, requests fresh user info. A successful reply with code "0" is written back to
 * shared preferences and drawn by toShow, and is then followed by a schedule request whose result
 * sets both bars as percentages capped at 100. The bean field is shared by all these steps.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.ChargeInfoHFiveActivity;
import com.galsanix.yoikeny.activitys.home_h_five.OutShopHFiveActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.Mine_certificateActivity;
import com.galsanix.yoikeny.activitys.person_info.Operation_recorActivity;
import com.galsanix.yoikeny.activitys.person_info.ReturnOrReturnsActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoActivity;
import com.galsanix.yoikeny.activitys.person_info.source_material.Source_materialActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseScheduleBean;
import com.galsanix.yoikeny.response.bean.RespopnsePersonInfoBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.ToastUtil;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class MainFourFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view cached across onCreateView calls, so the inflated layout, its listeners and its
     * shown data survive when the fragment's view is recreated.
     */
    private android.view.View mContentView;
    private TextView tv_Refresh_Net;
    private View view_No_NetLayout;
    ScrollView scroll_four;
    /**
     * Current user data: it is loaded from shared preferences in initView and onResume, and
     * replaced by the server copy in toGetPersonInfo when the reply code is "0".
     */
    PersonInfoBean bean;

    /**
     * pb shows the upgrade ratio and pbaa the relegation ratio, each set in toGetgetSchedule after
     * the cap at 100.
     */
    ZzHorizontalProgressBar pb,pbaa;
    TextView tv_neckname, tv_person_Grade,
      tv_Operation_record, tv_mine_certificate,
            tv_sucai, tv_Refund_of_refunds,
             tv_address_manager, tv_howtouser,
            tv_pb_,tv_pb_one,
            tv_setting;
    RelativeLayout re_chongzhi, re_glide, re_person_info;
    /**
     * Static, and reassigned to the hosting activity on every onCreateView call, so it refers to
     * the most recent host.
     */
    public static Context context;
    /**
     * Static so code outside the fragment can reach the avatar view; it holds the view found by
     * the most recent initView.
     */
    public static ImageView img_Head_portrait;


    private void getData() {
    }

    /**
     * Must run after the inflate in onCreateView, because every lookup goes through mContentView;
     * it runs once per inflated layout.
     */
    private void initView() {
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",getActivity());
        scroll_four = (ScrollView) mContentView.findViewById(R.id.scroll_four);
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        // The refresh button is looked up inside the no-network overlay, not in the root layout.
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        pb = (ZzHorizontalProgressBar) mContentView.findViewById(R.id.pb);
        pbaa = (ZzHorizontalProgressBar) mContentView.findViewById(R.id.pbaa);

        tv_neckname = (TextView) mContentView.findViewById(R.id.tv_neckname);
        tv_person_Grade = (TextView) mContentView.findViewById(R.id.tv_person_Grade);
        img_Head_portrait = (ImageView) mContentView.findViewById(R.id.img_Head_portrait);
        tv_Operation_record = (TextView) mContentView.findViewById(R.id.tv_Operation_record);
        tv_mine_certificate = (TextView) mContentView.findViewById(R.id.tv_mine_certificate);
        tv_sucai = (TextView) mContentView.findViewById(R.id.tv_sucai);
        tv_Refund_of_refunds = (TextView) mContentView.findViewById(R.id.tv_Refund_of_refunds);
        tv_address_manager = (TextView) mContentView.findViewById(R.id.tv_address_manager);
        tv_howtouser = (TextView) mContentView.findViewById(R.id.tv_howtouser);
        tv_setting = (TextView) mContentView.findViewById(R.id.tv_setting);
        re_chongzhi = (RelativeLayout) mContentView.findViewById(R.id.re_chongzhi);
        re_glide = (RelativeLayout) mContentView.findViewById(R.id.re_glide);
        re_person_info = (RelativeLayout) mContentView.findViewById(R.id.re_person_info);
        tv_pb_ = (TextView) mContentView.findViewById(R.id.tv_pb_);
        tv_pb_one = (TextView) mContentView.findViewById(R.id.tv_pb_one);

        tv_Refresh_Net.setOnClickListener(this);
        tv_Operation_record.setOnClickListener(this);
        tv_mine_certificate.setOnClickListener(this);
        tv_sucai.setOnClickListener(this);
        tv_Refund_of_refunds.setOnClickListener(this);
        tv_address_manager.setOnClickListener(this);
        tv_howtouser.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        re_chongzhi.setOnClickListener(this);
        re_glide.setOnClickListener(this);
        re_person_info.setOnClickListener(this);
        // Resets the scroll position to the top when the layout is first built.
        scroll_four.scrollTo(0,0);

    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; each row case except the refresh button only starts another
        // screen.
        switch (view.getId()) {
            case R.id.re_person_info:
                startActivity(new Intent(getActivity(),UpPersonInfoActivity.class));
                // The host activity is finished after the profile editor starts, so it is removed
                // from the back stack.
                getActivity().finish();
                break;
            case R.id.re_chongzhi:
                startActivity(new Intent(getActivity(),ChargeInfoHFiveActivity.class));
                break;
            case R.id.re_glide:
                 startActivity(new Intent(getActivity(),OutShopHFiveActivity.class));
                break;
            case R.id.tv_Operation_record:
                 startActivity(new Intent(getActivity(),Operation_recorActivity.class));
                break;
            case R.id.tv_mine_certificate:
                startActivity(new Intent(getActivity(),Mine_certificateActivity.class));
                break;
            case R.id.tv_sucai:
                startActivity(new Intent(getActivity(), Source_materialActivity.class));
                break;
            case R.id.tv_Refund_of_refunds:
                startActivity(new Intent(getActivity(),ReturnOrReturnsActivity.class));
                break;
            case R.id.tv_address_manager:
                startActivity(new Intent(getActivity(), AddressManegerActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // Rechecks connectivity on demand: while still offline the overlay stays visible and a
            // toast is shown; once online the overlay is hidden and getData runs.
            case R.id.tv_Refresh_Net:
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            default:
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates, wires and checks the network only on the first call; later calls return the
        // cached root.
        if (mContentView == null) {
            context = getActivity();
            mContentView = inflater.inflate(R.layout.fragment_main_four_, container, false);
            initView();
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            context = getActivity();
            // A reused root can still be attached to its previous container, and adding a view
            // that already has a parent throws, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored bean on every resume, so the request uses whatever was last saved
        // under login_bean, including data saved by the previous response.
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",getActivity());
        // The request runs only when a bean exists and TextUtils.isNull returns true for its
        // userUniqueId; toShow applies the same check to decide whether each field has a value to
        // show.
        if (bean != null && TextUtils.isNull(bean.userUniqueId)) {
            toGetPersonInfo(bean.userUniqueId);

        }

    }

    //获取个人信息
    private void toGetPersonInfo(String UserInfoId) {
        TApplication.showProgressDialog(getActivity());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO,
                NetWorkUtils.getUserInfo(getActivity(), UserInfoId)
                , new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        // The progress dialog is dismissed here on success, and by
                        // SendRequestListener on failure.
                        TApplication.dissmissProgressDialog();
                        RespopnsePersonInfoBean jsonbean = HttpUtils.getJsonbean(response, RespopnsePersonInfoBean.class);
                        // With code "0" the data is saved under login_bean, replaces the field and
                        // is drawn. With code "1" the server message is toasted. Any other code
                        // changes nothing on screen.
                        if (jsonbean.code.equals("0")) {
                            Helper_SharedPreferences.set_obj_sp("login_bean", jsonbean.data, getActivity());
                           bean = jsonbean.data;
                            if (bean != null) {
                                toShow(bean);
                            }
                        } else if (jsonbean.code.equals("1")) {
                            ToastUtil.showToast(jsonbean.msg);
                        }
                        // The schedule request runs after every successful response while bean is
                        // set, whatever the code, and uses the field bean, which at this point may
                        // already hold the server data.
                        if (bean != null) {
                            toGetgetSchedule();
                        }
                    }
                    @Override
                    public void requestFailed() {

                    }
                });
    }
    //登陆信息
    private void toShow(PersonInfoBean bean) {


        // Each field is used only when TextUtils.isNull returns true for it. Otherwise the default
        // head image or an empty label is set, which also clears text left from an earlier bean.
        if (TextUtils.isNull(bean.userHeadPic)) {
            BindImageFactory.bindCircleImage(getActivity(), bean.userHeadPic, img_Head_portrait);
        } else {
            BindImageFactory.bindCircleImage(getActivity(), R.mipmap.img_head, img_Head_portrait);
        }

        if(TextUtils.isNull(bean.userName)){
            tv_neckname.setText(bean.userName);
        }else {
            tv_neckname.setText("");
        }
        if(TextUtils.isNull(bean.userLevelName)){
            tv_person_Grade.setText(bean.userLevelName);
        }else {
            tv_person_Grade.setText("");
        }

    }

    //获取等级升级
    private void toGetgetSchedule() {
        // Reads userUniqueId from the bean field, so it relies on toGetPersonInfo having checked
        // that bean is non-null just before the call.
        SendRequestListener.sendGetRequest(NetWorkUtils.getSchedule(bean.userUniqueId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestFailed() {
                    }
                    @Override
                    public void requestSuccess(String response) {
                        String curAmoumt="";
                        String useridentity="";

                        ResponseScheduleBean jsonbean= HttpUtils.getJsonbean(response,ResponseScheduleBean.class);
                        if(jsonbean.code.equals("0")){
                            try {
                               // Each ratio is value × 100 ÷ scale. For example, upgrade 30 with
                               // upgradeScale 120 gives 3000 ÷ 120 = 25, so the bar shows 25.
                               String jie= DisplayUtil.mulBigDecimal(jsonbean.data.upgrade,"100").toString();
                                 curAmoumt=DisplayUtil.div(jie,jsonbean.data.upgradeScale);
                                String jii= DisplayUtil.mulBigDecimal(jsonbean.data.relegation,"100").toString();
                                 useridentity=DisplayUtil.div(jii,jsonbean.data.relegationScale);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            // Keeps only the integer part by cutting the text at the decimal
                            // point, so a quotient text of 137.50 becomes 137.
                            if(TextUtils.isNull(curAmoumt)){
                                int i=curAmoumt.indexOf(".");
                                curAmoumt=curAmoumt.substring(0,i);
                            }
                            if(TextUtils.isNull(useridentity)){
                                int n=useridentity.indexOf(".");
                                useridentity=useridentity.substring(0,n);
                            }
                            // Values above 100 are replaced by 100, so a ratio of 137 fills the
                            // bar as 100.
                            String apt = Integer.valueOf(curAmoumt) > 100 ? "100" : curAmoumt;
                            String cre = Integer.valueOf(useridentity) > 100 ? "100" : useridentity;
                            // The labels show the raw upgrade and relegation values from the
                            // reply, while the bars get the derived percentages.
                            tv_pb_.setText(jsonbean.data.upgrade);
                            tv_pb_one.setText(jsonbean.data.relegation);
                            pb.setProgress(Integer.valueOf(apt));
                            pbaa.setProgress(Integer.valueOf(cre));
                        }
                    }
                });
    }

}
