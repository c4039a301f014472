/*
 * Runs the home tab of the app. It inflates one content view and keeps it, links its shortcut
 * tiles to native screens or web pages, and loads the banners, a news web view and push
 * registration. Most network callbacks start the next step of a startup chain: version check, user
 * agreement, profile refresh, extra-info form, latest message, activity popup, auto-review prompt,
 * gift popup and finally the newbie guide. Each step starts the next only from its own callback.
 * The field mCustomPopWindow is shared by most of these popups, so later dismiss calls and the web
 * page bridge close whichever popup was created last. The host must implement CallBackValue, and a
 * profile must already be stored under login_bean before the view is created.
 */
package com.galsanix.yoikeny.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.DataanalysisActivity;
import com.galsanix.yoikeny.activitys.home_content.MovingActivity;
import com.galsanix.yoikeny.activitys.home_content.NewMessageActivity;
import com.galsanix.yoikeny.activitys.home_content.Want_to_buyActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MyStockActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsHomeActivity;
import com.galsanix.yoikeny.activitys.login.Login_Activity;
import com.galsanix.yoikeny.activitys.person_info.Once_UpPersonInfoActivity;
import com.galsanix.yoikeny.adapters.HomeListAdapter;
import com.galsanix.yoikeny.adapters.HomeSuCaiKuAdapter;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.ResponseDeviceTypeBean;
import com.galsanix.yoikeny.response.bean.ResponseHomeLayoutBannerListBean;
import com.galsanix.yoikeny.response.bean.ResponseInfoAlertBean;
import com.galsanix.yoikeny.response.bean.ResponseLatestMessageBean;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiListBean;
import com.galsanix.yoikeny.response.bean.RespopnsePersonInfoBean;
import com.galsanix.yoikeny.response.bean.active_dialog.ActiveDialogEntity;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.DataCleanManager;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.utils.LoadingProgressBar;
import com.galsanix.yoikeny.utils.commonutil.AppStringUtils;
import com.galsanix.yoikeny.view.X5WebView;
import com.galsanix.yoikeny.weight.AlertInfoPopWindow;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;
import com.galsanix.yoikeny.weight.NetLoadingDialog;
import com.galsanix.yoikeny.weight.UserProtocolDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Implements the WeChat SDK event handler only to log share results in onResp. Clicks on every
 * tile registered in Event come back through onClick, which tells them apart by view id.
 */
public class MainHomeFragment extends Fragment implements View.OnClickListener, IWXAPIEventHandler {
    private View mContentView;
    private static final String TAG = MainHomeFragment.class.getSimpleName();
    /**
     * Static reference to the host activity's course badge, updated by getBadge1 from the bean1
     * profile. It may be null when the host layout has no view with that id, so each use checks it
     * first.
     */
    private static ImageView course_badge1;
    private static PersonInfoBean bean1;
    private ImageView img_header_notice;
    private ImageView course_badge;
    private ImageView img_header_notice_num;
    /**
     * Tells which option list the shared list_choose in the extra-info popup is showing: 1 for job
     * positions, 2 for market channels, and 0 before either row was tapped. onItemClick reads it
     * to choose which text view receives the picked entry.
     */
    private Integer alertSelectMark = 0;
    /**
     * Province and city picked in the city wheel. The extra-info save sends these two fields and
     * does not read back the address text view, which also holds the district.
     */
    private String alertProvince = "";
    private String alertCity = "";
    /**
     * News web view inside the home layout. It loads the news page for the current user and
     * exposes PayJavaScriptInterface, and share requests from the page use it as their anchor
     * view.
     */
    private X5WebView mWebView;
    /**
     * Profile of the logged-in user. initView first reads it from SharedPreferences, and
     * toGetPersonInfo replaces it with the fresh server copy. Almost every request takes its
     * userUniqueId, and userLevel and isExamine decide the path of the startup chain.
     */
    PersonInfoBean bean;
    private HomeListAdapter mListAdapter;
    private TextView tv_Refresh_Net;
    private View view_No_NetLayout;
    private LinearLayout tv_home_to_huanhuo;
    /**
     * Host activity, cast in onAttach. The know bridge method forwards its argument through it.
     */
    CallBackValue callBackValue;
    NestedScrollView nest_scroll_one;
    /**
     * Single slot for the popup now on screen. The version dialog, upload prompt, auto-review
     * dialogs, latest message and gift page all assign it. Each new popup overwrites the
     * reference, so later dismiss calls reach only the newest one.
     */
    public CustomPopWindow mCustomPopWindow;
    /**
     * Separate slot used only by the toChoicPic overload that takes an anchor view, so that prompt
     * does not replace the popup held in mCustomPopWindow.
     */
    CustomPopWindow mCustomPopWindow1;
    LinearLayout btn_container;
    TextView show_content;
    LoadingProgressBar loadingProgressBar;
    LoadingProgressBar mLoadingProgressBar;
    TextView show_version;
    NumberProgressBar progressBar;
    /**
     * Download progress popup. showUpProgress creates it when the download starts, and it is
     * dismissed when the download completes or fails.
     */
    private CustomPopWindow mCustomPopWindow2;
    LinearLayout tv_home_to_buy;
    LinearLayout tv_home_to_opendl;
    LinearLayout tv_home_to_sell;
    LinearLayout tv_home_to_jifen;
    LinearLayout tv_home_to_stock;
    LinearLayout tv_home_to_buy_orders;
    LinearLayout tv_home_to_sellorders;
    LinearLayout tv_home_to_lookorders;
    public static ImageView img_looking_orders;
    /**
     * Remark and upgrade type of the newest version entry. toGetDevice saves them so the download
     * callbacks can rebuild the same version dialog after the progress popup closes.
     */
    String remark;
    String type;
    /**
     * Static so other code can switch the to-do icon through datanum_have and datanum_no without
     * holding this fragment; it is assigned in initView.
     */
    public static ImageView tv_new_message;
    /**
     * Static order count label, shown and hidden by orders_have and orders_no. It is assigned in
     * initView, so those calls expect the view to have been created first.
     */
    private static TextView num;
    private RecyclerView rv_home_list;
    ScrollView sc_agreement;
    TextView tv_data_looking;
    TextView tv_socaiku;
    private X5WebView latestMeeage;
    HomeSuCaiKuAdapter adapter;
    AlertInfoPopWindow alertInfoPopWindow;
    ArrayList<ResponseSuCaiListBean.SuCaiListBean> list = new ArrayList<>();
    /**
     * Link set by the last showPopMenu call. The handleLogic listeners read it at click time, so a
     * later share replaces what an earlier set of buttons would send.
     */
    String shareurl;
    String title = "星禾";
    /**
     * Image used by the share-button listeners in handleLogic. It starts as a fixed text value and
     * is overwritten when a material has images or when share parameters carry an imageUrl.
     */
    String picUrl = "星禾";

    private String hotBannerImgUrl = "";
    private String buyBannerImgUrl = "";
    private String noticeBannerImgUrl = "";

    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * Stays true until JPush confirms the alias with result code 0, so onResume tries the
     * registration again on each resume until one call succeeds.
     */
    public boolean JpushSetTag=true;
    Bitmap mBitmap=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and set up only once per fragment instance. A later call, for
        // example after a return from the back stack, reuses the same view with the state it has
        // already loaded.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_main_one_, container, false);
            initView();
            Event();
            // With no network the no-network layout covers the page, and its refresh button in
            // onClick repeats this check.
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            // A kept view may still be attached to the container from the previous creation.
            // Android does not allow adding a view that already has a parent, so the view is
            // detached before it is returned.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void initView() {
        // Reads the profile saved at login. The next lines and most later requests dereference it,
        // so a stored login_bean is a precondition for creating this view.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        mLoadingProgressBar = new LoadingProgressBar(getActivity());
        CrashReport.setUserId(bean.userUniqueId);

        img_header_notice = (ImageView) mContentView.findViewById(R.id.img_header_notice);
        img_header_notice_num = (ImageView) mContentView.findViewById(R.id.img_header_notice_num);
        rv_home_list = (RecyclerView) mContentView.findViewById(R.id.rv_home_list);

        // A staggered grid with one vertical span lays the banner sections out as a plain list.
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling and the list
        // is measured at full height.
        rv_home_list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        rv_home_list.setNestedScrollingEnabled(false);

        // Loads the unread-notice marker image and then hides it. getUnreadCount shows it again
        // when the announcement count is above zero.
        Glide.with(getActivity()).load(R.drawable.notice_new_bg_1).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(img_header_notice_num);

