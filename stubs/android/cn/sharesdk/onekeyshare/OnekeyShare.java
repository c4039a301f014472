// Stand-in for the ShareSDK OnekeyShare panel: no share app is here, so show() reports an error to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private Bitmap imageData;
    private String imageUrl;
    private String url;
    private String title;
    private String titleUrl;
    private String siteUrl;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    // 参数照常交给定制回调, 然后报告失败: 没有可分享的应用, 什么也没发出
    public void show(Context context) {
        // The platform here is always Wechat, and only url and title reach the params; the image
        // and site settings are kept but never used, unlike the real panel, which lets the user
        // pick a platform.
        Platform platform = new Platform(Wechat.NAME);
        if (customizeCallback != null) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setUrl(url);
            params.setTitle(title);
            customizeCallback.onShare(platform, params);
        }
        if (callback != null) {
            callback.onError(platform, ACTION_SHARE, new Throwable("no share app on this device"));
        }
    }
}
