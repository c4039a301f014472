/*
 * Builds a home screen fragment with shortcut tiles to other screens, an embedded web page and a
 * material list of at most five items. The layout is inflated, wired and loaded once in
 * onCreateView. There, initView fires the material-list POST and loads a web page whose address is
 * built from the stored user's id. The page can open native screens through a JavaScript bridge.
 * Static methods let other code swap the message and order icons on the views from the most recent
 * initView. The no-network overlay's refresh button rechecks connectivity and hides the overlay
 * when the device is online.
 */
package com.galsanix.yoikeny.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_content.DataanalysisActivity;
import com.galsanix.yoikeny.activitys.home_content.NewMessageActivity;
import com.galsanix.yoikeny.activitys.home_content.Open_agentActivity;
import com.galsanix.yoikeny.activitys.home_content.Want_to_buyActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineJinFenActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MyStockActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.home_h_five.WaitlookingActivity;
import com.galsanix.yoikeny.activitys.home_purchase.DeliverGoodsHomeActivity;
import com.galsanix.yoikeny.activitys.person_info.source_material.Source_materialActivity;
import com.galsanix.yoikeny.adapters.HomeSuCaiKuAdapter;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiListBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.view.NoScrollListView;
import com.galsanix.yoikeny.view.ToastUtil;
import com.galsanix.yoikeny.view.X5WebView;

import java.util.ArrayList;

public class MainOneFragment extends Fragment  implements  View.OnClickListener{

    private android.view.View mContentView;
    LinearLayout
            tv_home_to_sell, tv_home_to_buy, tv_home_to_opendl, tv_home_to_jifen, tv_home_to_stock,
            tv_home_to_lookorders, tv_home_to_buy_orders, tv_home_to_sellorders;
    NestedScrollView nest_scroll_one;
    /**
     * Static so the static icon-swap methods can reach them; they hold the views found by the
     * latest initView, so those methods depend on initView having run.
     */
    public static ImageView tv_new_message, img_looking_orders;

    TextView   tv_socaiku,tv_data_looking;
    NoScrollListView list_sucai;
    ArrayList<ResponseSuCaiListBean.SuCaiListBean> list=new ArrayList<>();

    private TextView tv_Refresh_Net;
    private View view_No_NetLayout;

    HomeSuCaiKuAdapter adapter;
    X5WebView web_show;
    PersonInfoBean bean;

