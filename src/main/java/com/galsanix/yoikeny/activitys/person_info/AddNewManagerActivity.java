/*
 * Lets a logged-in user add a delivery address with name, phone, a province/city/district region
 * and a detail line. The fields can be filled by hand, by a three-level city wheel, or by sending
 * free text to a server parser that writes the fields back. initViews reads the stored login
 * object and the launch extras, initEvents routes four views to onClick, and onClick either
 * validates and posts the address, opens the picker, or calls the parser. The region parts live in
 * myprovince, mycity and myarea, which the picker callback, the parser callback and the save
 * request all share. After a successful save the screen either finishes or, depending on the from
 * extra, fetches the address list and returns its first entry as the result.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.galsanix.yoikeny.activitys.home_purchase.DeliverOrdersContentActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.BasePageEntity;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseAddressListBean;
import com.galsanix.yoikeny.response.bean.ResponseCommonBean;
import com.galsanix.yoikeny.response.bean.addressListBean;
import com.galsanix.yoikeny.response.bean.sendbean.SendSaveaddressBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * initEvents registers listeners on views that initViews looks up, so initViews must run first.
 */
public class AddNewManagerActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * Logged-in user read from shared preferences under login_bean; its userUniqueId goes into
     * both the save and the list request, so it must be non-null by the time Save is tapped.
     */
    PersonInfoBean bean;
    EditText edit_person_name, edit_person_phone, edit_address_content, edit_auto_input;
    TextView tv_choicaddress, tv_save_address, tv_auto_btn;
    /**
     * Values copied from the form when Save is tapped; from decides the path taken after a
     * successful save in toSaveAddress.
     */
    String checkTarget, deliveryName, deliveryPhone, stayRegion, detailAddress, from;
    SendSaveaddressBean assressbean;
    ImageView img_auto_clear;
    /**
     * Region parts sent to the server separately from the joined label; they start empty and hold
     * whatever the city picker callback or the parser response wrote last.
     */
    String myprovince = "", mycity = "", myarea = "";
    /**
     * One picker object reused for every tap; onClick calls its init with this activity each time
     * before wheel configures and shows it.
     */
    CityPickerView mCityPickerView = new CityPickerView();
    /**
     * parseHelper and context are set only by init, which builds its own helper apart from the
     * picker set up in wheel.
     */
    private CityParseHelper parseHelper;
    private Context context;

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
    protected void initViews() {
        setTitleName("新增收货地址");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", AddNewManagerActivity.this);
        from = getIntent().getStringExtra("from");
        checkTarget = getIntent().getStringExtra("checkTarget");
        edit_person_name = getEditText(R.id.edit_person_name);
        edit_person_phone = getEditText(R.id.edit_person_phone);
        edit_address_content = getEditText(R.id.edit_address_content);
        tv_choicaddress = getTextView(R.id.tv_choicaddress);
        tv_save_address = getTextView(R.id.tv_save_address);
        edit_auto_input = getEditText(R.id.edit_auto_input);
        tv_auto_btn = getTextView(R.id.tv_auto_btn);
        img_auto_clear = getImageView(R.id.img_auto_clear);
        // The parse button starts dimmed at alpha 120 of 255; mutate() gives this view its own
        // drawable state, so the alpha change does not reach other views sharing the same
        // background.
        tv_auto_btn.getBackground().mutate().setAlpha(120);
        edit_auto_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When TextUtils.isNull returns true for the typed text, the clear icon shows and
                // the button goes almost opaque (254); otherwise the icon hides and the button
                // dims back to 120. onClick applies the same test before calling the parser.
                if (TextUtils.isNull(s.toString())) {
                    img_auto_clear.setVisibility(View.VISIBLE);
                    tv_auto_btn.getBackground().mutate().setAlpha(254);
                } else {
                    img_auto_clear.setVisibility(View.GONE);
                    tv_auto_btn.getBackground().mutate().setAlpha(120);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initEvents() {
        tv_save_address.setOnClickListener(this);
        tv_choicaddress.setOnClickListener(this);
        tv_auto_btn.setOnClickListener(this);
        img_auto_clear.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_address:
                deliveryName = edit_person_name.getText().toString();
                deliveryPhone = edit_person_phone.getText().toString();
                stayRegion = tv_choicaddress.getText().toString();
                detailAddress = edit_address_content.getText().toString();
                // Save goes ahead only when TextUtils.isNull returns true for all four fields; one
                // false result shows the fill-in toast and stops. The region is read from the
                // label text, so it is the picker or parser text and not the three stored parts.
                if (!TextUtils.isNull(deliveryName) || !TextUtils.isNull(deliveryPhone) || !TextUtils.isNull(stayRegion) || !TextUtils.isNull(detailAddress)) {
                    ToastUtils.show("请将信息填写完整");
                    return;
                }
                // The phone must consist of digits only: 13800001111 passes, 138-0000-1111 fails,
                // and the length is not checked.
                if (!AddNewManagerActivity.isNumber(deliveryPhone)) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }
                assressbean = new SendSaveaddressBean("", bean.userUniqueId, deliveryName, deliveryPhone, stayRegion, detailAddress);
                // isDefault goes out as the string "0", and toSaveAddress adds the stored region
                // parts next to the joined label.
                toSaveAddress("0", bean.userUniqueId, deliveryName, deliveryPhone, stayRegion, detailAddress);
                break;
            case R.id.tv_choicaddress:
                // Closes the soft keyboard from the window before the picker opens over the form.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // init has to come before wheel, which then sets the config and the listener and
                // shows the picker.
                mCityPickerView.init(this);
                wheel();
                break;
            case R.id.tv_auto_btn:
                if (TextUtils.isNull(edit_auto_input.getText().toString())) {
                    // The typed text goes to the parser as a GET URL built by
                    // NetWorkUtils.getAutoAddress, and only when TextUtils.isNull returns true for
                    // it; otherwise the tap does nothing.
                    SendRequestListener.sendGetRequest(NetWorkUtils.getAutoAddress(edit_auto_input.getText().toString()), new SendRequestListener.RequestCallBack() {
                        @Override
                        public void requestSuccess(String result) {
                            ResponseCommonBean jsonbean = new Gson().fromJson(result, ResponseCommonBean.class);
                            // Code "0" is success and any other code shows the server's msg. A
                            // null data map under code "0" changes nothing, and requestFailed is
                            // empty, so a network failure leaves the form as it was.
                            if (jsonbean.code.equals("0")) {
                                if (jsonbean.data != null) {
                                    String deliveryName = jsonbean.data.get("deliveryName");
                                    String deliveryPhone = jsonbean.data.get("deliveryPhone");
                                    String detailAddress = jsonbean.data.get("detailAddress");
                                    String province = jsonbean.data.get("province");
                                    String city = jsonbean.data.get("city");
                                    String district = jsonbean.data.get("district");
                                    // A province, city or district replaces the stored value when
                                    // TextUtils.isNull accepts it and clears it otherwise. The
                                    // label on the next lines joins the stored values.
                                    myprovince = TextUtils.isNull(province) ? province : "";
                                    mycity = TextUtils.isNull(city) ? city : "";
                                    myarea = TextUtils.isNull(district) ? district : "";
                                    // Parsed name, phone and detail overwrite the form as
                                    // returned. The label is rebuilt from the three stored parts,
                                    // e.g. province A and city B accepted by isNull with a
                                    // rejected district gives AB.
                                    edit_person_name.setText(deliveryName);
                                    edit_person_phone.setText(deliveryPhone);
                                    tv_choicaddress.setText(myprovince + mycity + myarea);
                                    edit_address_content.setText(detailAddress);
                                    // Showing and then hiding the keyboard back to back leaves it
                                    // closed, because the hide is the last call.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(edit_auto_input, InputMethodManager.SHOW_FORCED);
                                    imm.hideSoftInputFromWindow(edit_auto_input.getWindowToken(), 0);

                                }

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
            case R.id.img_auto_clear:
                edit_auto_input.setText("");
                break;
        }

    }

    public static boolean isNumber(Object obj) {
        // Matches the whole String.valueOf(obj) text against digits only; a null obj becomes
        // "null" and fails.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(String.valueOf(obj));
        return isNum.matches();

    }

    private void toSaveAddress(String isDefault, String userUniqueId, String deliveryName, String deliveryPhone, String stayRegion, String detailAddress) {
        // The progress dialog is dismissed in requestSuccess, and by SendRequestListener on failure.
        TApplication.showProgressDialog(AddNewManagerActivity.this);
        // The body is built by NetWorkUtils.getsaveAddress from the form values plus the three
        // region parts kept from the picker or parser.
        SendRequestListener.sendPostRequest(NetWorkUtils.SAVEADDRESS, NetWorkUtils.getsaveAddress(AddNewManagerActivity.this, isDefault, userUniqueId, deliveryName, deliveryPhone, stayRegion, detailAddress, myprovince, mycity, myarea), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                BasePageEntity jsonbean = HttpUtils.getJsonbean(result, BasePageEntity.class);
                // On code "0" the server msg is shown before the next step; on other codes only
                // msg shows and the form stays open for another try.
                if (jsonbean.code.equals("0")) {
                    ToastUtils.show(jsonbean.msg);
                    // When TextUtils.isNull(from) returns true, the caller gets a result through
                    // toGteAddressList; otherwise finish() closes the screen with no result set.
                    if (TextUtils.isNull(from)) {
                        toGteAddressList(bean.userUniqueId);
                    } else {
                        finish();
                    }

                } else {
                    ToastUtils.show(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
                ToastUtils.show("网络请求失败，请稍后重试");
            }
        });
    }

    private void toGteAddressList(String userUniqueId) {
        // Requests the user's address list after a save so that the entry the server lists first
        // can go back to the caller.
        TApplication.showProgressDialog(AddNewManagerActivity.this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETADDRESSLIST, NetWorkUtils.getAddressList(AddNewManagerActivity.this, userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                ResponseAddressListBean jsonbean = HttpUtils.getJsonbean(result, ResponseAddressListBean.class);
                if (jsonbean.code.equals("0")) {
                    // With code "0" and at least one entry, the first entry is copied into an
                    // addressListBean and returned under choicbean with result code 1. An empty
                    // list or any other code leaves the screen open, with no result and no toast.
                    if (jsonbean.data.size() > 0) {
                        addressListBean assressbean = new addressListBean(jsonbean.data.get(0).deliveryId, jsonbean.data.get(0).isDefault, jsonbean.data.get(0).deliveryPhone, jsonbean.data.get(0).deliveryName, jsonbean.data.get(0).detailAddress);
                        Intent intent = new Intent(AddNewManagerActivity.this, DeliverOrdersContentActivity.class);
                        intent.putExtra("choicbean", (assressbean));
                        setResult(1, intent);
                        finish();
                    }
                }

            }

            @Override
            public void requestFailed() {
                ToastUtils.show("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Builds a new parse helper and loads its data through initData when that helper's province
     * list is empty.
     */
    public void init(Context context) {
        this.context = context;
        parseHelper = new CityParseHelper();
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);
        }
    }


    private void wheel() {
        // Province/city/district wheel with every column cyclic and five rows visible, preset to a
        // fixed starting province, city and district, and drawing each row with the app's own item
        // layout and text view.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleTextSize(14)
                .titleTextColor("#333333")
                .titleBackgroundColor("#FAFAFA")
                .confirTextColor("#333333")
                .confirmText("确定")
                .confirmTextSize(14)
                .cancelTextColor("#333333")
                .cancelText("取消")
                .cancelTextSize(14)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(false)
                .visibleItemsCount(5)
                .province("广东省")
                .city("深圳市")
                .district("南山区")
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .setCustomItemLayout(R.layout.item_city_content)
                .setCustomItemTextViewId(R.id.item_city_name_tv_)
                .drawShadows(false)
                .setLineColor("#e6e6e6")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();

        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Builds the label from the levels that are non-null; a null province or city
                // keeps the earlier stored value in myprovince or mycity but leaves it out of the
                // label.
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName());
                    myprovince = province.getName();
                }
                if (city != null) {
                    sb.append(city.getName());
                    mycity = city.getName();
                }
                if (district != null) {
                    sb.append(district.getName());
                    myarea = district.getName();
                } else {
                    myarea = mycity;
                    sb.append(myarea);
                }

                ToastUtils.show(sb.toString());
                // This label is what Save later reads as stayRegion.
                tv_choicaddress.setText("" + sb.toString());
            }

            @Override
            public void onCancel() {
            }
        });
        mCityPickerView.showCityPicker();
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_addnewmanager;
    }
}
