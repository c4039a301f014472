/*
 * Shows the signed-in user's share code image and lets it, or an invite link, be shared through
 * WeChat or QQ from a bottom dialog. initView creates the QQ SDK instance, reads the saved login
 * bean and requests the share data. On success, the returned collectionCode is drawn into
 * img_share_code; when TextUtils.isNull returns true for it, it is also kept in shareUrl and
 * downloaded in the background, and the saved file path lands in the static URLPATH. The two text
 * buttons open ShowShare with "img" or "share_url". delateImg later removes the downloaded file
 * through that same static path.
 */
package com.galsanix.yoikeny.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galsanix.yoikeny.R;
import com.galsanix.yoikeny.main.TApplication;
import com.galsanix.yoikeny.net.HttpUtils;
import com.galsanix.yoikeny.net.NetWorkUtils;
import com.galsanix.yoikeny.net.NetWorkUtils_WeiChart;
import com.galsanix.yoikeny.net.SendRequestListener;
import com.galsanix.yoikeny.response.bean.PersonInfoBean;
import com.galsanix.yoikeny.response.bean.ResponseCodeImageBean;
import com.galsanix.yoikeny.tools.BindImageFactory;
import com.galsanix.yoikeny.tools.DownLoadImageService;
import com.galsanix.yoikeny.tools.Helper_SharedPreferences;
import com.galsanix.yoikeny.tools.ImageDownLoadCallBack;
import com.galsanix.yoikeny.tools.TextUtils;
import com.galsanix.yoikeny.view.ToastUtil;
import com.galsanix.yoikeny.weight.BaseDialogUtils;
import com.galsanix.yoikeny.wxapi.WeixinShareManager;

import java.io.File;

