/*
 * Carries a reply whose data is a single string.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseSuCaiContentBean extends BasePageEntity {


	public String data;
}
