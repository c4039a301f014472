/*
 * Collects an applicant's details for opening a dealer account, uploads an ID-card photo, then
 * submits the registration. onClick drives the form: the region row opens a province–city picker
 * that writes its choice back into the field, the sex rows set sex_type, and the photo frame
 * starts a gallery pick that returns through onActivityResult. That callback keeps the picture as
 * a Base64 string in datas_sfz and as a file in datas_sfz_file. toSave validates the fields in a
 * fixed order and uploads the file. Only on upload code "0" does it hand the returned path to
 * to_Save_add, which posts the form and closes the screen on success.
 */
package com.galsanix.yoikeny.activitys.home_content;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityParseHelper;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.NewImgUploadBean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseOpenDlBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendOpenAgentBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.ParseUtil;
import com.galsanix.yoikeny.tools.PermissionToApply;
import com.galsanix.yoikeny.tools.PhotoUtils;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.tools.urlhttp.CallBackUtil;
import com.galsanix.yoikeny.tools.urlhttp.UrlHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 开通经销商
 */
public class Open_agentActivity extends BaseSwipeActivity implements View.OnClickListener {

    EditText tv_open_name;
    EditText tv_open_phone_;
    EditText tv_open_weixin;
    EditText tv_open_tiyan;
    EditText tv_open_ww_num;
    EditText tv_open_sfz_num;
    TextView tv_open_zone;
    LinearLayout tv_open_sex_women;
    LinearLayout tv_open_sex_men;
    ImageView img_sec_women;
    ImageView img_sec_men;
    TextView tv_save_and_add;
    ImageView fram_choic_sfz;
    /**
     * Request code given to EasyPermissions when storage access still has to be asked for; it is
     * separate from the request codes handled in onActivityResult.
     */
    private final static int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;


    PersonInfoBean bean;
    /**
     * Created once with the activity and reused; each click on the region row calls its init with
     * this activity before wheel configures and shows it.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    private CityParseHelper parseHelper;
    /**
     * Request codes checked in onActivityResult; PHOTOZOOM (2) is the code the photo frame passes
     * to PhotoUtils.openPic, so gallery picks land in that branch.
     */
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * "2" means no sex chosen yet and makes toSave refuse to submit; the women row sets "0", the
     * men row "1", and the value is sent as userSex.
     */
    String sex_type = "2";

    Drawable drawablechoic;
    Drawable drawable_no_choic;
    /**
     * 输出图像大小的值(高宽相等)
     */
    private static final int OUTPUT_Y = 150;
    private static final int OUTPUT_X = 150;
    /**
     * Base64 JPEG of the chosen ID photo; toSave starts the upload only when this is non-empty,
     * while the upload itself sends datas_sfz_file.
     */
    String datas_sfz;
    File datas_sfz_file;