    /**
     * Turns on hardware acceleration for the host activity's window when the SDK level, parsed
     * from the Build.VERSION.SDK string, is 11 or higher. Any exception, such as a parse failure,
     * is swallowed and the window is left unchanged.
     */
    private void initHardwareAccelerate(){
        try{
            if (Integer.parseInt(Build.VERSION.SDK) >= 11){
                getActivity().getWindow().setFlags(
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        }catch(Exception e){
        }
    }

    private void getData() {
    }
    /**
     * Expects a login_bean to be stored already, since its userUniqueId is read without a check to
     * build the web page address.
     */
    private void initView() {
        bean= (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",getActivity());
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);
        nest_scroll_one = (NestedScrollView) mContentView.findViewById(R.id.nest_scroll_one);
        tv_home_to_sell = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_sell);
        tv_home_to_buy = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_buy);
        tv_home_to_opendl = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_opendl);
        tv_home_to_jifen = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_jifen);
        tv_home_to_stock = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_stock);
        tv_home_to_buy_orders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_buy_orders);
        tv_home_to_sellorders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_sellorders);
        tv_home_to_lookorders = (LinearLayout) mContentView.findViewById(R.id.tv_home_to_lookorders);
        tv_new_message = (ImageView) mContentView.findViewById(R.id.tv_new_message);
        img_looking_orders = (ImageView) mContentView.findViewById(R.id.img_looking_orders);
        tv_socaiku=(TextView)mContentView.findViewById(R.id.tv_socaiku);
        web_show=(X5WebView) mContentView.findViewById(R.id.web_show);
        tv_data_looking=(TextView) mContentView.findViewById(R.id.tv_data_looking);
        list_sucai = (NoScrollListView) mContentView.findViewById(R.id.list_sucai);
        adapter = new HomeSuCaiKuAdapter(getActivity());
        list_sucai.setAdapter(adapter);
        // Starts the material request while setup continues; the response later fills the adapter
        // attached just above.
        toHavescList();
        nest_scroll_one.scrollTo(0,0);

        initHardwareAccelerate();
        // The page address is built from the user's unique id, and the bridge is registered after
        // loading starts, under the name the page script uses to call it.
        web_show.loadUrl(NetWorkUtils_WeiChart.pies(bean.userUniqueId));
        web_show.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

    }
    /**
     * Bridge object exposed to the web page. Each method opens a native screen and ignores its
     * orderId argument.
     */
    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void goToNewPageBuyShop(String orderId) {
            startActivity(new Intent(getActivity(),Want_to_buyActivity.class));
        }
        @JavascriptInterface
        public void goToNewPageSell(String orderId) {
            startActivity(new Intent(getActivity(),DataanalysisActivity.class));
        }

        @JavascriptInterface
        public void goToNewPageStore(String orderId) {
            startActivity(new Intent(getActivity(),MyStockActivity.class));
        }
    }
    /**
     * Must run after initView, because it registers this fragment as the listener on the views
     * initView finds.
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
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

    }
    /**
     * These four static methods swap the order and message icons between their "have" and "no"
     * images, using the views stored by the latest initView.
     */
    public static void orders_have() {
        img_looking_orders.setImageResource(R.mipmap.img_looking_orders_have);
    }
    public static void orders_no() {
        img_looking_orders.setImageResource(R.mipmap.img_looking_orders);
    }
    public static void datanum_have() {
        tv_new_message.setImageResource(R.mipmap.message_have);
    }
    public static void datanum_no() {
        tv_new_message.setImageResource(R.mipmap.message_no);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_message:
                startActivity(new Intent(getActivity(),NewMessageActivity.class));
                break;
            case R.id.tv_home_to_sell:
                TApplication.clearBnagkaActivity();
                startActivity(new Intent(getActivity(),DeliverGoodsHomeActivity.class));
                break;
            case R.id.tv_home_to_buy:
                startActivity(new Intent(getActivity(),Want_to_buyActivity.class));
                break;
            case R.id.tv_home_to_opendl:
                startActivity(new Intent(getActivity(),Open_agentActivity.class));
                break;
            case R.id.tv_home_to_jifen:
                startActivity(new Intent(getActivity(),MineJinFenActivity.class));
                break;
            case R.id.tv_home_to_stock:
                startActivity(new Intent(getActivity(),MyStockActivity.class));
                break;
            case R.id.tv_home_to_buy_orders:
                // The launch carries the extra "from" with value "home", and the order screen
                // receives it on start.
                Intent intent = new Intent(getActivity(), MineBuyOrderActivity.class);
                intent.putExtra("from", "home");
                startActivity(intent);
                break;
            case R.id.tv_home_to_sellorders:
                startActivity(new Intent(getActivity(),SalesOrdersActivity.class));
                break;
            case R.id.tv_home_to_lookorders:
                startActivity(new Intent(getActivity(),WaitlookingActivity.class));
                break;
            case R.id.tv_socaiku:
                startActivity(new Intent(getActivity(),Source_materialActivity.class));
                break;
            // Same connectivity recheck as at creation: the overlay stays with a toast while
            // offline, and otherwise it is hidden and getData runs.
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
        // Initial setup happens only on the first call. initView must precede Event because Event
        // uses the views that initView finds.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_main_one_, container, false);
            initView();
            Event();
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            // A cached root can still be attached to its old container, and adding a view that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    TextView show_version;
    TextView show_content;
    TextView gengxin;
    /**
     * Builds an update notice dialog with a custom layout; only the content text is filled in, and
     * the button just dismisses the dialog.
     */
    private void  ShowUpDialog(String version,String content) {
        AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set after show because AlertDialog installs its own content when it
        // is first shown, which would replace a layout set earlier; the view lookups then search
        // that layout.
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_show_version);
        show_version = (TextView)builder.findViewById(R.id.show_version);
        show_content = (TextView)builder.findViewById(R.id.show_content);
        show_content.setText(content);
        gengxin = (TextView)builder.findViewById(R.id.gengxin);
        gengxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Returns the app's versionName from PackageManager. On any exception it prints the stack
     * trace and returns a fixed error text instead of a version.
     */
    public  String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            return  version;
        } catch (Exception e) {
            e.printStackTrace();
            return "版本号获取异常";
        }
    }


//    获取素材列表
    private void toHavescList() {
        // Shows the shared progress dialog; in this fragment only the success callback dismisses
        // it.
        TApplication.showProgressDialog(getActivity());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETMATERIALLIST,
                NetWorkUtils.getMaterialList(getActivity())
                , new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        TApplication.dissmissProgressDialog();
                        ResponseSuCaiListBean jsonbean = HttpUtils.getJsonbean(response, ResponseSuCaiListBean.class);
                        // Only code "0" updates the list; other codes leave the list view and
                        // adapter as they were.
                        if (jsonbean.code.equals("0")) {
                           if(jsonbean.data.size()>0){
                               list_sucai.setVisibility(View.VISIBLE);
                               // A new local list is built for the adapter; the field of the same
                               // name is left untouched.
                               ArrayList<ResponseSuCaiListBean.SuCaiListBean> list=new ArrayList<>();

                               //            只显示5条
                               if(jsonbean.data.size()>5){
                                   for(int i=0;i<jsonbean.data.size();i++){
                                       if(i<=4){
                                           list.add(jsonbean.data.get(i));
                                       }
                                   }
                               }else {
                                   list=jsonbean.data;
                               }

                               adapter.setdata(list);
                           }else {
                               // An empty data list hides the list view instead of showing an
                               // empty list.
                               list_sucai.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {

                    }
                });
    }

}
