/*
 * Serializable payment request holding the address, amount, type, user id, remark and logic code,
 * plus the list of commodities being paid for.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;
import java.util.List;

public class SendToPayBean implements Serializable {

    public String receivingAddress;
    public String amount;
    public String type;
    public String userId;
    public String remark;
    public String logicCode;

    /**
     * Each element pairs a commodity id with a count, both kept as strings.
     */
    public List<SendToPayItemBean> commoditys;

    /**
     * The list is the last argument here, unlike in SendDeliver_goodsBean, where it comes second.
     */
    public SendToPayBean(String receivingAddress, String amount, String type, String userId, String remark, String logicCode, List<SendToPayItemBean> commoditys) {
        this.receivingAddress = receivingAddress;
        this.amount = amount;
        this.type = type;
        this.userId = userId;
        this.remark = remark;
        this.logicCode = logicCode;
        this.commoditys = commoditys;
    }
}