    /**
     * 输出图像的地址
     */
    private Uri cropImageUri;
    /**
     * Fixed path on external storage; onActivityResult points cropImageUri at it for PHOTOHRAPH
     * results, and the PHOTORESOULT branch decodes its bitmap from that URI.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private File fileUri = new File(Environment.getExternalStorageDirectory() + "/photo.jpg");
    private Context context;
    private Uri imageUri;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_open_agent;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }

    @Override
    protected void initViews() {
        setTitleName("开通经销商");
        // Login profile stored under "login_bean"; its userUniqueId is later sent as userParentId
        // of the new account.
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        tv_open_name = getEditText(R.id.tv_open_name);
        tv_open_phone_ = getEditText(R.id.tv_open_phone_);
        tv_open_weixin = getEditText(R.id.tv_open_weixin);
        tv_open_tiyan = getEditText(R.id.tv_open_tiyan);
        tv_open_ww_num = getEditText(R.id.tv_open_ww_num);
        tv_open_sfz_num = getEditText(R.id.tv_open_sfz_num);
        tv_open_zone = getTextView(R.id.tv_open_zone);
        tv_open_sex_women = getLinearLayout(R.id.tv_open_sex_women);
        tv_open_sex_men = getLinearLayout(R.id.tv_open_sex_men);
        img_sec_women = getImageView(R.id.img_sec_women);
        img_sec_men = getImageView(R.id.img_sec_men);
        tv_save_and_add = getTextView(R.id.tv_save_and_add);
        fram_choic_sfz = getImageView(R.id.fram_choic_sfz);
        drawablechoic = getResources().getDrawable(R.mipmap.sex_choic);
        drawable_no_choic= getResources().getDrawable(R.mipmap.sex_no_choic);
        // Both drawables get the bounds of the selected icon, so swapping one for the other keeps
        // the same size.
        drawablechoic.setBounds(0, 0, drawablechoic.getMinimumWidth(), drawablechoic.getMinimumHeight());
        drawable_no_choic.setBounds(0,0,drawablechoic.getMinimumWidth(),drawablechoic.getMinimumHeight());
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    protected void initEvents() {
        tv_open_zone.setOnClickListener(this);
        tv_open_sex_women.setOnClickListener(this);
        tv_open_sex_men.setOnClickListener(this);
        tv_save_and_add.setOnClickListener(this);
        fram_choic_sfz.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_zone:
                // The keyboard is hidden first so it does not stay open over the bottom picker.
                InputMethodManager imm_ = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm_ != null) {
                    imm_.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);      //强制隐藏键盘
                }
                mCityPickerView.init(this);
                wheel(tv_open_zone);
                break;
            case R.id.tv_open_sex_women:
                img_sec_women.setImageResource(R.mipmap.sex_choic);
                img_sec_men.setImageResource(R.mipmap.sex_no_choic);
                sex_type = "0";
                break;
            case R.id.tv_open_sex_men:
                img_sec_women.setImageResource(R.mipmap.sex_no_choic);
                img_sec_men.setImageResource(R.mipmap.sex_choic);
                sex_type = "1";
                break;
            case R.id.tv_save_and_add:
                toSave();
                break;
            case R.id.fram_choic_sfz:
                // PermissionToApply.ToApplyexternal must return true before the EasyPermissions
                // check; if write access is already held the gallery opens with request code 2,
                // otherwise permission is requested under REQUEST_CODE_PERMISSION_PHOTO_PREVIEW
                // and no picker opens on this click.
                if (PermissionToApply.ToApplyexternal(this)) {
                    String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        PhotoUtils.openPic(this, 2);
                    } else {
                        EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片"
                                , REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 50 and Base64-encodes the bytes with the DEFAULT
     * flag, which splits the output into lines; a null bitmap, or an IOException before encoding,
     * gives null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the close inside the try;
            // ByteArrayOutputStream.close has no effect, so the repeat changes nothing.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码为取消时直接返回
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // cropImageUri is assigned only here, so the PHOTORESOULT branch below reads whatever
            // an earlier PHOTOHRAPH result stored, or null.
            case PHOTOHRAPH:
                // 设置文件保存路径这里放在跟目录下
                cropImageUri = Uri.fromFile(fileCropUri);
                break;
        }
        // Returning here on a null intent also skips the super.onActivityResult call at the end.
        if (data == null) {
            return;
        }
        if (requestCode == PHOTOZOOM) {
            if (hasSdcard()) {
                // Glide decodes the picked image asynchronously, so datas_sfz and datas_sfz_file
                // change only when onResourceReady runs; a save tapped before that still sees the
                // previous values.
                Glide.with(this).load(data.getData()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The Base64 string comes from this 220×140 thumbnail, while
                        // datas_sfz_file is built from the original picked URI.
                        Bitmap bitma = createBitmapThumbnail(resource, false);//宽高压缩
                        fram_choic_sfz.setScaleType(ImageView.ScaleType.FIT_XY);
                        fram_choic_sfz.setImageBitmap(bitma);
                        datas_sfz = bitmapToBase64(bitma);
                        datas_sfz_file = PhotoUtils.imgToFile(data.getData());
                    }
                });
            } else {
                ToastUtils.show("设备没有SD卡！");
            }
        }
        if (requestCode == PHOTORESOULT) {
            // Decodes the image from cropImageUri rather than from data, shows it in the frame and
            // encodes it through bitmapToBase64; this branch does not update datas_sfz_file.
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(cropImageUri, this);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 45, baos);
                fram_choic_sfz.setScaleType(ImageView.ScaleType.FIT_XY);
                fram_choic_sfz.setImageBitmap(bitmap);
                datas_sfz = bitmapToBase64(bitmap);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param bitmap   原图
     * @param needRecycle 是否回收原图
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        // Each axis is scaled on its own to exactly 220×140, so the aspect ratio is not kept:
        // 1100×700 scales by 0.2 on both axes, but 1000×1000 scales by 0.22 and 0.14 and comes out
        // squashed; the source is recycled only when needRecycle is true.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 220;//库存拍照压缩
        int newHeight = 140;//库存拍照压缩
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (needRecycle)
            bitmap.recycle();
        return newBitmap;
    }

    /**
     * Reads the file at the given path into a buffer sized by available(), using a single read
     * call; on IOException the empty array created first is returned.
     */
    private byte[] imageFile(String datasS) {
        byte[] buffer = new byte[0];
        try {
            FileInputStream fis = new FileInputStream(new File(datasS));
            buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; a gallery pick is loaded only in that
     * case.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Reads every field as text, including the region that the picker wrote into tv_open_zone.
     */
    private void toSave() {
        String userName = tv_open_name.getText().toString();
        String userPhone = tv_open_phone_.getText().toString();
        String userWebchat = tv_open_weixin.getText().toString();
        String userExperienceName = tv_open_tiyan.getText().toString();
        String userWangwang = tv_open_ww_num.getText().toString();
        String userIdcard = tv_open_sfz_num.getText().toString();
        String stayRegion = tv_open_zone.getText().toString();
        // Wangwang is optional: when TextUtils.isNull returns false for it, the same result that
        // rejects the required fields below, it is replaced by an empty string.
        if (!TextUtils.isNull(userWangwang)) {
            userWangwang = "";
        }
        // This screen always sends isReserve as "0".
        String isReserve = "0";
        // Checks run in this order and stop at the first failure with one toast; a field passes
        // when TextUtils.isNull returns true for it, and the phone must also pass
        // ParseUtil.paserTelephone.
        if (!TextUtils.isNull(userName)) {
            ToastUtils.show("请输入您的姓名");
        } else if (!TextUtils.isNull( userPhone)) {
            ToastUtils.show("请输入您的手机号");
        } else if (!ParseUtil.paserTelephone(userPhone)) {
            ToastUtils.show("请输入正确的手机号");
        } else if (!TextUtils.isNull(userWebchat)) {
            ToastUtils.show("请输入您的微信");
        } else if (sex_type.equals("2")) {
            ToastUtils.show("请选择性别");
        } else if (!TextUtils.isNull(userExperienceName)) {
            ToastUtils.show("请创建体验馆昵称");
        } else if (!TextUtils.isNull(stayRegion)) {
            ToastUtils.show("请选择区域");
        } else if (!TextUtils.isNull(userIdcard)) {
            ToastUtils.show("请输入身份证号");
        } else {
            // The logged-in user's userUniqueId becomes the parent id of the account being opened.
            String userParentId = bean.userUniqueId;
            // The fields are packed into SendOpenAgentBean so the upload callback can pass them on
            // to to_Save_add as separate arguments.
            final SendOpenAgentBean AgentBean = new SendOpenAgentBean(isReserve,
                    stayRegion, userExperienceName, userIdcard, userName, userPhone, sex_type, userWangwang, userWebchat, userParentId);
            final String userF = datas_sfz;
            // The ID photo is required: a null or empty datas_sfz ends here with a prompt and no
            // request is made.
            if (userF != null && userF.length() > 0) {
                TApplication.showProgressDialog(this);
                // Uploads datas_sfz_file as multipart field "file" to
                // NetWorkUtils.QINIUYUN_IMG_UPLOAD; the progress dialog shown just above is
                // dismissed in both callbacks.
                UrlHttpUtil.uploadFile(NetWorkUtils.QINIUYUN_IMG_UPLOAD, datas_sfz_file, "file", "file/*",
                        new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(int code, String errorMessage) {
                                TApplication.dissmissProgressDialog();
                                ToastUtils.show("上传图片失败");

                            }
                            @Override
                            public void onResponse(String response) {
                                TApplication.dissmissProgressDialog();
                                // This local bean shadows the login bean field. Code "0" means
                                // success, and its data.fullFilePath becomes the photo reference
                                // in the registration; any other code shows the server message and
                                // nothing is submitted.
                                NewImgUploadBean bean = new Gson().fromJson(response, NewImgUploadBean.class);
                                if (bean.code.equals("0")) {
                                    to_Save_add(
                                            AgentBean.isReserve,
                                            AgentBean.stayRegion,
                                            AgentBean.userExperienceName,
                                            AgentBean.userIdcard,
                                            AgentBean.userName,
                                            AgentBean.userPhone,
                                            AgentBean.userSex,
                                            AgentBean.userWangwang,
                                            AgentBean.userWebchat,
                                            AgentBean.userParentId,
                                            bean.data.fullFilePath
                                            );
                                }else{
                                    ToastUtils.show(bean.message);
                                }
                            }
                        });
            } else {
                ToastUtils.show("请上传身份证照片");
            }
        }
    }
    /**
     * Posts the form built by NetWorkUtils.getregister to NetWorkUtils.REGISTER. Reply code "0"
     * shows the server message and finishes the activity. Other codes show the message and leave
     * the form open for another try, and requestFailed shows a generic failure toast.
     */
    private void to_Save_add(String isReserve, String stayRegion , String userExperienceName,
                             String userIdcard, String userName, String userPhone , String userSex,
                             String userWangwang, String userWebchat, String userParentId,String fullFilePath) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.REGISTER,
                NetWorkUtils.getregister(this,isReserve,stayRegion,userExperienceName
                ,userIdcard,userName,userPhone,userSex,userWangwang,userWebchat,userParentId,fullFilePath), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        TApplication.dissmissProgressDialog();
                        ResponseOpenDlBean jsonbean = HttpUtils.getJsonbean(response, ResponseOpenDlBean.class);
                        if (jsonbean.code.equals("0")) {
                            ToastUtils.show(jsonbean.msg);
                            TApplication.dissmissProgressDialog();
                            finish();
                        } else  {
                            ToastUtils.show(jsonbean.msg);

                        }
                    }

