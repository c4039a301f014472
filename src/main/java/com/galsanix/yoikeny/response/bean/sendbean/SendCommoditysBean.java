/*
 * Request body that pairs an order's amount, distribution and usage flag with two lists, one of
 * purchased commodities and one of given items. Each list entry is an inner class carrying an id
 * and a count as strings.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.util.List;

public class SendCommoditysBean {

    public String amount;
    public String distribution;
    public String isUse;
    public String userUniqueId;
    public List<CommoditysBean> commodity;
    public List<giveBean> give;

    /**
     * Stores the two list references as passed, so later changes to those lists show up in this
     * object.
     */
    public SendCommoditysBean(String amount, String distribution, String isUse, String userUniqueId, List<CommoditysBean> commodity, List<giveBean> give) {
        this.amount = amount;
        this.distribution = distribution;
        this.isUse = isUse;
        this.userUniqueId = userUniqueId;
        this.commodity = commodity;
        this.give = give;
    }

    /**
     * An inner, non-static class, so it is built as outer.new CommoditysBean(id, num) from an
     * existing SendCommoditysBean.
     */
    public class CommoditysBean {

        public String commodityId;
        public String num;

        public CommoditysBean(String commodityId, String num) {
            this.commodityId = commodityId;
            this.num = num;
        }
    }

    /**
     * Also inner and non-static; despite the shared simple name, it is a different type from
     * SendUpOrderBean.giveBean.
     */
    public class giveBean {

        public String giveId;
        public String num;

        public giveBean(String giveId, String num) {
            this.giveId = giveId;
            this.num = num;
        }
    }
}
