/*
 * Serializable pair of commodity id and count, used as one element of SendToPayBean's commodity
 * list.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class SendToPayItemBean implements Serializable {
    public String commodityId;
    public String num;

    public SendToPayItemBean(String commodityId, String num) {
        this.commodityId = commodityId;
        this.num = num;
    }

    @Override
    public String toString() {
        // With commodityId "12" and num "3", this returns "commodityId:12--num:3".
        return "commodityId:" + commodityId + "--num:" + num;
    }
}
