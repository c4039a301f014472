/*
 * Holds a sale-summary reply: code, message and one data object of amounts, flags and grouped
 * goods lists. Every amount is text except commonTotalAmount.
 */
package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.response.bean.sendbean.SaleToBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseSaleToBeanOneGift implements Serializable{

	public String code; //success
	public String message;
	public Saledata data;
	public class Saledata implements Serializable{
		public String pzMoney; //正价产品  (包含充值产品，也包含普通产品)
		public String giftAmount; //赠金金额
		public String commonAmount; //正金金额
		public String ptMoney;//普通产品宗
		public String allPzMoney; //可用总金额
		public String countMoney; //总金额，是pzMoney+giftAmount
		public String czMoney; //充值产品数量总和
		public String rechargeAmount;//充值产品总金额

		//判断正价产品(包含充值产品，也包含普通产品)是否<=0
		public String judge; // true:是 false:否
		/*
		添加一个字段gifCoun 如果gifCoun == 1 就是赠送商品  gifCoun == 0 是正常商品
		* */
		public String gifCoun;
		/**
		 * Both lists start empty and group goods by map key: dummyList holds SaleToBean items and
		 * giftList holds trueListBean items.
		 */
		public List<Map<String, List<SaleToBean>>> dummyList = new ArrayList<>();
		public List<Map<String, List<trueListBean>>> giftList = new ArrayList<>();
		/**
		 * As a primitive double this reads 0.0 when missing, whereas the string amounts stay null.
		 */
		public double commonTotalAmount;//普通产品总金额
	}
}
