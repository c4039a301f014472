/*
 * Shows and edits a user's profile: nickname, two contact IDs, an experience name, sex, a head
 * image and an ID-card image. initViews reads the userId extra and loads the profile through
 * toGetPersonInfo, and toshow fills the form from the result. Taps on either image open the
 * gallery, and onActivityResult uploads the chosen file through ChangeHeanImg or ChangeSFZString,
 * which store the returned URLs. The save tap collects the inputs and those URLs, then toUpInfo
 * posts them. img_type, sex_type, is_up_pic and the two URL fields carry state between these
 * steps, so the save is only sent after a card image URL has been set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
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

public class Once_UpPersonInfoActivity extends BaseSwipeActivity implements View.OnClickListener {
    private static final String BOUNDARY = "----WebKitFormBoundaryT1HoybnYeFOGFlBR";
    /**
     * Request codes shared with PhotoUtils: the gallery is opened with PHOTOZOOM, and PHOTOHRAPH
     * results are passed on to a crop that reports back as PHOTORESOULT. NONE is compared with
     * resultCode, and it has the same value, 0, as Activity.RESULT_CANCELED.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 0x01;//加载图片
    /**
     * Output size in pixels passed to PhotoUtils.cropImageUri with a 1:1 aspect, so a cropped
     * image comes back as 200 x 200.
     */
    private static final int OUTPUT_X = 200;
    private static final int OUTPUT_Y = 200;
    TextView tilte_Back_tohome;
    TextView tv_to_save_info;
    TextView tv_tochange_head_image;
    TextView tv_choic_sex_men;
    TextView tv_choic_sex_women;
    TextView tv_photo_type_show;
    LinearLayout lin_choic_pic;
    ImageView img_head_show;
    ImageView img_sfz;
    EditText edit_nickname;
    EditText edit_weicharnum;
    EditText edit_wangwangnum;
    EditText edit_ExperienceName;
    private Uri imageUri;
    private Uri cropImageUri;
    String datas_Head;
    File datas_Head_file;
    String datas_sfz;
    File datas_sfz_file;
    String input_name;
    String input_weixin;
    String input_wangwan;
    String userExperienceName;
    String userSex;
    /**
     * Tri-state sex selection: "0" and "1" mark which option has the selected drawable, and "2"
     * means neither is marked. toshow sets it from the server, the two sex taps change it, and the
     * save step maps it to userSex.
     */
    String sex_type  = "2";
    Drawable drawablechoic;
    Drawable drawable_no_choic;
    String userImgUrl;
    String userCardImgUrl;
    boolean isPopMark = false;
    /**
     * Set to "sfz" or "headimg" just before the gallery opens, so onActivityResult knows which
     * image view and upload to use. While it stays empty, a PHOTOZOOM result matches no case and
     * is ignored.
     */
    String img_type = "";
    /**
     * Set by toshow from the loaded profile and set true as soon as a card image is picked, before
     * its upload finishes. The save step therefore also checks userCardImgUrl.
     */
    public boolean is_up_pic = false;

    /**
     * Both paths are built once, at construction, from the external storage root. fileCropUri is
     * the target that onActivityResult gives to the crop step.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private File fileUri = new File(Environment.getExternalStorageDirectory() +"/photo.jpg");
    String userId = "";

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_uppersoninfo;
    }

    @Override
    protected void initViews() {
        setTitleName("个人资料");
        Intent intent = getIntent();
        // May be null if the launching Intent lacks the extra. It is passed as-is to the profile
        // request and to the save.
        userId = intent.getStringExtra("userId");
        drawablechoic = getResources().getDrawable(R.mipmap.sex_choic);
        drawable_no_choic = getResources().getDrawable(R.mipmap.sex_no_choic);
        drawablechoic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());//必须设置图片大小，否则不显示
        // The unselected drawable is given the selected one's size, so both options take the same
        // space and swapping them does not shift the text.
        drawable_no_choic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());//必须设置图片大小，否则不显示
        tilte_Back_tohome = getTextView(R.id.tilte_Back_tohome);
        tilte_Back_tohome.setVisibility(View.GONE);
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
        lin_choic_pic = getLinearLayout(R.id.lin_choic_pic);
        img_sfz = getImageView(R.id.img_sfz);
        //获取数据
        toGetPersonInfo(userId);
    }

    /**
     * Shows the progress dialog and posts the user-info request. Both callbacks dismiss the
     * dialog. Code "0" with non-null data fills the form, code "1" shows the server message, and
     * any other code or a failed request leaves the form blank.
     */
    private void toGetPersonInfo(String userId) {
        TApplication.showProgressDialog( this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETUSERINFO, NetWorkUtils.getUserInfo(this,userId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String data) {
                TApplication.dissmissProgressDialog();
                RespopnsePersonInfoBean jsonbean = HttpUtils.getJsonbean(data, RespopnsePersonInfoBean.class);
                if (jsonbean.code.equals("0")){
                    if (jsonbean.data!=null){
                        toshow(jsonbean.data);
                    }
                }else if (jsonbean.code.equals("1")){
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                TApplication.dissmissProgressDialog();
            }
        });
    }

    /**
     * Each field is applied only when TextUtils.isNull returns true for it. When the head or card
     * URL is applied it is also stored in userImgUrl or userCardImgUrl, so a save without a new
     * upload sends the existing URLs.
     */
    private void toshow(PersonInfoBean data) {
        if (TextUtils.isNull(data.userHeadPic)){
            userImgUrl = data.userHeadPic;
            BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext() , data.userHeadPic,img_head_show);
        }

        // This branch alone also sets is_up_pic and the status text. The card image therefore
        // decides whether a save is allowed before the user picks anything.
        if (TextUtils.isNull(data.userIdcardPic)) {
            userCardImgUrl = data.userIdcardPic;
            BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext() , data.userIdcardPic,img_sfz);
            is_up_pic = true;
            tv_photo_type_show.setText("已上传");
        }else {
            is_up_pic = false;
            tv_photo_type_show.setText("未上传");
        }
        if (TextUtils.isNull(data.userName)){
            edit_nickname.setText(data.userName);
        }
        if (TextUtils.isNull(data.userWebchat)){
            edit_weicharnum.setText(data.userWebchat);
        }
        if (TextUtils.isNull(data.userWangwang)){
            edit_wangwangnum.setText(data.userWangwang);
        }
        if (TextUtils.isNull(data.userExperienceName)){
            edit_ExperienceName.setText(data.userExperienceName);
        }
        // A server value other than "0" or "1" matches no case. The drawables and sex_type then
        // keep their starting state, with no drawable set and sex_type "2".
        if (TextUtils.isNull(data.userSex)){
            switch (data.userSex){
                case "0": //女
                    tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                    tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                    sex_type = "0";
                    break;
                case "1":
                    tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                    tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                    sex_type = "1";
                    break;
            }
        }else {
            tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
            tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
            sex_type = "2";
        }

    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected void initEvents() {
        // The click handler covers every listener set here. tilte_Back_tohome has no case in
        // onClick, so its taps do nothing (the view is also hidden in initViews).
        tv_to_save_info.setOnClickListener(this);
        tv_choic_sex_men.setOnClickListener(this);
        tv_choic_sex_women.setOnClickListener(this);
        img_head_show.setOnClickListener(this);
        tv_tochange_head_image.setOnClickListener(this);
        img_sfz.setOnClickListener(this);
        tilte_Back_tohome.setOnClickListener(this);
        lin_choic_pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_choic_pic:
                img_type = "sfz";
                // Nothing happens on this tap unless PermissionToApply.ToApplyexternal returns
                // true.
                if  (PermissionToApply.ToApplyexternal(this)) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!EasyPermissions.hasPermissions(this, perms)) {
                        EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                    } else {
                        PhotoUtils.openPic(this, PHOTOZOOM);
                    }
                }
                break;
            case R.id.tv_choic_sex_men: //男

                // Tapping the already-selected option matches no case and changes nothing. Once a
                // sex is chosen, taps can only switch it, never return it to "2".
                switch (sex_type){
                    case "0":
                        tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                        sex_type = "1";
                        break;
                    case "2":
                        tv_choic_sex_women.setCompoundDrawables(drawable_no_choic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawablechoic, null, null, null);
                        sex_type = "1";
                        break;
                }
                break;
            case R.id.tv_choic_sex_women:
                switch (sex_type){
                    case "1":
                        tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                        sex_type = "0";
                        break;
                    case "2":
                        tv_choic_sex_women.setCompoundDrawables(drawablechoic, null, null, null);
                        tv_choic_sex_men.setCompoundDrawables(drawable_no_choic, null, null, null);
                        sex_type = "0";
                        break;
                }
                break;
            case R.id.img_head_show: // 头像显示
            case R.id.tv_tochange_head_image: // 更改头像
                img_type = "headimg";
                if  (PermissionToApply.ToApplyexternal(this)) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!EasyPermissions.hasPermissions(this, perms)) {
                        EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                    } else {
                        PhotoUtils.openPic(this, PHOTOZOOM);
                    }
                }
                break;
            case R.id.img_sfz: // 身份整
                img_type = "sfz";
                if  (PermissionToApply.ToApplyexternal(this)) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (!EasyPermissions.hasPermissions(this, perms)) {
                        EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                    } else {
                        PhotoUtils.openPic(this, PHOTOZOOM);
                    }
                }
                break;
            // Builds the update from the current form. A field for which TextUtils.isNull returns
            // false is replaced with "", which mirrors the test toshow uses before filling the
            // form.
            case R.id.tv_to_save_info: //保存
                input_name = edit_nickname.getText().toString();
                input_weixin = edit_weicharnum.getText().toString();
                input_wangwan = edit_wangwangnum.getText().toString();
                userExperienceName = edit_ExperienceName.getText().toString();
                if (!TextUtils.isNull(input_name)){
                    input_name = "";
                }
                if (!TextUtils.isNull(input_weixin)){
                    input_weixin = "";
                }
                if (!TextUtils.isNull(input_wangwan)){
                    input_wangwan = "";
                }
                if (!TextUtils.isNull(userExperienceName)){
                    userExperienceName = "";
                }
                // Maps the selection state to the request value. For example, sex_type "2"
                // (nothing chosen) becomes an empty userSex.
                switch (sex_type){
                    case "0":
                        userSex = "0";
                        break;
                    case "1":
                        userSex = "1";
                        break;
                    case "2":
                        userSex = "";
                        break;
                }
                // A missing head image is allowed and is sent as "". A missing card image is not
                // allowed and stops the save with a toast.
                if (userImgUrl == null || userImgUrl.length() == 0){
                    userImgUrl = "";
                }
                // Two separate checks. is_up_pic false means no card image was ever loaded or
                // picked. An empty userCardImgUrl after a pick means its upload has not succeeded
                // yet.
                if (is_up_pic){
                    if (userCardImgUrl == null || userCardImgUrl.length() == 0){
                        ToastUtils.show("请您先上传身份证");
                        return;
                    }
                    // The constructor arguments are in its own parameter order, which differs from
                    // the order toUpInfo passes fields to getupdateUserInfo. Match them by name
                    // when changing either call.
                    PersonWithImgInfoJsonbean person = new PersonWithImgInfoJsonbean(userExperienceName,input_name,userId,userSex,input_wangwan,input_weixin,userImgUrl,userCardImgUrl);
                    toUpInfo(person);
                }else {
                    ToastUtils.show("请先上传身份证图片");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (resultCode == NONE) {
            return;
        }
        if (requestCode == PHOTOHRAPH) {
            cropImageUri = Uri.fromFile(fileCropUri);
            PhotoUtils.cropImageUri(Once_UpPersonInfoActivity.this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, PHOTORESOULT);
        }
        if (data == null) {
            return;
        }
        if (requestCode == PHOTOZOOM) {
            switch (img_type){
                case "sfz":
                    // Glide decodes the picked Uri off the main thread and calls onResourceReady
                    // with the bitmap. The thumbnail, the file copy and the upload all happen in
                    // that callback, so nothing is sent if decoding fails.
                    Glide.with(Once_UpPersonInfoActivity.this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap b = Open_agentActivity.createBitmapThumbnail(bitmap, false);
                            img_sfz.setScaleType(ImageView.ScaleType.FIT_XY);
                            is_up_pic  = true;
                            datas_sfz = bitmapToBase64(b);
                            // The upload sends this file made from the original Uri, not the
                            // Base64 string or the thumbnail computed above.
                            datas_sfz_file = PhotoUtils.imgToFile(data.getData());
                            ChangeSFZString(userId,datas_sfz);
                        }
                    });
                    break;
                case "headimg":
                    Glide.with(Once_UpPersonInfoActivity.this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Scales to exactly 100 x 100 through the helper below, whatever the
                            // source's aspect ratio.
                            Bitmap b = createBitmapThumbnailHead(bitmap, false);
                            img_head_show.setScaleType(ImageView.ScaleType.FIT_XY);
                            datas_Head = bitmapToBase64(b);
                            datas_Head_file = PhotoUtils.imgToFile(data.getData());
                            try {
                                ChangeHeanImg(userId,datas_Head);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;
            }
        }
        // Passed on for every request code, including ones this method does not handle, so the
        // base class and other receivers still see the result.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Hooks read by BaseSwipeActivity: show the left title button, hide the right one, and turn
     * off swipe-to-close for this screen.
     */
    protected boolean needleftButton() {
        return true;
    }
    protected boolean needRightButton() {
        return false;
    }
    protected boolean needSwipeBack() {
        return false;
    }
    /**
     * Returns true only for the MEDIA_MOUNTED state. A read-only mount or any other state returns
     * false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Uploads datas_Head_file as the "file" form field with the progress dialog shown. A response
     * with code "0" stores data.fullFilePath in userImgUrl for the next save and shows it as a
     * circle image. Any other code shows the server message. The imgdatas argument is not part of
     * the request.
     */
    private void ChangeHeanImg(String userId,String imgdatas) throws IOException {
        TApplication.showProgressDialog(this); //加载等待对话框
        UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, datas_Head_file, "file", "file/*", new CallBackUtil.CallBackString(){

            @Override
            public void onFailure(int code, String errorMessage) {
                TApplication.dissmissProgressDialog();
                ToastUtils.show("上传图片失败");
            }

            @Override
            public void onResponse(String response) {
                TApplication.dissmissProgressDialog();
                Gson gson = new Gson();
                NewImgUploadBean newImgUploadBean = gson.fromJson(response, NewImgUploadBean.class);
                if (newImgUploadBean.code.equals("0")){
                    userImgUrl = newImgUploadBean.data.fullFilePath;
                    BindImageFactory.bindCircleImage(TApplication.getInstance().getApplicationContext() , userImgUrl,img_head_show);
                    ToastUtils.show("上传成功");
                }else {
                    ToastUtils.show(newImgUploadBean.message);
                }
            }
        });
    }
    /**
     * Same upload flow as ChangeHeanImg, but for datas_sfz_file. On success, the returned path
     * becomes userCardImgUrl, which the save check requires.
     */
    private void ChangeSFZString(String userId,String imgdatas) {
        TApplication.showProgressDialog(this); //加载等待对话框
        UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, datas_sfz_file, "file", "file/*", new CallBackUtil.CallBackString(){
            @Override
            public void onFailure(int code, String errorMessage) {
                TApplication.dissmissProgressDialog();
                ToastUtils.show("上传图片失败");
            }

            @Override
            public void onResponse(String response) {
                TApplication.dissmissProgressDialog();
                Gson gson = new Gson();
                NewImgUploadBean newImgUploadBean = gson.fromJson(response, NewImgUploadBean.class);
                if (newImgUploadBean.code.equals("0")){
                    userCardImgUrl = newImgUploadBean.data.fullFilePath;
                    BindImageFactory.bindImage(TApplication.getInstance().getApplicationContext() , userCardImgUrl,img_sfz);
                    ToastUtils.show("上传成功");
                }else {
                    ToastUtils.show(newImgUploadBean.message);
                }
            }
        });
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 and Base64-encodes the bytes with
     * Base64.DEFAULT, which wraps lines in the output. A null bitmap, or an IOException, returns
     * null.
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
     * Scales each axis on its own to 100 pixels. For example, a 400 x 300 bitmap gets factors 0.25
     * and about 0.333, so the result is 100 x 100 and the image is stretched unevenly. The source
     * is recycled only when needRecycle is true, so callers passing false keep ownership of it.
     */
    public static Bitmap createBitmapThumbnailHead(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        // 设置想要的大小
        int newWidth = 100;
        int newHeight = 100;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        if (needRecycle)
            bitMap.recycle();
        return newBitMap;
    }
    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and returns all the bytes. For
     * example, a 2500-byte stream takes reads of 1024, 1024 and 452. It closes the input stream
     * too, so callers must not use it afterwards.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;

    }
    private void toUpInfo(PersonWithImgInfoJsonbean person) {
        // No progress dialog is shown for this request, and a failed request gives the user no
        // feedback.
        SendRequestListener.sendPostRequest(NetWorkUtils.UPDATEUSERINFO,NetWorkUtils.getupdateUserInfo(this,person.userSex,person.userId,person.userWebchat,person.userExperienceName,person.userWangwang,person.userName,person.userImgUrl,person.userCardImgUrl), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String data) {
                BasePageEntity jsonbean = HttpUtils.getJsonbean(data, BasePageEntity.class);
                // Only code "0" closes the screen. Any other code shows the server message and
                // leaves the form as entered, so it can be retried.
                if (jsonbean.code.equals("0")){
                    ToastUtils.show("资料已更新，请等待管理员审核");
                    finish();
                }else {
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {

            }
        });
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
