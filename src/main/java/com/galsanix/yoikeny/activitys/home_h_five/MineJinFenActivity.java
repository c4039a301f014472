/*
 * Shows the user's points page in an X5WebView and uploads a photo for it on request. When the
 * page calls PriceCharge, getphoto checks storage permission and opens the gallery with request
 * code PHOTOZOOM. onActivityResult then loads the picked image through Glide and uploads the file
 * to NetWorkUtils.QINIUYUN_IMG_UPLOAD. When the response code is "0", sendPhoto passes the
 * returned fullFilePath back to the page's ToSendPhotoToHFive function. A crop result
 * (PHOTORESOULT) goes through the same upload path using the cropped file, and startNewPage lets
 * the page open other URLs in CommonWebActivity.
 */
package com.galsanix.yoikeny.activitys.home_h_five;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.NewImgUploadBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.tools.urlhttp.CallBackUtil;
import com.galsanix.yoikeny.tools.urlhttp.UrlHttpUtil;
import com.galsanix.yoikeny.view.X5WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MineJinFenActivity extends BaseSwipeActivity {
    X5WebView web_jifen;
    PersonInfoBean bean;
    private Uri imageUri;// 照片临时地址
    private Uri cropImageUri;// 裁剪后图片的地址
    /**
     * Fixed crop output file in the external storage root. cropImageUri is pointed at it before a
     * crop starts, and the PHOTORESOULT branch reads and uploads it.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");// 裁剪后的图片
    /**
     * Width and height in pixels passed to the crop request, giving a 150 by 150 result.
     */
    private static final int OUTPUT_X = 150;// 裁剪精度
    private static final int OUTPUT_Y = 150;
    //界面返回码
    public static final int NONE = 0;
    /**
     * Request codes handed to the camera, gallery and crop screens and matched again in
     * onActivityResult.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 相册选图
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    String type;


    @Override
    protected int getContentViewRes() {
        return R.layout.activity_minejinfen;
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected void initViews() {
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        web_jifen = (X5WebView) findViewById(R.id.web_jifen);
        // JavaScript must be on for the page to call NativeIntercrossInteface and for sendPhoto's
        // javascript: URL to run.
        web_jifen.getSettings().setJavaScriptEnabled(true);
        web_jifen.loadUrl(NetWorkUtils_WeiChart.minjifen(bean.userUniqueId));
        // Mixed-content settings exist only from API 21. Compatibility mode lets an https page
        // load some insecure content, such as images.
        if (Build.VERSION.SDK_INT >= 21) {
            web_jifen.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_jifen.addJavascriptInterface(new PayJavaScriptInterface(), "NativeIntercrossInteface");
    }

    private void getphoto() {
        // The picker opens only when PermissionToApply.ToApplyexternal returns true and
        // WRITE_EXTERNAL_STORAGE is already held. Otherwise the permission is requested with
        // REQUEST_CODE_PERMISSION_PHOTO_PREVIEW and no picker is opened here.
        if (PermissionToApply.ToApplyexternal(this)) {
            String[] perms = {WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                PhotoUtils.openPic(this, PHOTOZOOM);
            } else {
                EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
            }
        }
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning readable and writable; a
     * gallery result is ignored otherwise.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 用户没有进行有效的设置操作，返回
        if (resultCode == NONE)
            return;
        // A camera shot is not uploaded directly: it goes to the crop screen, whose output lands
        // in fileCropUri and returns as PHOTORESOULT. This step sits before the null check on data
        // so it still runs when the result carries no Intent.
        if (requestCode == PHOTOHRAPH) {
            // 设置文件保存路径这里放在跟目录下
            cropImageUri = Uri.fromFile(fileCropUri);
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, PHOTORESOULT);
        }

        // From here a null data skips both the gallery and the crop branches, even though the crop
        // branch reads only cropImageUri.
        if (data == null)
            return;

        // 读取相册图片
        if (requestCode == PHOTOZOOM && hasSdcard()) {
            TApplication.showProgressDialog(this);
            // Glide loads the picked image asynchronously and hands the decoded Bitmap to
            // onResourceReady, where the upload starts.
            Glide.with(this)
                    .load(data.getData())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            bitmapToBase64(resource);
                            TApplication.showProgressDialog(MineJinFenActivity.this);//开启加载框
                            // Sends the file behind data.getData(), as converted by
                            // PhotoUtils.imgToFile, under the form key "file".
                            UrlHttpUtil.uploadFile(
                                    NetWorkUtils.QINIUYUN_IMG_UPLOAD,//上传路径
                                    PhotoUtils.imgToFile(data.getData()),//照片文件，File类型
                                    "file",//上传文件的键值对key
                                    "file/*",//上传文件类型
                                    new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(final int code, String err_msg) {
                                            TApplication.dissmissProgressDialog();//结束加载框
                                            ToastUtils.show("上传图片失败");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            TApplication.dissmissProgressDialog();//结束加载框
                                            NewImgUploadBean uploadBean = new Gson().fromJson(response, NewImgUploadBean.class);
                                            // Only a code of "0" counts as success, and then
                                            // data.fullFilePath is handed to the page. Any other
                                            // code shows the server's message as a toast.
                                            if (uploadBean.code.equals("0")) {
                                                sendPhoto(web_jifen,uploadBean.data.fullFilePath);
                                            } else {
                                                ToastUtils.show(uploadBean.message);
                                            }
                                        }
                                    });
                            TApplication.dissmissProgressDialog();

                        }
                    });
        }
        // 处理结果
        if (requestCode == PHOTORESOULT) {
            // 可以直接获取裁剪图的文件流
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
            // When getBitmapFromUri returns null, nothing is uploaded and no message is shown.
            if (bitmap != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, out);
                // createBitmapThumbnail runs with needRecycle true, so the decoded crop bitmap is
                // recycled after scaling and must not be used past this line.
                bitmapToBase64(createBitmapThumbnail(bitmap, true));
                TApplication.showProgressDialog(this);//开启加载框
                // The upload sends the cropped file at cropImageUri, not the compressed or scaled
                // bitmaps.
                UrlHttpUtil.uploadFile(
                        NetWorkUtils.QINIUYUN_IMG_UPLOAD,//上传路径
                        PhotoUtils.imgToFile(cropImageUri),//照片文件，File类型
                        "file",//上传文件的键值对key
                        "file/*",//上传文件类型
                        new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(final int code, String err_msg) {
                                TApplication.dissmissProgressDialog();//结束加载框
                                ToastUtils.show("上传图片失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                TApplication.dissmissProgressDialog();//结束加载框
                                NewImgUploadBean uploadBean = new Gson().fromJson(response, NewImgUploadBean.class);
                                if (uploadBean.code.equals("0")) {
                                    sendPhoto(web_jifen,uploadBean.data.fullFilePath);
                                } else {
                                    ToastUtils.show(uploadBean.message);
                                }
                            }
                        });
            }
        }
        // The base class gets only the results that reach this point. The early returns above skip
        // it for cancelled results and for results without data.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls the page's ToSendPhotoToHFive with the URL as a quoted JavaScript string.
     * String.valueOf turns a null url into the text "null" rather than failing.
     */
    public void sendPhoto(X5WebView web,String url){
        String aaa = "javascript:ToSendPhotoToHFive(" + toJsStringLiteral(String.valueOf(url)) + ")";
        web.loadUrl(aaa);
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int p = hex.length(); p < 4; p++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('\'');
        return sb.toString();
    }
    /**
     * Compresses to JPEG at quality 45 and returns the bytes as Base64 using Base64.DEFAULT, which
     * inserts line breaks. Returns null for a null bitmap or on an IOException.
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // compressed bytes.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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
     * Scales to 220 by 140 pixels whatever the source shape, because width and height get separate
     * factors. A 440x280 source gives factors 0.5 and 0.5, while 880x140 gives 0.25 and 1.0 and is
     * squeezed horizontally.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 220;
        int newHeight = 140;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix, true);
        if (needRecycle) bitMap.recycle();
        return newBitMap;
    }


    @Override
    protected void initEvents() {

    }

    private class PayJavaScriptInterface {
        PayJavaScriptInterface() {
        }

        /**
         * The page calls PriceCharge when the user taps upload, and params is not read. The result
         * comes back later through onActivityResult and sendPhoto.
         */
        @JavascriptInterface
        public void PriceCharge(String params) {
            //当点击上传图片 打开相册
            getphoto();
        }

        @JavascriptInterface
        public void go0(String params) {
            finish();
        }

        @JavascriptInterface
        public void startNewPage(String paramsFromH5) {
            Log.e("paramsFromH5", paramsFromH5);
            Gson gson = new Gson();
            // The page JSON is parsed, and its parameters object supplies url, withUID and
            // finishCurPage.
            CommonWebActivity.CommonParams.Parameters mCommonParams = gson.fromJson(paramsFromH5, CommonWebActivity.CommonParams.class).parameters;
            if (mCommonParams.withUID && NetWorkUtils.isAppUrl(mCommonParams.url)) {
                // For app URLs with withUID, "m.html?p=2" becomes "m.html?p=2&id=<uid>" and
                // "m.html" becomes "m.html?id=<uid>".
                if (mCommonParams.url.contains("?") && mCommonParams.url.contains("=")) {
                    mCommonParams.url += "&id=" + bean.userUniqueId;
                } else {
                    mCommonParams.url += "?id=" + bean.userUniqueId;
                }
            }

            // A url without an "http" prefix is joined to NetWorkUtils.ServerAdd_IP, after any id
            // has been appended.
            if (!mCommonParams.url.startsWith("http")) {
                mCommonParams.url = NetWorkUtils.ServerAdd_IP + mCommonParams.url;
            }
            Intent intent = new Intent(MineJinFenActivity.this, CommonWebActivity.class);
            intent.putExtra("url", mCommonParams.url);
            startActivity(intent);
            // This screen closes only with finishCurPage; the new page is started either way.
            if (mCommonParams.finishCurPage) {
                finish();
            }
        }
    }
}
