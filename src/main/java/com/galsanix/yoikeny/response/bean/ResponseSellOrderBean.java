package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Seller's order list; the rows come in gson.data as SellOrderBeandata, while the top-level data
 * reuses the ProOrderListBean type.
 */
public class ResponseSellOrderBean implements Serializable {

	public ArrayList<ResponseProOrderListBean.ProOrderListBean> data;
	public SellOrderBean gson;

	public class SellOrderBean implements Serializable {
		public String code;
		public ArrayList<SellOrderBeandata> data;
		public String message;
		public class SellOrderBeandata implements Serializable {

			public String memo;
			public orderRepleBean orderReple;
			public String account; // 送货费比例
			public List<String> imgList; //原图，点击图片放大看
			public String isDeleted; //是否删除（1显示 0删除）
			public String marketNum; //体验名额
			public String orderGivMoney; //赠送金额
			public List<String> fullImgList; //放大图
			public List<String> fullImageUrl;
			public List<String> imgs; //图片
			public String orderCount; //总赠送金额
			public String userName; //用户名
			public String orderNo; //订单号码
			public String singlePerson; //客户提提交的名字
			public String isManual; //1:是手动产生的订单 0:不是
			public String orderPtMoney; //普通产品金额
			public String bringGivMoney; //该订单的欧加钱包，在订较或划切后携带过去的赠送金额(发货费=amount+bringGivMoney )
			public String commodityNumber; //产品数量
			public String deliveryTime; //发货时间(作为排序)
			/**
			 * Both recharge failure and success are listed as 110 in the comment, so this code
			 * alone cannot tell them apart.
			 */
			public String state;           //订单状态  50待发货  60审核成功 70已发货 80已签收 110充值失败  110充值成功
			public String stateName;
			public String marketId; //体验名额id
			public String sendWarehouse; //发货地址
			public String deliveryAddress; //用户地址
			public String marstFlag; //0 手动发货 1顺丰发货
			/**
			 * Formatted as yyyyMMddHHmmss, as in 20190618104623.
			 */
			public String subTime; //-- 订单审核时间（20190618104623）
			public String logisticsNum; //物流单号
			public String orderSource; //订单来源 0是微聊 4是欧加 6是其他平台例如京东
			public String logisticalCode; //物流公司的代码 1，表示顺丰
			public String orderMoney; //总支付的金额（兑换使用）
			public String  logisticalCompanyName; //物流名称
			public String parentName; //父单主名字
			public String prentMarkNum; //父级分配到体验名额
			public String amount;
			/**
			 * Format is chat id followed by a manual sequence number.
			 */
			public String refAprovalOrderNum; //手动产生的订单编号格式：微聊号+手动编号

			public class orderRepleBean implements Serializable {
				public String marketNum;
				public String actualPayment;
				public String repleAmount;
				public String walletTypeName; //钱包类型名称
				public String repleNum;
			}

		}


	}
}
