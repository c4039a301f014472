/*
 * Small holder for three order values, all strings, filled once through the constructor.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

public class UpOrderType {

    public String orderNum;//校验信息
    public String walletType;//订单类型
    public String actualPayment; //优惠后实付金额

    /**
     * Argument order matches field order: orderNum, walletType, actualPayment.
     */
    public UpOrderType(String orderNum, String walletType, String actualPayment) {
        this.orderNum = orderNum;
        this.walletType = walletType;
        this.actualPayment = actualPayment;
    }
}
