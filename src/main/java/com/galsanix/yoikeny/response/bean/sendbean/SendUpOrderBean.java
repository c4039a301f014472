/*
 * Order submission body with no constructor and no Serializable marker, so its fields start as
 * null and must be assigned one by one.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

public class SendUpOrderBean {

    public String actualPayment;
    public String distribution;
    public String isUse;
    public String walletType;
    public String orderNum;
    public String balance;
    public giveBean give;

    /**
     * Inner, non-static class; creating it needs an enclosing SendUpOrderBean instance.
     */
    public class giveBean {

        public String giveId;
        public String num;
    }
}
