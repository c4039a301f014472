/*
 * Holds one product line, with ids, names, prices, images and display flags all kept as strings.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class trueListBean implements Serializable{

/**
 * "isShowPic": "0", //产品小图是否放大 0:否，直接显示小图，1:是，点击小图，放大图片 2：根据是否是条码产品来确定是否图片是否放大(3:是点击是否提示，4:是点击如何提示,5是没有提示)
 "isOneNightStartYear"; //是否开启一办一年功能 0:关闭，1：开启  2：根据该商所对应的是否发一办一。3:是，用户点击可以弹窗提示，4：是：用户点击不能弹窗提示 5:正品商品(但是无属性)
 "series": "",  //条码说明
 * */

	public String brandId;//商品ID
	public String pk;	//占比
	public String num;//商品数量
	public String name;//商品名称
	public String price;	//商品价格
	public String imgurl;//图片
	public String series;	//系列号
	public String payPrice;	//商品支付价格
	public String commodityName;	//商品正价名称
	public String commodityNumber;	//正价产品编号
	public String brandName; //品牌名字
	public String walletType; //钱包名字
	public String imageUrl; //大图片
	public String salePrice; //预售价格
	public String facePrice; //优惠后价格
	public String preProductId;
	public String totalAmount; //总价
	public String isShowPic; //产品小图是否放大 0:否，直接显示小图，1:是，点击小图，放大图片 2：根据是否是条码产品来确定是否图片是否放大(3:是点击是否提示，4:是点击如何提示,5是没有提示)
	public String isOneNightStartYear; //是否开启一办一年功能 0:关闭，1：开启  2：根据该商所对应的是否发一办一。3:是，用户点击可以弹窗提示，4：是：用户点击不能弹窗提示 5:正品商品(但是无属性)

	/**
	 * The argument order differs from the field order: series comes first here, though it is the
	 * seventh field. Since every argument is a String, a swap still compiles. isShowPic and
	 * isOneNightStartYear are not set here, so they stay null until assigned.
	 */
	public trueListBean(String series, String imgurl, String brandId, String pk, String price, String brandName, String num, String name,
						String walletType, String payPrice, String commodityName, String commodityNumber, String salePrice,
						String facePrice, String preProductId, String totalAmount,String imageUrl) {
		this.series = series;
		this.imgurl = imgurl;
		this.brandId = brandId;
		this.pk = pk;
		this.price = price;
		this.brandName = brandName;
		this.num = num;
		this.name = name;
		this.walletType = walletType;
		this.payPrice = payPrice;
		this.commodityName = commodityName;
		this.commodityNumber = commodityNumber;
		this.salePrice = salePrice;
		this.facePrice = facePrice;
		this.preProductId = preProductId;
		this.totalAmount = totalAmount;
		this.imageUrl = imageUrl;
	}

	@Override
	public String toString() {
		// Prints only the id and count, for example "brandId:7 num:2".
		return "brandId:"+brandId+" num:"+num;
	}
}
