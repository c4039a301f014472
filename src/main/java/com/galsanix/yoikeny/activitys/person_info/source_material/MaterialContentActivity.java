/*
 * Shows one material item in an X5WebView and lets the user share it. initViews reads id, title
 * and pic from the launching Intent. It builds the page URL from the id and the logged-in user's
 * userUniqueId, then loads that URL, which is also used as the share link. The share icon opens a
 * bottom popup whose buttons share one listener. That listener first reports a forward to the
 * server through addForward. It then either loads the picture with Glide for the two Weixin
 * targets or opens OnekeyShare for QQ. mCustomPopWindow and mBitmap are fields shared by these
 * callbacks.
 */
package com.galsanix.yoikeny.activitys.person_info.source_material;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.activitys.MainExtensionFragment;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseSuCaiContentBean;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.X5WebView;
import com.galsanix.yoikeny.weight.CustomPopWindow;
import com.galsanix.yoikeny.wxapi.WeixinShareManager;

import java.util.HashMap;

public class MaterialContentActivity extends BaseSwipeActivity implements View.OnClickListener {
    X5WebView web_materail_con;
    String id;
    ImageView img_share_material;
    PersonInfoBean bean;
    CustomPopWindow mCustomPopWindow;
    String shareurl;
    /**
     * Both defaults are overwritten in initViews whenever an Intent exists, and getStringExtra
     * yields null for a missing extra.
     */
    String title = "示例品牌";
    String picUrl = "示例品牌";
    @Override
    protected int getContentViewRes() {
        return R.layout.activity_materialcontent;
    }

    @Override
    protected void initViews() {
        setTitleName("素材详情");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        web_materail_con = (X5WebView) findViewById(R.id.web_materail_con);
        img_share_material = getImageView(R.id.img_share_material);
        if(getIntent()!=null) {
            id = getIntent().getStringExtra("id");
            title = getIntent().getStringExtra("title");
            picUrl = getIntent().getStringExtra("pic");
        }
        // Kept in a field so the share actions reuse the exact page that was loaded.
        shareurl = NetWorkUtils_WeiChart.suCaiContent(id,bean.userUniqueId);
         web_materail_con.loadUrl(shareurl);
    }

    @Override
    protected void initEvents() {
        img_share_material.setOnClickListener(this);
    }

