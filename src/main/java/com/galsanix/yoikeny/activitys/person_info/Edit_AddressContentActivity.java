/*
 * Shows and edits one saved delivery address, identified by the "deliveryId" intent extra, and
 * lets the user save, delete or make it the default. The address is fetched at start-up and copied
 * into the form. The region can be set in three ways: the stored address, a server-side smart fill
 * from pasted text, or a province/city/district wheel picker. Each of these writes the shared
 * myprovince, mycity and myarea fields, and toSaveAddress posts them with the form text. The
 * logged-in user's bean supplies userUniqueId for save and set-default requests.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.ResponseOneAddressBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendSaveaddressBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Title:编辑收货地址
 */

public class Edit_AddressContentActivity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * Form views, all bound in initViews by their layout ids before initEvents attaches the click
     * listener.
     */
    EditText edit_person_name;
    EditText edit_person_phone;
    EditText edit_address_content;
    TextView tv_choicaddress;
    TextView tv_save_address;
    TextView tv_address_delete;
    ImageView img_default;
    EditText edit_auto_input;
    TextView tv_auto_btn;
    ImageView img_auto_clear;

    /**
     * Login data read from shared preferences under "login_bean"; its userUniqueId goes into the
     * save and set-default requests.
     */
    PersonInfoBean bean;
    /**
     * Address id from the intent; the same id is sent with the fetch, save, set-default and delete
     * requests.
     */
    String intyentdeliveryId;
    /**
     * One picker instance per activity; it is re-initialised and reconfigured on every tap of the
     * region field.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    String deliveryName;
    String deliveryPhone;
    String stayRegion;
    String detailAddress;
    /**
     * Default to "" so a save sends empty region parts if nothing has set them yet.
     */
    String myprovince = "";
    String mycity = "";
    String myarea = "";

    /**
     * Compared with "1" to decide the default-address icon, and set to "1" after a successful
     * set-default call.
     */
    String isDefault;
    /**
     * Written only by init(Context), together with parseHelper.
     */
    private Context context;
    private CityParseHelper parseHelper;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_edit_addresscontent;
    }

    @Override
    protected void initViews() {
        setTitleName("编辑收货地址");

        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
        edit_person_name = getEditText(R.id.edit_edit_person_name);
        edit_person_phone = getEditText(R.id.edit_edit_person_phone);
        edit_address_content = getEditText(R.id.edit_edit_address_content);
        tv_choicaddress = getTextView(R.id.tv_edit_choicaddress);
        tv_save_address = getTextView(R.id.tv_edit_save_address);
        tv_address_delete = getTextView(R.id.tilte_Person_Centre);
        // The title-bar view with this id is made visible and acts as the delete button (see its
        // case in onClick).
        tv_address_delete.setVisibility(View.VISIBLE);
        img_default = getImageView(R.id.img_default);
        intyentdeliveryId = getIntent().getStringExtra("deliveryId");

        edit_auto_input = getEditText(R.id.edit_auto_input);
        tv_auto_btn = getTextView(R.id.tv_auto_btn);
        img_auto_clear = getImageView(R.id.img_auto_clear);

        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other views sharing the background; 120 is the dimmed start state.
        tv_auto_btn.getBackground().mutate().setAlpha(120);
        edit_auto_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // When TextUtils.isNull returns true for the typed text, the clear icon appears
                // and the button turns nearly opaque (254); otherwise both revert. The smart-fill
                // click uses the same test before sending.
                if (TextUtils.isNull(charSequence.toString())) {
                    img_auto_clear.setVisibility(View.VISIBLE);
                    tv_auto_btn.getBackground().mutate().setAlpha(254);
                } else {
                    img_auto_clear.setVisibility(View.GONE);
                    tv_auto_btn.getBackground().mutate().setAlpha(120);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The stored address is fetched only when TextUtils.isNull returns true for the id;
        // otherwise the form starts empty.
        if (TextUtils.isNull(intyentdeliveryId)) {
            toGetAddressContent(intyentdeliveryId);
        }
    }

    /**
     * Copies each server field only when TextUtils.isNull returns true for it, so skipped fields
     * keep their current text and isDefault keeps its previous value.
     */
    private void showContent(ResponseOneAddressBean.OneAddressBean data) {
        if (TextUtils.isNull(data.deliveryName)) {
            edit_person_name.setText(data.deliveryName);
        }
        if (TextUtils.isNull(data.phone)) {
            edit_person_phone.setText(data.phone);
        }
        if (TextUtils.isNull(data.detailAddress)) {
            edit_address_content.setText(data.detailAddress);
        }
        if (TextUtils.isNull(data.stayRegion)) {
            tv_choicaddress.setText(data.stayRegion);
        }
        if (TextUtils.isNull(data.isDefault)) {
            isDefault = data.isDefault;
        }
        // The stored region parts are sent back on save unless the picker or smart fill replaces them.
        myprovince = TextUtils.isNull(data.province) ? data.province : "";
        mycity = TextUtils.isNull(data.city) ? data.city : "";
        myarea = TextUtils.isNull(data.area) ? data.area : "";

        // The icon follows isDefault, which the block above may have left unchanged.
        if ("1".equals(isDefault)) {
            img_default.setImageResource(R.mipmap.address_default_selected);
        } else {
            img_default.setImageResource(R.mipmap.address_default);
        }
    }

    @Override
    protected void initEvents() {
        // Every clickable view routes to onClick, which branches on the view id.
        tv_save_address.setOnClickListener(this);
        tv_choicaddress.setOnClickListener(this);
        tv_auto_btn.setOnClickListener(this);
        img_auto_clear.setOnClickListener(this);
        tv_address_delete.setOnClickListener(this);
        img_default.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_choicaddress:
                // init must run before wheel() sets the config and shows the picker.
                mCityPickerView.init(this);
                wheel();
                break;

            case R.id.tv_edit_save_address:


                // The four values are read into fields at click time, so they reflect any picker
                // or smart-fill changes.
                deliveryName = edit_person_name.getText().toString();
                deliveryPhone = edit_person_phone.getText().toString();
                stayRegion = tv_choicaddress.getText().toString();
                detailAddress = edit_address_content.getText().toString();

                // All four values must pass TextUtils.isNull; if any fails, only the "fill in
                // everything" toast is shown.
                if (TextUtils.isNull(deliveryName) &&
                        TextUtils.isNull(deliveryPhone) &&
                        TextUtils.isNull(stayRegion) &&
                        TextUtils.isNull(detailAddress)) {
                    // The phone must be digits only, for example "13800138000" passes while "138
                    // 0013 8000" fails because of the spaces.
                    if (!isNumber(deliveryPhone)) {
                        ToastUtils.show("请输入正确的手机号码");
                    } else {
                        SendSaveaddressBean bean1 = new SendSaveaddressBean(intyentdeliveryId, bean.userUniqueId, deliveryName, deliveryPhone,
                                stayRegion, detailAddress);
                        // The province, city and area sent with the save come from the my* fields,
                        // set by the loaded address, smart fill or the wheel picker.
                        toSaveAddress(intyentdeliveryId, bean.userUniqueId, deliveryName, deliveryPhone,
                                stayRegion, detailAddress);
                    }

                } else {
                    ToastUtils.show("请将信息填写完整");
                }
                break;
            // Smart fill: sends the pasted text to the server and spreads the parsed result over
            // the form.
            case R.id.tv_auto_btn://智能识别
                if (TextUtils.isNull(edit_auto_input.getText().toString())) {
                    // Sent only when TextUtils.isNull returns true for the input text; the
                    // response is read as a ResponseCommonBean whose data is a map looked up by
                    // key.
                    SendRequestListener.sendGetRequest(NetWorkUtils.getAutoAddress(edit_auto_input.getText().toString()), new SendRequestListener.RequestCallBack() {
                        @Override
                        public void requestSuccess(String response) {
                            ResponseCommonBean bean = new Gson().fromJson(response, ResponseCommonBean.class);
                            // Code "0" means success; any other code shows the server message. On
                            // a request failure nothing is shown.
                            if (bean.code.equals("0")) {
                                if (bean.data != null) {
                                    String deliveryName = bean.data.get("deliveryName");
                                    String deliveryPhone = bean.data.get("deliveryPhone");
                                    String detailInfo = bean.data.get("detailAddress");
                                    String province = bean.data.get("province");
                                    String city = bean.data.get("city");
                                    // The server's "district" key becomes the area part.
                                    String area = bean.data.get("district");
                                    edit_person_name.setText(deliveryName);
                                    edit_person_phone.setText(deliveryPhone);
                                    // The region is written space-separated here, for example "A B
                                    // C". The picker writes it with no separators.
                                    tv_choicaddress.setText(province + " " + city + " " + area);
                                    // Each part is kept only when TextUtils.isNull returns true
                                    // for it, else "", and these values are what a later save
                                    // sends.
                                    myprovince = TextUtils.isNull(province) ? province : "";
                                    mycity = TextUtils.isNull(city) ? city : "";
                                    myarea = TextUtils.isNull(area) ? area : "";
                                    edit_address_content.setText(detailInfo);
                                    // The keyboard is requested and then hidden for the input's
                                    // window token, so the user sees the filled form.
                                    InputMethodManager inputMethodManager = (InputMethodManager) Edit_AddressContentActivity.this.
                                            getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.showSoftInput(edit_auto_input, InputMethodManager.SHOW_FORCED);
                                    inputMethodManager.hideSoftInputFromWindow(edit_auto_input.getWindowToken(), 0);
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
                break;
            case R.id.img_auto_clear:
                // Clearing the text fires the watcher, which hides this icon and dims the
                // smart-fill button again.
                edit_auto_input.setText("");
                break;
            case R.id.img_default:
                // Already the default: nothing is sent.
                if ("1".equals(isDefault)) {
                    return;
                } else {
                    // On code "0" the icon and isDefault switch to the default state, so later
                    // taps stop at the check above.
                    SendRequestListener.sendPostRequest(NetWorkUtils.SETDEFAULTADDRESS,
                            NetWorkUtils.getsetDefaultAddress(Edit_AddressContentActivity.this,
                                    intyentdeliveryId, bean.userUniqueId),
                            new SendRequestListener.RequestCallBack() {
                                @Override
                                public void requestSuccess(String response) {
                                    TApplication.dissmissProgressDialog();
                                    BasePageEntity jsonbean = HttpUtils.getJsonbean(response, BasePageEntity.class);
                                    if (jsonbean.code.equals("0")) {
                                        ToastUtils.show("设置成功");
                                        img_default.setImageResource(R.mipmap.address_default_selected);
                                        isDefault = "1";
                                    } else {
                                        ToastUtils.show(jsonbean.msg);
                                    }
                                }

                                @Override
                                public void requestFailed() {

                                }
                            });
                }


                break;
            // Delete asks for confirmation first; only the positive button sends the request.
            case R.id.tilte_Person_Centre:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("确定要删除该地址");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // On code "0" the activity finishes; otherwise the server message is
                        // shown.
                        SendRequestListener.sendPostRequest(NetWorkUtils.DELADDRESS, NetWorkUtils.getdelAddress(getApplicationContext(),intyentdeliveryId), new SendRequestListener.RequestCallBack() {
                            @Override
                            public void requestSuccess(String response) {
                                BasePageEntity jsonbean = HttpUtils.getJsonbean(response, BasePageEntity.class);
                                if (jsonbean.code.equals("0")){
                                    ToastUtils.show("删除成功");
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
                });
                // The empty listener still closes the dialog, since AlertDialog buttons dismiss it
                // by default.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
        }
    }

    /**
     * matches() needs the whole string to be digits; String.valueOf turns a null argument into
     * "null", which fails.
     */
    public static boolean isNumber(Object str) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(String.valueOf(str));
        return m.matches();
    }

    /**
     * Shows a progress dialog and posts the form together with myprovince, mycity and myarea. On
     * code "0" it shows the server message and finishes; on another code it shows the message and
     * stays open.
     */
    private void toSaveAddress(String intyentdeliveryId, String uniqueId,
                               String deliveryName, String deliveryPhone,
                               String stayRegion, String detailAddress) {
        // Dismissed in requestSuccess only.
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.SAVEADDRESS,
                NetWorkUtils.getsaveAddress(Edit_AddressContentActivity.this, intyentdeliveryId, uniqueId, deliveryName,
                        deliveryPhone, stayRegion, detailAddress, myprovince, mycity, myarea), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        TApplication.dissmissProgressDialog();
                        ResponseOneAddressBean jsonbean = HttpUtils.getJsonbean(response, ResponseOneAddressBean.class);
                        if (jsonbean.code.equals("0")) {
                            ToastUtils.show(jsonbean.msg);
                            finish();
                        } else {
                            ToastUtils.show(jsonbean.msg);
                        }

                    }

                    @Override
                    public void requestFailed() {
                        ToastUtils.show("网络请求失败");
                    }
                });
    }

    /**
     * Shows a progress dialog and loads the address; showContent runs only for code "0", and other
     * codes just close the dialog.
     */
    private void toGetAddressContent(String intyentdeliveryId) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESS,
                NetWorkUtils.getAddress(Edit_AddressContentActivity.this, intyentdeliveryId),
                new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String response) {
                        TApplication.dissmissProgressDialog();
                        ResponseOneAddressBean jsonbean = HttpUtils.getJsonbean(response, ResponseOneAddressBean.class);
                        if (jsonbean.code.equals("0")) {
                            showContent(jsonbean.data);
                        }
                    }

                    @Override
                    public void requestFailed() {
                        ToastUtils.show("网络请求失败");
                    }
                });
    }

    /**
     * Builds a CityParseHelper and loads its data only when its province list is empty.
     */
    public void init(Context context) {
        this.context = context;
        parseHelper = new CityParseHelper();
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);
        }
    }

    /**
     * Configures the picker for province, city and district wheels with cyclic scrolling and
     * hidden shadows, then shows it; a confirmed choice rewrites the region text and the three
     * region fields.
     */
    private void wheel() {
        // Starting selection for the three wheels.
        String strprovince = "广东省";
        String strcity = "深圳市";
        String strarea = "南山区";
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleTextSize(14)//标题字体大小
                .titleTextColor("#333333")//标题字体颜色
                .titleBackgroundColor("#FAFAFA")//标题背景色
                .confirTextColor("#333333")//确认按钮字体颜色
                .confirmText("确定")//确定按钮字体内容
                .confirmTextSize(14)//确认按钮字体大小
                .cancelTextColor("#333333")//取消按钮字体颜色
                .cancelText("取消")//取消按钮字体内容
                .cancelTextSize(14)//取消按钮字体大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类，只显示省份一级，显示省市两级还是省市区三级
                .showBackground(false)//是否显示半透明背景
                .visibleItemsCount(5)//显示item的数量
                .province(strprovince)//默认显示的省份
                .city(strcity)//默认显示省份下面的城市
                .district(strarea)//默认显示省市下面的区县数据
                .provinceCyclic(true)//省份滚轮是否可以循环滚动
                .cityCyclic(true)//城市滚轮是否可以循环滚动
                .districtCyclic(true)//区县滚轮是否循环滚动
                .setCustomItemLayout(R.layout.item_city_content)//自定义item的布局
                .setCustomItemTextViewId(R.id.item_city_name_tv_)//自定义item布局里面的textViewid
                .drawShadows(false)//滚轮不显示模糊效果
                .setLineColor("#e6e6e6")//中间线的颜色
                .setLineHeigh(1)//中间线的高度
                .setShowGAT(true)//显示港澳台数据
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Names are joined with no separator, for example "P", "C", "D" gives "PCD".
                StringBuilder stringBuilder = new StringBuilder();
                if (province != null) {
                    stringBuilder.append(province.getName());
                    myprovince = province.getName();
                }
                if (city != null) {
                    stringBuilder.append(city.getName());
                    mycity = city.getName();
                }

                // With no district the city doubles as the area, so "P", "C" gives the text "PCC"
                // and myarea "C".
                if (district != null) {
                    stringBuilder.append(district.getName());
                    myarea = district.getName();
                } else {
                    myarea = mycity;
                    stringBuilder.append(myarea);
                }


                tv_choicaddress.setText("" + stringBuilder.toString());
            }

            @Override
            public void onCancel() {

            }
        });
        mCityPickerView.showCityPicker();
    }

    @Override
    protected void initBusiness() {

    }

    /**
     * Base-class hooks: no right title button, a left title button, and swipe-back off.
     */
    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    @Override
    protected boolean needSwipeBack() {
        return false;
    }
}
