/*
 * Shows the logged-in user's certificate page in a WebView and saves it as an image when the
 * download icon is tapped. The page URL is built once in initViews from the stored user's unique
 * id. The download runs through DownLoadImageService on a new thread. The progress dialog shown on
 * tap is closed by the success and failure callbacks.
 */
package com.galsanix.yoikeny.activitys.person_info;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hjq.toast.ToastUtils;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.BaseSwipeActivity;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.tools.DownLoadImageService;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.ImageDownLoadCallBack;
import com.galsanix.yoikeny.tools.WebViewUtils;

import java.io.File;

public class Mine_certificateActivity extends BaseSwipeActivity{

    /**
     * A WebView that displays the certificate page.
     */
    WebView img_mine_zhengshu;
    PersonInfoBean bean;
    ImageView load_zhengshu;
    /**
     * Set from the service's path callback once a save has a file path.
     */
    String URLPATH;
    DownLoadImageService downloadService;
    String url;

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_mine_certificate;
    }

    @Override
    protected void initViews() {
        setTitleName("我的证书");
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean",this);
        load_zhengshu = getImageView(R.id.load_zhengshu);
        img_mine_zhengshu = getWebView(R.id.img_mine_zhengshu);

        // Every userLevel case builds the same URL from userUniqueId, so the page shown depends
        // only on the id.
        switch (bean.userLevel){
            case "1":
                url = NetWorkUtils_WeiChart.mine_certificate(bean.userUniqueId);
                break;
            case "2":
                url = NetWorkUtils_WeiChart.mine_certificate(bean.userUniqueId);
                break;
            case "3":
                url = NetWorkUtils_WeiChart.mine_certificate(bean.userUniqueId);
                break;
            default:
                url = NetWorkUtils_WeiChart.mine_certificate(bean.userUniqueId);
                break;
        }
        // The page load starts before WebViewUtils.setWebView applies its settings with the value
        // 14.
        img_mine_zhengshu.loadUrl(url);
        WebViewUtils.setWebView(img_mine_zhengshu,14);

    }

    @Override
    protected void initEvents() {

        load_zhengshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TApplication.showProgressDialog(Mine_certificateActivity.this);
                toDown(url);


            }
        });
    }

    /**
     * Creates a new service on each tap and runs it on its own thread, so repeated taps start
     * parallel downloads of the same URL.
     */
    private void toDown(String url) {
        downloadService = new DownLoadImageService(this, url, 360, 450, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // The file success callback closes the dialog without a toast; only the bitmap
                // callback reports "saved".
                TApplication.dissmissProgressDialog();
            }
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                ToastUtils.show("保存成功");
                TApplication.dissmissProgressDialog();
            }
            @Override
            public void onDownLoadFailed() {
                ToastUtils.show("保存失败");
                TApplication.dissmissProgressDialog();
            }

            @Override
            public void onDownLoadSuccessPath(String path) {
                URLPATH = path;
            }
        });
        new Thread(downloadService).start();
    }

    @Override
    protected void initBusiness() {

    }

    @Override
    protected boolean needRightButton() {
        return false;
    }

    @Override
    protected boolean needleftButton() {
        return true;
    }

    /**
     * Swipe-back is on for this screen.
     */
    @Override
    protected boolean needSwipeBack() {
        return true;
    }
}
