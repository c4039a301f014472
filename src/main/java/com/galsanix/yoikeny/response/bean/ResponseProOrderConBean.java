package com.galsanix.yoikeny.response.bean;

import java.util.List;
import java.util.Map;

/**
 * Response for one order's detail; the payload can arrive either directly in data or wrapped
 * inside gson.data, so readers should check both.
 */
public class ResponseProOrderConBean extends BasePageEntity {

	public ProOrderConBean data;
	public SellOrderBean gson;

	public class SellOrderBean{
		public String code;
		public String message;
		public ProOrderConBean data;
	}

	public class ProOrderConBean {
		public String orderNum;
		public String actualPayment;
		public String amount;
		public String deliveryTime;
		public String subTime;
		/**
		 * Money and state fields are all strings, so callers must parse them and handle null or
		 * blank values themselves.
		 */
		public String paymentTime; //支付时间
		public String delTime;
		//钱包支付
		public String commonPayMoney; //正价产品 钱包支付
		public String freePayMoney; //自由金 钱包支付
		/*
		 * 0审核未通过  10待付款  40已提交  45待审核  50待发货   60审核成功 70已发货 80已签收 110充值失败  110充值成功
		 * */
		public String state; //订单状态0审核未通过  10待付款  40已提交  45待审核  50待发货   60审核成功 70已发货 80已签收 110充值失败  110充值成功
		public String walletType;
		/**
		 * Each list entry maps a group key to its goods; an absent key or empty list means no
		 * goods for that group.
		 */
		public List<Map<String, List<goodsBean>>> orderInfObj;
		public List<Map<String, List<goodsBean>>> commodity;
		public List<gvieBean> gvie;

		public class goodsBean {
			public String name;
			public String priceCount;
			public String num;
			public String imgs;
		}

		public class gvieBean{
			public String id;
			public String name;
			public String priceCount;
			public String productCount;
			public String brandName;
			public String dummyNum; //数量
			public String dummyPirce; //价格
			public String img;
			public String imgUrl;
			public String productName;
		}

	}

}
