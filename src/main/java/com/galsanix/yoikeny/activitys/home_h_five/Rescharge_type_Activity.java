/*
 * Shows a recharge web page in an X5WebView and lets its scripts call back into native code
 * through a bridge. initViews loads the logged-in profile, opens the page for that user's id and
 * registers the bridge, so bridge calls rely on the profile being loaded. The page can open a URL
 * in CommonWebActivity, close this screen, or ask for a photo. A photo is picked from the gallery
 * (or cropped via the camera request codes) in onActivityResult, then JPEG-encoded as Base64 and
 * pushed back into the page by running a JavaScript function.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.view.X5WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class Rescharge_type_Activity extends BaseSwipeActivity {


    String type;
    X5WebView web_jifen;
    /**
     * Profile read in initViews; its userUniqueId builds the start URL and is appended to URLs
     * opened through the bridge.
     */
    PersonInfoBean bean;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_minejinfen;
    }

    @Override
    protected void initViews() {
        // bean.userUniqueId is dereferenced just below, so this expects a login object to be
        // stored under "login_bean".
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);

        web_jifen = (X5WebView) findViewById(R.id.web_jifen);

        // Needed both for the page's own scripts and for the javascript: URL that sendPhoto loads.
        web_jifen.getSettings().setJavaScriptEnabled(true);
        web_jifen.loadUrl(NetWorkUtils_WeiChart.reschage(bean.userUniqueId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 兼容模式: 仅允许图片等被动混合内容, 不加载不安全来源的脚本
            web_jifen.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Page scripts reach the inner class under this name; only its @JavascriptInterface
        // methods are callable from JavaScript.
        web_jifen.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");

    }

    private class PayJavaScriptInterface {
        @JavascriptInterface
        public void startNewPage(String paramsFromH5){
            Log.e("paramsFromH5",paramsFromH5);
            // Only url, withUID and finishCurPage of the parsed parameters are used here.
            CommonWebActivity.CommonParams.Parameters parameters = (new Gson()).fromJson(paramsFromH5, CommonWebActivity.CommonParams.class).parameters;
            // Adds the user id only for app URLs when asked, e.g. "a?x=1" becomes "a?x=1&id=U" and
            // "a" becomes "a?id=U".
            if(parameters.withUID && NetWorkUtils.isAppUrl(parameters.url)){
                if (parameters.url.contains("?") && parameters.url.contains("=")) {
                    parameters.url += "&id=" + bean.userUniqueId;
                } else {
                    parameters.url += "?id=" + bean.userUniqueId;
                }
            }

            // Relative paths get the server prefix, e.g. "/p" becomes ServerAdd_IP + "/p"; this
            // runs after the id was appended.
            if (!parameters.url.startsWith("http")) {
                parameters.url = NetWorkUtils.ServerAdd_IP + parameters.url;
            }

            Intent intent = new Intent(Rescharge_type_Activity.this, CommonWebActivity.class);
            intent.putExtra("url", parameters.url);
            startActivity(intent);
            // finish comes after startActivity so the new page is launched before this one closes.
            if(parameters.finishCurPage) {
                finish();
            }
        }

        @JavascriptInterface
        public void go0(String value) {
            finish();
        }

        @JavascriptInterface
        public void PriceCharge(String value) {
            getphoto();
        }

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

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }


    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 0x01;
    /**
     * Crop target; the PHOTOHRAPH branch writes the crop here and PHOTORESOULT reads it back
     * through cropImageUri.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");

    /**
     * Crop output of 150x150 pixels, requested with a 1:1 aspect.
     */
    private static final int OUTPUT_X = 150;
    private static final int OUTPUT_Y = 150;

    private Uri imageUri;
    private Uri cropImageUri;


    private void getphoto() {

        // If ToApplyexternal returns false nothing happens; otherwise the gallery opens or storage
        // permission is requested.
        if (PermissionToApply.ToApplyexternal(Rescharge_type_Activity.this)) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(Rescharge_type_Activity.this, perms)) {
                // PHOTOZOOM as request code routes the picked image to that branch of
                // onActivityResult.
                PhotoUtils.openPic(this, PHOTOZOOM);
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(Rescharge_type_Activity.this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
            }
        }


    }


    /**
     * Only MEDIA_MOUNTED counts, so a read-only mount returns false.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * 无结果（已取消）
     */
    public static final int NONE = 0;
    /**
     * 拍照
     */
    public static final int PHOTOHRAPH = 1;
    /**
     * 缩放
     */
    public static final int PHOTOZOOM = 2;
    /**
     * 缩放结果
     */
    public static final int PHOTORESOULT = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // NONE is 0, the same value as RESULT_CANCELED, so a cancelled pick or crop stops here.
        if (resultCode == NONE) {
            return;
        }

        // Placed before the null-data check so a camera result with no Intent still reaches the
        // crop step.
        if (requestCode == PHOTOHRAPH) {
            cropImageUri = Uri.fromFile(fileCropUri);
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, PHOTORESOULT);
        }

        // PHOTOZOOM needs data.getData(); PHOTORESOULT also stops here when no Intent came back.
        if (data == null) {
            return;
        }

        if (requestCode == PHOTOZOOM) {
            // 从相册返回的数据
            if (hasSdcard()) {

                TApplication.showProgressDialog(this);

                // Glide decodes the content URI and delivers the Bitmap in onResourceReady on the
                // main thread, where loadUrl may be called.
                Glide.with(this).load(data.getData())

                        .asBitmap().into(new SimpleTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        String userImage = bitmapToBase64(resource);

                        sendPhoto(web_jifen, userImage);

                        TApplication.dissmissProgressDialog();

                    }
                });
            }
        }


        if (requestCode == PHOTORESOULT) {   //拍照剪切 或缩放结果

            // Reads the cropped file written by the crop activity.
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);


            if (bitmap != null) {


                ByteArrayOutputStream os = new ByteArrayOutputStream();


                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, os);


                // Scales to 220x140 and recycles bitmap, so the original must not be used
                // afterwards.
                Bitmap newbitmap = createBitmapThumbnail(bitmap, true);

                String userImage = bitmapToBase64(newbitmap);


                sendPhoto(web_jifen, userImage);

            }

        }
        // Early returns above skip this super call.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 把图片以base64传给h5页面
     *
     * @param userImage
     */
    public void sendPhoto(X5WebView web_jifen, String userImage) {

        // Base64 output contains no quotes, so it can sit inside the single-quoted JavaScript
        // string.
        web_jifen.loadUrl("javascript:ToSendPhotoToHFive('data:image/png;base64," + userImage + "')");
    }

    /**
     * Bitmap转换成base64字符串
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Stays null when bitmap is null or an IOException occurs.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 45.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, baos);
                baos.flush();
                baos.close();

                // Reading after close works because closing a ByteArrayOutputStream has no effect.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The second flush and close are harmless for the same reason.
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 图片的缩放方法
     *
     * @param bitmap:源图片
     * @param recycle：是否回收
     * @return
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean recycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float scaleWidth = ((float) 220) / width;
        // Each axis is scaled independently: 440x280 gives 0.5 and 0.5; 1000x500 gives 0.22 and
        // 0.28, so aspect ratio is not kept.
        float scaleHeight = ((float) 140) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        // Frees the source pixels; callers passing true must drop their reference.
        if (recycle)
            bitmap.recycle();
        return newBitmap;
    }

}
