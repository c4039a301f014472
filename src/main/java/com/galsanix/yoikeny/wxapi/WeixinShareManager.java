/*
 * Sends web-page and image share requests to WeChat through its open SDK, using one API object
 * registered with the app ID. getInstance rebuilds that object whenever a different Context is
 * passed, so it is reused only while callers pass the same Context. Both share methods build a
 * media message and pass it to send, which adds a transaction string and picks the scene.
 */
package com.galsanix.yoikeny.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：scene 为 0 分享给好友，1 分享到朋友圈。
 */
public class WeixinShareManager {

    /**
     * Edge length in pixels of the square thumbnail for image shares; a picture that is not square
     * gets stretched to fit it.
     */
    private static final int THUMB_SIZE = 150;
    private static WeixinShareManager instance;
    private final Context mContext;
    private final IWXAPI mApi;

    private WeixinShareManager(Context context) {
        mContext = context;
        mApi = WXAPIFactory.createWXAPI(context, WeiXinPayMethod.APP_ID, true);
        mApi.registerApp(WeiXinPayMethod.APP_ID);
    }

    public static synchronized WeixinShareManager getInstance(Context context) {
        // Contexts are compared by reference, so passing another Activity creates and registers a
        // fresh API object.
        if (instance == null || instance.mContext != context) {
            instance = new WeixinShareManager(context);
        }
        return instance;
    }

    /**
     * 分享网页链接
     */
    public void shareWebPage(int scene, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        send("webpage", msg, scene);
    }

    /**
     * 分享图片
     */
    public void sharePicture(int scene, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // For example, a 1080x720 bitmap becomes a 150x150 thumbnail, while the full bitmap goes
        // into the image object.
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send("img", msg, scene);
    }

    private void send(String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix followed by the current time in milliseconds, so each request carries
        // its own transaction string, which the SDK's response echoes back.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only 1 selects the timeline (Moments); 0 and any other value go to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mApi.sendReq(req);
    }
}
