package com.galsanix.yoikeny.activitys.home_newlook;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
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

/**
 * 推广分享
 */
public class ShareActivity extends FragmentActivity implements View.OnClickListener {

    TextView tv_back;
    ImageView img_share_code;
    TextView tv_share_code_er;
    TextView tv_share_url;
    TextView tv_share_mall;
    /**
     * Starts empty and is filled by loadImg with the QR code URL, which both the one-key "img"
     * share and the WeChat picture shares load from.
     */
    String shareUrl = "";
    /**
     * Login data read from shared preferences; userUniqueId from it goes into every request and
     * share URL, so it must be loaded before any of them run.
     */
    PersonInfoBean bean;
    File imageFile;
    /**
     * Holds the last bitmap handed to WeChat; the Glide callbacks in ShowShare write it before
     * reading it back.
     */
    Bitmap mBitmap = null;
    private View mContentView;
    private static final String TAG = "ShareActivity";

    CustomPopWindow mCustomPopWindow;
    /**
     * Only getMallData sets this, and only on a "0" response code; until that asynchronous request
     * returns, or if it fails, it stays null.
     */
    private String mpCodeUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局

        setContentView(R.layout.fragment_main_two_);

        // Must run before getMallData, because the request URL reads bean.userUniqueId, which
        // initView loads.
        initView();
        // Runs whatever the network state is; only getData below depends on the connectivity
        // check.
        getMallData();