    @Override
    protected void initBusiness() {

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


    /**
     * Shows the progress dialog and posts the detail request for id, closing the dialog in the
     * success callback. On code "0", subject to the TextUtils.isNull check on data, it wraps the
     * data with getSing_Column and loads it as HTML under base URL about:blank.
     */
    private void toHavescList(String id) {
        TApplication.showProgressDialog(this);
        SendRequestListener.sendPostRequest(NetWorkUtils.GETMATERIALDETAIL,
                NetWorkUtils.getMaterialDetail(this, id), new SendRequestListener.RequestCallBack() {
                    @Override
                    public void requestSuccess(String jsonresult) {
                        TApplication.dissmissProgressDialog();
                        ResponseSuCaiContentBean leveldetailBean = HttpUtils.getJsonbean(jsonresult, ResponseSuCaiContentBean.class);
                        if (leveldetailBean.code.equals("0")) {
                            String url = leveldetailBean.data;
                            if (TextUtils.isNull(url)) {
                                    web_materail_con.loadDataWithBaseURL("about:blank", getSing_Column(url),
                                            "text/html", "utf-8", null);
                            }
                        }
                    }

                    @Override
                    public void requestFailed() {

                    }
                });
    }

    /**
     * Wraps an HTML fragment in a minimal page whose style caps images at 100% width with auto
     * height, so wide images scale to the view. For example, "<p>x</p>" becomes the head string,
     * then "<p>x</p>", then "</body></html>".
     */
    public String getSing_Column(String data) {
        String head = "<html>" +
                "<head>" +
                "<style type=\"text/css\">" +
                "img{max-width:100%;height:auto;} " +
                "</style>" +
                "</head>" +
                "<body>";
        String foot = "</body></html>";
        return head + data + foot;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_share_material:
                showPopMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Anchored on the share icon at the bottom, full size, without dimming the background, and
     * closed by an outside touch. Buttons are wired in handleLogic before the popup is created.
     */
    private void showPopMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_dialog_show, null);
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setIsfull(true)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .create()
                .showAtLocation(img_share_material, Gravity.BOTTOM, 0, 0);
    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null)
                    mCustomPopWindow.dissmiss();
                // Runs before the switch, so a forward is reported for every registered button,
                // including tv_show_be.
                addForward();
                switch (v.getId()) {
                    case R.id.tv_share_weixin:
                        // Glide loads picUrl asynchronously, so sharing starts only in
                        // onResourceReady, once createBitmapThumbnail returns a non-null bitmap.
                        // The first argument of shareWebPage is 0 here and 1 for
                        // tv_share_weixin_P.
                        Glide.with(MaterialContentActivity.this)
                                .load(picUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = MainExtensionFragment.createBitmapThumbnail(resource, false);
                                        if (mBitmap != null) {
                                            WeixinShareManager.getInstance(MaterialContentActivity.this).shareWebPage(0, shareurl,
                                                    title, "",mBitmap);
                                        }
                                    }
                                });
                        mCustomPopWindow.dissmiss();
                        break;
                    case R.id.tv_share_weixin_P:
                        Glide.with(MaterialContentActivity.this)
                                .load(picUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {

                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        mBitmap = MainExtensionFragment.createBitmapThumbnail(resource, false);
                                        if (mBitmap != null) {
                                            WeixinShareManager.getInstance(MaterialContentActivity.this).
                                                    shareWebPage(1, shareurl,
                                                            title, "", mBitmap);
                                        }
                                    }
                                });
                        break;

                    case R.id.tv_share_QQ://分享到QQ
                        // The QQ button opens the OnekeyShare panel with the page URL.
                        toShareQQ(shareurl);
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
        };
        // Each registered view gets the same listener, which dispatches on the view id.
        contentView.findViewById(R.id.tv_share_weixin).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_weixin_P).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_share_QQ).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_show_be).setOnClickListener(listener);
    }


    /**
     * Sets the page URL as the OnekeyShare image URL, attaches myPlatformActionListener for the
     * result, and shows the panel with the MobSDK context.
     */
    private void toShareQQ(String shareurl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(shareurl);
        oks.setCallback(new myPlatformActionListener());
        oks.show(MobSDK.getContext());
    }

    /**
     * Sends a GET with the material id and userUniqueId as query parameters. Both callbacks are
     * empty, so the result never reaches the user and never blocks sharing.
     */
    public void addForward() {
        SendRequestListener.sendGetRequest(NetWorkUtils.ADDFORWARDCOUNT + "?basicMaterialId=" + id
                + "&userId=" + bean.userUniqueId, new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String jsonresult) {
            }

            @Override
            public void requestFailed() {
            }
        });
    }

    /**
     * Posts each share result to the UI thread before showing its toast, and logs any throwable
     * from the toast under tag "QQQ". A cancel produces no feedback.
     */
    class myPlatformActionListener implements PlatformActionListener {

        @Override
        public void onComplete(final Platform plat, int arg1, HashMap<String, Object> arg2) {
            MaterialContentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ToastUtils.show("分享完成");
                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + e);
                    }
                }
            });
        }

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {
            MaterialContentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ToastUtils.show("分享失败");
                    } catch (Throwable e) {
                        Log.e("QQQ", " onComplete " + e);
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
        }
    }


    private void sghhjh() {
    }

    /**
     * Holds the latest thumbnail built in a Glide callback; each Weixin share overwrites it.
     */
    Bitmap mBitmap = null;

}
