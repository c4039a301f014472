/*
 * Carries one data object with an alert message and a cache order number.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseSaleNumberBean extends BasePageEntity {


	public DataBean data;
    public class DataBean{
		public String alertMsg;
		public String cacheOrderNo;
    }
}