        if (!TApplication.getInstance().checkNetwork()) {
            view_No_NetLayout.setVisibility(View.VISIBLE);
        } else {
            view_No_NetLayout.setVisibility(View.GONE);
            getData();
        }
    }

    private void getMallData() {
        // The response callback declares its own local bean, which hides the login bean field
        // inside it.
        SendRequestListener.sendGetRequest(NetWorkUtils.GetMallData(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String msg) {
                ResponseCommonBean bean = new Gson().fromJson(msg, ResponseCommonBean.class);
                // Any other code leaves mpCodeUrl unchanged, and a failed request is ignored, so
                // the mall share then goes down the pop-up branch or the null-URL branch.
                if (bean.code.equals("0")) {

                    mpCodeUrl = bean.data.get("mpCodeUrl");
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    private void initView() {
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        //无网络状态
        view_No_NetLayout = findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);

        img_share_code = findViewById(R.id.img_share_cdoee);

        tv_share_code_er = findViewById(R.id.tv_share_code_er);
        tv_share_url = findViewById(R.id.tv_share_url);
        tv_share_mall = findViewById(R.id.tv_share_mall);
        tv_back = findViewById(R.id.tvBack);

        tv_share_code_er.setOnClickListener(this);
        tv_share_url.setOnClickListener(this);
        tv_share_mall.setOnClickListener(this);
        tv_back.setOnClickListener(this);

        // Reads the same "login_bean" entry a second time, after the views are bound, just before
        // loadImg uses it.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);

        loadImg();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadImg() {
        // Math.random() gives the key parameter a new value each time, so every creation of this
        // screen requests a distinct URL for the same user's QR code.
        shareUrl = NetWorkUtils.ServerAdd + "euser/getShareQrCode.do?userUniqueId=" + bean.userUniqueId + "&key=" + Math.random();
        BindImageFactory.lodingRoundImage(this, shareUrl, img_share_code, R.mipmap.img_bg, R.mipmap.img_bg, 15);
    }


    String collectionCode;
    private View view_No_NetLayout;
    private TextView tv_Refresh_Net;

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back closes the screen, the three share buttons map to the type
        // strings "img", "share_url" and "img1", and refresh repeats the network check from
        // onCreate.
        int id1 = v.getId();
        if (id1 == R.id.tvBack) {
            finish();
        } else if (id1 == R.id.tv_share_code_er) {
            shareBobByType("img", v);
        } else if (id1 == R.id.tv_share_url) {
            shareBobByType("share_url", v);
        } else if (id1 == R.id.tv_share_mall) {
            ///弹框-商城
            shareBobByType("img1", v);
        } else if (id1 == R.id.tv_Refresh_Net) {
            // While still offline, the no-network layout stays visible and a toast is shown; once
            // online, it hides the layout and reloads through getData.
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
                ToastUtils.show(getResources().getString(R.string.check_Net));
                return;
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }

        }
    }

    /**
     * Builds one share according to type; v is used only as the anchor for the mall pop-up.
     */
    private void shareBobByType(String type, View v) {

        OperationCallback<Void> operationCallback = new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onFailure(Throwable t) {
                ToastUtils.show("分享组件调用失败");
            }
        };
        // Reports the privacy-policy grant as accepted to MobSDK before any share panel is built,
        // on every click; only a failure is surfaced, as a toast.
        MobSDK.submitPolicyGrantResult(true,operationCallback);

        switch (type) {
            case "img": {
                OnekeyShare oks = new OnekeyShare();
                // Shares the QR code by the same randomized URL that loadImg displayed.
                oks.setImageUrl(shareUrl);
                oks.setCallback(new myPlatformActionListener());
                oks.show(ShareActivity.this);
                break;
            }
            case "share_url": {
                OnekeyShare oks = new OnekeyShare();
                oks.setImageData(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.pic_20));
                // The invite link carries the user's id as parentId; the same string is repeated
                // below for the title link and the site URL.
                oks.setUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
                oks.setTitle("点击进入");//设置分享的主题
                oks.setTitleUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
                oks.setSiteUrl(NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
                oks.setCallback(new myPlatformActionListener());
                // Changes the parameters per platform just before sending; see
                // ShareContentCustomize.
                oks.setShareContentCustomizeCallback(new ShareContentCustomize());
                oks.show(ShareActivity.this);
                break;
            }
            case "img1":
                // When TextUtils.isNull reports true for mpCodeUrl, that URL is shared as an
                // image; otherwise the mall pop-up is shown.
                if (TextUtils.isNull(mpCodeUrl)) {
                    OnekeyShare oks = new OnekeyShare();
                    oks.setImageUrl(mpCodeUrl);
                    oks.setCallback(new myPlatformActionListener());
                    oks.show(ShareActivity.this);
                } else {
                    toPopShare(v);
                }
                break;
        }
    }

    /**
     * Inflates the mall pop-up, wires its buttons before building the window, then shows it
     * full-screen and centred over the clicked view with a dimmed background.
     */
    private void toPopShare(View v) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_show_share_mall, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局
                .setIsfull(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变为半透明
                .enableOutsideTouchableDissmiss(true) //是否点击外部dissmiss
                .create()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void handleLogic(final View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click closes the pop-up first; the switch below then decides whether to
                // open the mall page as well.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_pop_cancefinish:
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_pop_surefinish:
                        // Opens the in-app web page for the mall home, keyed by the user's id.
                        Intent intent = new Intent(ShareActivity.this, CommonWebActivity.class);
                        intent.putExtra("url", NetWorkUtils.Course + "mall/home?id=" + bean.userUniqueId);
                        startActivity(intent);
                        mCustomPopWindow.dissmiss();
                        break;
                }

            }
        };

        //处理popWindow 显示内容
        contentView.findViewById(R.id.tv_pop_surefinish).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_pop_cancefinish).setOnClickListener(listener);

    }

    public static String URLPATH = "";

    /**
     * When TextUtils.isNull reports true for URLPATH, deletes that file and broadcasts a
     * media-scanner scan of the same path so the gallery index updates; any exception is
     * swallowed.
     */
    public static void delateImg(Context context) {
        //删除图片
        if (TextUtils.isNull(URLPATH)) {
            try {
                File file = new File(URLPATH);
                file.delete();
                Intent uIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri furi = Uri.fromFile(new File(URLPATH));
                uIntent.setData(furi);
                context.sendBroadcast(uIntent);
            } catch (Exception e) {

            }
        }
    }

    DownLoadImageService downLoadService;

    /**
     * Runs DownLoadImageService on a new thread; only the path callback does anything, storing the
     * saved file path in URLPATH for later sharing or deletion.
     */
    private void toDown(String mImgPicture) {
        // 配置信息
        downLoadService = new DownLoadImageService(this, mImgPicture, 240, 320,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {

                    }

                    @Override
                    public void onDownLoadSuccess(File imgFile) {

                    }

                    @Override
                    public void onDownLoadSuccessPath(String mImgPicture) {
                        URLPATH = mImgPicture;
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                    }
                });

        new Thread(downLoadService).start();
    }


    /**
     * Shows a bottom dialog of four targets; the two WeChat buttons load a bitmap with Glide
     * before sharing, and the QQ button hands the share to the QQ helpers. type chooses between
     * the invite link ("share_url") and the QR image ("img").
     */
    private void ShowShare(String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.share_wx_dialog, null);
        BaseDialogUtils.getInstance().displayDialog(this, view, Gravity.BOTTOM);
        RelativeLayout to_one_friend = (RelativeLayout) view.findViewById(R.id.to_one_friend);
        RelativeLayout to_friend_show = (RelativeLayout) view.findViewById(R.id.to_friend_show);//朋友圈
        RelativeLayout to_share_qq = (RelativeLayout) view.findViewById(R.id.to_share_qq);//QQ好友
        RelativeLayout to_QQ_friend = (RelativeLayout) view.findViewById(R.id.to_QQ_friend);//QQ空间


        to_one_friend.setOnClickListener(v -> {
            switch (type) {
                case "share_url":
                    TApplication.showProgressDialog(this);
                    // The app logo is loaded and shrunk by createBitmapThumbnail before use as the
                    // web-page preview image, with the progress dialog shown until it is ready.
                    Glide.with(ShareActivity.this).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap mBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // This parameter hides the field, so the shrunken bitmap is also
                            // written back to the field by the next line.
                            mBitmap = createBitmapThumbnail(mBitmap, false);
                            ShareActivity.this.mBitmap = mBitmap;
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(ShareActivity.this).shareWebPage(0, NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId, "示例商城", "示例商城—让你的创业更简单", mBitmap);
                        }
                    });
                    break;
                case "img":
                    TApplication.showProgressDialog(this);
                    Glide.with(this).load(shareUrl)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap mResource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareActivity.this.mBitmap = mResource;
                            TApplication.dissmissProgressDialog();
                            // mBitmap here resolves to the activity field, so the assignment two
                            // lines above must come first or an older bitmap would be sent.
                            WeixinShareManager.getInstance(ShareActivity.this).sharePicture(0, mBitmap);
                        }
                    });
                    break;
            }

            // Runs as soon as the Glide load is started, not after it finishes, so the dialog
            // closes while the bitmap is still loading.
            BaseDialogUtils.getInstance().dismissDialog();
        });

        // Same flow as the single-friend button, except that 1 rather than 0 is passed as the
        // first argument to WeixinShareManager.
        to_friend_show.setOnClickListener(v -> {
            switch (type) {
                case "share_url":
                    TApplication.showProgressDialog(this);
                    Glide.with(ShareActivity.this).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap mBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = createBitmapThumbnail(mBitmap, false);
                            ShareActivity.this.mBitmap = mBitmap;
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(ShareActivity.this).shareWebPage(1, NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId, "示例商城", "示例商城—让你的创业更简单", mBitmap);
                        }
                    });
                    break;
                case "img":
                    TApplication.showProgressDialog(this);
                    Glide.with(this).load(shareUrl)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap mResource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareActivity.this.mBitmap = mResource;
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager.getInstance(ShareActivity.this).sharePicture(1, mBitmap);
                        }
                    });
                    break;
            }

            BaseDialogUtils.getInstance().dismissDialog();
        });

        to_share_qq.setOnClickListener(v -> {
            switch (type) {
                case "share_url":
                    TApplication.showProgressDialog(this);
                    onClickShareURL(shareUrl);
                    break;
                case "img":
                    TApplication.showProgressDialog(this);
                    // The image path is shared only when both checks pass; if only the second
                    // fails, a retry toast is shown and the progress dialog is closed.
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
     * Scales the bitmap to exactly 100 by 80, with each axis scaled on its own, so the aspect
     * ratio is not kept: 500x400 scales by 0.2 and 0.2 to 100x80, while 200x200 scales by 0.5 and
     * 0.4 to 100x80 and is stretched.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 100;
        int newHeight = 80;

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // Recycles the source only when the caller asks, since the caller may still hold and draw
        // it.
        if (needRecycle) bitmap.recycle();
        return newBitmap;
    }

    private void onClickShareURL(String path) {
    }

    private void onClickShare(String URLPATH) {
    }

    private void getData() {

    }

    private void toGetShareMsg(String URLPATH) {


    }

    /**
     * Result listener for the one-key share panel; it shows a toast on completion or error and
     * does nothing on cancel.
     */
    class myPlatformActionListener implements PlatformActionListener {
        @Override
        public void onCancel(Platform platform, int i) {


        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            //你的分享成功
            runOnUiThread(new Runnable() {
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
            runOnUiThread(new Runnable() {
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
    }


    /**
     * Adjusts the shared parameters for a chosen platform just before the invite link is sent.
     */
    class ShareContentCustomize implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                // For WeChat, sets share type 4 on the outgoing parameters; other platforms keep
                // their defaults.
                paramsToShare.setShareType(4);
            }

            //定义新浪微博的分享内容.
            if (SinaWeibo.NAME.equals(platform.getName())) {
                // For Weibo, the URL and title are cleared, and the invite link is put inside the
                // text instead.
                paramsToShare.setUrl("");
                paramsToShare.setTitle("");
                paramsToShare.setText("点击加入" + NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
            }
        }
    }

}
