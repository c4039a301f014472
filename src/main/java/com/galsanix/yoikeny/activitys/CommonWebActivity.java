/*
 * Hosts a web page in an X5WebView and gives the page a JavaScript bridge, so the page can drive
 * native features: dialing, opening links, payment, photo upload, QR scanning, sharing, and moving
 * to order screens. The intent extras "url", "mark" and "guid" set the page up in initViews.
 * Native results go back to the page by loading javascript: URLs that call page functions such as
 * QRScanCallback, ToSendPhotoToHFive and payCallback. The static pay_id, set by the bridge's pay
 * method, is read again in onRestart to query the payment result. Picker, crop and scan results
 * return through onActivityResult, keyed by request code.
 */
package com.galsanix.yoikeny.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.client.android.Intents;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.WebView;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_h_five.ProOrderContentActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.activitys.home_h_five.SellOrderContentActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.NewImgUploadByQiniuBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.WeChatPaymentInformation1;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.tools.urlhttp.CallBackUtil;
import com.galsanix.yoikeny.tools.urlhttp.UrlHttpUtil;
import com.galsanix.yoikeny.view.X5WebView;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.weight.CustomPopWindow;
import com.galsanix.yoikeny.wxapi.WXPayEntryActivity;
import com.galsanix.yoikeny.wxapi.WeixinShareManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Overrides the BaseSwipeActivity hooks: a layout id, view setup in initViews, and flags that turn
 * off swipe-back and both title-bar buttons.
 */
