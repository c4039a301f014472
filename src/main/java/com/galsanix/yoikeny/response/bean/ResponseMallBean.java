/*
 * Adds a data object with payAmount and logisticsAmount, both kept as strings.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseMallBean extends BasePageEntity {

    public MallDetailBean data;

    public class MallDetailBean {

        public String payAmount;
        public String logisticsAmount;
    }
}
