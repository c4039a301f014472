package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sale settlement result; the Javadoc sample shows money values as strings that can be negative,
 * such as -425.
 */
public class ResponseSaleToBeanOne implements Serializable{
	/**
	 * {
	 *     "gson": {
		 *         "code": 200,
		 *         "data": {
		 *             "trueList": [
		 *                 {
		 *                     "num": 0,
		 *                     "isOneNightStartYear": "0",
		 *                     "name": "示例品牌",
		 *                     "brandId": "210518563043865",
		 *                     "imgurl": "https://img.example/pdimgs/sample-200x200.png,https://img.example/pdimgs/sample-100x100.png",
		 *                     "pk": "0",
		 *                     "price": "0.00"
		 *                 }
		 *             ],
		 *             "ptMoney": "50", //普通产品
		 *             "allPzMoney": "-425", //可用总金额
		 *             "czMoney": "475", //充值产品
		 *             "pzMoney": "-425" //正价产品
		 *             "countMoney": "50" //总金额，是pzMoney+czMoney+ptMoney
		 *         },
		 *         "message": "提交成功",
		 *         "success": true
		 *     }
	 * }
	 */

	public SaleTogsonBean gson;
	public class SaleTogsonBean implements Serializable{
		public String code; //success
		public String message;
		public Saledata data;
		public class Saledata implements Serializable{
			public String ptMoney;
			public String allPzMoney; //可用总金额
			/**
			 * In the sample, pzMoney -425 + czMoney 475 + ptMoney 0 gives 50, matching countMoney
			 * 50.
			 */
			public String countMoney; //总金额，是pzMoney+czMoney+ptMoney

			public String czMoney; //充值产品
			public String pzMoney; //正价产品

			//判断正价产品(包含充值产品，也包含普通产品)是否<=0
			public String judge; // true:是 false:否
			/*
			添加一个字段gifCoun 如果gifCoun == 1 就是赠送商品  gifCoun == 0 是正常商品
			* */
			public String gifCoun;
			/**
			 * Both lists start empty so a missing key never yields null; Gson replaces them when
			 * the key is present.
			 */
			public List<Map<String, List<SaleToBean>>> productList = new ArrayList<>();
			public List<Map<String, List<trueListBean>>> trueList = new ArrayList<>();
			/**
			 * Primitive double, so an absent value reads as 0.0 rather than null.
			 */
			public double commonTotalAmount;//普通产品总金额
			@Override
			public String toString() {
				return "gifCoun :"+gifCoun+"judge :"+judge+"pzMoney :"+pzMoney+"czMoney :"+czMoney+"ptMoney :"+ptMoney+"countMoney :"+countMoney+"allPzMoney :"+allPzMoney;
			}
		}
	}
	@Override
	public String toString() {
		// Throws a NullPointerException when gson was missing from the response.
		return gson.toString();
	}
}
