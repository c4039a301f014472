/*
 * Bundles the parameters for a payment submission; the single constructor sets all eight fields.
 * Every amount stays as text, formatted by the caller. Because every argument is a positional
 * String, swapping amount and actualPayment, for example, still compiles and silently sends the
 * wrong values.
 */
package com.galsanix.yoikeny.response.bean.diliver;

/**
 * 提交支付的参数
 */
public class SendDliliverPayBean {

    public String orderNum;// 订单号
    public String userId;// 用户id
    public String amount;// 实付总金额

    public String walletType;// 钱包类型， rechargeGet-充值钱包 ， bonusGet-提成钱包

    public String deliveryAddress;// 送货地址ID

    public String actualPayment;//实付金额

    public String giveBalance;//赠送积分

    public String rechargeBalance;// 充值金额

    public SendDliliverPayBean(String orderNum, String userId, String amount, String walletType, String deliveryAddress, String actualPayment, String giveBalance, String rechargeBalance) {
        this.orderNum = orderNum;
        this.userId = userId;
        this.amount = amount;
        this.walletType = walletType;
        this.deliveryAddress = deliveryAddress;
        this.actualPayment = actualPayment;
        this.giveBalance = giveBalance;
        this.rechargeBalance = rechargeBalance;
    }
}
