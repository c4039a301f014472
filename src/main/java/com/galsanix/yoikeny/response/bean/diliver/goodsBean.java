package com.galsanix.yoikeny.response.bean.diliver;

/**
 *
 *   商品 图  数量  价格  商品介绍
 *
 */
public class goodsBean  {

    public String imgs;// 图片
    public String num;//  数量
    /**
     * The total price for the package, not a unit price.
     */
    public String priceCount;//  套餐总价
    public String name;//  商品名称
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String fullImageUrl;// 图片完整地址
    public String isOneNightStartYear;// 是否一日生成一年商品标识   1-是 ； 其他不是
    public String isShowPic; //特殊图片标识   1-不显示图片 ， 其他-正常图片
    public String walletType;//钱包类型  bonusGet-提成钱包 ，rechargeGet-充值钱包

    /**
     * Argument order differs from field order; fullImageUrl is not among the arguments.
     */
    public goodsBean(String imgs, String num, String priceCount, String name, String isOneNightStartYear, String isShowPic, String walletType) {
        this.imgs = imgs;
        this.num = num;
        this.priceCount = priceCount;
        this.name = name;
        this.isOneNightStartYear = isOneNightStartYear;
        this.isShowPic = isShowPic;
        this.walletType = walletType;
    }
}
