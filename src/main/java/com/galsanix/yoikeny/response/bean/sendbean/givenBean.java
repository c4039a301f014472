/*
 * Serializable pair of give id and count, used as the give list entries of proJsonBean.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class givenBean implements Serializable {
    public String giveId;
    public String num;

    public givenBean(String giveId, String num) {
        this.giveId = giveId;
        this.num = num;
    }

    @Override
    public String toString() {
        // With giveId "5" and num "1", this returns "giveId:5----num:1".
        return "giveId:" + giveId + "----num:" + num;
    }
}
