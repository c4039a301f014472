package com.galsanix.yoikeny.response.bean;

/**
 * Personal info wrapper whose payload is a PersonInfoBean.
 */
public class RespopnsePersonInfoBean extends BasePageEntity {

	public PersonInfoBean data;
}
