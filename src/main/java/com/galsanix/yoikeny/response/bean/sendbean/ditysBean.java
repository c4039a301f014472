/*
 * Serializable pair of commodity id and count, used as list entries by commoditysBean and
 * proJsonBean.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class ditysBean implements Serializable {

    public String commodityId;
    public String num;


    public ditysBean(String commodityId, String num) {
        this.commodityId = commodityId;
        this.num = num;
    }

    @Override
    public String toString() {
        // With commodityId "12" and num "3", this returns "commodityId:12----num:3".
        return "commodityId:" + commodityId + "----num:" + num;
    }
}
