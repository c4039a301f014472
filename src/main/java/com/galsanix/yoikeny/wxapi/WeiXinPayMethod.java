package com.galsanix.yoikeny.wxapi;

/**
 * 微信开放平台的配置（支付、分享共用）
 */
public class WeiXinPayMethod {

    /** 微信 AppID（占位，正式包换成开放平台申请的值） */
    public static final String APP_ID = "wx_app_id";
}
