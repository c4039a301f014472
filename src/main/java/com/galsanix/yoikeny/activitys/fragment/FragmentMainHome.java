/*
 * Shows the home tab: it builds its layout once and reuses it, loads the signed-in user's profile
 * from shared preferences, and fetches a banner response that fills the header image and a
 * single-column image list. Taps on the shortcut tiles go through one onClick switch. Some tiles
 * open a screen or web page straight away. Others first ask the server whether that entry's
 * service is switched on, and open only if the switch is "1". For the delivery, exchange and
 * purchase-order tiles, an error code or a failed request still opens the screen, while the
 * sales-order and pending-matters tiles stay put. The profile bean loaded during setup is read by
 * the click handlers to put the user id into every web URL they build.
 */
package com.galsanix.yoikeny.activitys.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_content.MovingActivity;
import com.galsanix.yoikeny.activitys.home_content.NewMessageActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MyStockActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsHomeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.ResponseHomeLayoutBannerListBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DataBaseGiftUtil;
import com.galsanix.yoikeny.tools.DataBaseUtil;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.utils.LoadingProgressBar;

import java.util.List;

public class FragmentMainHome extends Fragment implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * Cached root view. It outlives view destruction, so inflation, view binding and the banner
     * request happen only on the first onCreateView call.
     */
    private View mContentView;
    LinearLayout tv_home_to_sell;//到架采购
    LinearLayout tv_home_to_buy;//商品
    LinearLayout tv_home_to_opendl;//开通代理
    LinearLayout tv_home_to_jifen;//我的积金领域
    LinearLayout tv_home_to_huanhuo;//特约换货
    LinearLayout tv_home_to_stock;//我的货权
    LinearLayout tv_home_to_buy_orders;//采购单
    LinearLayout tv_home_to_sellorders;//销售单
    LinearLayout tv_home_to_lookorders;//待办事宜
    RecyclerView mRecyclerView;
    ImageView img_header_notice;  //通知图
    ImageView img_header_notice_num;  //消息
    private View view_No_NetLayout;//没有网络显示界面
    LoadingProgressBar mLoadingProgressBar;
    /**
     * Read once in initView. Every branch that builds a URL, and the crash report call,
     * dereference bean.userUniqueId without a null check, so a stored login object must exist
     * before this fragment is shown.
     */
    PersonInfoBean bean;   //登录用户信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call, inflate and set everything up, then pick the offline overlay's
        // visibility from the current network state.
        if (mContentView == null) {//加载页面
            mContentView = inflater.inflate(R.layout.fragment_main_home, container, false);
            initView();//初始化资源
            if (!TApplication.getInstance().checkNetwork()) {//判断是否有网络连接
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
            }
        } else {//缓存中有直接加载
            // The cached view may still be attached to the container of the previous view
            // lifecycle. A View can have only one parent, so it is detached here before being
            // returned for re-attachment; otherwise adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (null != parent) {
                parent.removeView(mContentView);
            }
        }

        return mContentView;
    }

    //初始化资源
    private void initView() {
        // Cast to PersonInfoBean. The object is stored under the "login_bean" key, and the user id
        // read below depends on it.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());//获取个人信息
        mRecyclerView = mContentView.findViewById(R.id.mRecyclerView);
        img_header_notice = mContentView.findViewById(R.id.img_header_notice);   //通知图
        img_header_notice_num = mContentView.findViewById(R.id.img_header_notice_num);   //消息
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);   //没有网络显示界面

        tv_home_to_sell = mContentView.findViewById(R.id.tv_home_to_sell);
        tv_home_to_buy = mContentView.findViewById(R.id.tv_home_to_buy);
        tv_home_to_opendl = mContentView.findViewById(R.id.tv_home_to_opendl);
        tv_home_to_jifen = mContentView.findViewById(R.id.tv_home_to_jifen);
        tv_home_to_huanhuo = mContentView.findViewById(R.id.tv_home_to_huanhuo);
        tv_home_to_stock = mContentView.findViewById(R.id.tv_home_to_stock);
        tv_home_to_buy_orders = mContentView.findViewById(R.id.tv_home_to_buy_orders);
        tv_home_to_sellorders = mContentView.findViewById(R.id.tv_home_to_sellorders);
        tv_home_to_lookorders = mContentView.findViewById(R.id.tv_home_to_lookorders);

        initClick();//初始化点击事件

        // One span with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, gives a
        // single vertical column of banner images.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        // With nested scrolling off, the list does not run its own nested scroll, so it moves with
        // its scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        // Created before getBannerList because both banner callbacks call hide on it.
        mLoadingProgressBar = new LoadingProgressBar(getActivity());//加载页面
        // The request is asynchronous. The header image and list are filled later, inside the
        // callback.
        getBannerList();//获取轮播图
        // Tags crash reports with this user's id so that reports can be matched to an account.
        CrashReport.setUserId(bean.userUniqueId);//crash提交用户标识
        img_header_notice_num.setVisibility(View.VISIBLE);
        // Shows the new-message badge drawable. The SOURCE disk cache strategy caches the original
        // image data rather than resized results.
        Glide.with(getActivity()).load(R.drawable.notice_new_bg_1).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(img_header_notice_num);//缓存显示
    }

    //获取轮播图
    private void getBannerList() {
        // One GET for the whole home layout. Both callbacks hide the loading bar, whether the
        // request succeeds or fails.
        SendRequestListener.sendGetRequest(NetWorkUtils.getBannerList, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String json) {
                mLoadingProgressBar.hide();//结束加载页面
                ResponseHomeLayoutBannerListBean jsonbean = HttpUtils.getJsonbean(json, ResponseHomeLayoutBannerListBean.class);
                // A code of "0" means the server accepted the request. Any other code shows the
                // server's msg text as a toast and leaves the header and list as they were.
                if (jsonbean.code.equals("0")) {//判断请求是否成功
                    ResponseHomeLayoutBannerListBean.Data data = jsonbean.data;
                    // The top banner's image goes into the header notice image, with img_bg used
                    // as both the placeholder and the error image.
                    String imgUrl = data.topBanner.imgUrl;
                    BindImageFactory.lodingRoundImage(getActivity(), imgUrl, img_header_notice, R.mipmap.img_bg, R.mipmap.img_bg, 0);
                    // The adapter is only set when the list has at least one item. An empty list
                    // leaves the RecyclerView without an adapter, so nothing is drawn.
                    if (data.layoutBannerList.size() > 0) {//用统一规格显示
                        List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> layoutBannerList = data.layoutBannerList;
                        // A new adapter is created on each successful response. It holds the
                        // response list itself, so the rows reflect exactly this payload.
                        mListAdapter = new ListAdapter(layoutBannerList, getContext());
                        mRecyclerView.setAdapter(mListAdapter);
                    }
                } else {//错误提示
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                mLoadingProgressBar.hide();
            }
        });
    }

    //点击事件
    private void initClick() {
        // All nine tiles share this fragment as their listener, so onClick tells them apart by
        // view id.
        tv_home_to_sell.setOnClickListener(this);
        tv_home_to_buy.setOnClickListener(this);
        tv_home_to_opendl.setOnClickListener(this);
        tv_home_to_jifen.setOnClickListener(this);
        tv_home_to_huanhuo.setOnClickListener(this);
        tv_home_to_stock.setOnClickListener(this);
        tv_home_to_buy_orders.setOnClickListener(this);
        tv_home_to_sellorders.setOnClickListener(this);
        tv_home_to_lookorders.setOnClickListener(this);
        // The refresh button sits inside the offline overlay and is looked up directly, because no
        // field keeps it.
        mContentView.findViewById(R.id.tv_Refresh_Net).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The service-gated tiles below all follow the same pattern: show the progress dialog,
        // call getService with the entry's id, and dismiss the dialog first in every callback so
        // it never stays on screen.
        switch (v.getId()) {
            //到架采购
            case R.id.tv_home_to_sell: {
                // Shown before the request. It is dismissed as the first step of both callbacks.
                TApplication.showProgressDialog(getActivity());//显示加载框
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10000"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();//取消加载
                        // The local bean holds the service response and shadows the user profile
                        // field inside this callback. bean.data is read as a string map with the
                        // keys serviceSwitch and serviceDesc.
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);//结果返回
                        if ("0".equals(bean.code)) {
                            // Only the value "1" opens the screen. Any other value, including a
                            // missing key, shows serviceDesc as a toast instead.
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                // Before the delivery screen opens, pooled activities are cleared
                                // and both local cart tables are emptied, so it always starts from
                                // an empty cart and gift list.
                                TApplication.clearBnagkaActivity();//清空池中Activity
                                DataBaseUtil.getInstance().deleteAllShopcarData();//删除购物车数据
                                DataBaseGiftUtil.getInstance().deleteAllShopcarData();//删除礼品数据
                                startActivity(new Intent(getActivity(), DeliverGoodsHomeActivity.class));//进入发货界面
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));//错误提醒
                            }
                        } else {
                            //如果请求失败，那么默认不用关闭服务，直接进入
                            TApplication.clearBnagkaActivity();
                            // The same clear-and-enter steps as the switched-on path, so a non-"0"
                            // code behaves exactly like an open service.
                            DataBaseUtil.getInstance().deleteAllShopcarData();
                            DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                            startActivity(new Intent(getActivity(), DeliverGoodsHomeActivity.class));
                        }
                    }

                    @Override
                    public void requestFailed() {
                        // On a network failure the dialog is closed and the same reset-and-enter
                        // sequence runs.
                        TApplication.dissmissProgressDialog();
                        //如果请求失败，那么默认不用关闭服务，直接进入
                        TApplication.clearBnagkaActivity();
                        DataBaseUtil.getInstance().deleteAllShopcarData();
                        DataBaseGiftUtil.getInstance().deleteAllShopcarData();
                        startActivity(new Intent(getActivity(), DeliverGoodsHomeActivity.class));
                    }
                });
            }
            break;
            //商品
            case R.id.tv_home_to_buy: {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                // Builds the mall URL from the Course base. For example, with userUniqueId "u1"
                // the extra becomes Course + "mall/home?id=u1".
                intent.putExtra("url", NetWorkUtils.Course + "mall/home?id=" + bean.userUniqueId);//跳转的地址
                startActivity(intent);//直接跳转并携带相关信息
            }
            break;
            //开通代理
            case R.id.tv_home_to_opendl: {
                // The dialog can only be closed with its buttons because cancelling is turned off.
                // Confirm opens the proxy-upgrade web page, and Cancel just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());//选择弹窗
                builder.setTitle("提示");//标题
                builder.setMessage("开通特约同级别经销商请联系晓岚老师处理");//显示内容
                builder.setCancelable(false);//不能点外取消
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                        // The user id is appended to ServerAdd_IP + "my/updateProxy?userId=", so
                        // the page opens for the current account.
                        intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/updateProxy?userId=" + bean.userUniqueId);//跳转的连接
                        intent.putExtra("guid", false);//不需要引导页
                        startActivity(intent);//跳转
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();//展示弹框
            }
            break;
            //我的积金领域
            case R.id.tv_home_to_jifen: {
                // Opens the points screen straight away, with no service check.
                startActivity(new Intent(getActivity(), MineJinFenActivity.class));
            }
            break;
            //特约换货
            case R.id.tv_home_to_huanhuo: {
                TApplication.showProgressDialog(getActivity());
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10002"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        // The local bean shadows the profile field, so the user id below is read
                        // through FragmentMainHome.this.bean.
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                // The exchange catalogue URL carries the logged-in user's id as
                                // the id query parameter.
                                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity?id=" + FragmentMainHome.this.bean.userUniqueId);
                                startActivity(intent);//跳转的连接
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }
                        } else {
                            //如果请求失败，那么默认不用关闭服务，直接进入
                            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                            // A non-"0" code still opens the same exchange page, so only an
                            // explicit switch value other than "1" blocks entry.
                            intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity?id=" + FragmentMainHome.this.bean.userUniqueId);
                            startActivity(intent);//跳转的连接
                        }
                    }

                    @Override
                    public void requestFailed() {
                        // On a network failure the exchange page still opens, the same as when the
                        // service is on.
                        TApplication.dissmissProgressDialog();
                        //如果请求失败，那么默认不用关闭服务，直接进入
                        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                        intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "exchange/allCommodity?id=" + FragmentMainHome.this.bean.userUniqueId);
                        startActivity(intent);//跳转的连接
                    }
                });
            }
            break;
            //我的货权
            case R.id.tv_home_to_stock: {
                // Opens the stock screen straight away, with no service check.
                startActivity(new Intent(getActivity(), MyStockActivity.class));
            }
            break;
            //采购单
            case R.id.tv_home_to_buy_orders: {
                TApplication.showProgressDialog(getActivity());
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10003"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        // Same gate as the other entries. MovingActivity opens when the switch is
                        // "1", when the code is not "0" and when the request fails.
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                startActivity(new Intent(getActivity(), MovingActivity.class));
                            } else {
                                ToastUtils.show(bean.data.get("serviceDesc"));
                            }
                        } else {
                            //如果请求失败，那么默认不用关闭服务，直接进入
                            startActivity(new Intent(getActivity(), MovingActivity.class));
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                        //如果请求失败，那么默认不用关闭服务，直接进入
                        startActivity(new Intent(getActivity(), MovingActivity.class));
                    }
                });
            }
            break;
            //销售单
            case R.id.tv_home_to_sellorders: {
                TApplication.showProgressDialog(getActivity());
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10005"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        // Unlike the delivery, exchange and purchase entries, a non-"0" code here
                        // shows the server msg and opens nothing.
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent = new Intent(getActivity(), SalesOrdersActivity.class);
                                // Passes "from" = "home" so that SalesOrdersActivity can tell it
                                // was started from this tab.
                                intent.putExtra("from", "home");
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
                        // A failed request only closes the dialog. The sales-order screen is not
                        // opened in that case.
                        TApplication.dissmissProgressDialog();
                    }
                });
            }
            break;
            //待办事宜
            case R.id.tv_home_to_lookorders: {
                TApplication.showProgressDialog(getActivity());
                SendRequestListener.sendGetRequest(NetWorkUtils.getService("10006"), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        ResponseCommonBean bean = new Gson().fromJson(json, ResponseCommonBean.class);
                        // Same strict handling as sales orders. Only code "0" together with switch
                        // "1" opens the pending-matters page; otherwise a toast is shown.
                        if ("0".equals(bean.code)) {
                            if ("1".equals(bean.data.get("serviceSwitch"))) {
                                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                // The pending-matters page gets the current user's id through the
                                // outer field, because the local response bean shadows it here.
                                intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/waitMatters?id=" + FragmentMainHome.this.bean.userUniqueId);//跳转的连接
                                intent.putExtra("guid", false);//不需要引导页
                                startActivity(intent);//跳转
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
            }
            break;
            // Opens the notice banner page, whose URL NetWorkUtils_WeiChart builds from the user
            // id.
            case R.id.img_header_notice: {//图标
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils_WeiChart.noticeBanner(bean.userUniqueId));
                startActivity(intent);
            }
            break;
            // Opens the message list. Its break sits inside the block, which behaves the same as
            // the other cases.
            case R.id.tv_new_message: {
                Intent intent = new Intent(getActivity(), NewMessageActivity.class);
                startActivity(intent);
                break;
            }
            // Only re-checks connectivity and toggles the overlay, with a toast while still
            // offline. The banner request is not sent again.
            case R.id.tv_Refresh_Net: {
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                }
            }
            break;
            // Opens a web page whose URL NetWorkUtils_WeiChart.zixunfenlei builds from the user
            // id.
            case R.id.tv_socaiku: {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("url", NetWorkUtils_WeiChart.zixunfenlei(bean.userUniqueId));
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Replaced on each successful banner response and attached to mRecyclerView at that point.
     */
    ListAdapter mListAdapter;

    /**
     * The WeChat event callbacks are empty, so no WeChat request or response changes anything in
     * this fragment.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }

    //自定义recyclerView内容的加载
    public static class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        /**
         * Held by reference from the banner response. Item count and binding both read it
         * directly.
         */
        List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> mList;
        private Context mContext;

        public ListAdapter(List<ResponseHomeLayoutBannerListBean.Data.LayoutBannerList> mList, Context mContext) {
            this.mList = mList;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //装载页面
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, null);
            // Each row is a bare item_home view. Its only bound child is the image found in the
            // ViewHolder.
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // position indexes straight into mList, which is valid because getItemCount returns
            // the same list's size.
            ResponseHomeLayoutBannerListBean.Data.LayoutBannerList list = mList.get(position);//根据位置装载内容
            // Loads the row's imgUrl with the same img_bg placeholder and error image that the
            // header uses.
            BindImageFactory.lodingRoundImage(mContext, list.imgUrl, holder.mImageView, R.mipmap.img_bg, R.mipmap.img_bg, 0);//装载图片
        }

        @Override
        public int getItemCount() {
            // Returns the list size, so an empty list makes the RecyclerView draw no rows.
            return mList.size();
        }

        //列表项
        static class ViewHolder extends RecyclerView.ViewHolder {

            ImageView mImageView;

            public ViewHolder(View view) {
                super(view);
                // Cached once per holder so that binding does not repeat the lookup for each row.
                mImageView = view.findViewById(R.id.ivItemHome);//轮播图
            }
        }
    }
}