                    @Override
                    public void requestFailed() {
                        ToastUtils.show("提交失败");
                    }
                });
    }

    /**
     * Keeps the given context and fills a new CityParseHelper with city data only when its
     * province list is empty.
     */
    public void init(Context context) {
        this.context = context;
        parseHelper = new CityParseHelper();
        boolean isCityNull = parseHelper.getProvinceBeanArrayList().isEmpty();
        if (isCityNull) {
            parseHelper.initData(context);
        }

    }
    /**
     * 底部地址选择器
     */
    private void wheel(final TextView textView) {
        // Builds a two-level province–city wheel, preselected on 广东省 and 深圳市, with Hong Kong,
        // Macau and Taiwan data and item_city_content as the row layout.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(14) // 标题字体大小
                .titleTextColor("#333333") // 标题字体颜色
                .titleBackgroundColor("#FAFAFA") // 顶部背景色
                .confirTextColor("#333333") // 确认按钮字体颜色
                .confirmText("确定")  // 确认按钮文字
                .confirmTextSize(14) // 确认按钮字体大小
                .cancelTextColor("#585858") // 取消按钮字体颜色
                .cancelText("取消")    // 取消按钮文字
                .cancelTextSize(14) // 取消按钮字体大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY) // 滚轮显示省、市两级
                .showBackground(false) // 不显示半透明背景
                .visibleItemsCount(5) // 滚轮可见的项数
                .province("广东省")  // 默认选择的省份
                .city("深圳市")   // 默认选择的城市
                .district("南山区")  // 默认选择的区县
                .provinceCyclic(true) // 省份滚轮是否循环滚动
                .cityCyclic(true) // 城市滚轮是否循环滚动
                .districtCyclic(true) // 区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city_content) // 自定义滚轮布局
                .setCustomItemTextViewId(R.id.item_city_name_tv_) // 自定义滚轮的id
                .drawShadows(false) // 滚轮不显示模糊effects
                .setLineColor("#e6e6e6") // 分割线的颜色
                .setLineHeigh(1) // 分割线高度
                .setShowGAT(true) // 是否显示港澳台数据
                .build();
        mCityPickerView.setConfig(cityConfig);
        // Joins the non-null names with no separator, so 广东省 and 深圳市 give 广东省深圳市, shows it as a
        // toast and writes it into the passed TextView, which toSave reads as stayRegion;
        // cancelling leaves the field unchanged.
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder stringBuilder = new StringBuilder();
                // 省份
                if (province != null) {
                    stringBuilder.append(province.getName());
                }

                // 城市
                if (city != null) {
                    stringBuilder.append(city.getName());
                }

                // 地区
                if (district != null) {
                    stringBuilder.append(district.getName());
                }
                ToastUtils.show(stringBuilder.toString());
                textView.setText("" + stringBuilder.toString());
            }
            // 取消
            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();

    }

    private void ChangeSFZString(String beanString, String pic) {
    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }
}
