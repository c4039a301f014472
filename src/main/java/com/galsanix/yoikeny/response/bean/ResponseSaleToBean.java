/*
 * Wraps a submit reply in gson, holding code and message only; code is a string even where the
 * sample shows a number.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class ResponseSaleToBean implements Serializable{
	/**
	 * {
	 "gson": {
	 "code": 200,
	 "message": "提交成功"
	 }
	 }
	 */

	public SaleTogsonBean gson;
	public class SaleTogsonBean{
		public String code; //success
		public String message;

	}
}
