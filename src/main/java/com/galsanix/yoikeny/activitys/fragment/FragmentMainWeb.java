/*
 * Shows a web page inside a fragment and lets that page's script call back into the app.
 * onCreateView inflates the layout once and keeps it, and init loads the page and registers the
 * bridge. To build the page address, init takes the base URL from the argument bundle and appends
 * the logged-in user's unique id. The page calls the bridge to close the host activity, open
 * native screens, start the photo permission flow, open a download link, or open another page in
 * CommonWebActivity. For the purchase record, the bridge first asks the server whether the service
 * is switched on.
 */
package com.galsanix.yoikeny.activitys.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_newlook.ShareActivity;
import com.galsanix.yoikeny.activitys.person_info.AddressManegerActivity;
import com.galsanix.yoikeny.activitys.person_info.Mine_certificateActivity;
import com.galsanix.yoikeny.activitys.person_info.SettingActivity;
import com.galsanix.yoikeny.activitys.person_info.UpPersonInfoActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.view.X5WebView;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentMainWeb extends Fragment {

    /**
     * Cached root view, so the web view and its loaded page survive when the fragment's view is
     * recreated.
     */
    private View mContentView;
    public X5WebView mX5WebView;

    /**
     * Key in the argument bundle under which the caller puts the base page URL; it is not the URL
     * itself.
     */
    public static String webUrl = "webUrl";

    //相册
    public static final int PHOTOZOOM = 2;
    /**
     * MIME pattern that matches any image type.
     */
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Login profile read from shared preferences in init; its userUniqueId is appended to the page
     * URL.
     */
    PersonInfoBean bean;

    /**
     * 图片预览权限请求码
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 0x01;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs init, so the page is loaded once per fragment
        // instance.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_main_webview, container, false);
            init();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            // A reused view can still be attached to its old container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }

        return mContentView;
    }

    private void init() {
        // Requires a PersonInfoBean stored under "login_bean", because the next lines dereference
        // it.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",getContext());
        mX5WebView = (X5WebView) mContentView.findViewById(R.id.mX5WebView);
        mX5WebView.loadUrl(this.getArguments().get(webUrl)+bean.userUniqueId);
        // The page reaches these methods through the object name "NativeIntercrossInteface", e.g.
        // NativeIntercrossInteface.goShare("").
        mX5WebView.addJavascriptInterface(new JavaScriptInterface(), "NativeIntercrossInteface");
    }


    /**
     * 获得相册权限
     */
    private void getphoto() {
        // Only write access to external storage is checked before the picker opens.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When this helper returns false, nothing further happens.
        if (PermissionToApply.ToApplyexternal(getActivity())) {
            if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                // Permission already granted, so the gallery opens at once with request code
                // PHOTOZOOM (2).
                PhotoUtils.openPic(getActivity(), PHOTOZOOM);
            } else {
                // 没有申请过则申请
                EasyPermissions.requestPermissions(
                        this,
                        "图片预览需要以下权限:\n\n1.访问设备上的照片",
                        REQUEST_CODE_PERMISSION_PHOTO_PREVIEW,
                        perms);
            }
        }
    }

    private class JavaScriptInterface {

        @JavascriptInterface
        public void go0(String params) {
            // Closing the host activity also removes this fragment.
            getActivity().finish();
        }

        /**
         * h5跳转到购买记录
         *
         * @param params
         */
        @JavascriptInterface
        public void goPurchaseRecord(String params) {
            // The progress dialog opened here is closed in both the success and the failure
            // callback.
            TApplication.showProgressDialog(getContext());
            // Service "10007" reports whether purchase records are available. Code "0" with
            // serviceSwitch "1" opens the order list. Code "0" with any other switch value shows
            // serviceDesc, and a non-"0" code shows msg.
            SendRequestListener.sendGetRequest(NetWorkUtils.getService("10007"), new SendRequestListener.RequestCallBack() {
                @Override
                public void requestSuccess(String response) {

                    TApplication.dissmissProgressDialog();
                    // This local bean shadows the fragment's login bean field.
                    ResponseCommonBean bean = new Gson().fromJson(response, ResponseCommonBean.class);
                    if ("0".equals(bean.code)) {
                        if ("1".equals(bean.data.get("serviceSwitch"))) {
                            Intent intent = new Intent(getContext(), MineBuyOrderActivity.class);
                            // "from" = "buy" tells MineBuyOrderActivity which entry point opened
                            // it.
                            intent.putExtra("from", "buy");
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
                    // On failure the dialog is closed and no message is shown.
                    TApplication.dissmissProgressDialog();
                }
            });
        }

        @JavascriptInterface
        public void goSettings(String params) {
            startActivity(new Intent(getContext(), SettingActivity.class));
        }

        @JavascriptInterface
        public void goShare(String params) {
            startActivity(new Intent(getContext(), ShareActivity.class));
        }

        @JavascriptInterface
        public void goProfile(String params) {
            startActivity(new Intent(getContext(), UpPersonInfoActivity.class));
        }

        @JavascriptInterface
        public void goCertificates(String params) {
            startActivity(new Intent(getContext(), Mine_certificateActivity.class));
        }

        @JavascriptInterface
        public void goAddressManage(String params) {
            startActivity(new Intent(getContext(), AddressManegerActivity.class));
        }

        @JavascriptInterface
        public void PriceCharge(String params) {
            // Ignores params and starts the storage-permission and gallery flow.
            getphoto();
        }

        @JavascriptInterface
        public void download(String params) {
            // Expects JSON shaped like {"parameters":{"url":"/files/a.pdf"}}; the url is treated
            // as a path and prefixed with ServerAdd.
            CommonWebActivity.DownLoadParams downLoadParams = new Gson().fromJson(params, CommonWebActivity.DownLoadParams.class);
            String url = downLoadParams.parameters.url;

            Intent intent = new Intent();
            // Same string as Intent.ACTION_VIEW, so the system picks an app that can open the
            // resulting URI.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(NetWorkUtils.ServerAdd + url);
            intent.setData(content_url);
            startActivity(intent);
        }

        /**
         * 启动新页面
         */
        @JavascriptInterface
        public void startNewPage1(String params) {
            // Raw params are logged at error level under the tag paramsFromH5.
            Log.e("paramsFromH5", params);
            // Only parameters.url is used, and it is passed on exactly as given, with no server
            // prefix or user id added.
            CommonWebActivity.CommonParams.Parameters parameters = new Gson().fromJson(params, CommonWebActivity.CommonParams.class).parameters;
            Intent intent = new Intent(getContext(), CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            // "mark" = "0" is read by CommonWebActivity.
            intent.putExtra("mark", "0");
            startActivity(intent);
        }
    }
}
