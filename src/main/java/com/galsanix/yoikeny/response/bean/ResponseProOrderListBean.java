/*
 * Holds the parsed shape of order-list and order-detail replies as plain public fields, with no
 * logic of its own. The list can arrive directly in data or inside gson, whose SellOrderBean
 * carries its own code, message and data list, so a reader may need to check both places.
 * GsonOrderDetailExchangeBean and GsonOrderDetailBean describe two detail replies whose goods come
 * grouped as a list of maps, each map value being a list of goods. Every nested type is an inner
 * class rather than a static one, so each instance belongs to an enclosing instance.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResponseProOrderListBean extends BasePageEntity {

	public ArrayList<ProOrderListBean> data;
	public SellOrderBean gson;

	public class SellOrderBean{
		public String code;
		public ArrayList<ProOrderListBean> data;
		public String message;
	}


	public class ProOrderListBean {

		public String submitTime;
		public String createTime;
		public String orderNo; //订单号码
		public String orderNum;
		// 钱包类型,walletType:1:正价产品钱包，2：自由金钱包 ，3：组合钱包 4:回购钱包
		// orderState:基本订单类型 orderState： 0：审核失败 10：提交订单审核中 20：提交订单审核通过 30：提交待付款 40：待发货 50：已发货 60：订单已出库 70：支付成功 80： 订单完成 90：被取消
		public String state;
		public String orderStatusStr;
		public String orderMoney;  //总支付的金额（兑换使用）
		public List<String> imgs;
		public String amount; //订单金额
		public String orderCount;  //总赠送金额
		public String dummMoneyCount; // 刷单金额
		public String returnGifcount; // 返赠善币：表示这笔订单可以返回的善币
		public String commonAmount;  //正价产品金额 以及 自由金购买该正价品金额 之和
		public String commodityNum; //正价产品数量
		public String walleType;    //订单钱包类型 正价产品钱包支付或者自由金钱包支付或者组合钱包 对应提交订单的walletType值 1：正价产品 2：自由金钱包   3:组合钱包

		/**
		 * These are primitive booleans, so they read false whenever a reply leaves them out.
		 */
		public boolean isExchange;
		public boolean isBuyback;

		public List<String> imgList;
		public List<String> fullImgList;

	}

	public class GsonOrderDetailExchangeBean {
		public String code;
		public Detail data;
		public String msg;

		public class Detail {
			public String actualAmount;
			public String createTime;
			public String feeOrderAmount;
			public String inOrderAmount;
			public String inOrderNo;
			public String orderNo;
			public String outOrderAmount;
			public String outOrderNo;
			/**
			 * The three goods lists start as empty ArrayLists, so they are non-null until
			 * something assigns them.
			 */
			public List<Map<String, List<ExchangeGoodsBean>>> outCommodityList = new ArrayList<>();
			public List<Map<String, List<ExchangeGoodsBean>>> inCommodityList = new ArrayList<>();
			public List<ExchangeGoodsBean> feeCommodityList = new ArrayList<>();

			public class ExchangeGoodsBean {
				public String fullImageURL;
				public String imgUrl;
				public String productName;
				public String productNumber;
				public String totalPrice;
			}
		}
	}

	public class GsonOrderDetailBean extends BasePageEntity {
		public OrderDetailBean gson;

		public class OrderDetailBean {
			public String code;
			public Detail data;
			public String message;

			public class Detail {
				public String codexUserGrad;
				public String dummMoneyCount;
				public String marsterOrderNo;
				public String orderCount;
				/**
				 * Each map groups buy-back goods under a key, and the value is the list of goods
				 * for that key.
				 */
				public ArrayList<Map<String, List<buyBackGoodsBean>>> orderInfObj;
				public String orderMoney;
				public String orderNo;
				public String returnGifcount;
				public String submitTime;
				public String userName;
				public String userPone;
				public String waleetG;
				public String walleType;

				public class buyBackGoodsBean {
					public String dummyNum;
					public String dummyPirce;
					public String fullImageUrl;
					public String imgUrl;
					public String productName;
				}
			}
		}
	}
}
