/*
 * Drives a share screen for the logged-in user. It shows a QR-code image fetched from the server
 * and lets the user share that image, an invitation link carrying their userUniqueId, or a mall
 * code through the ShareSDK panel or a popup. The login record that initView reads from
 * SharedPreferences feeds every URL, so initView must run before getMallData, loadImg and the
 * share handlers. shareUrl is rebuilt on each resume and is what the image shares load. A
 * background download stores its saved file path in the static URLPATH, which delateImg later
 * reads.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.utils.HttpUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DownLoadImageService;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.ImageDownLoadCallBack;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;
import com.galsanix.yoikeny.wxapi.WeixinShareManager;

import java.io.File;
import java.util.HashMap;

public class MainExtensionFragment extends Fragment implements View.OnClickListener {
    /**
     * Login record read from SharedPreferences under "login_bean"; every method below reads
     * bean.userUniqueId, so initView has to set this field before any of them runs.
     */
    PersonInfoBean bean;
    private TextView tv_Refresh_Net;
    /**
     * mContentView caches the inflated root so onCreateView builds the view tree and starts the
     * requests only once per fragment instance.
     */
    private View view_No_NetLayout, mContentView;
    ImageView img_share_code; //分享二维码
    TextView tv_share_code_er, tv_share_mall, tv_share_url; //分享链接
    /**
     * shareUrl starts empty and is filled by loadImg; the "img" shares and the download both read
     * whatever value it holds at that moment.
     */
    String shareUrl = "", collectionCode;
    DownLoadImageService downLoadImageService;
    /**
     * Holds the last bitmap handed to the WeChat share calls, either the scaled logo or the loaded
     * QR image.
     */
    Bitmap mBitmap = null;  //分享的小图
    File filsasae;
    public static String URLPATH = "";
    /**
     * Stays null until the mall request answers with code "0"; the mall share entry branches on
     * it.
     */
    private String mpCodeUrl;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and loads only on the first call; later calls reuse the same tree, so the
        // images and listeners already bound survive.
        if (this.mContentView == null) {
            this.mContentView = inflater.inflate(R.layout.fragment_main_two_, container, false);
            // initView must come first because getMallData reads bean, which initView loads.
            initView();
            getMallData();
            //判断网络情况
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                //获取数据
                getData();
            }
        } else {
            //移除旧的视图,添加新的视图
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void getMallData() {
        // Sends a GET for the user's mall data. Success parses the JSON, and only code "0" stores
        // mpCodeUrl. Failure does nothing, leaving mpCodeUrl as it was.
        SendRequestListener.sendGetRequest(NetWorkUtils.GetMallData(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String str) {
                // This local bean shadows the fragment's bean field inside the callback.
                ResponseCommonBean  bean=new Gson().fromJson(str,ResponseCommonBean.class);
                if (bean.code.equals("0")){
                    mpCodeUrl=bean.data.get("mpCodeUrl");
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    /**
     * Loads the login record, binds the views and click listeners, then builds shareUrl and starts
     * its download through toGetShareMsg.
     */
    private void initView() {
        //获取SP存储的个人信息
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);
        img_share_code = (ImageView) mContentView.findViewById(R.id.img_share_cdoee);
        tv_share_code_er = (TextView) mContentView.findViewById(R.id.tv_share_code_er);
        tv_share_url = (TextView) mContentView.findViewById(R.id.tv_share_url);
        tv_share_mall = (TextView) mContentView.findViewById(R.id.tv_share_mall);
        tv_share_code_er.setOnClickListener(this);
        tv_share_url.setOnClickListener(this);
        tv_share_mall.setOnClickListener(this);
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this.getActivity());
        toGetShareMsg(bean.userUniqueId);  //获取分享的链接
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the QR image every time the fragment becomes visible, which also rebuilds
        // shareUrl with a new key.
        loadImg();
    }

    private void loadImg() {
        // The Math.random() key makes each URL different (for example "...&key=0.42..."), so a
        // cache keyed by URL cannot return the previous QR image.
        shareUrl = NetWorkUtils.ServerAdd + ("euser/getShareQrCode.do") +
                "?userUniqueId=" + bean.userUniqueId + "&key=" + (Math.random());
        System.out.println(shareUrl);
        BindImageFactory.bindRoundImageinput(getActivity(), shareUrl, img_share_code, 15);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the four clickable views. The refresh text rechecks the network, and the
        // three share texts map to the types "img", "share_url" and "img1".
        switch (v.getId()) {
            //网络是否打开的监听
            case R.id.tv_Refresh_Net:
                //判断网络情况
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtils.show(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                    //获取数据
                    getData();
                }
                break;
            case R.id.tv_share_code_er: //二维码分享
                shareBobByType("img",v);
                break;
            case R.id.tv_share_url:
                shareBobByType("share_url",v);
                break;
            case R.id.tv_share_mall:
                shareBobByType("img1",v);
                break;
        }
    }

    /**
     * type selects what is shared. "share_url" opens the OnekeyShare panel with the invitation
     * link, "img" shares the QR image at shareUrl, and "img1" shares the mall code image or falls
     * back to a popup. view anchors that popup.
     */
    private void shareBobByType(String type,View view) {
        switch (type) {
            case "share_url":
                    OnekeyShare oks = new OnekeyShare();
                    // A bundled resource image serves as the link preview picture.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_20);
                    oks.setImageData(bitmap);
                    // The same invitation URL, with the user id as parentId, is set as url, title
                    // URL and site URL.
                    oks.setUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);  //加入网址
                    oks.setTitle("点击进入");
                    oks.setTitleUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);  //网址跳转
                    oks.setSiteUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId); // 分享网址
                    oks.setCallback(new myPlatformActionListener());  //回调信息
                    // Lets ShareContentCustomize rewrite the parameters per platform before
                    // sending.
                    oks.setShareContentCustomizeCallback(new ShareContentCustomize());
                    oks.show(getContext());
                break;
            case "img":
                OnekeyShare oks_pari = new OnekeyShare();
                // Shares whatever shareUrl holds now, i.e. the URL from the most recent loadImg.
                oks_pari.setImageUrl(shareUrl);
                oks_pari.setCallback(new myPlatformActionListener());  //回调信息
                oks_pari.show(getContext());
                break;
            case "img1":
                // When TextUtils.isNull(mpCodeUrl) is true, the code image at mpCodeUrl is shared;
                // otherwise the popup offering the mall page is shown.
                if (TextUtils.isNull(mpCodeUrl)){
                    OnekeyShare oks_parii = new OnekeyShare();
                    oks_parii.setImageUrl(mpCodeUrl);
                    oks_parii.setCallback(new myPlatformActionListener());  //回调信息
                    oks_parii.show(getContext());
                }else {
                    toPopShare(view);
                }
                break;
        }
    }
    CustomPopWindow mCustomPopWindow;
    /**
     * Wires the popup's buttons before showing it. The popup is built full-screen with a darkened
     * background, is dismissed by an outside touch, and is centered in the window of the clicked
     * view.
     */
    private void toPopShare(View view) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_show_share_mall, null);
        handleLogic(popView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(popView)
                .setIsfull(true)
                .enableBackgroundDark(true)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }
    private void handleLogic(View contentView) {
        // One listener serves both buttons and dismisses the popup first, whichever is tapped.
        View.OnClickListener listener = v -> {
            if (mCustomPopWindow != null) {
                mCustomPopWindow.dissmiss();
            }
            switch (v.getId()){
                case R.id.tv_pop_surefinish:
                    Intent mIntent = new Intent(getActivity(), CommonWebActivity.class);
                    // The web activity receives the mall home page for this user under the "url"
                    // extra.
                    mIntent.putExtra("url", NetWorkUtils.Course+"mall/home?id="+ bean.userUniqueId);
                    startActivity(mIntent);
                    mCustomPopWindow.dissmiss();
                    break;
                case R.id.tv_pop_cancefinish:
                    mCustomPopWindow.dissmiss();
                    break;
            }
        };
        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);
    }

    private void toGetShareMsg(String userUniqueId) {
        loadImg();
        toDown(shareUrl);
    }
    //删除图片
    public static void delateImg(Context context) {
        // Runs only when TextUtils.isNull(URLPATH) is true. It deletes the file, then broadcasts a
        // media scan for the same Uri so the gallery drops its entry. Any exception is swallowed,
        // so a failure leaves no trace.
        if (TextUtils.isNull(URLPATH)) {
            try {
                File file1 = new File(URLPATH);
                //删除
                file1.delete();
                // 通知系统图库刷新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(URLPATH));
                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {

            }
        }

    }

    private void toDown(String shareUrl) {
        // DownLoadImageService is a Runnable started on a new thread. Of its callbacks only
        // onDownLoadSuccessPath acts, storing the saved file's path in the static URLPATH.
        downLoadImageService = new DownLoadImageService(getActivity(),
                shareUrl, 240, 320, new ImageDownLoadCallBack() {

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
            }

            @Override
            public void onDownLoadSuccessPath(String filePath) {
                URLPATH = filePath;
            }

            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadFailed() {

            }
        });
        new Thread(downLoadImageService).start();
    }

    private void onClickShareURL(String url) {

    }

    private void onClickShare(String filePath) {
    }

    /**
     * 社交分享主方法
     */
    private void ShowShare(String shareType) {
        //显示社交面板
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.share_wx_dialog, null);
        // Shows the share panel at the bottom. The lambdas below capture shareType, which decides
        // what each entry sends.
        BaseDialogUtils.getInstance().displayDialog(getActivity(), view1, Gravity.BOTTOM);  //底部显示
        RelativeLayout to_one_friend = (RelativeLayout) view1.findViewById(R.id.to_one_friend);
        RelativeLayout to_friend_show = (RelativeLayout) view1.findViewById(R.id.to_friend_show);
        RelativeLayout to_share_qq = (RelativeLayout) view1.findViewById(R.id.to_share_qq);
        RelativeLayout to_qq_friend = (RelativeLayout) view1.findViewById(R.id.to_QQ_friend);
        //分享给好友
        to_one_friend.setOnClickListener(v -> {
            // Friend entry: both types load a bitmap with Glide and share it in onResourceReady
            // with 0 as the first argument. The share therefore happens after the dialog below has
            // already been dismissed.
            switch (shareType) {
                //分享链接
                case "share_url":
                    TApplication.showProgressDialog(getActivity());
                    // Loads the app logo as a bitmap and shrinks it to the fixed 100x80 thumbnail
                    // used as the web page preview.
                    Glide.with(getActivity()).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bi, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = createBitmapThumbnail(bi, false);
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(getActivity()).shareWebPage(0,
                                    NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId,
                                    "悦嘉丽", "悦嘉丽—让你的创业更简单",
                                    mBitmap);
                        }
                    });
                    break;
                case "img":
                    TApplication.showProgressDialog(getActivity());
                    // Loads the current shareUrl image and shares it unscaled.
                    Glide.with(getActivity()).load(shareUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bi, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = bi;
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(getActivity()).sharePicture(0, mBitmap);
                        }
                    });
                    break;
            }
            // Dismisses the panel right after starting the load; the Glide request keeps running
            // and finishes the share on its own.
            BaseDialogUtils.getInstance().dismissDialog();
        });
        //显示朋友圈
        to_friend_show.setOnClickListener(v -> {
            // Same flow as the friend entry, except that both share calls pass 1 as the first
            // argument.
            switch (shareType) {
                case "share_url":
                    TApplication.showProgressDialog(getActivity());
                    Glide.with(getActivity()).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bi, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = createBitmapThumbnail(bi, false);
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(getActivity()).shareWebPage(1,
                                    NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId,
                                    "悦嘉丽", "悦嘉丽—让你的创业更简单",
                                    mBitmap);
                        }
                    });
                    break;
                case "img":
                    TApplication.showProgressDialog(getActivity());
                    Glide.with(getActivity()).load(shareUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bi, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = bi;
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(getActivity()).sharePicture(1, mBitmap);
                        }
                    });
                    break;
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });
        //QQ
        to_share_qq.setOnClickListener(v -> {
            // QQ entry: each case first shows the progress dialog.
            switch (shareType) {
                case "share_url"://QQ分享链接
                    TApplication.showProgressDialog(getActivity());
                    onClickShareURL(shareUrl);
                    break;
                case "img": //QQ分享入口
                    TApplication.showProgressDialog(getActivity());
                    //判断图片路径
                    if (TextUtils.isNull(shareUrl)) {
                        if (TextUtils.isNull(URLPATH)) {
                            onClickShare(URLPATH);
                        } else {
                            ToastUtils.show("，请重试一次");
                            TApplication.dissmissProgressDialog();
                        }
                    }
                    break;
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });
    }

    /**
     * 获取网络数据
     */
    private void getData() {
    }

    /**
     * Reports the OnekeyShare result to the user; used by all three OnekeyShare flows.
     */
    class myPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The toast is posted to the UI thread, and any Throwable it raises is only logged
            // under the tag "QQQ", so a toast failure cannot crash the share flow.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享完成");
                    } catch (Throwable t) {
                        Log.e("QQQ", " onComplete " + t);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Same pattern as onComplete, with the failure toast.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享失败");
                    } catch (Throwable t) {
                        Log.e("QQQ", " onComplete " + t);
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {//回调信息，可以在这里获取详细的分享信息

        }
    }

    /**
     * Rewrites the share parameters for specific platforms just before OnekeyShare sends them;
     * other platforms keep the values set in shareBobByType.
     */
    class ShareContentCustomize implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                // WeChat receives share type 4; the other parameters are kept.
                paramsToShare.setShareType(4);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                // For Weibo the URL and title are cleared and the invitation link is appended to
                // the text instead.
                paramsToShare.setUrl("");
                paramsToShare.setTitle("");
                paramsToShare.setText("点击加入" + NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
            }
        }

    }
    /**
     * Scales to exactly 100x80 using separate x and y factors, so aspect ratio is not kept. For
     * example, 200x160 gives factors 0.5 and 0.5, and 400x200 gives 0.25 and 0.4; both end at
     * 100x80, the second one distorted.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 100;
        int newHeight = 80;
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // The source is recycled only on request; both callers in this class pass false, leaving
        // the bitmap Glide delivered untouched.
        if (needRecycle)
            bitmap.recycle();
        return bm;
    }
}
