/*
 * Models one sales-order detail reply: gson carries code and message, and its data holds a single
 * order with buyer, delivery, logistics, operator and money fields, nearly all as strings. Goods
 * are grouped in mesList as maps whose values are goodsBean lists, and orderReple holds one wallet
 * payment record. Each nested class is an inner class and implements Serializable, as do the
 * enclosing classes each one refers to through its outer instance, so the whole tree serialises
 * together.
 */
package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.response.bean.diliver.goodsBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ResponseSalesOrderConBean implements Serializable {
    public SalesOrderConBean gson;

    public class SalesOrderConBean implements Serializable {
        public String code;
        public String message;
        public OrderConBean data;

        public class OrderConBean implements Serializable {
            public String memo;
            public String  name;
            public String userName;
            public String deliveryAddress;
            public String  delTime;
            public String  deliveryTime;
            public String amount;
            public String updateTime;
            public String isDeleted;
            public String  levn;
            public String  priceCount;
            public String state;               //状态
            public String stateName;
            public String subTime;
            public String isFlag;             //1未验证 2已验证
			public String createTime; //订单创建时间，本地记录的订单提交时间
			public String imgs; //商品图片
			public String orderImgs;
			public String levnName; //代理层级
			public String userPhone; //用户注册手机号码
			public String brandId; //品牌id
			public String brandName; //品牌名字
			public String commodityNumber; //产品数量
			public String isAvailable; //单点购买的产品是否可用
			public String searchTime; //订单查询时间，本地记录的订单查询时间(20200306143259)
			/**
			 * Several ids share one string, so it must be split to get a list; for example "12,34"
			 * names two products.
			 */
			public String preProductId; //预选产品id，多个产品用“,”分割
			public String actualPayment; //实付总金额（String类型string类型）
			public String orderCzMoney; // 该笔订单本身可以给该用户，返回的充值产品数量
			public String orderGivMoney; //指该笔订单，包括了赠送的善币 orderGivMoney
			public String orderPtMoney; //该量订单包括了普通金额orderPtMoney
			public String marketAchi;
			public String marketId;
			public String marketNum;
			public String erporderNum;
			public String refShopOrderNo;     //关联商城订单号，自由金提交商城成功返回的订单号
			public String logisticsNum;      //物流单号
			public String deliveryAccount;   //送货费用（存放钱包id，多个用“，”分割）
			/**
			 * The fee sum in the note above needs both values parsed first, because joining the
			 * strings "10" and "5" gives "105", not 15.
			 */
			public String bringGivMoney;	 //该订单的欧加钱包，在订较或划切后携带过去的赠送金额（发货费=amount+bringGivMoney）
			public String operatorId; //订单操作人Id
			public String operatorName;//操作人名字
			public String operatorType;	//操作人类型 1、只有代理及以上才显示操作人 2、普通用户显示为空
			public String salerRemark; //审核未通过时候的备注
			public String  deliveryAddr; //快递公司
			public String logisticalCode; //物流公司的代码 1，表示顺丰
			public String logisticalCompanyName; //物流名称
			public String ranking; //等级
			public String isManual; //1:是手动产生的订单 0:不是
			public String orderSource;
			public String walletTypeName; //支持那些钱包
			/**
			 * Each map groups goods under a key, and its value is the list of goodsBean items for
			 * that key.
			 */
			public List<Map<String, List<goodsBean>>> mesList;
			public String returnTime; //订单再次审核时间
			/**
			 * A single payment record, not a list, so a reply can describe only one wallet
			 * breakdown per order.
			 */
			public orderRepleBean orderReple;
			public class orderRepleBean implements Serializable {
				public String walletTypeName; //钱包类型名称
				public String walletType;
				public String marketNum;
				public String actualPayment;
				public String commodityNumber;
				public String repleId;
				public String repleNum; //该钱包类型总金额
				public String repleAmount; //该钱包类型总金额
				public String commodityId;

			}
        }

    }


}