public class CommonWebActivity extends BaseSwipeActivity {
    /**
     * Popup that handleLogic's click listener dismisses; the listener checks it for null only
     * once, before its switch.
     */
    private CustomPopWindow mCustomPopWindow;
    private static final String TAG = "CommonWebActivity";
    private TextView tilte_Back_Home;
    /**
     * Logged-in user read from shared preferences under "login_bean". Its userUniqueId feeds the
     * guide, forward-count, share-text and startNewPage URLs, so those paths expect a user to be
     * stored.
     */
    private PersonInfoBean bean;
    // 结果码：取消
    public static final int NONE = 0;
    // 拍照
    public static final int PHOTOHRAPH = 1;
    // 相册
    public static final int PHOTOZOOM = 2;
    // 裁剪结果
    public static final int PHOTORESOULT = 3;
    // 文件类型选择
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Fixed crop target at the external storage root, so each crop overwrites the same
     * crop_photo.jpg.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory()
            .getPath() + "/crop_photo.jpg");
    /**
     * Set from fileCropUri after a camera result and read back when the PHOTORESOULT crop result
     * arrives.
     */
    private Uri cropImageUri;
    /**
     * Source image passed to the crop step after a camera result.
     */
    private Uri imageUri;
    /**
     * 当前支付单号，返回页面时用于查询支付结果
     */
    public static String pay_id = "";
    /**
     * Static copy of the onePay value from the page's last pay call, kept beside pay_id.
     */
    public static String onePay = "";
    /**
     * Permission results arrive through the permission callback, not onActivityResult, so sharing
     * the value 1 with PHOTOHRAPH does not mix the two.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    /**
     * Crop output is 150 by 150 pixels, requested with a 1:1 aspect ratio in onActivityResult.
     */
    private static final int OUTPUT_X = 150;
    private static final int OUTPUT_Y = 150;

    /**
     * Image URL from the last long-press hit test, written on the UI thread and read by the
     * download thread.
     */
    String picUrl;
    /**
     * Built by showPopMenu as ServerAdd_IP plus the page's linkUrl, then reused by the share
     * buttons in handleLogic.
     */
    private String shareurl;
    /**
     * Last share thumbnail; each share overwrites it before handing it to WeixinShareManager.
     */
    Bitmap mBitmap;
    X5WebView web_mystocks;

    // 开始去首先得开启硬件加速
    private void initHardwareAccelerate() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected int getContentViewRes() {
        // Supplies the layout that holds web_mystocks and the optional header_new bar.
        Log.i(TAG,"getContentViewRes");
        return R.layout.fragment_main_reconmand;
    }

    @Override
    public void onBackPressed() {
        // Only the presence of "mark" is tested, never its value. Pages opened by startNewPage1 or
        // startNewPage2 carry "0", so back returns to MainFragmentActivity with a slide animation
        // instead of popping to the previous screen.
        if(getIntent().getStringExtra("mark")!=null){
            startActivity(MainFragmentActivity.class);
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void initViews() {
        web_mystocks = (X5WebView)findViewById(R.id.web_mystocks);
        // Loaded before showGuid runs, because the guide request needs bean.userUniqueId.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        String url = getIntent().getStringExtra("url");
        // With a "mark" extra the header bar is shown and its back label behaves like
        // onBackPressed; without it the header is hidden.
        if(getIntent().getStringExtra("mark")!=null){
            final LinearLayout header = (LinearLayout) findViewById(R.id.header_new);
            header.setVisibility(View.VISIBLE);
            final TextView tilte_Back_Home = (TextView) findViewById(R.id.tilte_Back_new);
            tilte_Back_Home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(MainFragmentActivity.class);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    finish();
                }
            });
        }else{
            LinearLayout header = (LinearLayout) findViewById(R.id.header_new);
            header.setVisibility(View.GONE);
        }

        // The guide only becomes a candidate when the caller passes guid=true; showGuid then asks
        // the server whether to display it.
        if(getIntent().getBooleanExtra("guid",false)){
            showGuid();
        }

        // Hardware acceleration is set on the window before loadUrl, so the page renders with it
        // from the first frame.
        initHardwareAccelerate();
        Log.d("URL",url);
        web_mystocks.loadUrl(url);

        // Page scripts call these methods as NativeIntercrossInteface.name(json). Each method
        // takes a JSON string whose "parameters" object carries the arguments.
        web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

        web_mystocks.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true below consumes the long press on images, so only the save dialog
                // appears. Returning false for other hit types leaves the WebView's default
                // handling alone.
                final X5WebView.HitTestResult hitTestResult = web_mystocks.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                //getExtra()获取当前点击的图片链接
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommonWebActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // 获取图片的路径
                            picUrl = hitTestResult.getExtra();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    url2bitmap(picUrl);
                                }
                            }).start();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return true;
                }
                return false;
            }
        });
    }

    private void showGuid() {
        // Queries the guide flag for the current user and shows the guide only when code is "0",
        // data is present, and data.paramValue equals "0". For example,
        // {"code":"0","data":{"paramValue":"0"}} shows it, while paramValue "1" or any failed
        // request shows nothing.
        SendRequestListener.sendGetRequest(NetWorkUtils.checkGuide(bean.userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String params) {
                // This local bean shadows the user field; it holds only the response.
                ResponseCommonBean bean = new Gson().fromJson(params, ResponseCommonBean.class);
                if (bean.code.equals("0")) {
                    if (bean.data!=null) {
                        if ("0".equals(((Map) bean.data).get("paramValue"))) {
                            showGuidView();
                        }
                    }
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }

    public void showGuidView() {
        // Builds 600 ms fade-in and fade-out animations. setFillAfter keeps each animation's final
        // alpha once it ends.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // alwaysShow makes the library display the guide on every call, so the server flag checked
        // in showGuid is what limits how often it appears.
        NewbieGuide.with(this)
                .setLabel("guid2")//设置引导层标示区分多个引导层,必传！否则报错
                .alwaysShow(true)//是否每次都显示引导层
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(findViewById(R.id.view))//添加高亮的view
                        .setLayoutRes(R.layout.guid_two)//自定义的提示layout
                        .setEnterAnimation(enterAnimation)//进入动画
                        .setExitAnimation(exitAnimation)
                        .setEverywhereCancelable(false)//控制内容的点击事件
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // The OK button removes the overlay and then reports it through
                                // updateGuide, since the guide cannot be cancelled by tapping
                                // elsewhere.
                                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        controller.remove();
                                        updateGuide();
                                    }
                                });
                            }
                        })
                ).show();
    }

    public void updateGuide() {
        // Posts the user id to the guide-update endpoint; the parsed response code changes nothing
        // either way.
        SendRequestListener.sendPostJsonRequest(NetWorkUtils.updateGuide,
                NetWorkUtils.updateGuide(CommonWebActivity.this, bean.userUniqueId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String params) {
                        ResponseCommonBean bean = new Gson().fromJson(params, ResponseCommonBean.class);
                        if (bean.code.equals("0")) {
                        }
                    }

                    @Override
                    public void requestFailed() {
                    }
                });
    }

    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED; a read-only mount or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡已经准备好
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // NONE is 0, the same as Activity.RESULT_CANCELED, so cancelled results stop here without
        // reaching super.onActivityResult.
        if (resultCode == NONE)
            return;
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // 设置文件保存路径
            cropImageUri = Uri.fromFile(fileCropUri);
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X,
                    OUTPUT_Y, PHOTORESOULT);
        }

        // A null data intent ends the scan, album and crop handling below.
        if (data == null) {
            return;
        }
        // 扫码结果交给h5
        if (requestCode == 200) {
            // Gson.toJson turns the scanned text into a quoted, escaped JavaScript string literal.
            // For example, scanning abc runs QRScanCallback("abc"), and a missing result runs
            // QRScanCallback(null).
            web_mystocks.loadUrl("javascript:QRScanCallback(" + new Gson().toJson(data.getStringExtra(Intents.Scan.RESULT)) + ")");
        }
        // 读取相册图片
        if (requestCode == PHOTOZOOM && hasSdcard()) {
            TApplication.showProgressDialog(this);
            Glide.with(this)
                    .load(data.getData())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            TApplication.showProgressDialog(CommonWebActivity.this);
                            UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD,
                                    PhotoUtils.imgToFile(data.getData()),
                                    "file", "file/*", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(int code, String message) {
                                            TApplication.dissmissProgressDialog();
                                            ToastUtils.show("上传图片失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            TApplication.dissmissProgressDialog();
                                            NewImgUploadByQiniuBean bean= new Gson().fromJson(response , NewImgUploadByQiniuBean.class);
                                            // Code "0" passes the uploaded file's fullFilePath to
                                            // the page; any other code shows the server's message
                                            // as a toast.
                                            if(bean.code.equals("0")){
                                                // 调用h5的方法将路径传过去
                                                sendPhoto(web_mystocks, bean.data.fullFilePath);
                                            }else{
                                                ToastUtils.show(bean.message);
                                            }
                                        }
                                    });
                            TApplication.dissmissProgressDialog();
                        }
                    });
        }
        // 处理结果
        if (requestCode == PHOTORESOULT) {
            // The crop result is read back from cropImageUri; if it cannot be decoded, nothing is
            // uploaded and no message is shown.
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(this.cropImageUri, this);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                /**
                 *图片的压缩
                 * 将bitmap按住长宽的压缩倍数存入到baos中
                 */
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, baos);
                TApplication.showProgressDialog(CommonWebActivity.this);
                // The upload sends the crop file at cropImageUri, with the same success and
                // failure handling as the album branch.
                UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD,
                        PhotoUtils.imgToFile(this.cropImageUri),
                        "file", "file/*", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(int code, String message) {
                                        TApplication.dissmissProgressDialog();
                                        ToastUtils.show("上传图片失败");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        TApplication.dissmissProgressDialog();
                                        NewImgUploadByQiniuBean bean = new Gson().fromJson(response, NewImgUploadByQiniuBean.class);
                                        if (bean.code.equals("0")) {
                                            // 调用h5的方法将路径传过去
                                            sendPhoto(web_mystocks, bean.data.fullFilePath);
                                        } else {
                                            ToastUtils.show(bean.message);
                                        }
                                    }
                                });
            }
        }
        // Reached for every non-cancelled result, after the request-specific handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void sendPhoto(X5WebView web, String url){
        // The URL is placed between single quotes as the one string argument of the page's
        // ToSendPhotoToHFive.
        web.loadUrl("javascript:ToSendPhotoToHFive('" + url + "')");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getQueryOrderResult();
    }
    private void getQueryOrderResult() {
        // The query runs only when TextUtils.isNull(pay_id) returns true. A data value of "1"
        // calls payCallback(true); any other value, including null, calls payCallback(false).
        // Network errors are only logged, and the page gets no callback.
        if (TextUtils.isNull(pay_id)){
            OkGo.<String>get(NetWorkUtils.getPayResult)
                    .params("unionPayNo", pay_id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            WeChatPaymentInformation1 weChatPaymentInfomation = new Gson().fromJson(response.body(), WeChatPaymentInformation1.class);
                            if ("1".equals(weChatPaymentInfomation.data)) {
                                web_mystocks.loadUrl("javascript:payCallback(true)");
                            } else {
                                web_mystocks.loadUrl("javascript:payCallback(false)");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.d(TAG,"onError: " + response);
                        }
                    });

        }
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected boolean needleftButton() {
        return false;
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    public boolean isMainThread(){

        // Compares the main looper's thread id with the current thread's id.
        return Looper.getMainLooper().getThread().getId()==Thread.currentThread().getId();
    }

    /**
     * 显示分享弹窗
     * @param shareurl
     */
    public void ShowShare(final String shareurl){
        View view = LayoutInflater.from(CommonWebActivity.this).inflate(com.galsanix.yoikeny.R.layout.share_wx_dialog, null,false);
        BaseDialogUtils.getInstance().displayDialog(CommonWebActivity.this,view, Gravity.BOTTOM);
        RelativeLayout to_one_friend=(RelativeLayout)view.findViewById(com.galsanix.yoikeny.R.id.to_one_friend);
        RelativeLayout to_friend_show=(RelativeLayout)view.findViewById(com.galsanix.yoikeny.R.id.to_friend_show);
        RelativeLayout to_share_qq=(RelativeLayout)view.findViewById(com.galsanix.yoikeny.R.id.to_share_qq);
        RelativeLayout to_QQ_friend=(RelativeLayout)view.findViewById(com.galsanix.yoikeny.R.id.to_QQ_friend);
        to_one_friend.setOnClickListener(v -> {
            TApplication.showProgressDialog(CommonWebActivity.this);
            Glide.with(this)
                    .load(R.mipmap.applogo)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // createBitmapThumbnail shrinks the logo before it is handed to
                            // shareWebPage.
                            mBitmap = MainExtensionFragment.createBitmapThumbnail(bitmap,false);
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager manager = WeixinShareManager.getInstance(CommonWebActivity.this);
                            manager.shareWebPage(0,shareurl,"示例商城","示例商城—让你的创业更简单",mBitmap);
                        }
                    });
            BaseDialogUtils.getInstance().dismissDialog();
        });
        to_friend_show.setOnClickListener(v -> {
            TApplication.showProgressDialog(CommonWebActivity.this);
            Glide.with(this)
                    .load(R.mipmap.applogo)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            mBitmap = MainExtensionFragment.createBitmapThumbnail(resource,false);
                            TApplication.dissmissProgressDialog();
                            WeixinShareManager manager = WeixinShareManager.getInstance(CommonWebActivity.this);
                            manager.shareWebPage(1,shareurl,"示例商城","示例商城—让你的创业更简单",mBitmap);
                        }
                    });
            BaseDialogUtils.getInstance().dismissDialog();
        });
        to_share_qq.setOnClickListener(v -> {
            TApplication.showProgressDialog(CommonWebActivity.this);
            onClickShareURL(shareurl);
            BaseDialogUtils.getInstance().dismissDialog();
        });
    }

    // 一键分享链接
    private void onClickShareURL(String shareUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.pic_20));
        oks.setUrl(shareUrl);
        oks.setTitle("示例商城—让你的创业更简单");
        oks.setTitleUrl(shareUrl);
        oks.setSiteUrl(shareUrl);
        //监听回调
        oks.setCallback(new myPlatformActionListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.show(MobSDK.getContext());
    }

    /**
     * Reports share completion or failure with a toast. Each callback posts to the UI thread so
     * the toast shows whatever thread calls it; cancellation is ignored.
     */
    class myPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享完成");

                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + "" + e);
                    }
                }
            });
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtils.show("分享失败");

                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + "" + e);
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
        }
    }

    class ShareContentCustomize implements ShareContentCustomizeCallback {
        /**
         * Wechat is given share type 4. SinaWeibo loses its URL and title and instead shares text
         * that ends in an invite link. For example, with server base S and user id 42, the text
         * becomes 点击加入 + S + "my/updateProxy?parentId=42". Other platforms keep the fields set by
         * the caller.
         */
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                //设置微信分享的类型为网页
                paramsToShare.setShareType(4);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                //新浪微博只分享文字，链接和标题置为空
                paramsToShare.setUrl("");
                paramsToShare.setTitle("");
                paramsToShare.setText("点击加入"+NetWorkUtils_WeiChart.ServerAdd_IP+"my/updateProxy?parentId="+bean.userUniqueId);
            }
        }
    }
    private void getphoto(){
        String externalStorage=Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Nothing happens unless PermissionToApply.ToApplyexternal returns true. After that, the
        // picker opens with PHOTOZOOM if write access is already held; otherwise the permission is
        // requested with a rationale.
        if(PermissionToApply.ToApplyexternal(this)){
            if (EasyPermissions.hasPermissions(this,  externalStorage)){
                PhotoUtils.openPic(this, PHOTOZOOM);
            }else {
                EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片"
                         , REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, externalStorage);
            }
        }
    }

    public void addForward(String shareId) {
        // Builds the forward-count query by plain string concatenation of the material id and user
        // id; the response is ignored.
        SendRequestListener.sendGetRequest(NetWorkUtils.ADDFORWARDCOUNT + "?basicMaterialId=" + shareId
                + "&userId=" + bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String params) {

            }

            @Override
            public void requestFailed() {

            }
        });
    }

    private void showPopMenu(View view, final ShareParams.ParametersBean bean) {
        LayoutInflater.from(this).inflate(R.layout.popwindow_dialog_show, null);
        // Sets the shareurl field before sharing, so handleLogic's buttons reuse the same link
        // afterwards.
        shareurl=NetWorkUtils_WeiChart.ServerAdd_IP+bean.linkUrl;
        toShareQQ(shareurl,bean.title);
        addForward(bean.shareId);
    }
    /**
     * Binds one listener to four share buttons and dispatches on the clicked view id. Both Wechat
     * buttons load imageUrl, build a thumbnail, and share only when the thumbnail is non-null,
     * with type 0 or 1. The QQ button goes through toShareQQ, and tv_show_be does nothing. All of
     * them read the shareurl field, so showPopMenu must have set it first.
     */
    private void handleLogic(View contentView, final ShareParams.ParametersBean suCaiListBean) {
       final String picUrl=suCaiListBean.imageUrl;
       Log.e("123",picUrl);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // A click already runs on the UI thread, so runOnUiThread runs this block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (v.getId()) {
                            case R.id.tv_share_weixin:
                               Glide.with(CommonWebActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = MainExtensionFragment.createBitmapThumbnail(resource,false);
                                        if(mBitmap!=null){
                                            WeixinShareManager manager = WeixinShareManager.getInstance(CommonWebActivity.this);
                                            manager.shareWebPage(0,shareurl,suCaiListBean.title,"",mBitmap);
                                        }
                                    }
                                });
                                mCustomPopWindow.dissmiss();
                                break;
                            case R.id.tv_share_weixin_P:
                                Glide.with(CommonWebActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = MainExtensionFragment.createBitmapThumbnail(resource,false);
                                        if(mBitmap!=null){
                                            WeixinShareManager manager = WeixinShareManager.getInstance(CommonWebActivity.this);
                                            manager.shareWebPage(1,shareurl,suCaiListBean.title,"",mBitmap);
                                        }
                                    }
                                });
                                break;
                            case R.id.tv_share_QQ:
                                toShareQQ(shareurl,suCaiListBean.title);
                                mCustomPopWindow.dissmiss();
                                break;
                             case R.id.tv_show_be:
                                 break;
                             case R.id.tv_close_pop:
                                mCustomPopWindow.dissmiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
        contentView.findViewById(R.id.tv_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_weixin_P).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_QQ).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_show_be).setOnClickListener(listener);
    }

    /**
     * Bridge methods that the page calls by name with one JSON string. share and share1 hand their
     * dialog work to the UI thread through runOnUiThread.
     */
    private class PayJavaScriptInterface {

        @JavascriptInterface
        public void call(String params) {
            PayData bean = new Gson().fromJson(params, PayData.class);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + bean.parameters.phone);
            intent.setData(data);
            startActivity(intent);
        }

        @JavascriptInterface
        public void download(String params){
            Log.e("123",params);
            DownLoadParams bean = new Gson().fromJson(params, DownLoadParams.class);
            String shareUrl = bean.parameters.url;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(NetWorkUtils.ServerAdd+shareUrl);
            intent.setData(content_url);
            startActivity(intent);

        }

        @JavascriptInterface
        public void pay(String params) {
            Log.e("====从JS那边传送过来的数据====", params);
            final PayData bean = new Gson().fromJson(params, PayData.class);
            Intent intent = new Intent(CommonWebActivity.this, WXPayEntryActivity.class);
            intent.putExtra("pay_data", bean.parameters.unionPayNo);
            if (TextUtils.isNull(bean.parameters.onePay)) {
                intent.putExtra("onePay", bean.parameters.onePay);
            }
            if (TextUtils.isNull(bean.parameters.type))
                intent.putExtra("type", bean.parameters.type);
            pay_id = bean.parameters.unionPayNo;
            onePay = bean.parameters.onePay;
            startActivity(intent);
        }

        @JavascriptInterface
        public void qiniuImgUpLoad(String params) {
            getphoto();
        }

        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        @JavascriptInterface
        public void go1(String params){
            finish();
            new MainHomeFragment().getBadge1();
        }

        @JavascriptInterface
        public void QRScan(String params){
            Intent intent = new Intent(CommonWebActivity.this, QRCodeActivity.class);
            startActivityForResult(intent, 200);
        }

        @JavascriptInterface
        public void share(String params) {
            Log.e("share",params);
            ShareParams bean = new Gson().fromJson(params, ShareParams.class);
            runOnUiThread(() -> showPopMenu(web_mystocks,bean.parameters));
        }

        @JavascriptInterface
        public void share1(String params){
            JsonObject asJsonObject = new JsonParser().parse(params).getAsJsonObject();
            JsonObject parameters = asJsonObject.get("parameters").getAsJsonObject();
            final String state=parameters.get("state").getAsString();
            boolean mainThread = isMainThread();
            System.out.println("xxxxxxx"+mainThread);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowShare(state);
                        }
                    });
                 }
            }).start();
         }

        @JavascriptInterface
        public void startNativePage(String params){
            Log.e("123",params);
            NativeParams bean = new Gson().fromJson(params, NativeParams.class);
            if(bean.parameters.orderType.equals("BUY")){
                Intent intent = new Intent(CommonWebActivity.this, ProOrderContentActivity.class);
                intent.putExtra("orderNum",""+bean.parameters.orderNumber);
                intent.putExtra("from","fromH5");
                intent.putExtra("state",""+bean.parameters.orderState);
                startActivity(intent);
            }else if(bean.parameters.orderType.equals("SELL")){
                Intent intent = new Intent(CommonWebActivity.this, SellOrderContentActivity.class);
                intent.putExtra("orderId", "" + bean.parameters.orderNumber);
                intent.putExtra("state",""+bean.parameters.orderState);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void goSellPage(String params){
            Intent intent = new Intent(CommonWebActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void startNewPage(String params){
            Log.e("paramsFromH5",params);
            CommonParams commonParams = new Gson().fromJson(params, CommonParams.class);
            CommonParams.Parameters parameters = commonParams.parameters;
            if (parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)) {// 需要传递uid
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url += "&id=" + bean.userUniqueId;
                }else{
                    parameters.url += "?id=" + bean.userUniqueId;
                }
            }

            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }
            Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);

            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void startNewPage1(String params){
            Log.e("paramsFromH5",params);
            CommonParams commonParams = new Gson().fromJson(params, CommonParams.class);
            CommonParams.Parameters parameters = commonParams.parameters;
            Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
            intent.putExtra("url",parameters.url);
            intent.putExtra("mark","0");
            startActivity(intent);

            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void startNewPage2(String params){
            Log.e("paramsFromH5",params);
            CommonParams commonParams = new Gson().fromJson(params, CommonParams.class);
            CommonParams.Parameters parameters = commonParams.parameters;

            Intent intent = new Intent(CommonWebActivity.this,CommonWebActivity.class);
            intent.putExtra("url",parameters.url);
            intent.putExtra("mark","0");
            startActivity(intent);
            if (parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void goSellOrder(String params){
            Intent intent = new Intent(CommonWebActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from", "buy");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void goSellOrder1(String params) {
            Map map = (Map) JSON.parse(params);
            Map parameters = (Map) map.get("parameters");
            String state = (String) parameters.get("state");
            System.out.println("=====" + state);
            Intent intent = new Intent(CommonWebActivity.this, SalesOrdersActivity.class);
            if ("2".equals(state)) {
                intent.putExtra("orderState", "2");
            } else {
                intent.putExtra("orderState", "3");
            }
            intent.putExtra("from", "home");
            startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public void reload(String params) {
            Intent intent = new Intent(CommonWebActivity.this, CommonWebActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Gson model of the bridge JSON used by pay and call; function and handlerInterface are parsed
     * but not read here.
     */
    public class PayData {
        public String function;
        public String handlerInterface;
        public ParametersBean parameters;

        public class ParametersBean {
            public String type;
            public String onePay;
            public String unionPayNo;
            public String phone;
        }
    }

    /**
     * Share payload from the page; linkUrl is relative to ServerAdd_IP, and shareId is sent to
     * addForward.
     */
    public class ShareParams {
        public String function;
        public String handlerInterface;
        public ParametersBean parameters;

        public class ParametersBean {
            public String title;
            public String linkUrl;
            public String imageUrl;
            public String shareId;
        }
    }
    /**
     * orderNumber is a long, so the page should send it as a JSON number.
     */
    public class NativeParams{
        public String function;
        public String handlerInterface;
        public Parameters parameters;

        public class Parameters{
            public long orderNumber;
            public String orderType;
            public String orderState;
        }
    }
    /**
     * Download payload; url is a path relative to NetWorkUtils.ServerAdd.
     */
    public class DownLoadParams{
        public String function;
        public String handlerInterface;
        public Parameters parameters;
        public class Parameters{
            public String url;
        }
    }

    /**
     * Navigation payload for the startNewPage methods; absent booleans read as false, and maxSize
     * is not read in this class.
     */
    public class CommonParams  {
        public String function;
        public String handlerInterface;
        public Parameters parameters;


        public class Parameters {
            public String url;

            public boolean finishCurPage;

            public String maxSize;

            public boolean withUID;
        }
    }

    /**
     * Same as onClickShareURL, except it uses the app logo as the image and the caller's title.
     */
    private void toShareQQ(final String shareurl,final String title){
        OnekeyShare oks = new OnekeyShare();
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.applogo));
        oks.setUrl(shareurl);
        oks.setTitle(title);
        oks.setTitleUrl(shareurl);
        oks.setSiteUrl(shareurl);
        //监听回调
        oks.setCallback(new myPlatformActionListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.show(MobSDK.getContext());
    }

    /**
     * 利用OkGo下载图片并保存到本地
     *
     * @param path 图片的网络路径
     */
    public void url2bitmap(final String path) {
        // OkGo downloads the image asynchronously to a file; only success is handled, so a failed
        // download gives no message.
        OkGo.<File>get(path).execute(new FileCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                onSaveSuccess(response.body());
            }
        });
    }

    private void onSaveSuccess(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The media-scanner broadcast makes the saved file visible in the gallery; both
                // steps run on the UI thread because the download callback may not.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(CommonWebActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
