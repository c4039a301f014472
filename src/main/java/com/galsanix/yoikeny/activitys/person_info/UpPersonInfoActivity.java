/*
 * Lets the signed-in user view and edit their profile: nickname, experience name, WeChat and
 * Wangwang handles, sex, head picture and ID-card picture. initViews loads the cached
 * PersonInfoBean from shared preferences under "login_bean" and then fetches fresh data with
 * toGetPersonInfo, which fills the form through toshow. Picking a picture goes through
 * onActivityResult, which uploads the file with UrlHttpUtil and stores the returned URL in
 * userImgUrl or userCardImgUrl. Tapping save builds a PersonWithImgInfoJsonbean from the form and
 * those URLs and posts it in toUpInfo. After the first successful save, toGetPersonInfo_again
 * re-caches the profile and returns to MainFragmentActivity.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.home_content.Open_agentActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.NewImgUploadBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.PersonWithImgInfoJsonbean;
import com.galsanix.yoikeny.response.bean.RespopnsePersonInfoBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.tools.urlhttp.CallBackUtil;
import com.galsanix.yoikeny.tools.urlhttp.UrlHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import pub.devrel.easypermissions.EasyPermissions;

public class UpPersonInfoActivity extends BaseSwipeActivity implements View.OnClickListener {
    public TextView tilte_Back_tohome;
    TextView tv_to_save_info;
    ImageView img_head_show;
    TextView tv_tochange_head_image;
    EditText edit_nickname;
    EditText edit_ExperienceName;
    EditText edit_weicharnum;
    EditText edit_wangwangnum;
    TextView tv_choic_sex_men;
    TextView tv_choic_sex_women;
    TextView tv_photo_type_show;
    ImageView img_sfz;
    /**
     * Profile of the current user; first read from shared preferences and then replaced by the
     * server copy in toGetPersonInfo, so its fields can be stale until that request returns.
     */
    PersonInfoBean bean;
    String userSex;
    /**
     * Head picture URL sent on save; seeded by toshow from the server and overwritten by a
     * successful upload, so saving without picking a new picture resends the existing URL.
     */
    String userImgUrl;
    String userCardImgUrl;
    String userExperienceName;
    /**
     * Sex selection state: "1" after choosing the men option, "0" after choosing women, and "2"
     * when neither is chosen. The save handler turns "2" into an empty userSex.
     */
    String sex_type = "2";
    Drawable drawablechoic, drawable_no_choic;
    boolean isPopMark = false;
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Target file for the camera crop step in onActivityResult, at the root of external storage.
     */
    private File fileCropUri =
            new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private File fileUri = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
    String input_name, input_wangwan, input_weixin;
    // 打开相册的requestCode
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int PHOTOZOOM = 2; // 缩放
    /**
     * Request code passed to PhotoUtils.cropImageUri so the cropped result returns with this
     * value.
     */
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Request code for picking a new head picture from the gallery.
     */
    public static final int HEADER = 4;

    //身份证图片
    public static final int CARDPIC = 5;

    //上传图片用的两个值
    private String datas_Head;
    public File datas_Head_file;

    /**
     * Uploads datas_Head_file, which must already be set by the HEADER result, to the image upload
     * endpoint. The progress dialog is dismissed on both failure and response. On code "0" the
     * returned fullFilePath becomes the new head picture in both userImgUrl and bean, and the
     * circular preview is redrawn. The profile itself is not updated here: the URL only reaches
     * the server when save is tapped and toUpInfo sends userImgUrl.
     */
    private void ChangeHeanImg(String userUniqueId, String imageBase64) throws IOException {
        TApplication.showProgressDialog(UpPersonInfoActivity.this);
        UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, datas_Head_file,
                "file", "file/*",
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int code, String message) {
                        TApplication.dissmissProgressDialog();
                        ToastUtils.show("上传图片失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        TApplication.dissmissProgressDialog();
                        NewImgUploadBean bean = new Gson().fromJson(response, NewImgUploadBean.class);
                        // Any code other than "0" shows the server message and leaves the previous
                        // URL in place.
                        if (bean.code.equals("0")) {
                            userImgUrl = bean.data.fullFilePath;
                            UpPersonInfoActivity.this.bean.userHeadPic = userImgUrl;
                            BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext(), UpPersonInfoActivity.this.bean.userHeadPic, img_head_show);
                            ToastUtils.show("上传成功");
                            PersonWithImgInfoJsonbean personWithImgInfoJsonbean = new PersonWithImgInfoJsonbean(UpPersonInfoActivity.this.bean.userExperienceName, input_name, UpPersonInfoActivity.this.bean.userUniqueId, userSex, input_wangwan, input_weixin, UpPersonInfoActivity.this.bean.userHeadPic, UpPersonInfoActivity.this.bean.userIdcardPic);
                        } else {
                            ToastUtils.show(bean.message);
                        }
                    }
                });
    }

    /**
     * Same flow as ChangeHeanImg for the ID-card picture: uploads datas_sfz_file and, on code "0",
     * stores the URL in userCardImgUrl and bean.userIdcardPic and shows it in img_sfz without
     * circle cropping.
     */
    private void ChangeSFZString(String userUniqueId, String imageBase64) {
        TApplication.showProgressDialog(UpPersonInfoActivity.this);
        UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, datas_sfz_file,
                "file", "file/*",
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(int code, String message) {
                        TApplication.dissmissProgressDialog();
                        ToastUtils.show("上传图片失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        TApplication.dissmissProgressDialog();
                        NewImgUploadBean bean = new Gson().fromJson(response, NewImgUploadBean.class);
                        if (bean.code.equals("0")) {
                            userCardImgUrl = bean.data.fullFilePath;
                            UpPersonInfoActivity.this.bean.userIdcardPic = userCardImgUrl;
                            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), UpPersonInfoActivity.this.bean.userIdcardPic, img_sfz);
                            ToastUtils.show("上传成功");
                            PersonWithImgInfoJsonbean personWithImgInfoJsonbean = new PersonWithImgInfoJsonbean(UpPersonInfoActivity.this.bean.userExperienceName, input_name, UpPersonInfoActivity.this.bean.userUniqueId, userSex, input_wangwan, input_weixin, UpPersonInfoActivity.this.bean.userHeadPic, UpPersonInfoActivity.this.bean.userIdcardPic);

                        } else {
                            ToastUtils.show(bean.message);
                        }
                    }
                });
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_uppersoninfo;
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected void initViews() {
        setTitleName("个人资料");
        // Cached login profile; its userUniqueId is what the info request below is keyed on.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", UpPersonInfoActivity.this);
        drawablechoic = getResources().getDrawable(R.mipmap.sex_choic);
        drawable_no_choic = getResources().getDrawable(R.mipmap.sex_no_choic);
        // setCompoundDrawables draws with each drawable's existing bounds, so bounds must be set
        // before use. Both icons get the selected icon's size, so swapping them never shifts the
        // label text.
        drawablechoic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());
        drawable_no_choic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());
        tilte_Back_tohome = getTextView(R.id.tilte_Back_tohome);
        tv_to_save_info = getTextView(R.id.tv_to_save_info);
        tv_tochange_head_image = getTextView(R.id.tv_tochange_head_image);
        img_head_show = getImageView(R.id.img_head_show);
        edit_nickname = getEditText(R.id.edit_nickname);
        edit_ExperienceName = getEditText(R.id.edit_ExperienceName);
        edit_weicharnum = getEditText(R.id.edit_weicharnum);
        edit_wangwangnum = getEditText(R.id.edit_wangwangnum);
        tv_choic_sex_men = getTextView(R.id.tv_choic_sex_men);
        tv_choic_sex_women = getTextView(R.id.tv_choic_sex_women);
        tv_photo_type_show = getTextView(R.id.tv_photo_type_show);
        img_sfz = getImageView(R.id.img_sfz);
        // Fetch the server copy of the profile; the form stays empty until it returns.
        toGetPersonInfo(bean.userUniqueId);
    }

    /**
     * Posts GETUSERINFO for the given id. The progress dialog is closed on success and on failure.
     * Code "0" replaces bean with the returned data and fills the form only when that data is
     * non-null. Code "1" toasts the server message. Any other code changes nothing.
     */
    private void toGetPersonInfo(String userLevelId) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(UpPersonInfoActivity.this, userLevelId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        RespopnsePersonInfoBean bean = HttpUtils.getJsonbean(
                                json, RespopnsePersonInfoBean.class);
                        if (bean.code.equals("0")) {
                            UpPersonInfoActivity.this.bean = bean.data;
                            if (UpPersonInfoActivity.this.bean != null) {
                                toshow(UpPersonInfoActivity.this.bean);
                            }
                        } else if (bean.code.equals("1")) {
                            ToastUtils.show(bean.msg);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                    }
                });
    }

    /**
     * Runs after a successful save. On code "0" it writes the fresh profile back to shared
     * preferences under "login_bean", so screens that read that key see the edit. It then opens
     * MainFragmentActivity with type "four" and finishes this screen.
     */
    private void toGetPersonInfo_again(String userLevelId) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(UpPersonInfoActivity.this, userLevelId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String json) {
                        TApplication.dissmissProgressDialog();
                        RespopnsePersonInfoBean bean = HttpUtils.getJsonbean(
                                json, RespopnsePersonInfoBean.class);
                        if (bean.code.equals("0")) {
                            Helper_SharedPreferences.set_obj_sp("login_bean", bean.data, UpPersonInfoActivity.this);
                            Intent intent = new Intent(UpPersonInfoActivity.this, MainFragmentActivity.class);
                            intent.putExtra("type", "four");
                            startActivity(intent);
                            finish();
                        } else if (bean.code.equals("1")) {

                        }
                        ToastUtils.show("修改成功");
                    }

                    @Override
                    public void requestFailed() {
                        TApplication.dissmissProgressDialog();
                    }
                });
    }

    /**
     * Copies the server profile into the form. Each field is written only when TextUtils.isNull
     * returns true for it, so fields for which it returns false keep their current widget text.
     * The two URL fields are also stored so a later save resends them.
     */
    private void toshow(PersonInfoBean bean) {
        if (TextUtils.isNull(bean.userHeadPic)) {
            userImgUrl = bean.userHeadPic;
            BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext(), bean.userHeadPic, img_head_show);
        }
        // The ID-card label shows "已上传" when a card URL is bound and "未上传" otherwise.
        if (TextUtils.isNull(bean.userIdcardPic)) {
            userCardImgUrl = bean.userIdcardPic;
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext(), bean.userIdcardPic, img_sfz);
            tv_photo_type_show.setText("已上传");
        } else {
            tv_photo_type_show.setText("未上传");
        }
        if (TextUtils.isNull(bean.userName)) {
            edit_nickname.setText(bean.userName);
        }
        if (TextUtils.isNull(bean.userWebchat)) {
            edit_weicharnum.setText(bean.userWebchat);
        }
        if (TextUtils.isNull(bean.userWangwang)) {
            edit_wangwangnum.setText(bean.userWangwang);
        }
        if (TextUtils.isNull(bean.userExperienceName)) {
            edit_ExperienceName.setText(bean.userExperienceName);
        }
        // Sex "1" selects the men icon and "0" the women icon. Any other non-empty code matches no
        // case and leaves both icons and sex_type unchanged.
        if (TextUtils.isNull(bean.userSex)) {
            switch (bean.userSex) {
                case "1":
                    tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                    tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                    sex_type = "1";
                    break;

                case "0":
                    tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                    tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                    sex_type = "0";
                    break;
            }
        } else {
            tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
            tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
            sex_type = "2";
        }

    }

    @Override
    protected void initEvents() {
        tv_to_save_info.setOnClickListener(this);
        tv_choic_sex_men.setOnClickListener(this);
        tv_choic_sex_women.setOnClickListener(this);
        // The head image and its "change" label share one handler, so either one opens the picker.
        img_head_show.setOnClickListener(this);
        tv_tochange_head_image.setOnClickListener(this);
        img_sfz.setOnClickListener(this);
        tilte_Back_tohome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tilte_Back_tohome:
                intent = new Intent(UpPersonInfoActivity.this, MainFragmentActivity.class);
                intent.putExtra("type", "four");
                startActivity(intent);
                finish();
                break;
            case R.id.img_head_show:
            case R.id.tv_tochange_head_image:
                // Storage permission is needed to read the picked photo. When EasyPermissions
                // reports it missing, a request is made with REQUEST_CODE_PERMISSION_PHOTO_PREVIEW
                // and no picker is opened on this tap.
                if (PermissionToApply.ToApplyexternal(UpPersonInfoActivity.this)) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(UpPersonInfoActivity.this, perms)) {// 有权限
                        PhotoUtils.openPic(this, HEADER);
                    } else {
                        EasyPermissions.requestPermissions(UpPersonInfoActivity.this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                    }
                }
                break;
            case R.id.tv_choic_sex_men:
                // Only states "2" and "0" are handled; when men is already selected ("1") the tap
                // does nothing.
                switch (sex_type) {
                    case "2":
                        tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                        sex_type = "1";
                        break;
                    case "0":
                        tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                        sex_type = "1";
                        break;
                }
                break;
            case R.id.tv_choic_sex_women:
                // Mirror of the men case: from "2" or "1" select women and set "0"; a tap while
                // already "0" does nothing.
                switch (sex_type) {
                    case "2":
                        tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                        sex_type = "0";
                        break;
                    case "1":
                        tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                        sex_type = "0";
                        break;
                }
                break;
            case R.id.tv_to_save_info:
                // Save reads all four text fields at tap time, so edits made after an upload are
                // included.
                input_name = edit_nickname.getText().toString();
                input_weixin = edit_weicharnum.getText().toString();
                input_wangwan = edit_wangwangnum.getText().toString();
                userExperienceName = edit_ExperienceName.getText().toString();
                // Each value for which TextUtils.isNull returns false is replaced by an empty
                // string, so the request carries "" for it rather than the value read above.
                if (!TextUtils.isNull(input_name)) {
                    input_name = "";
                }
                if (!TextUtils.isNull(input_weixin)) {
                    input_weixin = "";
                }
                if (!TextUtils.isNull(input_wangwan)) {
                    input_wangwan = "";
                }
                // This normalises the cached bean's experience name. The request below uses the
                // local userExperienceName read from the form.
                if (!TextUtils.isNull(bean.userExperienceName)) {
                    bean.userExperienceName = "";
                }
                if (!TextUtils.isNull(userExperienceName)) {
                    userExperienceName = "";
                }
                // Maps selection state to the wire value: "2" becomes "", while "1" and "0" pass
                // through. For example, choosing women gives sex_type "0" and userSex "0".
                switch (sex_type) {
                    case "2":
                        userSex = "";
                        break;
                    case "1":
                        userSex = "1";
                        break;
                    case "0":
                        userSex = "0";
                        break;
                }
                // Never send null image URLs; a missing picture is sent as "".
                if (userImgUrl == null || userImgUrl.length() == 0) {
                    userImgUrl = "";
                }
                if (userCardImgUrl == null || userCardImgUrl.length() == 0) {
                    userCardImgUrl = "";
                }
                // userId comes from bean, which by this point is normally the server copy loaded
                // in toGetPersonInfo.
                PersonWithImgInfoJsonbean jsonbean = new PersonWithImgInfoJsonbean(userExperienceName, input_name, this.bean.userUniqueId, userSex, input_wangwan, input_weixin, userImgUrl, userCardImgUrl);
                toUpInfo(jsonbean);
                break;

            case R.id.img_sfz:
                // Users whose level is "1" or "2" and whose isExamine is "1" may not replace the
                // ID-card picture and only get a toast. Every other combination, such as level "2"
                // with isExamine "0", reaches the same permission check and picker as the head
                // picture, with request code CARDPIC.
                if (bean.userLevel.equals("1") || bean.userLevel.equals("2")) {
                    if (bean.isExamine.equals("1")) {
                        ToastUtils.show("首席和合伙人身份证图片信息不能修改");
                    } else {
                        if (PermissionToApply.ToApplyexternal(UpPersonInfoActivity.this)) {
                            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(UpPersonInfoActivity.this, perms)) {// 有权限
                                PhotoUtils.openPic(this, CARDPIC);
                            } else {
                                EasyPermissions.requestPermissions(UpPersonInfoActivity.this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                            }
                        }
                    }
                } else {
                    if (PermissionToApply.ToApplyexternal(UpPersonInfoActivity.this)) {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (EasyPermissions.hasPermissions(UpPersonInfoActivity.this, perms)) {// 有权限
                            PhotoUtils.openPic(this, CARDPIC);
                        } else {
                            EasyPermissions.requestPermissions(UpPersonInfoActivity.this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected boolean needleftButton() {
        return true;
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled picker or crop returns here
        // before any upload starts.
        if (resultCode == NONE)
            return;
        // Camera result: start a 1:1 crop scaled to 200x200 into fileCropUri, returning under
        // PHOTORESOULT. This runs before the null-data check because a camera capture can return
        // no Intent data.
        if (requestCode == PHOTOHRAPH) {
            cropImageUri = Uri.fromFile(fileCropUri);
            PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, 200, 200, PHOTORESOULT);
        }
        if (data == null) {
            return;
        }
        // Glide decodes the picked URI to a bitmap and, under Glide's usual behaviour, calls
        // onResourceReady on the main thread, so view updates and the upload call are made from
        // there. The upload sends the file from PhotoUtils.imgToFile, while the 100x100 base64
        // copy is kept in datas_Head.
        if (requestCode == HEADER) {
            Glide.with(UpPersonInfoActivity.this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    resource = UpPersonInfoActivity.createBitmapThumbnailHead(resource, false);
                    img_head_show.setScaleType(ImageView.ScaleType.FIT_XY);
                    datas_Head = bitmapToBase64(resource);
                    datas_Head_file = PhotoUtils.imgToFile(data.getData());
                    try {
                        ChangeHeanImg(bean.userUniqueId, datas_Head);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (requestCode == CARDPIC) {
            Glide.with(UpPersonInfoActivity.this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    resource = Open_agentActivity.createBitmapThumbnail(resource, false);
                    img_sfz.setScaleType(ImageView.ScaleType.FIT_XY);
                    datas_sfz = bitmapToBase64(resource);
                    datas_sfz_file = PhotoUtils.imgToFile(data.getData());
                    ChangeSFZString(bean.userUniqueId, datas_sfz);
                }
            });
        }
        // Reached only when neither early return above fired.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 缩放为100x100的缩略图
     *
     * @param image
     * @param needRecycle
     * @return
     */
    public static Bitmap createBitmapThumbnailHead(Bitmap image, boolean needRecycle) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = 100;
        //目标宽度
        float scaleHeight = 100;
        // 目标高度
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        // Filtering (last argument true) smooths the downscale; the source region covers the whole
        // input image.
        Bitmap thumb = Bitmap.createBitmap(image, 0, 0, width, height, matrix, true);
        if (needRecycle)
            image.recycle();
        return thumb;

    }

    /**
     * Copies the stream into memory 1024 bytes at a time until read returns -1. For example, a
     * 2500-byte stream is read as 1024, 1024 and 452 bytes. Both streams are closed afterwards, so
     * the caller must not reuse inputStream. An exception during reading propagates before those
     * closes run.
     */
    public static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        baos.close();
        inputStream.close();
        return data;
    }

    /**
     * Posts the profile update built from jsonbean's fields. On code "0" the profile is re-fetched
     * once per activity instance: isPopMark is set after the first success, so later successes in
     * the same instance do nothing more. Other codes toast the server message, and a failed
     * request is silently ignored.
     */
    private void toUpInfo(PersonWithImgInfoJsonbean jsonbean) {
        SendRequestListener.sendPostRequest(NetWorkUtils.UPDATEUSERINFO, NetWorkUtils.getupdateUserInfo(UpPersonInfoActivity.this, jsonbean.userSex, jsonbean.userId, jsonbean.userWebchat, jsonbean.userExperienceName,
                jsonbean.userWangwang, jsonbean.userName, jsonbean.userImgUrl, jsonbean.userCardImgUrl), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String callback) {
                BasePageEntity bean = HttpUtils.getJsonbean(
                        callback, BasePageEntity.class);
                if (bean.code.equals("0")) {
                    if (!isPopMark) {
                        toGetPersonInfo_again(UpPersonInfoActivity.this.bean.userUniqueId);
                        isPopMark = true;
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
     * 判断sdcard是否被挂载
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes the bytes. Base64.DEFAULT wraps output
     * lines, so the string contains line breaks. A null bitmap gives null, and so does an
     * IOException during encoding.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                // ByteArrayOutputStream keeps its buffer after close, so reading the bytes here
                // still works. The second close in finally has no effect on this stream type.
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
     * File picked for the ID card, set in onActivityResult before ChangeSFZString uploads it.
     */
    public File datas_sfz_file;
    /**
     * Base64 of the shrunk ID-card bitmap, filled alongside datas_sfz_file.
     */
    private String datas_sfz;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UpPersonInfoActivity.this, MainFragmentActivity.class);
        intent.putExtra("type", "four");
        startActivity(intent);
        finish();
    }

    private static final int OUTPUT_X = 200;
    private static final int OUTPUT_Y = 200;
    /**
     * Request code for the storage permission request made from the picture click handlers.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 0x01;
}