public class MainTwoFragment extends Fragment implements View.OnClickListener {
    private View mContentView;
    TextView tv_share_url, tv_share_code_er;
    ImageView img_share_code;
    PersonInfoBean bean;
    private
    View view_No_NetLayout;
    Tencent mTencent;
    private TextView tv_Refresh_Net;
    File file;
    /**
     * Static, so the downloaded file path outlives this fragment. It is read both by the QQ image
     * share and by the static delateImg, and stays empty until a download reports a path.
     */
    public static String URLPATH = "";
    DownLoadImageService downLoadImageService;
    /**
     * Holds the collectionCode from the last successful share request. Picture shares use it as
     * the Glide source, and QQ link shares use it as the image URL.
     */
    String shareUrl = "";
    String collectionCode;
    /**
     * The last bitmap handed to WeixinShareManager, overwritten by every WeChat dialog tap.
     */
    Bitmap mBitmap = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the layout and requests data only on the first call. Later calls reuse the
        // cached view after detaching it from its old parent, since a view that already has a
        // parent cannot be added again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_main_two_, container,
                    false);
            initView();
            if (!TApplication.getInstance().checkNetwork()) {
                view_No_NetLayout.setVisibility(View.VISIBLE);
            } else {
                view_No_NetLayout.setVisibility(View.GONE);
                getData();
            }
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    private void getData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Created before any share so that onClickShare and onClickShareURL have mTencent ready.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        view_No_NetLayout = mContentView.findViewById(R.id.view_No_NetLayout);
        tv_Refresh_Net = (TextView) view_No_NetLayout.findViewById(R.id.tv_Refresh_Net);
        tv_Refresh_Net.setOnClickListener(this);

        img_share_code = (ImageView) mContentView.findViewById(R.id.img_share_cdoee);
        tv_share_code_er = (TextView) mContentView.findViewById(R.id.tv_share_code_er);
        tv_share_url = (TextView) mContentView.findViewById(R.id.tv_share_url);
        tv_share_code_er.setOnClickListener(this);
        tv_share_url.setOnClickListener(this);


        bean = (PersonInfoBean) Helper_SharedPreferences.get_obj_sp("login_bean", getActivity());
        // Runs last, after img_share_code has been looked up, because the response writes into
        // that view.
        toGetShareMsg(bean.userUniqueId);
    }

    private void toDown(String shareUrl) {
        // Of the four callbacks, only the path callback acts: it stores the saved file location in
        // the static URLPATH.
        downLoadImageService = new DownLoadImageService(getActivity(), shareUrl, 240, 320, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {

            }

            @Override
            public void onDownLoadSuccessPath(String file) {
                URLPATH = file;
            }

            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
            }

            @Override
            public void onDownLoadFailed() {
            }
        });
        // The download runs off the main thread, so URLPATH can still be empty if a QQ image share
        // is tapped before the download finishes.
        new Thread(downLoadImageService).start();
    }

    private void toGetShareMsg(String userUniqueId) {
        TApplication.showProgressDialog(getContext());
        SendRequestListener.sendPostRequest(NetWorkUtils.GETSHARECODEIMG, NetWorkUtils.getShareCodeImg(getActivity(), userUniqueId), new SendRequestListener.RequestCallBack() {
            @Override
            public void requestSuccess(String result) {
                TApplication.dissmissProgressDialog();
                ResponseCodeImageBean jsonbean = HttpUtils.getJsonbean(result, ResponseCodeImageBean.class);
                // Code "0" is success. The collectionCode is bound into img_share_code through
                // BindImageFactory, and only when TextUtils.isNull returns true for it is it saved
                // to shareUrl and downloaded. Any other code shows the server's msg as a toast.
                if (jsonbean.code.equals("0")) {
                    BindImageFactory.bindRoundImageinput(getActivity(), jsonbean.data.collectionCode, img_share_code, 15);
                    if (TextUtils.isNull(jsonbean.data.collectionCode)) {
                        shareUrl = jsonbean.data.collectionCode;
                        toDown(shareUrl);
                    }
                } else {
                    ToastUtil.showToast(jsonbean.msg);
                }
            }

            @Override
            public void requestFailed() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_code_er:
                // Both share buttons open the same dialog; the type string decides what each
                // dialog entry sends.
                ShowShare("img");
                break;
            case R.id.tv_share_url:
                ShowShare("share_url");
                break;
            // Retries only the network check: while offline, the overlay stays visible and a toast
            // appears.
            case R.id.tv_Refresh_Net:
                if (!TApplication.getInstance().checkNetwork()) {
                    view_No_NetLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getResources().getString(R.string.check_Net));
                } else {
                    view_No_NetLayout.setVisibility(View.GONE);
                    getData();
                }
                break;
            default:
                break;
        }
    }

    private void ShowShare(String type) {
        // The dialog view is inflated fresh on every call, so its listeners capture this call's
        // type.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.share_wx_dialog, null);
        BaseDialogUtils.getInstance().displayDialog(getActivity(), view, Gravity.BOTTOM);
        RelativeLayout one = (RelativeLayout) view.findViewById(R.id.to_one_friend);
        RelativeLayout two = (RelativeLayout) view.findViewById(R.id.to_friend_show);
        RelativeLayout three = (RelativeLayout) view.findViewById(R.id.to_share_qq);
        RelativeLayout four = (RelativeLayout) view.findViewById(R.id.to_QQ_friend);
        // Each entry closes the dialog right after starting its work. The actual share happens
        // later in Glide's onResourceReady, which also dismisses the progress dialog opened here.
        one.setOnClickListener(v -> {
            if (type.equals("share_url")) {
                TApplication.showProgressDialog(getActivity());
                Glide.with(getActivity()).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // For link shares, the app logo is shrunk to thumbnail size before it goes
                        // into the web page share.
                        mBitmap = createBitmapThumbnail(bitmap, false);
                        TApplication.dissmissProgressDialog();
                        // The shared link is ServerAdd_IP plus my/updateProxy, with the user's
                        // userUniqueId as parentId. onClickShareURL builds the same link for QQ.
                        WeixinShareManager.getInstance(getActivity()).shareWebPage(0, NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId,
                                "星禾", "星禾—让你的创业更简单",
                                mBitmap);
                    }
                });

            } else if (type.equals("img")) {
                TApplication.showProgressDialog(getActivity());
                Glide.with(getActivity()).load(shareUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Picture shares send the share code bitmap at the size Glide delivers it,
                        // without the thumbnail step used for links.
                        mBitmap = bitmap;
                        TApplication.dissmissProgressDialog();
                        WeixinShareManager.getInstance(getActivity()).sharePicture(0, mBitmap);
                    }
                });
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });

        // Same as the first entry, except that the first argument to shareWebPage and sharePicture
        // is 1 instead of 0.
        two.setOnClickListener(v -> {
            if (type.equals("share_url")) {
                TApplication.showProgressDialog(getActivity());
                Glide.with(getActivity()).load(R.mipmap.applogo).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        mBitmap = createBitmapThumbnail(bitmap, false);
                        TApplication.dissmissProgressDialog();
                        WeixinShareManager.getInstance(getActivity()).shareWebPage(1, NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId,
                                "星禾", "星禾—让你的创业更简单",
                                mBitmap);
                    }
                });

            } else if (type.equals("img")) {
                TApplication.showProgressDialog(getActivity());
                Glide.with(getActivity()).load(shareUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        mBitmap = bitmap;
                        TApplication.dissmissProgressDialog();
                        WeixinShareManager.getInstance(getActivity()).sharePicture(1, mBitmap);
                    }
                });
            }
            BaseDialogUtils.getInstance().dismissDialog();

        });

        // QQ entry. Link shares go straight to onClickShareURL with shareUrl as the image URL.
        // Image shares pass the checks below and send the local file at URLPATH.
        three.setOnClickListener(v -> {
            if (type.equals("share_url")) {
                TApplication.showProgressDialog(getActivity());
                onClickShareURL(shareUrl);
            } else if (type.equals("img")) {
                TApplication.showProgressDialog(getActivity());
                // A QQ image share needs both the remote share URL and the downloaded local path
                // to pass TextUtils.isNull. When the path check fails, the dialog is closed and
                // the user is asked to retry. When the first check fails, the same happens.
                if (TextUtils.isNull(shareUrl)) {
                    if (TextUtils.isNull(URLPATH)) {
                        onClickShare(URLPATH);
                    } else {
                        ToastUtil.showToast("，请重试一次");
                        TApplication.dissmissProgressDialog();
                    }
                } else {
                    ToastUtil.showToast("，请重试一次");
                    TApplication.dissmissProgressDialog();
                }
            }
            BaseDialogUtils.getInstance().dismissDialog();
        });
    }

    /**
     * Scales any bitmap to about 100 by 80 pixels, using separate x and y factors, so the aspect
     * ratio is not kept. For example, a 400 by 200 source gets factors 0.25 and 0.4, giving 100 by
     * 80. The source is recycled only when needRecycle is true; callers here pass false, leaving
     * the source bitmap untouched.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = 100;
        int newHeight = 80;
        // 计算缩放比例 缩小
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height, matrix,
                true);
        if (needRecycle) {
            bitMap.recycle();
        }
        return newBitMap;
    }


    /**
     * Sends a local image file to QQ; its argument is the file path taken from URLPATH. The
     * progress dialog opened by the dialog entry is closed just before handing off to the SDK,
     * whose outcome is reported through BaseUiListener.
     */
    private void onClickShare(String openId) {
        Bundle bundle = new Bundle();
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, openId);
        bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "星禾—让你的创业更简单");
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        TApplication.dissmissProgressDialog();
        mTencent.shareToQQ(getActivity(), bundle, new BaseUiListener());
    }

    /**
     * Builds a default-type QQ share with a fixed title and summary. Its target is the same invite
     * link used for WeChat, and its argument becomes the preview image URL.
     */
    private void onClickShareURL(String openId) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "星禾");
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "星禾—让你的创业更简单");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, NetWorkUtils_WeiChart.ServerAdd_IP + "my/updateProxy?parentId=" + bean.userUniqueId);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, openId);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "分享");
        TApplication.dissmissProgressDialog();
        mTencent.shareToQQ(getActivity(), params, new BaseUiListener());

    }

    /**
     * Turns each of the three SDK outcomes into a fixed toast; nothing else reacts to the result.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onCancel() {
            ToastUtil.showToast("取消分享");
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.showToast("分享成功");

        }

        @Override
        public void onError(UiError e) {
            ToastUtil.showToast("分享失败");
        }
    }

    /**
     * Static, so it can be called without this fragment's instance. It acts only when
     * TextUtils.isNull returns true for URLPATH: it deletes that file, then broadcasts a media
     * scanner scan for the same path so the system media index reflects the removal.
     */
    public static void delateImg(Context context) {
        if (TextUtils.isNull(URLPATH)) {
            try {
                File file = new File(URLPATH);
                file.delete();
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                localIntent.setData(Uri.fromFile(new File(URLPATH)));
                context.sendBroadcast(localIntent);
            } catch (Exception e) {
            }
        }
    }
}
