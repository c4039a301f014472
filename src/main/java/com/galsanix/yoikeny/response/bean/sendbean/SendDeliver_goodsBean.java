/*
 * Serializable request body for delivering goods, holding the amount, receiving address, type,
 * user id and a list of commoditysBean entries.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;
import java.util.List;

public class SendDeliver_goodsBean implements Serializable {

    public String amount;
    public String receivingAddress;
    public String type;
    public String userId;
    /**
     * Each entry is itself a commoditysBean holding its own ditysBean list, a userId and a
     * checkTarget.
     */
    public List<commoditysBean> commoditys;

    /**
     * Parameter order differs from field order: amount, then the list, then receivingAddress, type
     * and userId.
     */
    public SendDeliver_goodsBean(String amount, List<commoditysBean> commoditys, String receivingAddress, String type, String userId) {
        this.amount = amount;
        this.commoditys = commoditys;
        this.receivingAddress = receivingAddress;
        this.type = type;
        this.userId = userId;
    }
}
