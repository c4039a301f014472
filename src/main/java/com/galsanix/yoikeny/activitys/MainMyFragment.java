/*
 * Shows the signed-in user's profile tab (avatar, name, level, assessment progress and deposit)
 * and sends taps on its rows to other screens or web pages. onCreateView inflates the layout once
 * and wires every clickable view in initView to onClick. onResume reloads the user bean saved
 * under "login_bean", then toGetPersonInfo posts for fresh data, saves the reply back under that
 * key, fills the header through toShow and chains getMoney. The bean field is the shared state
 * that onClick reads to build user-specific URLs, so it is the stored copy until a reply replaces
 * it.
 */
package com.galsanix.yoikeny.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.MovingRecordActivity;
import com.galsanix.yoikeny.activitys.home_content.Want_to_buyActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.BaseWebView;
import com.galsanix.yoikeny.activitys.person_info.Mine_certificateActivity;
import com.galsanix.yoikeny.activitys.person_info.Operation_recorActivity;
import com.galsanix.yoikeny.activitys.person_info.ReturnOrReturnsActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoActivity;
import com.galsanix.yoikeny.activitys.person_info.source_material.Source_materialActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.ResponseScheduleBean;
import com.galsanix.yoikeny.response.bean.RespopnsePersonInfoBean;
import com.galsanix.yoikeny.response.bean.sendbean.ResponseMoneyBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DisplayUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.utils.CalculationUtils;
import com.galsanix.yoikeny.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