        img_header_notice_num.setVisibility(View.GONE);
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);

        nest_scroll_one = (NestedScrollView) mContentView.findViewById(R.id.nest_scroll_one);


        tv_home_to_sell = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_sell);
        tv_home_to_buy = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_buy);
        tv_home_to_opendl = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_opendl);
        tv_home_to_jifen = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_jifen);
        tv_home_to_huanhuo = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_huanhuo);
        tv_home_to_stock = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_stock);
        tv_home_to_buy_orders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_buy_orders);
        tv_home_to_sellorders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_sellorders);
        tv_home_to_lookorders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_lookorders);
        tv_new_message = (ImageView) mContentView.findViewById(R.id.tv_new_message);
        img_looking_orders = (ImageView) mContentView.findViewById(R.id.img_looking_orders);
        num = (TextView) mContentView.findViewById(R.id.num);
        tv_socaiku = (TextView) mContentView.findViewById(R.id.tv_socaiku);
        mWebView = (X5WebView) mContentView.findViewById(R.id.zixun);
        tv_data_looking = (TextView) mContentView.findViewById(R.id.tv_data_looking);


        // Adapter for materials. Its sub-click listener below turns a tap on a material into a
        // share through showPopMenu.
        adapter = new HomeSuCaiKuAdapter(getActivity());
        if (getActivity() != null) {
            // The badge lives in the host activity's layout, not in this fragment's view, so it is
            // looked up on getActivity. Both fields hold the view with the same id: one is used by
            // getBadge, the other by the static getBadge1.
            course_badge = (ImageView) getActivity().findViewById(R.id.course_badge);

        }
        if (getActivity() != null) {
            course_badge1 = (ImageView) getActivity().findViewById(R.id.course_badge);
        }
        // A second read of the stored profile, kept in a static field for getBadge1.
        // toGetPersonInfo later replaces bean but leaves bean1 as it is.
        bean1 = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        adapter.setsubClickListener(new HomeSuCaiKuAdapter.SubClickListener() {
            @Override
            public void OntopicClickListener(View view, ResponseSuCaiListBean.SuCaiListBean bean, int position) {
                showPopMenu(view, bean, position);
            }
        });
        // Starts the startup chain with the version check and requests the banners. Both calls are
        // asynchronous, so the rest of this method finishes before either answer arrives.
        toGetDevice();
        getBannerList();
        // Keeps the page at the top while the list and the web view fill in.
        nest_scroll_one.scrollTo(0, 0);
        initHardwareAccelerate();
        // Logs whether the X5 kernel extension is present. A null extension means the web view
        // runs without the X5 kernel.
        IX5WebViewExtension ix5 = mWebView.getX5WebViewExtension();
        if (ix5 == null) {
            Log.e("x5内核没有被加载:", "");
        } else {
            Log.e("x5WebViewExtension", ix5 + "");
        }
        mWebView.loadUrl(NetWorkUtils_WeiChart.zixun(bean.userUniqueId));
        // Registers the bridge under the name NativeIntercrossInteface. The popup web views in
        // showMessageDialog and giftView register the same bridge type under the same name.
        mWebView.addJavascriptInterface(new MainHomeFragment.PayJavaScriptInterface(), "NativeIntercrossInteface");

    }

    /**
     * Called from outside to switch the to-do icon to its marked image. Any exception, such as the
     * static view not being assigned yet, is swallowed.
     */
    public static void datanum_have() {
        try {
            tv_new_message.setImageResource(R.mipmap.daiban1);
        } catch (Exception e) {

        }
    }

    public static void datanum_no() {
        try {
            tv_new_message.setImageResource(R.mipmap.daiban);
        } catch (Exception e) {
        }

    }

    /**
     * Shows count as the text of the order label; for example, 3 is shown as "3".
     */
    public static void orders_have(int count) {
        num.setText(count + "");
        num.setVisibility(View.VISIBLE);
    }

    public static void orders_no() {
        num.setVisibility(View.GONE);

    }


    @Override
    public void onResp(BaseResp baseResp) {
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享被拒绝";
                break;
            default:
                result = "分享返回";
                break;
        }
        Log.e("123", result);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onAttach(Context context) {
        // The host must implement CallBackValue, or attaching fails at once with a
        // RuntimeException. The know bridge method uses this callback.
        if (context instanceof CallBackValue) {
            callBackValue = (CallBackValue) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement ABC_Listener");
        }
        super.onAttach(context);
    }

    /**
     * Lets the fragment pass a string from the web page up to the host activity.
     */
    public interface CallBackValue {
        public void SendMessageValue(String strValue);
    }

    /**
     * 获取角标
     */
    public void getBadge1() {
        // Same request and rule as getBadge, but it uses the static bean1 profile and the static
        // course_badge1 view.
        SendRequestListener.sendGetRequest(NetWorkUtils.getCourseBadge(bean1.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data != null) {
                        String balance = bean.data.get("integralBalanceAmount");
                        // The badge is shown when the balance, parsed as a double, is at least 4;
                        // for example, "4.0" shows it and "3.5" hides it. A null or non-numeric
                        // value makes parseDouble throw inside the callback.
                        if (Double.valueOf(Double.parseDouble(bean.data.get("integralBalanceAmount"))) >= 4) {
                            if (course_badge1 != null)
                                course_badge1.setVisibility(View.VISIBLE);
                        } else {
                            if (course_badge1 != null)
                                course_badge1.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });

    }

    /**
     * 获取角标
     */
    public void getBadge() {
        // Asks the course badge endpoint for the user's integralBalanceAmount and sets the
        // visibility of the host's course_badge from it. Nothing changes on a code other than "0",
        // a null data map or a failed request.
        SendRequestListener.sendGetRequest(NetWorkUtils.getCourseBadge(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data != null) {
                        String balance = bean.data.get("integralBalanceAmount");
                        if (Double.valueOf(Double.parseDouble(bean.data.get("integralBalanceAmount"))) >= 4) {
                            if (course_badge != null)
                                course_badge.setVisibility(View.VISIBLE);
                        } else {
                            if (course_badge != null)
                                course_badge.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });

    }

    /**
     * 硬件加速
     */
    private void initHardwareAccelerate() {
        // Build.VERSION.SDK is the API level as a string. From level 11 up, the host window gets
        // the hardware acceleration flag. Any exception is ignored, which leaves acceleration as
        // it was.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Registers this fragment as the click listener for every tile, the notice banner and the
     * to-do icon, and onClick tells them apart by view id. It needs initView to have looked the
     * views up first.
     */
    private void Event() {
        tv_home_to_sell.setOnClickListener(this);
        tv_home_to_buy.setOnClickListener(this);
        tv_home_to_opendl.setOnClickListener(this);
        tv_home_to_jifen.setOnClickListener(this);
        tv_home_to_stock.setOnClickListener(this);
        tv_home_to_buy_orders.setOnClickListener(this);
        tv_home_to_sellorders.setOnClickListener(this);
        tv_home_to_lookorders.setOnClickListener(this);
        tv_socaiku.setOnClickListener(this);
        tv_data_looking.setOnClickListener(this);
        tv_new_message.setOnClickListener(this);
        tv_home_to_huanhuo.setOnClickListener(this);

        img_header_notice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tiles that depend on a server-side service first call getService with a fixed code and
        // read serviceSwitch from the reply: "1" opens the screen, and any other value toasts
        // serviceDesc. The cases differ when the reply code is not "0" or the request fails: some
        // tiles open their screen anyway, others stop.
        switch (v.getId()) {
            case R.id.img_header_notice:
                // The notice banner opens a web page built for the current user.
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils_WeiChart.noticeBanner(bean.userUniqueId));
                startActivity(intent);
                break;
            case R.id.tv_new_message:
                Intent to_new_message = new Intent(getActivity(), NewMessageActivity.class);
                startActivity(to_new_message);
                break;
            case R.id.tv_Refresh_Net:
                // Retry from the no-network layout. When the network is back it hides the layout
                // and loads data; otherwise the layout stays and a toast asks the user to check
                // the network.
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            case R.id.tv_socaiku:
                Intent to_socaiku = new Intent(getActivity(), CommonWebActivity.class);
                to_socaiku.putExtra("url", NetWorkUtils_WeiChart.zixunfenlei(bean.userUniqueId));
                startActivity(to_socaiku);
                break;
            case R.id.tv_home_to_lookorders:
                TApplication.showProgressDialog(getActivity());
                // Both callbacks dismiss the progress dialog before anything else. A code other
                // than "0" only toasts the message, and a failed request just closes the dialog,
                // so this page opens only when the service switch is "1". The page gets guid
                // false, while showGuidView passes true.
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10006"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                // MainHomeFragment.this.bean is the user profile; the plain bean
                                // inside this callback is the parsed reply, which shadows the
                                // field.
                                intent.putExtra("url",NetWorkUtils.ServerAdd_IP+"my/waitMatters"+"?id="+MainHomeFragment.this.bean.userUniqueId);
                                intent.putExtra("guid", false);
                                startActivity(intent);
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }

                        } else {
                            ToastUtils.show(bean.msg);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();

                    }
                });


                break;
            case R.id.tv_home_to_sell:
                TApplication.showProgressDialog(getActivity());
                // For this service the delivery screen opens unless the reply is code "0" with a
                // switch other than "1". A code other than "0" and a failed request both go on to
                // open it.
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10000"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                // Every path that opens the delivery screen first calls
                                // clearBnagkaActivity and empties the two local cart tables, so
                                // the screen starts with empty carts.
                                TApplication.clearBnagkaActivity();
                                DataBaseUtil.getInstance().deleteAllShopcarData();
                                DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                                Intent to_deliverGoodsHomeActivity = new Intent(getActivity(), DeliverGoodsHomeActivity.class);
                                startActivity(to_deliverGoodsHomeActivity);
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }

                        } else {
                            TApplication.clearBnagkaActivity();
                            DataBaseUtil.getInstance().deleteAllShopcarData();
                            DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                            Intent to_deliverGoodsHomeActivity = new Intent(getActivity(), DeliverGoodsHomeActivity.class);
                            startActivity(to_deliverGoodsHomeActivity);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                        TApplication.clearBnagkaActivity();
                        DataBaseUtil.getInstance().deleteAllShopcarData();
                        DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                        Intent to_deliverGoodsHomeActivity = new Intent(getActivity(), DeliverGoodsHomeActivity.class);
                        startActivity(to_deliverGoodsHomeActivity);
                    }
                });
                break;
            case R.id.tv_home_to_buy:
                Intent intent1 = new Intent(getActivity(), CommonWebActivity.class);
                // The buy tile opens the mall home page for the user without a service check.
                intent1.putExtra("url", NetWorkUtils.Course + "mall/home" + "?id=" + bean.userUniqueId);
                startActivity(intent1);
                break;

            case R.id.tv_home_to_opendl:
                // A confirm dialog that cannot be cancelled. Only the positive button opens the
                // updateProxy page with the user id as userId; the negative button just closes the
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("开通特约同级别经销商请联系安安老师处理");
                builder.setCancelable(false);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                        intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/updateProxy" + "?userId=" + bean.userUniqueId);
                        intent.putExtra("guid", false);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

                break;
            case R.id.tv_home_to_buy_orders:
                TApplication.showProgressDialog(getActivity());
                // Works like the sell tile. The moving screen opens after a failed request or a
                // code other than "0", and is blocked only when the reply is code "0" with a
                // switch other than "1".
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10003"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent_home_to_moving = new Intent(getActivity(), MovingActivity.class);
                                startActivity(intent_home_to_moving);
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }

                        } else {
                            Intent intent_home_to_moving = new Intent(getActivity(), MovingActivity.class);
                            startActivity(intent_home_to_moving);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                        Intent intent_home_to_moving = new Intent(getActivity(), MovingActivity.class);
                        startActivity(intent_home_to_moving);
                    }
                });


                break;
            case R.id.tv_home_to_sellorders:
                TApplication.showProgressDialog(getActivity());

                // Unlike buy orders, the sales orders screen opens only for code "0" with switch
                // "1". Other codes toast the message, and a failed request only closes the dialog.
                // The screen gets the extra from=home.
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10005"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent_sales_orders = new Intent(getActivity(), SalesOrdersActivity.class);
                                intent_sales_orders.putExtra("from", "home");
                                startActivity(intent_sales_orders);
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }

                        } else {
                            ToastUtils.show(bean.msg);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                    }
                });

                break;
            case R.id.tv_home_to_stock:
                Intent intent13 = new Intent(getActivity(), MyStockActivity.class);
                startActivity(intent13);
                break;
            case R.id.tv_home_to_jifen:
                Intent to_MineJinFenActivity = new Intent(getActivity(), MineJinFenActivity.class);
                startActivity(to_MineJinFenActivity);
                break;
            case R.id.tv_home_to_huanhuo:
                TApplication.showProgressDialog(getActivity());
                // Opens the exchange catalogue page for the user. As with the sell tile, it is
                // held back only when the reply is code "0" with a switch other than "1".
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10002"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent_home_to_moving = new Intent(getActivity(), CommonWebActivity.class);
                                intent_home_to_moving.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity" + "?id=" + MainHomeFragment.this.bean.userUniqueId);
                                startActivity(intent_home_to_moving);
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }
                        } else {
                            Intent intent_home_to_moving = new Intent(getActivity(), CommonWebActivity.class);
                            intent_home_to_moving.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity" + "?id=" + MainHomeFragment.this.bean.userUniqueId);
                            startActivity(intent_home_to_moving);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                        Intent intent_home_to_moving = new Intent(getActivity(), CommonWebActivity.class);
                        intent_home_to_moving.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity" + "?id=" + MainHomeFragment.this.bean.userUniqueId);
                        startActivity(intent_home_to_moving);
                    }
                });
                break;
        }
    }

    /**
     * The XAOP Permission annotation requests the storage permission group before the body runs.
     * The body passes the downloaded file to the XUpdate installer.
     */
    @Permission(value = Manifest.permission_group.STORAGE)
    private void selectAPKFile(File file) {
        _XUpdate.startInstallApk(getActivity(), file);
    }

    private void useApkDownLoadFunction() {
        // Downloads the package from NetWorkUtils.DownApk into the app's external Documents
        // directory, on any network. The callbacks swap the version dialog for the progress popup
        // and back. onStart closes mCustomPopWindow and opens the progress popup; onCompleted and
        // onError close that popup and show the version dialog again from the saved remark and
        // type.
        XUpdate.newBuild(getActivity())
                .apkCacheDir(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath())
                .isWifiOnly(false) //不限于wifi下载
                .build()
                .download(NetWorkUtils.DownApk, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {
                        mCustomPopWindow.dissmiss();
                        showUpProgress();

                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // XUpdate reports progress as a fraction; for example, 0.456 becomes 46 on
                        // the percentage bar.
                        int i = Math.round(progress * 100);
                        progressBar.setProgress(i);

                    }

                    @Override
                    public boolean onCompleted(File file) {
                        mCustomPopWindow2.dissmiss();
                        // The version dialog is shown again before the install of the downloaded
                        // file is requested.
                        ShowUpDialog(remark, type);
                        selectAPKFile(file);
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show("app内下载更新失败，跳转至浏览器下载更新！");
                        mCustomPopWindow2.dissmiss();
                        ShowUpDialog(remark, type);

                        // When the in-app download fails, the same link is opened with ACTION_VIEW
                        // so a browser can download it instead.
                        Intent intent = new Intent();
                        //指定要打开的链接
                        intent.setData(Uri.parse(NetWorkUtils.DownApk));
                        //设置开启浏览器
                        intent.setAction("android.intent.action.VIEW");
                        startActivity(intent);
                    }
                });
    }

    /**
     * 获取轮播图
     */
    private void getBannerList() {
        // Loads the top notice banner and the home sections. It runs from initView and again on
        // every onResume, and it hides mLoadingProgressBar on success and on failure.
        SendRequestListener.sendGetRequest(NetWorkUtils.getBannerList, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                mLoadingProgressBar.hide();
                ResponseHomeLayoutBannerListBean bean = HttpUtils.getJsonbean(json, ResponseHomeLayoutBannerListBean.class);
                if (bean.code.equals("0")) {
                    ResponseHomeLayoutBannerListBean.Data data = bean.data;
                    ResponseHomeLayoutBannerListBean.Data.TopBanner topBanner = data.topBanner;
                    // The top banner URL is kept in noticeBannerImgUrl and drawn rounded into
                    // img_header_notice, with img_bg as both placeholder and error image.
                    noticeBannerImgUrl=topBanner.imgUrl;
                    BindImageFactory.lodingRoundImage(getActivity(), noticeBannerImgUrl, img_header_notice, R.mipmap.img_bg, R.mipmap.img_bg, 0);
                    img_header_notice.setVisibility(View.VISIBLE);

                    // A new adapter is set only when the section list is not empty; an empty list
                    // leaves any earlier adapter on screen. Each item press goes to onItemPress
                    // with the item at that position.
                    if (data.layoutBannerList.size() > 0) {
                        List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> layoutBannerList = data.layoutBannerList;
                        mListAdapter = new HomeListAdapter(layoutBannerList, getContext());
                        mListAdapter.setItemPress((int position) -> onItemPress(layoutBannerList.get(position)));
                        rv_home_list.setAdapter(mListAdapter);
                    }


                } else {
                    // A code other than "0" toasts the server message, and both that path and a
                    // failed request fall back to the img_bg image for the notice banner.
                    ToastUtils.show(bean.msg);
                    img_header_notice.setImageResource(R.mipmap.img_bg);

                }
            }

            @Override
            public void requestFailed() {
                mLoadingProgressBar.hide();
                img_header_notice.setImageResource(R.mipmap.img_bg);
            }
        });
    }

    /**
     * Items with typeCode QGZQ first ask checkFlashSale whether the sale is open; all other items
     * are handled by jumpType.
     */
    private void onItemPress(ResponseHomeLayoutBannerListBean.Data.LayoutBannerList bean) {
        if ("QGZQ".equals(bean.typeCode)) {
            TApplication.showProgressDialog(getActivity());

            SendRequestListener.sendGetRequest(NetWorkUtils.checkFlashSale, new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String json) {
                    TApplication.dissmissProgressDialog();
                    ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                    if ("0".equals(bean.code)) {
                        // seckillSwitch "1" opens the hot banner page for the user; any other
                        // value shows seckillDes. A code other than "0" and a failed request both
                        // show the same fixed busy message.
                        if ("1".equals(bean.data.get("seckillSwitch"))) {
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            intent.putExtra("url", NetWorkUtils_WeiChart.hotBanner(MainHomeFragment.this.bean.userUniqueId));
                            startActivity(intent);
                        } else {
                            ToastUtils.show(bean.data.get("seckillDes"));
                        }

                    } else {
                        ToastUtils.show("参与抢购人数过多，请稍后再试");
                    }
                }

                @Override
                public void requestFailed() {
                    TApplication.dissmissProgressDialog();
                    ToastUtils.show("参与抢购人数过多，请稍后再试");
                }
            });

        } else {
            // jumpType 1 opens requestUrl through apiHomeBanner with the user id, 2 shows a
            // service-closed toast, and any other value does nothing.
            switch (bean.jumpType) {
                case 1:
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("url", NetWorkUtils_WeiChart.apiHomeBanner(bean.requestUrl, this.bean.userUniqueId));
                    startActivity(intent);
                    break;
                case 2:
                    ToastUtils.show("服务已关闭");
                    break;
            }
        }

    }


    //获取 未读数目
    private void getUnreadCount() {
        // Posts the user id to the unread endpoint and shows the notice marker when
        // announcementCount is above zero; for example, "2" shows it and "0" hides it. It runs on
        // each onResume.
        SendRequestListener.sendPostRequest(NetWorkUtils.getUnreadCount, NetWorkUtils.getUnreadCount(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    int i = Integer.parseInt(bean.data.get("announcementCount"));
                    if (i > 0) {
                        img_header_notice_num.setVisibility(View.VISIBLE);
                    } else {
                        img_header_notice_num.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(bean.msg);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Once the application-wide flag shows that an activity reply was received, the request is
     * skipped and the chain goes straight to its next step. Levels "1", "2" and "3" go to the
     * auto-review check and every other level goes to the gift popup. The same split is repeated
     * at each exit of this method and of showActiveDialog.
     */
    private void getActiveDialog() {
        if (TApplication.getHaveShowActiveDialog()) {
            if ("1".equals(bean.userLevel) || "2".equals(bean.userLevel) || "3".equals(bean.userLevel)) {
                checkAutoAuditing();
            } else {
                giftView();
            }
            return;
        }
        // The request body reuses the getUnreadCount builder, so only the user id is sent.
        SendRequestListener.sendPostRequest(NetWorkUtils.ACTIVE_DIALOG_URL, NetWorkUtils.getUnreadCount(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ActiveDialogEntity bean = new Gson().fromJson(json, ActiveDialogEntity.class);
                Log.d(TAG, "getActiveDialog:" + json);
                // The flag is set as soon as a reply parses, before its content is checked. While
                // the flag holds, the activity popup is offered at most once, even when the reply
                // carries no data.
                TApplication.setHaveShowActiveDialog(true);
                if (bean == null || bean.data == null) {
                    if ("1".equals(MainHomeFragment.this.bean.userLevel) || "2".equals(MainHomeFragment.this.bean.userLevel) || "3".equals(MainHomeFragment.this.bean.userLevel)) {
                        checkAutoAuditing();
                    } else {
                        giftView();
                    }
                    return;
                }
                ActiveDialogEntity.ActiveData data = bean.data;

                String webUrl = bean.data.pageLinks;
                // Start and end come from getTime, which returns 0 for text that does not parse.
                // An unparsable start therefore counts as already begun, and an unparsable end
                // closes the window.
                long startTime = getTime(bean.data.startTime);
                long endTime = getTime(bean.data.endTime);
                long currentTime = System.currentTimeMillis();
                // The popup shows only for status 1 and a current time inside the closed range
                // from start to end. For example, with start 1000, end 2000 and now 1500 it shows;
                // with now 2001 the chain skips to the next step.
                if (data.status == 1
                        && currentTime >= startTime
                        && currentTime <= endTime) {
                    // activeType decides how the link is built. 1 adds the user id, region and
                    // category through activeDialogUrl; 2 adds the user id through apiHomeBanner;
                    // 3 and any other value clear it. A blank link stays empty for any type, so a
                    // tap on the image then shows tip instead of opening a page.
                    switch (data.activeType) {
                        case 1:
                            if (webUrl == null || "".equals(webUrl.trim())) {
                                webUrl = "";
                            } else {
                                webUrl = NetWorkUtils_WeiChart.activeDialogUrl(webUrl, MainHomeFragment.this.bean.userUniqueId, bean.data.region, bean.data.category);
                            }
                            break;
                        case 2:
                            if (webUrl == null || "".equals(webUrl.trim())) {
                                webUrl = "";
                            } else {
                                webUrl = NetWorkUtils_WeiChart.apiHomeBanner(webUrl, MainHomeFragment.this.bean.userUniqueId);
                            }
                            break;
                        case 3:
                            webUrl = "";
                            break;
                        default:
                            webUrl = "";
                            break;
                    }
                    showActiveDialog(webUrl, bean.data.tip, bean.data.pictureUrl);
                } else {
                    if ("1".equals(MainHomeFragment.this.bean.userLevel) || "2".equals(MainHomeFragment.this.bean.userLevel) || "3".equals(MainHomeFragment.this.bean.userLevel)) {
                        checkAutoAuditing();
                    } else {
                        giftView();
                    }
                }
            }

            // A failed request does nothing, so the chain stops here without a popup.
            @Override
            public void requestFailed() {
            }
        });
    }

    /**
     * Parses text in the pattern yyyy-MM-dd HH:mm:ss, read in the device's default time zone, into
     * epoch milliseconds. On a ParseException it prints the trace and returns 0.
     */
    private long getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timestamp;
    }

    /**
     * Shows the activity image in a centered dialog through BaseDialogUtils. A link ending in gif
     * loads as an animation and any other as a still bitmap, with img_bg as placeholder and error
     * image.
     */
    private void showActiveDialog(String webUrl, String tip, String urlImgImg) {
        Log.d(TAG, "webUrl:" + webUrl);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_active, null);
        ImageView imageView = contentView.findViewById(R.id.iv_active);
        ImageView imageViewClose = contentView.findViewById(R.id.iv_active_close);
        if (urlImgImg.endsWith("gif")) {
            Glide.with(TApplication.getContext()).load(urlImgImg).asGif().error(R.mipmap.img_bg).placeholder(R.mipmap.img_bg).into(imageView);
        } else {
            Glide.with(TApplication.getContext()).load(urlImgImg).asBitmap().error(R.mipmap.img_bg).placeholder(R.mipmap.img_bg).into(imageView);
        }
        // A tap on the image opens webUrl, or toasts tip when webUrl is blank. Either way the
        // startup chain moves on by user level and the dialog closes.
        imageView.setOnClickListener(v -> {
            if (webUrl == null || "".equals(webUrl.trim())) {
                ToastUtils.show(tip);
            } else {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", webUrl);
                startActivity(intent);
            }
            if ("1".equals(bean.userLevel) || "2".equals(bean.userLevel) || "3".equals(bean.userLevel)) {
                checkAutoAuditing();
            } else {
                giftView();
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });
        // The close button also moves the chain on, so the auto-review check or the gift popup
        // follows whichever button is used.
        imageViewClose.setOnClickListener(v -> {
            if ("1".equals(bean.userLevel) || "2".equals(bean.userLevel) || "3".equals(bean.userLevel)) {
                checkAutoAuditing();
            } else {
                giftView();
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });
        BaseDialogUtils.getInstance().displayDialog(getActivity(), contentView, Gravity.CENTER, 0);
    }

    /**
     * Requests the version list and acts on each entry whose deviceType is "1". If isClean is "1",
     * all caches are cleared. A versionNo newer than the installed one opens the version dialog;
     * otherwise the chain continues with checkAgreement. A code other than "0" toasts and
     * continues the same way, and a failed request only logs, which ends the chain.
     */
    private void toGetDevice() {
        SendRequestListener.sendGetRequest(NetWorkUtils.getVersion, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseDeviceTypeBean bean = HttpUtils.getJsonbean(json, ResponseDeviceTypeBean.class);
                if (bean.code.equals("0")) {

                    for (int i = 0; i < bean.data.size(); i++) {
                        if (bean.data.get(i).deviceType.equals("1")) {

                            if (bean.data.get(i).isClean.equals("1")) {
                                //清理缓存
                                DataCleanManager.clearAllCache(getActivity());
                            }
                            // A result below 0 means the server version is higher. For example,
                            // installed "1.9" against "1.10" compares 9 with 10, returns -1 and
                            // shows the dialog.
                            if (compareVersion(getVersion(), bean.data.get(i).versionNo) < 0) {
                                remark = bean.data.get(i).remark;
                                type = bean.data.get(i).type;
                                ShowUpDialog(bean.data.get(i).remark, bean.data.get(i).type);
                            } else {
                                checkAgreement();
                            }
                        }
                    }

                } else {
                    ToastUtils.show(bean.msg);
                    checkAgreement();
                }
            }

            @Override
            public void requestFailed() {
                Log.e("xx", "xx");
            }
        });
    }

    /**
     * 检查用户协议
     */
    private void checkAgreement() {
        // Posts the agreement check for the user. State "0" shows the protocol dialog, and any
        // other state goes straight to the profile refresh. A code other than "0" toasts and still
        // refreshes; a failed request ends the chain.
        SendRequestListener.sendPostRequest(NetWorkUtils.UserProtocol, NetWorkUtils.checkAgreement(getContext(), bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data.get("state").equals("0")) {
                        ShowUserProtocolDialog(bean);
                    } else {
                        toGetPersonInfo(MainHomeFragment.this.bean.userUniqueId);
                    }
                } else {
                    ToastUtils.show(bean.msg);
                    toGetPersonInfo(MainHomeFragment.this.bean.userUniqueId);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 同意用户协议
     *
     * @param dialog
     */
    private void agreeProtocol(UserProtocolDialog dialog) {

        // Records consent on the server. Only a "0" reply closes the dialog and moves on to the
        // profile refresh, so on any other reply the dialog stays open for another try.
        SendRequestListener.sendPostRequest(NetWorkUtils.UserProtocolAgress, NetWorkUtils.AgressUserProtocol(getContext(), bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                BasePageEntity bean = new Gson().fromJson(json, BasePageEntity.class);
                if (bean.code.equals("0")) {
                    dialog.dimess();
                    toGetPersonInfo(MainHomeFragment.this.bean.userUniqueId);
                } else {
                    ToastUtils.show(bean.msg);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 获取个人信息
     *
     * @param Id
     */

    private void toGetPersonInfo(String Id) {
        // Fetches the user's profile, saves it under login_bean and makes it the current bean.
        // Levels "1" and "2" with isExamine "0" get the upload prompt, which ends the chain.
        // Everyone else, and any reply with a code other than "0", goes on to isShowInfoView.
        TApplication.showProgressDialog(getActivity());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(getActivity(), Id), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                TApplication.dissmissProgressDialog();
                RespopnsePersonInfoBean bean = HttpUtils.getJsonbean(json, RespopnsePersonInfoBean.class);
                if (bean.code.equals("0")) {
                    // Saving before assigning keeps SharedPreferences and the field in step, so
                    // later readers of login_bean see the fresh profile.
                    Helper_SharedPreferences.set_obj_sp("login_bean",
                            bean.data,
                            getContext());
                    MainHomeFragment.this.bean = bean.data;
                    // A "0" reply whose data is null leaves bean null and stops the chain here.
                    if (MainHomeFragment.this.bean != null) {
                        if (("1".equals(MainHomeFragment.this.bean.userLevel) || "2".equals(MainHomeFragment.this.bean.userLevel)) && "0".equals(MainHomeFragment.this.bean.isExamine)) {
                            toChoicPic("身份证未审核，请联系管理员！", MainHomeFragment.this.bean.userUniqueId);
                        } else {
                            isShowInfoView();
                        }
                    }
                } else {
                    ToastUtils.show(bean.msg);
                    isShowInfoView();
                }
            }

            @Override
            public void requestFailed() {
            }
        });
    }

    /**
     * 提示用户上传身份证
     */
    private void toChoicPic(String content, String userId) {
        // Any popup in the shared slot is closed first, and the upload prompt then takes its place
        // there.
        if (mCustomPopWindow != null)
            mCustomPopWindow.dissmiss();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_show_upload, null);
        handleLogic1(contentView, content, userId);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .setIsfull(true)
                //背景暗色
                .enableBackgroundDark(true)
                //外面可触摸消失
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private void handleLogic1(View contentView, String content, String userId) {
        View.OnClickListener listener = (View v) -> {
            switch (v.getId()) {
                case R.id.tv_pop_surefinish:
                    // Confirm opens the upload screen for userId and leaves the prompt open.
                    // Cancel calls TApplication.exit and then closes the prompt.
                    Intent to_once_upPersonInfo = new Intent(getActivity(), Once_UpPersonInfoActivity.class);
                    to_once_upPersonInfo.putExtra("userId", userId);
                    startActivity(to_once_upPersonInfo);
                    break;
                case R.id.tv_pop_cancefinish:
                    TApplication.exit();
                    mCustomPopWindow.dissmiss();
                    break;

            }

        };
        TextView tv_sure2 = (TextView) contentView.findViewById(R.id.tv_pop_showcontent);

        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);

        tv_sure2.setText(content);
    }

    /**
     * 查询是否需要打开自动审核
     */
    private void checkAutoAuditing() {
        // Reads paramValue for the user. When TextUtils.isNull reports true for it and it equals
        // "1", the auto-review dialog is shown. Every other value, and any code other than "0",
        // leads to giftView. A failed request ends the chain.
        SendRequestListener.sendGetRequest(NetWorkUtils.checkAutoAuditing(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    String flag = bean.data.get("paramValue");
                    if (TextUtils.isNull(flag) && "1".equals(flag)) {
                        ShowAutoAuditingAlert();
                    } else {
                        giftView();
                    }
                } else {
                    giftView();
                }

            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 设置自动审核
     * 更改状态
     */
    private void autoSetAutoAuditingWithFlag(String flag) {
        // Posts the user id to the first auto-review endpoint. On code "0" it closes the current
        // popup with a success toast; otherwise it toasts the server message. Both paths go on to
        // giftView.
        SendRequestListener.sendPostJsonRequest(NetWorkUtils.autoSetAutoAuditingWithFlag, NetWorkUtils.autoSetAutoAuditingWithFlag(getContext(), bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    autoSetSuccess();
                    giftView();
                } else {
                    ToastUtils.show(bean.msg);
                    giftView();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 设置自动审核
     * 更改状态
     */
    private void autoSetAutoAuditingWithFlag1(String flag) {
        // Posts the user id together with flag to the second endpoint. Only a reply with a code
        // other than "0" is visible, as a toast, and nothing else follows from this call.
        SendRequestListener.sendPostJsonRequest(NetWorkUtils.autoSetAutoAuditingWithFlag1, NetWorkUtils.autoSetAutoAuditingWithFlag1(getContext(), bean.userUniqueId, flag), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (!bean.code.equals("0")) {
                    ToastUtils.show(bean.msg);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * A choice dialog that an outside tap cannot close. Cancel sends "1" and confirm sends "0",
     * each to both endpoints. Either button first closes the dialog; giftView then follows from
     * the first endpoint's reply.
     */
    private void ShowAutoAuditingAlert() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_auto_auditing, null);

        //处理popWindow 显示内容
        View.OnClickListener listener = (View v) -> {
            if (mCustomPopWindow != null)
                mCustomPopWindow.dissmiss();
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    autoSetAutoAuditingWithFlag("1");
                    autoSetAutoAuditingWithFlag1("1");

                    break;
                case R.id.tv_dialog_sure:
                    autoSetAutoAuditingWithFlag("0");
                    autoSetAutoAuditingWithFlag1("0");
                    break;

            }

        };
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Follow-up dialog: cancel goes back to ShowAutoAuditingAlert, and confirm sends "0" to both
     * endpoints.
     */
    private void autoOpen() {
        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_auto_auditing1, null);

        //处理popWindow 显示内容
        View.OnClickListener listener1 = (View v) -> {
            if (mCustomPopWindow != null)
                mCustomPopWindow.dissmiss();
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    ShowAutoAuditingAlert();
                    break;
                case R.id.tv_dialog_sure:
                    mCustomPopWindow.dissmiss();
                    autoSetAutoAuditingWithFlag("0");
                    autoSetAutoAuditingWithFlag1("0");
                    break;

            }

        };
        contentView1.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener1);
        contentView1.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener1);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView1)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(contentView1, Gravity.CENTER, 0, 0);
    }

    /**
     * Counterpart of autoOpen with its own layout; here confirm sends "1" instead of "0".
     */
    private void autoNotOpen() {
        View contentView2 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_auto_auditing2, null);

        //处理popWindow 显示内容
        View.OnClickListener listener2 = (View v) -> {
            if (mCustomPopWindow != null)
                mCustomPopWindow.dissmiss();
            switch (v.getId()) {
                case R.id.tv_dialog_cancel:
                    mCustomPopWindow.dissmiss();
                    ShowAutoAuditingAlert();
                    break;
                case R.id.tv_dialog_sure:
                    mCustomPopWindow.dissmiss();
                    autoSetAutoAuditingWithFlag("1");
                    autoSetAutoAuditingWithFlag1("1");

                    break;

            }

        };
        contentView2.findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener2);
        contentView2.findViewById(R.id.tv_dialog_sure).setOnClickListener(listener2);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(contentView2)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(contentView2, Gravity.CENTER, 0, 0);
    }


    /**
     * Called after a successful update. It closes whatever popup is in the shared slot and
     * confirms with a toast.
     */
    private void autoSetSuccess() {
        if (mCustomPopWindow != null)
            mCustomPopWindow.dissmiss();
        ToastUtils.show("设置成功");
    }

    /**
     * Variant that anchors the prompt at the given view and keeps it in mCustomPopWindow1. Its
     * confirm button only closes the prompt and does not open the upload screen.
     */
    private void toChoicPic(View contentView, String content, String userId) {
        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.pop_show_upload, null);
        handleLogic(contentView1, content, userId);
        mCustomPopWindow1 = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView1)
                .setIsfull(true)
                //背景暗色
                .enableBackgroundDark(true)
                //外面可触摸消失
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * Both buttons first close mCustomPopWindow1, and cancel also calls TApplication.exit. The
     * content text is set after the listeners are attached.
     */
    private void handleLogic(View contentView, String content, String userId) {
        View.OnClickListener listener = (View v) -> {
            if (mCustomPopWindow1 != null)
                mCustomPopWindow1.dissmiss();
            switch (v.getId()) {
                case R.id.tv_pop_surefinish:
                    mCustomPopWindow1.dissmiss();
                    break;
                case R.id.tv_pop_cancefinish:
                    TApplication.exit();
                    mCustomPopWindow1.dissmiss();
                    break;

            }

        };
        TextView tv_sure2 = (TextView) contentView.findViewById(R.id.tv_pop_showcontent);

        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);

        tv_sure2.setText(content);
    }

    /**
     * 用户协议弹出框
     *
     * @param bean
     */
    private void ShowUserProtocolDialog(ResponseCommonBean bean) {
        // Agreement dialog with the server text; it cannot be cancelled. Agree checks the stored
        // IfAgreeProtocol flag, which the checkbox listener writes on each toggle, and posts
        // consent only when it is set. Disagree opens the login screen and calls
        // MainExtensionFragment.delateImg.
        final UserProtocolDialog dialog = new UserProtocolDialog(getActivity());
        dialog.Content(bean.data.get("content"));
        dialog.setCancelable(false).setAgreeClickListener(new UserProtocolDialog.AgreeClickListener() {
            @Override
            public void AgreeClickListener(boolean click) {
                if (TApplication.getInstance().GetSP("IfAgreeProtocol")) {
                    agreeProtocol(dialog);
                } else {
                    ToastUtils.show("你尚未同意此协议");
                }

            }
        }).setUnAgreeClickListener(new UserProtocolDialog.UnAgreeClickListener() {
            @Override
            public void UnAgreeClickListener(boolean click) {
                startActivity(new Intent(getActivity(), Login_Activity.class));
                MainExtensionFragment.delateImg(getContext());

            }


        }).setChoiceAgreeClickListener(new UserProtocolDialog.ChoiceAgreeClickListener() {
            @Override
            public void ChoiceAgreeClickListener(boolean chocie) {
                TApplication.getInstance().SetSP("IfAgreeProtocol", chocie);

            }
        }).build().show();
    }

    /**
     * 判断是否显示引导界面
     */
    private void showGuid() {
        // Asks whether the guide should appear. paramValue "0" shows it; any other value, a code
        // other than "0" or a failed request ends the chain.
        SendRequestListener.sendGetRequest(NetWorkUtils.checkGuide(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data != null)
                        if ("0".equals(bean.data.get("paramValue"))) {
                            showGuidView();
                        }
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * 展示引导界面
     */
    public void showGuidView() {
        // Fade-in and fade-out of 600 ms each; setFillAfter keeps the final alpha after each
        // animation ends.
        Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);
        Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        // The guide uses label guid1 with alwaysShow true, so it appears on every call and not
        // once per label. It highlights the look-orders tile and cannot be dismissed by tapping
        // around it. Its OK button removes it and opens the to-do page with guid true.
        NewbieGuide.with(this)
                .setLabel("guid1")
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tv_home_to_lookorders)
                        .setLayoutRes(R.layout.guid_one)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation)
                        .setEverywhereCancelable(false)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        controller.remove();
                                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                        intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/waitMatters" + "?id=" + bean.userUniqueId);
                                        intent.putExtra("guid", true);
                                        startActivity(intent);
                                    }
                                });
                            }
                        })
                ).show();
    }

    /**
     * 更新版本弹出框
     *
     * @param remark
     */
    private void ShowUpDialog(String remark, String type) {
        // A dialog needs a live activity, so nothing is shown when the fragment is detached or the
        // activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_version, null);
        handleLogic(contentView1, type);
        show_version = (TextView) contentView1.findViewById(R.id.show_version);
        show_content = (TextView) contentView1.findViewById(R.id.show_content);
        btn_container = contentView1.findViewById(R.id.btn_container);
        // The dialog is anchored at tv_data_looking in the home view and an outside tap cannot
        // close it, so the user must pick a button.
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView1)
                .setIsfull(true)
                //背景暗色
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(tv_data_looking, Gravity.CENTER, 0, 0);
        // Server remarks carry a backslash followed by n, and this turns each pair into a real
        // line break. For example, a remark holding a, backslash, n, b shows a and b on two lines.
        show_content.setText(remark.replace("\\n", "\n"));
    }

    private void showUpProgress() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_progress, null);
        // onProgress in the download listener updates this progress bar field.
        progressBar = (NumberProgressBar) contentView1.findViewById(R.id.number_progress_bar);
        mCustomPopWindow2 = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView1)
                .setIsfull(true)
                //背景暗色
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(false)
                .create()
                .showAtLocation(tv_data_looking, Gravity.CENTER, 0, 0);

    }

    /**
     * Upgrade starts the in-app download. Cancel depends on type: "0" closes the dialog and
     * continues with checkAgreement, "1" calls TApplication.exit, and any other type leaves the
     * dialog open.
     */
    private void handleLogic(View contentView, String type) {
        View.OnClickListener listener = (View v) -> {
            switch (v.getId()) {
                case R.id.gengxin:
                    Log.e("CustomPopWindow", "-------点击了升级");
                    useApkDownLoadFunction();
                    break;
                case R.id.tv_pop_cancedeviaaa:
                    Log.e("CustomPopWindow", "-------点击了取消");

                    switch (type) {
                        case "0":
                            //正常升级
                            mCustomPopWindow.dissmiss();
                            checkAgreement();

                            break;
                        case "1":
                            //强制升级

                            TApplication.exit();

                            break;
                    }
                    break;
            }
        };
        contentView.findViewById(R.id.tv_pop_cancedeviaaa).setOnClickListener(listener);
        contentView.findViewById(R.id.gengxin).setOnClickListener(listener);
    }

    /**
     * Returns the installed versionName. On failure it returns a non-numeric text, which
     * compareVersion then compares as plain text.
     */
    public String getVersion() {
        try {
            return getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "版本号获取异常";
        }
    }

    /**
     * Compares dot-separated numbers part by part, padding the shorter one with zeros, and returns
     * -1, 0 or 1. For example, "1.10.2" against "1.9": 1 equals 1, then 10 > 9 gives 1; "2.0"
     * against "2.0.0" gives 0. If any compared part is not an integer, it falls back to
     * String.compareTo, whose result can be any negative or positive value.
     */
    private int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        try {
            for (int k = 0; k < Math.max(x.length, y.length); k++) {
                int p = k < x.length ? Integer.parseInt(x[k].trim()) : 0;
                int q = k < y.length ? Integer.parseInt(y[k].trim()) : 0;
                if (p != q) {
                    return p < q ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume retries the push alias until it succeeds, then refreshes the unread marker
        // and the banners.
        String registrationID = JPushInterface.getRegistrationID(getActivity().getApplicationContext());
        if (JpushSetTag) {
            setAlias(registrationID);
        }
        getUnreadCount();
        getBannerList();
    }

    /**
     * The registration ID is used as the alias, and push is resumed first when it is stopped. Only
     * result code 0 clears JpushSetTag; any other code leaves it set for the next resume.
     */
    private void setAlias(String alias) {
        if (JPushInterface.isPushStopped(getActivity())) {
            JPushInterface.resumePush(getActivity());
        }
        JPushInterface.setAliasAndTags(getActivity(), alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    JpushSetTag = false;
                }
            }
        });
    }


    // 消息
    private void showMessageDialog() {
        // Shows the newest message in a web popup, or moves on to getActiveDialog when the list is
        // null or empty. Ignore and know both close the popup: ignore moves on at once, while know
        // first reports the message as read through knowRequest.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        SendRequestListener.sendGetRequest(NetWorkUtils.getLatestMessage(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseLatestMessageBean bean = new Gson().fromJson(json, ResponseLatestMessageBean.class);
                if (null == bean.data || bean.data.size() <= 0) {
                    getActiveDialog();
                } else {
                    // Only the first entry of the list is shown.
                    ResponseLatestMessageBean.MessageBean data = bean.data.get(0);
                    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_latest_message, null);
                    latestMeeage = (X5WebView) contentView.findViewById(R.id.tv_latest_message);
                    latestMeeage.setWebViewClient(new MyWebViewClient());
                    TextView tv_title = (TextView) contentView.findViewById(R.id.tv_header_title);
                    tv_title.setText(data.title);
                    TextView ignore = (TextView) contentView.findViewById(R.id.btn_ignore);
                    TextView know = (TextView) contentView.findViewById(R.id.btn_know);
                    ignore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomPopWindow.dissmiss();
                            getActiveDialog();
                        }
                    });
                    know.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomPopWindow.dissmiss();
                            knowRequest(data.basicMaterialId);
                        }
                    });

                    // Loads the message page for the user and attaches the same bridge, whose know
                    // and ignore methods also close this popup.
                    latestMeeage.loadUrl(NetWorkUtils_WeiChart.latestMessage(MainHomeFragment.this.bean.userUniqueId));
                    latestMeeage.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

                    mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                            .setView(contentView)
                            .setIsfull(true)
                            //背景暗色
                            .enableBackgroundDark(true)
                            .enableOutsideTouchableDissmiss(false)
                            .create()
                            .showAtLocation(contentView, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void requestFailed() {

            }
        });


    }

    private void giftView() {
        // Shows the gift page in a popup when integralBalanceAmount is at least 4; for example,
        // "5" shows it and "2" goes to showGuid instead. A code other than "0" also goes to
        // showGuid. Null data or a failed request stops the chain.
        SendRequestListener.sendGetRequest(NetWorkUtils.getCourseBadge(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data != null) {
                        String balance = bean.data.get("integralBalanceAmount");
                        if (Double.valueOf(Double.parseDouble(balance)) >= 4) {
                            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow, null);

                            latestMeeage = (X5WebView) contentView.findViewById(R.id.tv_latest_message);
                            latestMeeage.setWebViewClient(new MyWebViewClient());
                            latestMeeage.getSettings().setSupportZoom(true);
                            latestMeeage.getSettings().setBuiltInZoomControls(true);
                            // Mixed content mode exists from API 21; compatibility mode lets some
                            // http resources load inside an https page.
                            if (Build.VERSION.SDK_INT >= 21) {
                                latestMeeage.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                            }
                            latestMeeage.loadUrl(NetWorkUtils_WeiChart.giftView(MainHomeFragment.this.bean.userUniqueId));
                            latestMeeage.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

                            mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                                    .setView(contentView)
                                    .setIsfull(true)
                                    .enableBackgroundDark(true)
                                    .enableOutsideTouchableDissmiss(false)
                                    .create()
                                    .showAtLocation(contentView, Gravity.CENTER, 0, 0);
                            // A wait dialog covers the page for 2000 ms while it loads, then the
                            // posted runnable dismisses it.
                            NetLoadingDialog netLoadingDialog = new NetLoadingDialog(getContext(), R.string.wait, 0);
                            netLoadingDialog.show();
                            new Handler().postDelayed(new Runnable() {  //两秒后关闭
                                @Override
                                public void run() {
                                    if (netLoadingDialog != null) {
                                        netLoadingDialog.dismiss();
                                    }
                                }
                            }, 2000);
                        } else {
                            showGuid();
                        }
                    }
                } else {
                    showGuid();
                }

            }

            @Override
            public void requestFailed() {

            }
        });

    }

    /**
     * Tells the server the message was acknowledged. With code "0" or any other code the chain
     * continues with getActiveDialog, but a failed request stops it.
     */
    private void knowRequest(String basicMaterialId) {
        SendRequestListener.sendGetRequest(NetWorkUtils.konwLatestMessage(bean.userUniqueId, basicMaterialId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    getActiveDialog();
                } else {
                    ToastUtils.show(bean.msg);
                    getActiveDialog();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    private void wheel(TextView tv) {


        // Shows province and city wheels only, with five visible rows, cyclic scrolling and Hong
        // Kong, Macau and Taiwan data included, starting at a preset province and city.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题内容
                .titleTextSize(14)//标题字体大小
                .titleTextColor("#333333")//标题字体颜色
                .titleBackgroundColor("#FAFAFA")//标题栏背景色
                .confirTextColor("#333333")//确定按钮文字颜色
                .confirmText("确定")//确定按钮文字
                .confirmTextSize(14)//确定按钮字体大小
                .cancelTextColor("#585858")//取消按钮文字颜色
                .cancelText("取消")//取消按钮文字
                .cancelTextSize(14)//取消按钮字体大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .showBackground(false)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province("广东省")//默认显示的省份
                .city("深圳市")//默认显示省份下面的城市
                .district("南山区")//默认显示省市下面的区县数据

                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city_content)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv_)//自定义item布局里面的textViewid
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#e6e6e6")//中间横线的颜色
                .setLineHeigh(1)//中间横线的高度
                .setShowGAT(true)//是否显示港澳台数据
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Builds the label by joining the selected names directly, skipping any that are
                // null. Province and city are also stored for the save request; the district only
                // appears in the label.
                StringBuilder stringBuilder = new StringBuilder();
                if (province != null) {
                    stringBuilder.append(province.getName());
                    alertProvince = province.getName();
                }
                if (city != null) {
                    stringBuilder.append(city.getName());
                    alertCity = city.getName();
                }
                if (district != null) {
                    stringBuilder.append(district.getName());
                }


                ToastUtils.show(stringBuilder.toString());

                tv.setText("" + stringBuilder.toString());
            }

            @Override
            public void onCancel() {

            }
        });
        // mCityPickerView must have been set up with init(getActivity()) before this call, as the
        // address row's listener does.
        mCityPickerView.showCityPicker();
    }

    private void isShowInfoView() {
        // Asks which extra user details are required. When isShowUserExtraInfo is true it shows
        // the form and waits for a successful save before calling showMessageDialog. When it is
        // false, or the code is not "0", it goes straight to showMessageDialog. A failed request
        // ends the chain.
        SendRequestListener.sendGetRequest(NetWorkUtils.isShowInfoView(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                ResponseInfoAlertBean bean = new Gson().fromJson(json, ResponseInfoAlertBean.class);
                if (bean.code.equals("0")) {
                    boolean isShowUserExtraInfo = bean.data.isShowUserExtraInfo;
                    boolean isShowWeChatNo = bean.data.isShowWeChatNo;
                    boolean isShowIdCard = bean.data.isShowIdCard;
                    List<String> userPositionList = bean.data.userPositionList;
                    List<String> marketChannelList = bean.data.marketChannelList;
                    if (isShowUserExtraInfo) {
                        alertInfoPopWindow = new AlertInfoPopWindow(getActivity());
                        alertInfoPopWindow.setOutSideDismiss(false);
                        alertInfoPopWindow.setPopupGravity(Gravity.CENTER);
                        alertInfoPopWindow.showPopupWindow();
                        // The job and channel rows open their lists only when the server sent
                        // options, and each list reuses the single list_choose view with its own
                        // adapter.
                        if (userPositionList.size() > 0) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    R.layout.alert_info_item, userPositionList);
                            alertInfoPopWindow.rl_job.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertSelectMark = 1;
                                    alertInfoPopWindow.list_choose.setVisibility(View.VISIBLE);
                                    alertInfoPopWindow.iv_img_close.setVisibility(View.VISIBLE);
                                    alertInfoPopWindow.list_choose.setAdapter(adapter);
                                }
                            });
                        }
                        if (marketChannelList.size() > 0) {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    R.layout.alert_info_item, marketChannelList);
                            alertInfoPopWindow.rl_channel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertSelectMark = 2;
                                    alertInfoPopWindow.list_choose.setVisibility(View.VISIBLE);
                                    alertInfoPopWindow.iv_img_close.setVisibility(View.VISIBLE);
                                    alertInfoPopWindow.list_choose.setAdapter(adapter);
                                }
                            });
                        }
                        // One item listener serves both lists, so alertSelectMark decides the
                        // target. For example, after a tap on the channel row, position 2 writes
                        // marketChannelList.get(2) into tv_channel. The list and its close icon
                        // hide after any pick.
                        alertInfoPopWindow.list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (1 == alertSelectMark) {
                                    alertInfoPopWindow.tv_job.setText(userPositionList.get(position));
                                } else if (2 == alertSelectMark) {
                                    alertInfoPopWindow.tv_channel.setText(marketChannelList.get(position));
                                }
                                alertInfoPopWindow.list_choose.setVisibility(View.GONE);
                                alertInfoPopWindow.iv_img_close.setVisibility(View.GONE);
                            }
                        });
                        // The WeChat and ID card rows show only when the server asks for them, and
                        // the same flags gate their checks and submission below.
                        if (isShowWeChatNo) {
                            alertInfoPopWindow.rl_wx.setVisibility(View.VISIBLE);
                        } else {
                            alertInfoPopWindow.rl_wx.setVisibility(View.GONE);
                        }
                        if (isShowIdCard) {
                            alertInfoPopWindow.rl_card.setVisibility(View.VISIBLE);
                        } else {
                            alertInfoPopWindow.rl_card.setVisibility(View.GONE);
                        }
                        alertInfoPopWindow.iv_img_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertInfoPopWindow.list_choose.setVisibility(View.GONE);
                                alertInfoPopWindow.iv_img_close.setVisibility(View.GONE);

                            }
                        });
                        alertInfoPopWindow.rl_address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCityPickerView.init(getActivity());

                                wheel(alertInfoPopWindow.tv_address_alert);
                            }
                        });
                        alertInfoPopWindow.tv_scan_wx.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "alert/wx");
                                startActivity(intent);
                            }
                        });
                        alertInfoPopWindow.tv_sure_alert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The checks run in a fixed order and stop at the first empty
                                // field: job, channel, address, then WeChat and ID card only when
                                // those rows are shown.
                                if (AppStringUtils.isEmpty(alertInfoPopWindow.tv_job.getText().toString())) {
                                    ToastUtils.show("请选择您的本职工作");
                                    return;
                                }
                                if (AppStringUtils.isEmpty(alertInfoPopWindow.tv_channel.getText().toString())) {
                                    ToastUtils.show("请选择您的销售渠道");
                                    return;
                                }

                                if (AppStringUtils.isEmpty(alertInfoPopWindow.tv_address_alert.getText().toString())) {
                                    ToastUtils.show("请选择您的长住地区");
                                    return;
                                }
                                if (isShowWeChatNo) {
                                    if (AppStringUtils.isEmpty(alertInfoPopWindow.et_wx.getText().toString())) {
                                        ToastUtils.show("请输入您的微信号");
                                        return;
                                    }
                                }
                                if (isShowIdCard) {
                                    if (AppStringUtils.isEmpty(alertInfoPopWindow.et_card.getText().toString())) {
                                        ToastUtils.show("请输入您的身份号");
                                        return;
                                    }
                                }
                                String userPosition = alertInfoPopWindow.tv_job.getText().toString();
                                String markteChannel = alertInfoPopWindow.tv_channel.getText().toString();
                                // Hidden fields are sent as empty strings. Province and city come
                                // from the wheel selection, not from the address text.
                                String wxNo = "";
                                String idCard = "";
                                if (isShowWeChatNo) {
                                    wxNo = alertInfoPopWindow.et_wx.getText().toString();
                                }
                                if (isShowIdCard) {
                                    idCard = alertInfoPopWindow.et_card.getText().toString();
                                }

                                // On code "0" the form closes and the message popup follows.
                                // Otherwise only the server message is shown and the form stays
                                // open.
                                SendRequestListener.sendPostJsonRequest(NetWorkUtils.alertInfoSave, NetWorkUtils.alertInfoSaveMap(getContext(), MainHomeFragment.this.bean.userUniqueId, userPosition, markteChannel, alertProvince, alertCity, wxNo, idCard), new SendRequestListener.RequestCallBack() {
                                    @Override
                                    public void requestSuccess(String json) {
                                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                                        if (bean.code.equals("0")) {
                                            ToastUtils.show("保存成功");
                                            alertInfoPopWindow.dismiss();
                                            showMessageDialog();
                                        } else {
                                            ToastUtils.show(bean.msg);
                                        }
                                    }

                                    @Override
                                    public void requestFailed() {
                                    }
                                });


                            }
                        });
                    } else {
                        showMessageDialog();
                    }

                } else {
                    showMessageDialog();
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }


    /**
     * Web client for the popup web views; it only logs page start and finish and ignores errors.
     */
    class MyWebViewClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.e("xxx", "xxxx");

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.e("yyy", "yyyy");

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {

        }
    }

    /**
     * Methods that page scripts call through NativeIntercrossInteface. Those that touch popups
     * post their work to the main looper, because UI objects must be changed on the main thread.
     */
    private class PayJavaScriptInterface {

        /**
         * 知晓
         */
        @JavascriptInterface
        public void know(String param) {
            // The parameter goes to the host first, and then the popup in the shared slot closes.
            callBackValue.SendMessageValue(param);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCustomPopWindow.dissmiss();
                }
            });
        }

        @JavascriptInterface
        public void ignore(String param) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCustomPopWindow.dissmiss();
                }
            });
        }

        @JavascriptInterface
        public void closeGift(String param) {
            // Closing the gift page moves on to the guide check and also refreshes the course
            // badge.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mCustomPopWindow.dissmiss();
                    showGuid();
                    getBadge();
                }
            });
        }

        @JavascriptInterface
        public void startNewPage(String paramsFromH5) {
            // Parses the page's JSON into CommonParams. When withUID is set and the URL is an app
            // URL, the user id is appended with & if the URL already holds both ? and =, otherwise
            // with ?. A URL that does not start with http then gets ServerAdd_IP in front. For
            // example, shop/list becomes ServerAdd_IP + shop/list?id= + user id. finishCurPage
            // also finishes the host activity.
            Log.e("paramsFromH5", paramsFromH5);
            Gson gson = new Gson();
            CommonWebActivity.CommonParams commonParams = gson.fromJson(paramsFromH5, CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)) {
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url = parameters.url + "&id=" + bean.userUniqueId;
                } else {
                    parameters.url = parameters.url + "?id=" + bean.userUniqueId;
                }
            }
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            if (parameters.finishCurPage) {
                getActivity().finish();
            }
        }

        @JavascriptInterface
        public void share(String params) {

            Log.e("share", params);
            Gson gson = new Gson();
            CommonWebActivity.ShareParams shareParams = gson.fromJson(params, CommonWebActivity.ShareParams.class);

            // A share request from the page is shown through showPopMenu on the UI thread, with
            // the news web view as the anchor.
            getActivity().runOnUiThread(() -> showPopMenu(mWebView, shareParams.parameters));
        }

        @JavascriptInterface
        public void goToNewPageSell(String param) {
            // This method and the next two open native screens directly and do not read their
            // parameter.
            Intent intent = new Intent(getActivity(), DataanalysisActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goToNewPageStore(String param) {
            Intent intent = new Intent(getActivity(), MyStockActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goToNewPageBuyShop(String param) {
            Intent intent = new Intent(getActivity(), Want_to_buyActivity.class);
            startActivity(intent);
        }


    }

    private void getData() {
    }

    private void sghhjh() {
    }

    /**
     * Shares a material. The link is built from the material id and the user id and stored in
     * shareurl. The first image is used when there is one, otherwise an empty string. The forward
     * is then reported for the material id.
     */
    private void showPopMenu(View view, ResponseSuCaiListBean.SuCaiListBean bean, int position) {
        LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_dialog_show, null);
        shareurl = NetWorkUtils_WeiChart.suCaiContent(bean.id, this.bean.userUniqueId);
        if (bean.imgs.size() > 0) {
            toShareQQ(shareurl, bean.name, bean.imgs.get(0));
            addForward(bean.id);
        } else {
            //调取系统窗口
            toShareQQ(shareurl, bean.name, "");
            addForward(bean.id);
        }
    }

    /**
     * Shares from a page. The link is ServerAdd_IP plus linkUrl, the title and image come from the
     * parameters, and shareId is reported as the forwarded material.
     */
    private void showPopMenu(View view, CommonWebActivity.ShareParams.ParametersBean bean) {
        LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_dialog_show, null);

        shareurl = NetWorkUtils_WeiChart.ServerAdd_IP + bean.linkUrl;

        toShareQQ(shareurl, bean.title, bean.imageUrl);

        addForward(bean.shareId);
    }

    /**
     * Downloads the whole resource at url into memory through 1024-byte buffers and decodes it as
     * a bitmap. It returns null on any IOException, and decodeByteArray also gives null for data
     * it cannot decode. It blocks on the network, so it must not run on the main thread.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copy(in, out);
            // flush pushes the last buffered bytes into the byte array before the array is read.
            out.flush();
            byte[] data = dataStream.toByteArray();
            //得到byte[]转换成bitmap的bitmap对象
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies until read returns -1 at end of stream, writing only the bytes actually read in each
     * round.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }

    }

    /**
     * All four share buttons use one listener, so they open the same share sheet. picUrl changes
     * only when the material has images; otherwise it keeps its previous value.
     */
    private void handleLogic(View contentView, ResponseSuCaiListBean.SuCaiListBean bean) {
        if (bean.imgs.size() > 0) {
            picUrl = bean.imgs.get(0);
            Log.e("123", picUrl);
        }


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareQQ(shareurl, bean.name, picUrl);
            }
        };
        contentView.findViewById(R.id.tv_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_weixin_P).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_QQ).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_show_be).setOnClickListener(listener);
    }

    /**
     * Same as the material variant, except that the image always comes from imageUrl.
     */
    private void handleLogic(View contentView, CommonWebActivity.ShareParams.ParametersBean bean) {
        picUrl = bean.imageUrl;
        Log.e("123", picUrl);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShareQQ(shareurl, bean.title, picUrl);
            }
        };
        contentView.findViewById(R.id.tv_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_weixin_P).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_QQ).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_show_be).setOnClickListener(listener);
    }

    /**
     * Opens the share sheet for url with the given title. When TextUtils.isNull reports true for
     * picUrl, the image is loaded from that URL; otherwise the bundled app logo is attached as
     * image data. The same link is set as URL, title link and site link. Results go to
     * myPlatformActionListener, and per-platform changes go to ShareContentCustomize.
     */
    private void toShareQQ(String url, String Commodityname, String picUrl) {
        OnekeyShare oks = new OnekeyShare();
        if (TextUtils.isNull(picUrl)) {
            oks.setImageUrl(picUrl);
        } else
            oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.applogo));

        oks.setUrl(url);

        oks.setTitle(Commodityname);

        oks.setTitleUrl(url);

        oks.setSiteUrl(url);

        oks.setCallback(new myPlatformActionListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        // 启动分享GUI
        oks.show(getContext());
    }

    /**
     * Reports a forward of the material for this user. Both callbacks are empty, so a failure
     * shows nothing.
     */
    public void addForward(String basicMaterialId) {
        SendRequestListener.sendGetRequest(NetWorkUtils.ADDFORWARDCOUNT + "?basicMaterialId=" + basicMaterialId
                + "&userId=" + bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {

            }

            @Override
            public void requestFailed() {

            }
        });
    }

    class ShareContentCustomize implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // WeChat gets share type 4 from the ShareSDK constants. For Sina Weibo the title and
            // URL are cleared and the text becomes a join link with the user id as parentId.
            if (Wechat.NAME.equals(platform.getName())) {
                //设置微信的分享类型
                paramsToShare.setShareType(4);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                //新浪微博清空title和url，只分享文字
                paramsToShare.setUrl("");
                paramsToShare.setTitle("");
                paramsToShare.setText("点击加入" + NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy" + "?parentId=" + bean.userUniqueId);
            }
        }

    }

    class myPlatformActionListener implements PlatformActionListener {


        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Share results are shown as toasts posted to the UI thread, and any Throwable from
            // showing them is logged instead of thrown.
            com.lzy.okgo.utils.HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享完成");
                    } catch (Throwable mThrowable) {
                        Log.e("QQQ", " onComplete " + mThrowable);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            com.lzy.okgo.utils.HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享失败");
                    } catch (Throwable mThrowable) {
                        Log.e("QQQ", " onComplete " + mThrowable);
                    }
                }
            });
        }

        /**
         * A cancelled share shows nothing.
         */
        @Override
        public void onCancel(Platform platform, int i) {

        }
    }


}
