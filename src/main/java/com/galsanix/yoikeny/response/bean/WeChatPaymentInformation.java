package com.galsanix.yoikeny.response.bean;

/**
 * WeChat pay data reply; data holds the fields of the PayReq, null when there is nothing to pay.
 */
public class WeChatPaymentInformation {

    public String code;
    public String msg;
    public DataBean data;

    public class DataBean {
        public String appId;
        public String partnerId;
        public String prepayId;
        /**
         * Holds the PayReq package field, because package is a Java keyword.
         */
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
