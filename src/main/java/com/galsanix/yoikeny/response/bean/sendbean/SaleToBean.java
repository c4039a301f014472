/*
 * Serializable value object for one line of a sale, holding brand, product, count and several
 * price figures, all as strings. Every field is public and set once by the single constructor.
 * toString gives a short label built from only two of those fields.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class SaleToBean implements Serializable {

    public String series;
    public String imgurl;
    public String brandId;
    public String pk;
    public String price;
    public String brandName;
    public String num;
    public String name;
    public String walletType;
    public String payPrice;
    public String commodityName;
    public String commodityNumber;
    public String salePrice;
    public String facePrice;
    public String preProductId;
    public String totalAmount;
    public String imageUrl;

    /**
     * Takes all seventeen values positionally in declaration order. Because every parameter is a
     * String, two swapped arguments still compile and land in the wrong fields, so callers must
     * match this order exactly.
     */
    public SaleToBean(String series, String imgurl, String brandId, String pk, String price, String brandName, String num, String name, String walletType, String payPrice, String commodityName, String commodityNumber, String salePrice, String facePrice, String preProductId, String totalAmount, String imageUrl) {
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
        // Shows only brandId and num; with brandId "7" and num "2" it returns "brandId:7 num:2",
        // and a null field prints as "null".
        return "brandId:" + brandId + " num:" + num;
    }
}
