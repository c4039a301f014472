/*
 * Routes a tapped JPush notification to the matching screen. initViews reads the notification
 * extras from the launching intent and parses the EXTRA JSON string with Gson into a Jpush_Bean.
 * It also loads the saved login bean from shared preferences, then switches on the payload's type
 * string to start the target activity with its extras. When the payload has no type, or the
 * pending-task case finds no saved login, it opens the main screen and finishes. The remaining
 * overrides set the layout and the button and swipe flags for the swipe base activity.
 */
package com.galsanix.yoikeny.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.CommonWebActivity;
import com.galsanix.yoikeny.activitys.MainFragmentActivity;
import com.galsanix.yoikeny.activitys.home_content.NewMessageActivity;
import com.galsanix.yoikeny.activitys.home_h_five.MineBuyOrderActivity;
import com.galsanix.yoikeny.activitys.home_h_five.Rescharge_type_Activity;
import com.galsanix.yoikeny.activitys.home_h_five.SalesOrdersActivity;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.response.bean.Jpush_Bean;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;

/**
 * @description: 推送跳转页，根据推送类型打开对应页面
 * @packageName: com.galsanix.yoikeny.jpush
 */
public class TestActivity extends BaseSwipeActivity {

    /**
     * Bound in initViews to the tv_content view of the layout; no text is set on it here.
     */
    TextView contentext;
    /**
     * Saved login bean, null when nothing is stored under "login_bean"; the pending-task case
     * checks it before reading userUniqueId.
     */
    PersonInfoBean bean;

    @Override
    protected void initViews() {
        contentext = getTextView(R.id.tv_content);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String appKEY = bundle.getString("cn.jpush.android.APPKEY");
            String activity = bundle.getString("cn.jpush.android.ACTIVITY_PARAM");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            // EXTRA carries the custom JSON payload whose type field picks the destination screen.
            String extra = bundle.getString("cn.jpush.android.EXTRA");

            Gson gson = new Gson();
            // Gson returns null for a null or empty string, so a push without EXTRA reaches the
            // fallback branch below.
            Jpush_Bean jpush_bean = gson.fromJson(extra, Jpush_Bean.class);
            bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", this);
            if (jpush_bean == null || jpush_bean.type == null) {
                startActivity(new Intent(TestActivity.this, MainFragmentActivity.class));
                finish();
            } else {
                // The string switch matches the type exactly; a type not listed here starts
                // nothing.
                switch (jpush_bean.type) {
                    case "ORDER_TO_EXAMINE":
                        //跳到代办
                        if (bean == null) {
                            // Without a stored login there is no user id for the URL, so fall back
                            // to the main screen.
                            startActivity(new Intent(TestActivity.this, MainFragmentActivity.class));
                            finish();
                            break;
                        }
                        Intent intent = new Intent(TestActivity.this, CommonWebActivity.class);
                        // With userUniqueId 42 the page is ServerAdd_IP followed by
                        // my/waitMatters?id=42.
                        intent.putExtra("url", NetWorkUtils.ServerAdd_IP + "my/waitMatters?id=" + bean.userUniqueId);
                        intent.putExtra("guid", false);
                        startActivity(intent);
                        break;
                    // Approval and shipping notices fall through to one branch that opens sales
                    // orders with orderState "3".
                    case "ORDER_EXAMINE_SUCCESS":
                        //审核通过跳到待发货页面
                    case "DELIVER_GOODS":
                        //发货提醒
                        Intent intent2 = new Intent(TestActivity.this, SalesOrdersActivity.class);
                        intent2.putExtra("orderState", "3");
                        intent2.putExtra("from", "jpush");
                        startActivity(intent2);
                        break;
                    case "ORDER_EXAMINE_FAIL":
                        //审核不通过跳到不通过页面
                    case "ORDER_CANCEL":
                        //订单取消，跳到不通过页面
                        Intent intent3 = new Intent(TestActivity.this, SalesOrdersActivity.class);
                        // Rejection and cancellation share this branch with orderState "4"; "from"
                        // set to jpush tags the launch source in both order branches.
                        intent3.putExtra("orderState", "4");
                        intent3.putExtra("from", "jpush");
                        startActivity(intent3);
                        break;
                    // All four membership notices fall through to the same message screen, which
                    // gets no extras.
                    case "NEW_USER":
                        //新用户跳出 普通会员
                    case "UPGRADE_USER":
                        //升级代理
                    case "DOWNGRADE_USER":
                        //降级为正式会员跳转
                    case "DRESERVE_USER_OVERTIME":
                        //预备会员扣罚金超过一次，跳出提醒
                        startActivity(new Intent(TestActivity.this, NewMessageActivity.class));
                        break;
                    case "USER_FIX_SUCCESS":
                        // Opens the buyer's order screen tagged as launched from a push.
                        Intent intent4 = new Intent(this, MineBuyOrderActivity.class);
                        intent4.putExtra("from", "jpush");
                        startActivity(intent4);
                        break;
                    // Both recharge outcomes open the recharge screen without extras.
                    case "RECHARGE_SUCCESS":
                    case "RECHARGE_FAIL":
                        //充值结果，跳到充值页面
                        startActivity(new Intent(TestActivity.this, Rescharge_type_Activity.class));
                        break;

                }
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getContentViewRes() {
        // Layout holding the tv_content view looked up in initViews.
        return R.layout.activity_tuisong;
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected void initEvents() {

    }

    /**
     * The left button is on, while the right button and swipe-back are off for this screen.
     */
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
}
