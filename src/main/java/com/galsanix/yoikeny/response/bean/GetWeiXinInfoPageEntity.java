/*
 * Extends BasePageEntity with one data object of eight string fields.
 */
package com.galsanix.yoikeny.response.bean;

public class GetWeiXinInfoPageEntity extends BasePageEntity {

    private static final long serialVersionUID = 1L;
    public GetWeiXinInfoBean data;

    /**
     * An inner class, not a static one, so code must create it through an enclosing
     * GetWeiXinInfoPageEntity instance.
     */
    public class GetWeiXinInfoBean {
        public String nonceStr;
        public String appID;
        public String sign;
        public String prepayId;
        public String appkey;
        public String timestamp;
        public String partnerId;
        public String packagevlaue;
    }
}