public class MainMyFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of this fragment and is reassigned each time
     * initView runs.
     */
    public static ImageView img_Head_portrait;
    /**
     * Static and reset to the host activity on every onCreateView call, including when the cached
     * view is reused.
     */
    public static Context context;
    private View view_No_NetLayout;
    private TextView tv_Refresh_Net;
    TextView tv_pb_one;//配额进度条的一开始的显示信息的
    ZzHorizontalProgressBar pbaa;//第一个进度条
    RelativeLayout re_person_info;
    TextView tv_help_center;
    TextView tv_contact_customer;
    LinearLayout ll_buy;
    LinearLayout re_glide;
    TextView tv_pb_;
    private CircleImageView help;
    private TextView tv_Recharge_progressa;
    private TextView to_buy;
    TextView tv_moving_record;
    TextView tv_gettting_record;
    private TextView tv_yue;
    /**
     * Set in onAttach; toGetPersonInfo writes the fetched profile to preferences only while this
     * is non-null.
     */
    protected Activity mActivity;
    /**
     * Inflated once and kept across view re-creations, so initView and its listener wiring run
     * only on the first onCreateView.
     */
    private View mContentView;
    ScrollView scroll_four;
    TextView tv_neckname;
    TextView tv_person_Grade;
    TextView tv_address_version_number;
    TextView tv_Operation_record,tv_Operation_Blacklist;//操作记录
    TextView tv_mine_certificate;//我的证书
    TextView tv_sucai;//我的素材中心
    TextView tv_money;//保证金
    ImageView img_money;//保证金图标
    TextView tv_Refund_of_refunds;//退款退货
    TextView tv_address_manager;//地址管理
    LinearLayout tv_address_version_numberLay;
    TextView tv_howtouser;//如何使用本软件
    TextView tv_setting;//配置
    /**
     * Starts as the server address; the help-center click and every successful profile reply with
     * data overwrite it.
     */
    String WebUrl = NetWorkUtils.ServerAdd_IP;
    /**
     * The current user profile, first read from preferences and then replaced by the server reply
     * in toGetPersonInfo.
     */
    PersonInfoBean bean;
    @Override
    public void onAttach(Context context) {
        // The cast assumes the fragment is attached to an Activity; any other Context throws
        // ClassCastException here.
        super.onAttach(context);
        mActivity = (Activity) context;

    }
    /**
     * Shared Intent that the version, customer-service and help-center clicks reuse, so extras,
     * action and data from earlier clicks stay on it.
     */
    Intent intent = new Intent();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and checks the network; later calls return the same view
        // tree.
        if (mContentView == null) {
            context = getActivity();
            mContentView = inflater.inflate(R.layout.fragment_main_four_, container, false);
            initView();
            // Without a network only the no-network panel shows; its refresh button retries the
            // same check in onClick.
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            }else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        }else {
            context = getActivity();
            // A view can have only one parent, so the cached view is detached from its old
            // container before the fragment manager adds it again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void initView() {
        // Loading the stored profile before wiring listeners lets onClick build URLs from
        // userUniqueId before any network reply.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());


        scroll_four = mContentView.findViewById(R.id.scroll_four);
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        pbaa = (ZzHorizontalProgressBar) mContentView.findViewById(R.id.pbaa);
        tv_neckname = (TextView) mContentView.findViewById(R.id.tv_neckname);
        tv_neckname.getPaint().setFakeBoldText(true);

        ll_buy = (LinearLayout) mContentView.findViewById(R.id.ll_buy);

        tv_money = (TextView) mContentView.findViewById(R.id.tv_money);

        img_money = (ImageView) mContentView.findViewById(R.id.img_money);

        // The deposit label and icon stay hidden until getMoney reports a deposit.
        tv_money.setVisibility(View.GONE);
        img_money.setVisibility(View.GONE);

        tv_person_Grade = (TextView) mContentView.findViewById(R.id.tv_person_Grade);
        img_Head_portrait = (ImageView) mContentView.findViewById(R.id.img_Head_portrait);
        tv_address_version_numberLay = (LinearLayout) mContentView.findViewById(R.id.tv_address_version_numberlay);
        tv_address_version_number = (TextView) mContentView.findViewById(R.id.tv_address_version_number);
        // Two trailing spaces pad the version text shown in its row.
        tv_address_version_number.setText(Utils.getLocalVersionName(getActivity())+ "  ");
        tv_Operation_record = (TextView) mContentView.findViewById(R.id.tv_Operation_record);
        tv_mine_certificate = (TextView) mContentView.findViewById(R.id.tv_mine_certificate);
        tv_sucai = (TextView) mContentView.findViewById(R.id.tv_sucai);
        tv_Refund_of_refunds = (TextView) mContentView.findViewById(R.id.tv_Refund_of_refunds);
        tv_address_manager = (TextView) mContentView.findViewById(R.id.tv_address_manager);
        tv_howtouser = (TextView) mContentView.findViewById(R.id.tv_howtouser);
        tv_setting = (TextView) mContentView.findViewById(R.id.tv_setting);
        re_glide = (LinearLayout) mContentView.findViewById(R.id.re_glide);
        re_person_info = (RelativeLayout) mContentView.findViewById(R.id.re_person_info);
        tv_pb_one = (TextView) mContentView.findViewById(R.id.tv_pb_one);
        tv_contact_customer = (TextView) mContentView.findViewById(R.id.tv_contact_customer);
        tv_help_center = (TextView) mContentView.findViewById(R.id.tv_help_center);
        tv_moving_record = (TextView) mContentView.findViewById(R.id.tv_moving_record);
        tv_gettting_record = (TextView) mContentView.findViewById(R.id.tv_gettting_record);
        tv_yue = (TextView) mContentView.findViewById(R.id.tv_yue);
        to_buy = (TextView) mContentView.findViewById(R.id.to_buy);
        help = (CircleImageView) mContentView.findViewById(R.id.help);


        help.setOnClickListener(this);
        tv_pb_one.setOnClickListener(this);
        pbaa.setOnClickListener(this);
        tv_Refresh_Net.setOnClickListener(this);
        tv_Operation_record.setOnClickListener(this);
        tv_mine_certificate.setOnClickListener(this);
        tv_sucai.setOnClickListener(this);
        tv_Refund_of_refunds.setOnClickListener(this);
        tv_address_manager.setOnClickListener(this);
        tv_howtouser.setOnClickListener(this);
        tv_setting.setOnClickListener(this);
        re_glide.setOnClickListener(this);
        re_person_info.setOnClickListener(this);
        tv_contact_customer.setOnClickListener(this);
        tv_help_center.setOnClickListener(this);
        tv_moving_record.setOnClickListener(this);
        tv_gettting_record.setOnClickListener(this);
        tv_yue.setOnClickListener(this);
        to_buy.setOnClickListener(this);
        tv_address_version_numberLay.setOnClickListener(this);
        // Starts the cached layout scrolled to the top.
        scroll_four.scrollTo(0, 0);
    }

    /**
     * Fills the header from a profile; it reads bean.examineInfo without a null check, so callers
     * pass a bean that carries it.
     */
    private void toShow(PersonInfoBean bean) {
        // When TextUtils.isNull returns true the user's picture URL is bound; otherwise the
        // bundled img_head drawable is used.
        if (TextUtils.isNull(bean.userHeadPic)) {
            BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext(), bean.userHeadPic, img_Head_portrait);
        } else {
            BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext(), R.mipmap.img_head, img_Head_portrait);
        }
        // The name and level follow the same rule: the field is shown when TextUtils.isNull is
        // true, else the text is cleared.
        if (TextUtils.isNull(bean.userName)) {
            tv_neckname.setText(bean.userName);
        } else {
            tv_neckname.setText("");
        }
        if (TextUtils.isNull(bean.userLevelName)) {
            tv_person_Grade.setText(bean.userLevelName);
        } else {
            tv_person_Grade.setText("");
        }
        // Fraction of the target reached, e.g. reallyAmount 30 over targetAmount 120 gives 0.25,
        // which goes with 100.0 into formatDoubleTOInt for the bar.
        double  toUpPersonData = bean.examineInfo.reallyAmount / bean.examineInfo.targetAmount;
        int toUpPersonDataint = DisplayUtil.formatDoubleTOInt(toUpPersonData, 100.0);
        // isShowExamineInfo 0 hides the whole assessment block; any other value shows it.
        re_glide.setVisibility(bean.examineInfo.isShowExamineInfo==0?View.GONE:View.VISIBLE);
        // isAvoidExamine 1 replaces the figures with the exemption label; otherwise the text reads
        // like "30/120" followed by the unit.
        tv_pb_one.setText(bean.examineInfo.isAvoidExamine==1?"免考核期":bean.examineInfo.reallyAmount + "/" + bean.examineInfo.targetAmount + bean.examineInfo.unit);

        // An exempt user always sees a full bar of 100 whatever the amounts.
        pbaa.setProgress(bean.examineInfo.isAvoidExamine==1?100:toUpPersonDataint);
    }

    @Override
    public void onClick(View view) {
        // The Intent named intent declared under the first case stays in scope for the later
        // cases, so their bare intent assignments use that local, while this.intent is the field.
        switch (view.getId()) {
            case R.id.help://帮助与反馈
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils.ServerAdd_IP +"my/policy");
                startActivity(intent);
                break;
            case R.id.pbaa:
                Intent intenttwo = new Intent(getActivity(), CommonWebActivity.class);
                // Both this bar and its label open user-specific web pages keyed by userUniqueId,
                // which needs bean loaded.
                intenttwo.putExtra("url", NetWorkUtils.ServerAdd_IP + "/moving/moveRecord?id="+bean.userUniqueId+"&active=1");
                startActivity(intenttwo);
                break;
            case R.id.re_glide:
                Intent intenttwothree = new Intent(getActivity(), CommonWebActivity.class);
                // Same page as the tv_pb_one case: the data-detail view with flag 3 for this user.
                intenttwothree.putExtra("url", NetWorkUtils.ServerAdd_IP + "/dataAnalysis/dataDetail?id="+bean.userUniqueId+"&flag=3");
                startActivity(intenttwothree);
                break;
            case R.id.tv_sucai://素材中心
                startActivity(new Intent(getActivity(), Source_materialActivity.class));
                break;
            case R.id.tv_yue:
                startActivity(new Intent(getActivity(), MineJinFenActivity.class));
                break;
            case R.id.re_person_info://修改个人信息
                intent = new Intent(getActivity(), UpPersonInfoActivity.class);
                startActivity(intent);
                // Closing the host activity after starting the editor means going back does not
                // return to this screen.
                getActivity().finish();
                break;
            case R.id.to_buy:
                intent = new Intent(getActivity(), Want_to_buyActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_Refresh_Net://重新连接网络按钮
                // Retries the network check; on success the panel hides and getData runs,
                // otherwise a toast asks the user to check the network.
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            case R.id.tv_Operation_record://操作记录
                intent = new Intent(getActivity(), Operation_recorActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mine_certificate://我的证书
                intent = new Intent(getActivity(), Mine_certificateActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_Refund_of_refunds://退货或者退款
                intent = new Intent(getActivity(), ReturnOrReturnsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_address_manager://地址管理
                intent = new Intent(getActivity(), AddressManegerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_address_version_numberlay://界面上个的版本
                // A fresh Intent replaces the shared field, and the VIEW action with the download
                // address as data hands the link to whatever app handles it.
                this.intent = new Intent();
                this.intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(NetWorkUtils.AppDownloadAddressUrl);
                this.intent.setData(content_url);
                startActivity(this.intent);
                break;
            case R.id.tv_contact_customer:
                // setClass changes only the target; the field keeps any action and data left by an
                // earlier click on the version row.
                this.intent.setClass(getActivity(), BaseWebView.class);
                String blackUrl = NetWorkUtils_WeiChart.GetBlack(bean.userUniqueId);
                this.intent.putExtra("WebUrl", blackUrl);
                startActivity(this.intent);
                break;
            case R.id.tv_help_center://帮助中心
                // The help-center address is also stored in WebUrl before it is passed as the
                // WebUrl extra.
                this.intent.setClass(getActivity(), BaseWebView.class);
                WebUrl = NetWorkUtils_WeiChart.GetHelpCenter();
                this.intent.putExtra("WebUrl", WebUrl);
                startActivity(this.intent);
                break;
            case R.id.tv_moving_record://线下移机记录
                intent = new Intent(getActivity(), MovingRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_gettting_record://充值记录
                TApplication.showProgressDialog(getActivity());
                // Asks the server whether service 10007 is on before opening the order screen; a
                // progress dialog covers the wait and both callbacks close it.
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10007"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String result) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean responseCommonBean = new Gson().fromJson(result,ResponseCommonBean.class);
                        if ("0".equals(responseCommonBean.code)){
                            // serviceSwitch "1" opens the order list with from=buy; any other
                            // value shows the server's serviceDesc, and a code other than "0"
                            // shows msg.
                            if ("1".equals(responseCommonBean.data.get("serviceSwitch"))){
                                // The reply can arrive after the fragment is detached, when
                                // getActivity is null and startActivity would fail.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), MineBuyOrderActivity.class);
                                intent.putExtra("from", "buy");
                                startActivity(intent);
                            }else {
                                ToastUtils.show(responseCommonBean.data.get("serviceDesc"));
                            }
                        }else {
                            ToastUtils.show(responseCommonBean.msg);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                    }
                });
                break;
            case R.id.tv_setting://配置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pb_one:
                Intent intenttwojj = new Intent(getActivity(), CommonWebActivity.class);
                intenttwojj.putExtra("url", NetWorkUtils.ServerAdd_IP + "/dataAnalysis/dataDetail?id="+bean.userUniqueId+"&flag=3");
                startActivity(intenttwojj);
                break;
        }
    }

    @Override
    public void onResume() {
        // Reloads and refreshes on every resume, so edits made in the opened screens show when the
        // user comes back.
        super.onResume();
        // Must run first so the request below uses the userUniqueId saved by the latest profile
        // reply.
        get_Local_PersonInfo();
        toGetPersonInfo(bean.userUniqueId);

    }


    /**
     * 获取登录用户的资料
     */
    private void get_Local_PersonInfo() {
        // Same preference key that toGetPersonInfo writes, so this returns the last profile
        // fetched from the server.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
    }

    /**
     * Asks for the user's deposit; only code "0" with isDeposit "1" reveals the label, e.g.
     * depositAmount 500 shows "500元", and nothing here hides it again.
     */
    private void getMoney(){
        SendRequestListener.sendGetRequest(NetWorkUtils.getMoney(bean.userUniqueId),new SendRequestListener.RequestCallBack(){
            @Override
            public void requestSuccess(String result){
                ResponseMoneyBean responseMoneyBean = HttpUtils.getJsonbean(result,ResponseMoneyBean.class);
                if (responseMoneyBean.code.equals("0")){
                    if(responseMoneyBean.data.isDeposit.equals("1")){
                        tv_money.setVisibility(View.VISIBLE);
                        img_money.setVisibility(View.VISIBLE);
                        tv_money.setText(responseMoneyBean.data.depositAmount +"元");
                    }
                }
            }
            @Override
            public void requestFailed(){
            }
        });
    }

    /**
     * Converts the server's upgrade and relegation figures into a bar value and two "done / target
     * 万" labels.
     */
    private void toGetgetSchedule() {
        SendRequestListener.sendGetRequest(NetWorkUtils.getSchedule(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                ResponseScheduleBean responseScheduleBean = HttpUtils.getJsonbean(result, ResponseScheduleBean.class);
                if (responseScheduleBean.code.equals("0")) {
                    String maxQuota = "";
                    String maxQuotaMonth = "";
                    int maxQuotaInt;
                    int maxQuotaMonthInt;
                    try {
                        // Each quota is the amount times 100 divided by its scale, computed as
                        // strings by DisplayUtil.
                        maxQuota = DisplayUtil.div(DisplayUtil.mulBigDecimal(responseScheduleBean.data.upgrade, "100").toString(), responseScheduleBean.data.upgradeScale);
                        maxQuotaMonth = DisplayUtil.div(DisplayUtil.mulBigDecimal(responseScheduleBean.data.relegation, "100").toString(), responseScheduleBean.data.relegationScale);

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                    // Keeps the digits before the first '.', e.g. "75.00" becomes "75", so
                    // Integer.valueOf can parse it.
                    if (TextUtils.isNull(maxQuota)) {
                        maxQuota = maxQuota.substring(0, maxQuota.indexOf("."));
                    }
                    if (TextUtils.isNull(maxQuotaMonth)) {
                        maxQuotaMonth = maxQuotaMonth.substring(0, maxQuotaMonth.indexOf("."));
                    }
                    maxQuotaInt = Integer.valueOf(maxQuota);
                    maxQuotaMonthInt = Integer.valueOf(maxQuotaMonth);
                    // Only the relegation percentage drives the bar, and it is capped at 100 so an
                    // overshoot still shows as full.
                    if (maxQuotaMonthInt > 100) {
                        maxQuotaMonthInt = 100;
                    }

                    try {
                        // Dividing by 10000 gives ten-thousands to match the 万 suffix, e.g.
                        // "125000" becomes 12.5 after rounding to one place.
                        double a = CalculationUtils.GetRounding((Double.parseDouble(responseScheduleBean.data.upgrade)/10000),1);
                        double c = CalculationUtils.GetRounding((Double.parseDouble(responseScheduleBean.data.relegation)/10000),1);

                        double b = CalculationUtils.GetRounding((Double.parseDouble(responseScheduleBean.data.upgradeScale)/10000),1);
                        double d = CalculationUtils.GetRounding((Double.parseDouble(responseScheduleBean.data.relegationScale)/10000),1);
                        // Each figure goes through SetTotalAmount, so 10.0 prints as "10" while
                        // 12.5 stays "12.5".
                        tv_pb_.setText(SetTotalAmount(a+"")+ " / " + SetTotalAmount(b+"") + " 万");
                        tv_pb_one.setText(SetTotalAmount(c+"")+ " / " +  SetTotalAmount(d+"") + " 万" );//维持进度条上的小文字
                    }catch (Exception e){
                        tv_pb_.setText("配置数据失败");
                        tv_pb_one.setText("配置数据失败");//维持进度条上的小文字
                        e.printStackTrace();
                    }


                    pbaa.setProgress(maxQuotaMonthInt);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
    //万的处理
    public String SetTotalAmount(String TotalAmount){
        // Expects text with one digit after a point, as double-to-string gives: "10.0" ends in 0
        // and loses two characters to "10", while "12.5" is returned unchanged.
        if(TotalAmount.substring(TotalAmount.length()-1,TotalAmount.length()).equals("0")){
            TotalAmount = TotalAmount.substring(0,TotalAmount.length()-2);
        }
        return TotalAmount;
    }
    /**
     * 请求个人信息
     */
    private void toGetPersonInfo(String UserUniqueId) {
        // The dialog is closed in requestSuccess; requestFailed leaves it to TApplication.
        TApplication.showProgressDialog(getActivity());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(getActivity(), UserUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                Log.e("123", result);
                TApplication.dissmissProgressDialog();
                RespopnsePersonInfoBean jsonbean = HttpUtils.getJsonbean(result, RespopnsePersonInfoBean.class);
                // Code "0" stores and shows the profile, code "1" shows the server message, and
                // other codes change nothing on screen.
                if (jsonbean.code.equals("0")) {
                    // Saving under "login_bean" is what the next onResume and initView read back.
                    if (mActivity != null) {
                        if (jsonbean.data != null) {
                            Helper_SharedPreferences.set_obj_sp("login_bean", jsonbean.data, mActivity);
                        }
                    }
                    bean = jsonbean.data;
                    ll_buy.setVisibility(View.VISIBLE);
                    // toShow and the lines that read bean below are skipped for null data.
                    if (bean != null) {
                        toShow(bean);
                    String userId = "userId=" + bean.userUniqueId;
                    String name = "&name-" + bean.userPhone + "=" + bean.userName;
                    String memo = "&memo[微信号:" + bean.userWebchat + "][级别:" + bean.userLevelName + "][经销商:" + bean.userTeam + "]";
                    // The customer-service address gets a query built from the id, phone, name,
                    // WeChat id, level and team, e.g. "userId=" then the id, then the name and
                    // memo parts.
                    WebUrl = NetWorkUtils.CustomerServiceUrl + userId + name + memo;
                    }
                } else if (jsonbean.code.equals("1")) {
                    ToastUtils.show(jsonbean.msg);
                }
                // Runs after every successful reply that leaves a bean, whatever its code, and
                // uses the bean as it now stands.
                if (bean != null) {
                    getMoney();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }


    /**
     * Called after the network check in onCreateView and after a successful retry from the refresh
     * button.
     */
    private void getData() {

    }

}
