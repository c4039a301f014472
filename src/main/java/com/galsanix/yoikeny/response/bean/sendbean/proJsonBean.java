/*
 * Serializable order body that carries amounts, distribution, a usage value, user id, remark and
 * logic code, together with one list of ditysBean commodities and one list of givenBean gifts.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;
import java.util.List;

public class proJsonBean implements Serializable {

    public String amount;
    public String distribution;
    /**
     * Typed as double here, whereas the similar isUse in SendCommoditysBean and SendUpOrderBean is
     * a String, so serialized output can differ between them.
     */
    public double isUse;
    public String userUniqueId;
    public String giveAmount;//赠送订单金额
    public String rechargeAmount;//充值订单金额
    public String remark;
    public String logicCode;
    public List<ditysBean> commodity;
    public List<givenBean> give;

    /**
     * Parameter order interleaves the lists: amount, commodity, distribution, give, then isUse and
     * the remaining strings. It differs from the field order, so callers must follow this
     * signature.
     */
    public proJsonBean(String amount, List<ditysBean> commodity, String distribution, List<givenBean> give, double isUse, String userUniqueId, String giveAmount, String rechargeAmount, String remark, String logicCode) {
        this.amount = amount;
        this.commodity = commodity;
        this.distribution = distribution;
        this.give = give;
        this.isUse = isUse;
        this.userUniqueId = userUniqueId;
        this.giveAmount = giveAmount;
        this.rechargeAmount = rechargeAmount;
        this.remark = remark;
        this.logicCode = logicCode;
    }
}
