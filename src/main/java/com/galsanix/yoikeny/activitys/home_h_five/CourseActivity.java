/*
 * Hosts an X5 web view that loads the course page with the logged-in user's profile as query
 * parameters, and exposes a JavaScript bridge named NativeIntercrossInteface through which the
 * page drives native actions. Bridge methods receive JSON strings, parse them with Gson or
 * fastjson, and then open other activities, start dial or view intents, change X5 video settings
 * or open share menus. Image picking runs through onActivityResult: a picked or cropped image is
 * uploaded, and the returned path is pushed back into the page with sendPhoto. Long-pressing an
 * image in the page offers to download it and notify the media scanner. The login bean read in
 * initViews is shared state, later read for the page URL, forward counting, id-appending and share
 * links.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.mob.MobSDK;
import com.tencent.smtt.sdk.WebView;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.MainHomeFragment;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.NewImgUploadByQiniuBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.DisplayUtil;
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
 * Screen that shows the web course page; the page controls most behaviour through the inner
 * PayJavaScriptInterface.
 */
public class CourseActivity extends BaseSwipeActivity {
    public String TAG="Tag";
    X5WebView web_mystocks;
    /**
     * Profile of the logged-in user, read from shared preferences in initViews; its userUniqueId
     * is reused in addForward, startNewPage and the Weibo share text.
     */
    PersonInfoBean bean;
    /**
     * Full share link built in showPopMenu and read by the popup's click listener, so it must be
     * set before that listener runs.
     */
    String shareurl;
    /**
     * Title used by toShareQQ.
     */
    String title="示例品牌";
    /**
     * Overwritten with the long-pressed image's address when the save dialog is confirmed, then
     * handed to the download thread.
     */
    String picUrl="示例品牌";
    private CustomPopWindow mCustomPopWindow;
    /**
     * NONE is compared against resultCode, where 0 is Activity.RESULT_CANCELED; the other three
     * are request codes for camera, gallery and crop results.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * Request code handed to EasyPermissions when storage access must be asked for before opening
     * the gallery.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Holds the maxSize the page sends to qiniuImgUpLoad; it stays empty when the page omits it.
     */
    String maxSize = "";
    /**
     * 头像大小
     *
     */
    private static final int OUTPUT_X = 150;
    /**
     * Together with OUTPUT_X, the pixel size of the square crop requested after a camera result.
     */
    private static final int OUTPUT_Y = 150;
    private Uri imageUri;
    /**
     * Set when a camera result arrives and read again when the crop result returns, so both steps
     * point at the same file.
     */
    private Uri cropImageUri;
    /**
     * Fixed crop target at the root of external storage; each crop reuses this path.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Last thumbnail built for a share; each share click overwrites it.
     */
    Bitmap mBitmap=null;



    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mystock;
    }

    /**
     * These flags tell BaseSwipeActivity to show neither header button; needSwipeBack below
     * likewise turns off swipe-to-close.
     */
    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return false;
    }

    /**
     * Sets up the web view, its long-press save dialog, media and mixed-content settings, and the
     * JavaScript bridge.
     */
    @Override
    protected void initViews() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT); // 设置背景透明 ，
        // The cast assumes a PersonInfoBean was saved under "login_bean"; its fields are read
        // right away with no null check.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", CourseActivity.this);
        web_mystocks = (X5WebView) findViewById(R.id.web_mystocks);
        // Each profile field is appended by plain string concatenation, so a null field appears in
        // the query as the text null.
        web_mystocks.loadUrl(NetWorkUtils.Course+"?userUniqueId="+bean.userUniqueId
                +"&userLevelName="+bean.userLevelName+
                "&userName="+bean.userName
                +"&userHeadPic="+bean.userHeadPic
                +"&userPhone="+bean.userPhone
                +"&redundancyOne="+bean.userTeam);
        Log.e("xxx",NetWorkUtils.Course+"?userUniqueId="+bean.userUniqueId
                +"&userLevelName="+bean.userLevelName+
                "&userName="+bean.userName
                +"&userHeadPic="+bean.userHeadPic
                +"&userPhone="+bean.userPhone
                +"&redundancyOne="+bean.userTeam);
        web_mystocks.setDrawingCacheEnabled(true);
        web_mystocks.setDrawingCacheEnabled(true);
        // Returns true only when the press hits an image, which consumes it and shows the dialog;
        // any other hit returns false so the web view's normal long-press handling continues.
        web_mystocks.setOnLongClickListener((v) -> {
            WebView.HitTestResult hitTestResult = web_mystocks.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // For image hit types, getExtra gives the image's address.
                        picUrl = hitTestResult.getExtra();
                        //下载图片到本地
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                url2bitmap(picUrl);
                            }
                        }).start();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.create().show();
                return true;
            }
            return false;
        });
        if (Build.VERSION.SDK_INT >= 4.2) {
            web_mystocks.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // 允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            web_mystocks.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The name given here is the global object the page must call, for example
        // NativeIntercrossInteface.share(json).
        web_mystocks.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface"); //处理互动的js
        getWindow().setFormat(PixelFormat.TRANSLUCENT); // 设置背景透明 ，
    }

    /**
     * Downloads the URL to a file with OkGo's FileCallback; no bitmap is decoded. Only onSuccess
     * is overridden, so a failed download gives the user no message.
     */
    public void url2bitmap(String url) {
        OkGo.<File>get(url).execute(new FileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                onSaveSuccess(response.body());
            }
        });
    }
    /**
     * Switches to the UI thread before the broadcast and the Toast, because the download callback
     * is not guaranteed to run there.
     */
    private void onSaveSuccess(final File file){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                android.widget.Toast.makeText(CourseActivity.this, "保存成功", android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void initEvents() {
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }


    /**
     * 打开相册
     */
    private void getphoto() {
        // The gallery is opened only when PermissionToApply.ToApplyexternal returns true;
        // otherwise nothing happens.
        if (PermissionToApply.ToApplyexternal(CourseActivity.this)){
            String[] perms ={ Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // The picked image comes back to onActivityResult with request code PHOTOZOOM.
                PhotoUtils.openPic(this, PHOTOZOOM);
            } else {
                // After a request, the picker is not opened from this method; the user has to
                // trigger the upload again once access is granted.
                EasyPermissions.requestPermissions(this,"图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW
                        , perms);
            }
        }
    }
    /**
     * 判断SD卡是否已挂载
     *
     * @return 已挂载返回true 否则返回false
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Handles camera, gallery and crop results; gallery and crop images are uploaded and their
     * server path is sent into the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result (resultCode 0) stops here for every request code.
        if (resultCode == NONE) {
            return;
        }
        // This branch runs before the null-data check, so the crop still starts when the camera
        // returns no Intent.
        if (requestCode == PHOTOHRAPH) {
            cropImageUri = Uri.fromFile(fileCropUri);
            // Requests a 1:1 crop of 150 by 150 pixels into cropImageUri; the crop comes back as
            // PHOTORESOULT.
            PhotoUtils. cropImageUri(this, imageUri, cropImageUri,1,1, OUTPUT_X, OUTPUT_Y,PHOTORESOULT);
        }
        if (data == null) {
            return;
        }
        // 读取相册图片并上传
        if (requestCode == PHOTOZOOM) {
            // When storage is not mounted the picked image is ignored with no message.
            if (hasSdcard()) {
                TApplication.showProgressDialog(CourseActivity.this);
                // Glide loads the picked URI as a bitmap only to wait for it to be readable; the
                // upload itself sends a file made from the same URI.
                Glide
                        .with(CourseActivity.this)
                        .load( data.getData())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                TApplication.showProgressDialog(CourseActivity.this);
                                File file = PhotoUtils.imgToFile(data.getData());
                                // 计算图片大小(M)
                                try {
                                    // Passes the byte length through div by 1024 twice, as the
                                    // comment above says, to get megabytes; for 3145728 bytes that
                                    // gives 3072 and then 3.
                                    DisplayUtil.div(DisplayUtil.div("" + file.length(), "1024"), "1024");
                                } catch(IllegalAccessException e){
                                    e.printStackTrace();
                                }
                                // Posts the image as multipart field "file". The callbacks close
                                // the progress dialog and either push the returned path into the
                                // page or show the server's message.
                                UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, PhotoUtils.imgToFile(data.getData()), "file", "file/*", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(int code, String e) {
                                            TApplication.dissmissProgressDialog();
                                            ToastUtils.show("上传图片失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            TApplication.dissmissProgressDialog();
                                            NewImgUploadByQiniuBean bean = new Gson().fromJson(response, NewImgUploadByQiniuBean.class);
                                            // A code of "0" marks a successful upload; any other
                                            // code shows bean.message instead.
                                            if (bean.code.equals("0")) {
                                                sendPhoto(web_mystocks, bean.data.fullFilePath);
                                            } else {
                                                ToastUtils.show(bean.message);
                                            }
                                        }
                                    });

                                // This runs right after the upload is started, not after it
                                // finishes; the callbacks dismiss the dialog again.
                                TApplication.dissmissProgressDialog();
                            }
                        });
            }
        }
        if (requestCode == PHOTORESOULT) {
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, CourseActivity.this);
            // Upload goes ahead only when the cropped file decodes to a bitmap; the file at
            // cropImageUri is what gets sent.
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, byteArrayOutputStream);
                TApplication.showProgressDialog(CourseActivity.this);
                UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, PhotoUtils.imgToFile(cropImageUri), "file", "file/*", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int code, String e) {
                        TApplication.dissmissProgressDialog();
                        ToastUtils.show("上传图片失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        TApplication.dissmissProgressDialog();
                        NewImgUploadByQiniuBean bean = new Gson().fromJson(response, NewImgUploadByQiniuBean.class);
                        if (bean.code.equals("0")) {
                            sendPhoto(web_mystocks, bean.data.fullFilePath);
                        } else {
                            ToastUtils.show(bean.message);
                        }
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把图片地址传给H5
     */
    public void sendPhoto(X5WebView view, String url) {
        // Loads a javascript: URL that calls the page's global ToSendPhotoToHFive with the url
        // wrapped in single quotes, so the page must define that function.
        view.loadUrl("javascript:ToSendPhotoToHFive('" + url + "')");
    }
    public boolean isMainThread() {
        // Compares the current thread's id with the main looper's thread; share1 prints this
        // result.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
    /**
     * Shows a bottom dialog of share targets for the URL in data. The first two rows share to
     * WeChat session (scene 0) and timeline (scene 1) with the app logo as a thumbnail; the third
     * row opens the ShareSDK panel.
     */
    public void ShowShare(String data) {
        View view = LayoutInflater.from(this).inflate(R.layout.share_wx_dialog, null);
        BaseDialogUtils.getInstance().displayDialog(CourseActivity.this, view, Gravity.BOTTOM);
        RelativeLayout to_one_friend = (RelativeLayout) view.findViewById(R.id.to_one_friend);
        RelativeLayout to_two_friend = (RelativeLayout) view.findViewById(R.id.to_friend_show);
        RelativeLayout to_share_qq = (RelativeLayout) view.findViewById(R.id.to_share_qq);
        RelativeLayout to_QQ_friend = (RelativeLayout) view.findViewById(R.id.to_QQ_friend);

        // The dialog is dismissed as soon as the click is handled; the share itself happens later,
        // when Glide delivers the logo bitmap.
        to_one_friend.setOnClickListener((v) -> {
            TApplication.showProgressDialog(CourseActivity.this);
            Glide.with(CourseActivity.this).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Shrinks the logo to 100 by 80 pixels before passing it to shareWebPage.
                    mBitmap=createBitmapThumbnail(bitmap,false);
                    TApplication.dissmissProgressDialog();
                    WeixinShareManager.getInstance(CourseActivity.this).shareWebPage(0,data,
                            "示例品牌","示例品牌—让你的创业更简单", mBitmap);
                }
            });

            BaseDialogUtils.getInstance().dismissDialog();
        });

        to_two_friend.setOnClickListener((v) -> {
            TApplication.showProgressDialog(CourseActivity.this);
            Glide.with(CourseActivity.this).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    mBitmap=createBitmapThumbnail(bitmap,false);
                    TApplication.dissmissProgressDialog();
                    WeixinShareManager.getInstance(CourseActivity.this).shareWebPage(1,data,
                            "示例品牌","示例品牌—让你的创业更简单", mBitmap);
                }
            });


            BaseDialogUtils.getInstance().dismissDialog();
        });

        to_share_qq.setOnClickListener((v) -> {
            onClickShareURL(data);
            BaseDialogUtils.getInstance().dismissDialog();
        });
    }
    /**
     * Builds a ShareSDK one-key share that uses url as link, title link and site link, with pic_20
     * as image. Per-platform changes come from ShareContentCustomize, and the result toasts come
     * from myPlatformActionListener.
     */
    private void onClickShareURL(String url) {
        OnekeyShare oks = new OnekeyShare();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_20);
        oks.setImageData(bitmap);
        oks.setUrl(url);
        oks.setTitle("示例品牌—让你的创业更简单");
        oks.setTitleUrl(url);
        oks.setSiteUrl(url);
        oks.setCallback(new myPlatformActionListener());
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.show(MobSDK.getContext());
    }

    /**
     * Sends a GET that records a forward of material id for the current user; both callbacks are
     * empty, so the outcome is ignored.
     */
    public void addForward(String id){
        SendRequestListener.sendGetRequest(NetWorkUtils.ADDFORWARDCOUNT+"?basicMaterialId="+id+"&userId="+bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestFailed() {

            }

            @Override
            public void requestSuccess(String result) {

            }
        });
    }

    /**
     * 分享
     * @param data
     */
    private void showPopMenu(View mTv, CommonWebActivity.ShareParams.ParametersBean data) {
        // Sets shareurl before handleLogic wires the listeners that read it. The forward is
        // counted as soon as the menu opens, before the user picks a target.
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_dialog_show, null);
        shareurl=NetWorkUtils_WeiChart.ServerAdd_IP+data.linkUrl;
        handleLogic(view,data);
        addForward(data.shareId);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .setIsfull(true)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true) //是否PopWindow 以外触摸dissmiss
                .create()
                .showAtLocation(mTv, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Wires the popup's buttons to one listener. The popup is dismissed first, then the clicked
     * view's id selects the target: QQ via toShareQQ, or WeChat scene 1 or 0 using the page's
     * imageUrl as thumbnail.
     */
    private void handleLogic(View view, CommonWebActivity.ShareParams.ParametersBean data) {
        // This local picUrl hides the field of the same name, so the long-press download value is
        // not touched here.
        String picUrl=data.imageUrl;
        Log.e("123",String.valueOf(picUrl));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // tv_show_be has no case in this switch, so clicking it only closes the
                        // popup.
                        switch (v.getId()) {
                            case R.id.tv_close_pop:
                                mCustomPopWindow.dissmiss();
                                break;
                            case R.id.tv_share_QQ:
                                toShareQQ(shareurl);
                                mCustomPopWindow.dissmiss();
                                break;
                            case R.id.tv_share_weixin_P:
                                Glide.with(CourseActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = createBitmapThumbnail(bitmap, false);
                                        // The share is skipped if no thumbnail could be made.
                                        if(mBitmap != null){
                                            WeixinShareManager.getInstance(CourseActivity.this).shareWebPage(1,shareurl,
                                                    data.title,"",mBitmap);
                                        }

                                    }
                                });
                                break;
                            case R.id.tv_share_weixin:
                                Glide.with(CourseActivity.this).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = createBitmapThumbnail(bitmap, false);
                                        if(mBitmap != null){
                                            WeixinShareManager.getInstance(CourseActivity.this).shareWebPage(0,shareurl,
                                                    data.title,"",mBitmap);
                                        }

                                    }
                                });
                                mCustomPopWindow.dissmiss();
                                break;
                        }
                    }
                });

            }
        };

        //处理popWindow 显示内容
        View caozuotishiTv = view.findViewById(R.id.tv_share_weixin);
        caozuotishiTv.setOnClickListener(listener);
        View caozuotishi_weixin = view.findViewById(R.id.tv_share_weixin_P);
        caozuotishi_weixin.setOnClickListener(listener);
        View caozuotishi_QQ = view.findViewById(R.id.tv_share_QQ);
        caozuotishi_QQ.setOnClickListener(listener);
        // The view is bound to the same listener, and because the switch has no case for it, a
        // click only dismisses.
        View caozuotishi_fuzhi = view.findViewById(R.id.tv_show_be);
        caozuotishi_fuzhi.setOnClickListener(listener);
    }

    /**
     * One-key share of data as link and title link, with the title field and pic_20 as image;
     * unlike onClickShareURL it sets no site URL and no customize callback.
     */
    private void toShareQQ(String data) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.pic_20));
        oks.setTitle(title);
        oks.setTitleUrl(data);
        oks.setUrl(data);

        oks.setCallback(new myPlatformActionListener());
        oks.show(MobSDK.getContext());
    }

    /**
     * 处理缩略图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap,
                                               boolean needRecycle) {
        // Scales the bitmap to exactly 100 by 80 pixels with separate x and y factors, so the
        // aspect ratio is not kept. When needRecycle is true, the source is recycled after the
        // copy is made.
        Bitmap newBitMap = null;
        int newWidth = 100;
        int newHeight = 80;// 计算宽和高的缩放比例
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // For a 500 by 400 source the factors are 0.2 and 0.2; for 200 by 400 they are 0.5 and
        // 0.2, which squashes the height more than the width.
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;

        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 缩放图片动作
        // The final true turns on bilinear filtering while scaling.
        newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix,
                true);
        if (needRecycle)
            bitMap.recycle();

        return newBitMap;
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down after super.onDestroy: paused, memory freed, children removed,
        // destroyed, and the field cleared.
        finish();
        super.onDestroy();
        web_mystocks.onPause();
        web_mystocks.freeMemory();
        web_mystocks.removeAllViews();
        web_mystocks.destroy();
        web_mystocks = null;
    }


    /**
     * Bridge object registered in initViews. Each method takes the page's JSON (most read a
     * "parameters" object) and turns it into a native action. Work that touches views is posted
     * with runOnUiThread.
     */
    private class PayJavaScriptInterface {

        @JavascriptInterface
        public void call(String data) {
            CommonWebActivity.PayData oauthLoginJson = new Gson().fromJson(data,
                    CommonWebActivity.PayData.class);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data1 = Uri.parse("tel:" + oauthLoginJson.parameters.phone);
            intent.setData(data1);
            startActivity(intent);
        }
        @JavascriptInterface
        public void qiniuImgUpLoad(String data) {
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(data,
                    CommonWebActivity.CommonParams.class);

            CommonWebActivity.CommonParams.Parameters parameter = commonParams.parameters;
            if(parameter.maxSize!=null){
                maxSize = parameter.maxSize;
            }
            getphoto();
        }

        @JavascriptInterface
        public void go0(String data) {
            CourseActivity.this.finish();
        }  @JavascriptInterface
        public void go1(String data) {
            // Closes this screen, then calls getBadge1 on a newly created MainHomeFragment
            // instance.
            CourseActivity.this.finish();
            MainHomeFragment mainHomeFragment=new MainHomeFragment();
            mainHomeFragment.getBadge1();
        }

        @JavascriptInterface
        public void startNewPage(String data) {
            Log.e("paramsFromH5", data);
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(data,
                    CommonWebActivity.CommonParams.class);
            CommonWebActivity.CommonParams.Parameters parameter = commonParams.parameters;
            // When withUID is set and isAppUrl accepts the raw url, the user id is appended:
            // "/a?x=1" becomes "/a?x=1&id=U", while "/a" becomes "/a?id=U".
            if(parameter.withUID && NetWorkUtils.isAppUrl(parameter.url)){
                if( parameter.url.contains("?") &&  parameter.url.contains("="))
                    parameter.url = parameter.url + "&id=" + bean.userUniqueId;
                else
                    parameter.url = parameter.url + "?id=" + bean.userUniqueId;
            }
            // Relative paths get ServerAdd_IP in front; this runs after the id step, so the id is
            // kept on relative links too.
            if(!parameter.url.startsWith("http")){
                parameter.url = NetWorkUtils.ServerAdd_IP+ parameter.url;
            }
            Intent intentq=new Intent(CourseActivity.this, CommonWebActivity.class);
            intentq.putExtra("url", parameter.url);
            startActivity(intentq);
            // finishCurPage closes this page after the new one is started.
            if( parameter.finishCurPage)
                CourseActivity.this.finish();//结束本界面

        }
        @JavascriptInterface
        public void startNewPage1(String data) {
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(data,
                    CommonWebActivity.CommonParams.class);

            CommonWebActivity.CommonParams.Parameters parameter = commonParams.parameters;
            Intent intentt= new Intent(CourseActivity.this, CommonWebActivity.class);
            intentt.putExtra("url", parameter.url);
            intentt.putExtra("mark", "0");
            CourseActivity.this.startActivity(intentt);
            if( parameter.finishCurPage)
                CourseActivity.this.finish();//结束本界面

        }

        @JavascriptInterface
        public void startNewPage2(String data) {
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(data,
                    CommonWebActivity.CommonParams.class);

            CommonWebActivity.CommonParams.Parameters parameter = commonParams.parameters;
            Intent intentq = new Intent(CourseActivity.this, CommonWebActivity.class);
            intentq.putExtra("url", parameter.url);
            intentq.putExtra("mark", "0");
            CourseActivity.this.startActivity(intentq);
            if( parameter.finishCurPage)
                CourseActivity.this.finish();//结束本界面
        }

        @JavascriptInterface
        public void download(String data) {
            CommonWebActivity.CommonParams commonParams = new Gson().fromJson(data,
                    CommonWebActivity.CommonParams.class);

            CommonWebActivity.CommonParams.Parameters parameters = commonParams.parameters;
            CommonWebActivity.DownLoadParams downLoadParams = new Gson().fromJson(data,
                    CommonWebActivity.DownLoadParams.class);
            String url = downLoadParams.parameters.url;
            // 跳转到url指定的连接下载新包
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(NetWorkUtils.ServerAdd + url);
            intent.setData(content_url);
            startActivity(intent);
        }

        @JavascriptInterface
        public void share1(String data) {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(data);
            String state = jsonObject.get("parameters").getAsJsonObject().get("state").getAsString();
            boolean mainThread = isMainThread();
            System.out.println("xxxxxxx" + mainThread);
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
        public void share(String data) {
            Log.e("share", data);
            CommonWebActivity.ShareParams share_params = new Gson().fromJson(data,
                    CommonWebActivity.ShareParams.class);
            runOnUiThread(() -> showPopMenu(web_mystocks, share_params.parameters));
        }


        @JavascriptInterface
        public void goSellOrder(String data) {
            Intent intent = new Intent(CourseActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from","buy");
            startActivity(intent);
            CourseActivity.this.finish();
        }
        @JavascriptInterface
        public void goSellOrder1(String data) {
            final  String state;
            Map jsonObject = (Map) JSON.parse(data);
            Map json = (Map) jsonObject.get("parameters");
             state = (String) json.get("state");
            System.out.println("====="+state);
            Intent intent = new Intent(CourseActivity.this, SalesOrdersActivity.class);
            if ("2".equals(state)){
                intent.putExtra("orderState","2");
            }else {
                intent.putExtra("orderState","3");
            }
            intent.putExtra("from","home");
            startActivity(intent);
            CourseActivity.this.finish();
        }

        @JavascriptInterface
        public void goSellPage(String data) {
            Intent intent = new Intent(CourseActivity.this, MineBuyOrderActivity.class);
            intent.putExtra("from","home");
            startActivity(intent);
            CourseActivity.this.finish();
        }

        /**
         * 重新打开本页面
         *
         * @param data
         */
        @JavascriptInterface
        public void reload(String data) {
            // Starts a fresh instance of this activity before finishing the current one, so the
            // page is loaded again with a new web view.
            Intent intent = new Intent(CourseActivity.this, CourseActivity.class);
            startActivity(intent);
            CourseActivity.this.finish();
        }
        /**
         * 让网页支持进入全屏
         */
        @JavascriptInterface
        public void onX5ButtonClicked() {
            // Applies X5 video parameters only when the X5 extension object is present. This
            // method and onCustomButtonClicked differ only in the standardFullScreen flag.
            if (web_mystocks.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
                web_mystocks.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }
        @JavascriptInterface
        public void onCustomButtonClicked() {
            if (web_mystocks.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏
                data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
                data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放
                web_mystocks.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        }
        @JavascriptInterface
        public void pay(String data) {
            Log.e("====从JS那边传送过来的数据====", data);
            CommonWebActivity.PayData oauthLoginJson = new Gson().fromJson(data,
                    CommonWebActivity.PayData.class);
            Intent intent = new Intent(CourseActivity.this, WXPayEntryActivity.class);
            intent.putExtra("pay_data", oauthLoginJson.parameters.unionPayNo);
            if (TextUtils.isNull(oauthLoginJson.parameters.onePay)){
                intent.putExtra("onePay", oauthLoginJson.parameters.onePay);
            }
            if (TextUtils.isNull(oauthLoginJson.parameters.type)){
                intent.putExtra("type", oauthLoginJson.parameters.type);
            }
            // Pay id and onePay are also kept in CommonWebActivity's static fields, which stay set
            // after this activity is gone.
            CommonWebActivity.pay_id = oauthLoginJson.parameters.unionPayNo;
            CommonWebActivity.onePay = oauthLoginJson.parameters.onePay;
            startActivity(intent);
        }
        /**
         * 按订单类型打开原生订单详情页
         */
        @JavascriptInterface
        public void startNativePage(String data) {
            // orderType "BUY" opens the buy-order detail with orderNum, and "SELL" opens the
            // sell-order detail with orderId; any other type opens nothing. The "" + prefix turns
            // number and state into strings whatever their declared type.
            Log.e("123", data);
            CommonWebActivity.NativeParams nativeParams = new Gson().fromJson(data,
                    CommonWebActivity.NativeParams.class);
            if (nativeParams.parameters.orderType.equals("BUY")) {
                Intent intent = new Intent(CourseActivity.this, ProOrderContentActivity.class);
                intent.putExtra("orderNum", "" + nativeParams.parameters.orderNumber);
                intent.putExtra("from", "fromH5");
                intent.putExtra("state", "" + nativeParams.parameters.orderState);
                startActivity(intent);
            } else if (nativeParams.parameters.orderType.equals("SELL")) {
                Intent intent = new Intent(CourseActivity.this, SellOrderContentActivity.class);
                intent.putExtra("orderId", "" + nativeParams.parameters.orderNumber);
                intent.putExtra("state", "" + nativeParams.parameters.orderState);
                startActivity(intent);
            }
        }

    }

    /**
     * Changes ShareSDK share params per platform: WeChat gets the webpage share type, and Weibo
     * gets an empty URL and title plus a text invite link built from the user's id. Other
     * platforms keep the params set by onClickShareURL.
     */
    class ShareContentCustomize implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            if (Wechat.NAME.equals(platform.getName())) {
                paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            } else if (SinaWeibo.NAME.equals(platform.getName())) {

                paramsToShare.setUrl("");
                paramsToShare.setTitle("");

                String link =   NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId="
                + (bean.userUniqueId);
                paramsToShare.setText("点击加入" + link);

            }
        }

    }
    /**
     * Result listener for ShareSDK shares. Completion and error each show a toast posted to the UI
     * thread, and a cancel does nothing.
     */
    class myPlatformActionListener implements PlatformActionListener {

        public void onCancel(Platform platform, int action) {

        }

        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {

            // Posting to the UI thread means the toast works on whichever thread ShareSDK calls
            // back on, and the try block keeps a toast failure from escaping.
            CourseActivity.this.runOnUiThread(new Runnable() {

                public void run() {

                    try {

                        ToastUtils.show("分享完成");

                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + e);
                    }
                }
            });
        }

        public void onError(Platform platform, int action, Throwable throwable) {

            CourseActivity.this.runOnUiThread(new Runnable() {

                public void run() {

                    try {

                        ToastUtils.show("分享失败");

                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + e);
                    }
                }
            });
        }

    }


}
