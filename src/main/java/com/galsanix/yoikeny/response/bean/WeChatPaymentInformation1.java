package com.galsanix.yoikeny.response.bean;

/**
 * Response whose data carries a payment key, so its content must not be logged or shown.
 */
public class WeChatPaymentInformation1 {


    /**
     * code : 200
     * msg : 获取微信APIV3_KEY
     * data : <APIV3_KEY>
     */

    public String code;
    public String msg;
    public String data;
}
