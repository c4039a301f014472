/*
 * Describes one regular product in the goods list. Entries arrive as the data list of
 * ResponseDiliverTpeGoodsListBean, and the same class is a LitePal DataSupport model, so an entry
 * can also be saved to a device table. Serializable lets an entry pass between Android components.
 * Beyond the cart columns it carries countdown, shift, display and one-day-one-year flags, each a
 * "0" or "1" string. All prices and counts stay as text, and callers parse them before any
 * arithmetic.
 */
package com.galsanix.yoikeny.response.bean.diliver;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 *
 * 常规商品
 *
 */
public class DiliverTpeGoodsListBean extends DataSupport implements Serializable {

    public String brandId;// 品牌Id
    public String catId;// 分类id
    public String creatTime;// 创建时间
    public String imgUrl;// 图片url
    public String isPerformance;// 是否是工作人员业绩提成商品 false-否 true-是
    public String isdelete;// 逻辑删除标识:Y-是，N-否
    public String myRepertory;// 我的仓库
    public String name;// 商品名称
    public String operator;// 修改人
    public String operatorId;// 修改人id
    public String operatorType;// 操作人类型 mendian-门店 admin-总部
    /**
     * payPrice, price and productCount are strings: price "8" with count "5" must be parsed to
     * give 40, and null or non-numeric text makes the parse fail.
     */
    public String payPrice;// 支付金额
    /**
     * Text key from the product data; LitePal keeps its own row id apart from it, and nothing
     * declares this column unique.
     */
    public String pk;// pk值
    public String preId;// 品牌编号
    public String price;// 价格
    public String productCount;// 数量
    public String productId;// 货号Id
    public String productNo;// 商铺编号
    public String productType;// 商品类型
    public String repertory;// 仓库
    public String series;// 系列
    public String typeName;// 手机-（手机前缀）/珠宝-（首饰编码前4位）
    public String updateTime;// 修改时间

    /**
     * Flags are "0"/"1" text, so test them as "1".equals(isCountdown); a null field then reads as
     * off rather than throwing.
     */
    public String isCountdown; //是否倒计时   0-不倒计时  1-倒计时
    public String isDisplace;// 是否倒班商品   0-不倒班  1-倒班

    public String isSplit; //是否是一日生成一年的类型  1-是  0-不是
    /**
     * Only meaningful when isDisplace is "1"; read that flag first and expect no usable time
     * otherwise.
     */
    public String displaceTime;// 倒班时间  isDisplace-为1才有倒班时间
    public String preName;

    //单独用在内存里的值
    public long differSecond;

    //私享赠品需要的字段
    public String walletType;//钱包类型  bonusGet-提成钱包 ，rechargeGet-充值钱包

    /**
     * Every value other than "1", null included, falls through to the normal image.
     */
    public String isShowPic; //特殊图片标识   1-不显示图片 ， 其他-正常图片

    /**
     * Only the exact text "1" marks the item; any other value, null included, means it is not.
     */
    public String isOneNightStartYear;// 是否一日生成一年商品标识   1-是 ； 其他不是


    public String brandName;//品牌名


    /**
     * List tick state, saved with the row when stored. LitePal's update() skips default values, so
     * writing 0 back to an existing row needs setToDefault on this column.
     */
    public int choicnum = 0; //默认不勾选 商品 0 ,勾选 1

    /**
     * Only 0 and 1 have a meaning; the int accepts any other number unchecked.
     */
    public int warehouse = 0; //仓库属于金额  默认 0 ,金额 1


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }


    public int getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(int warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * Each setter assigns the argument as given, with no validation, and only changes the object
     * in memory until a DataSupport save or update.
     */
    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsPerformance(String isPerformance) {
        this.isPerformance = isPerformance;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setMyRepertory(String myRepertory) {
        this.myRepertory = myRepertory;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRepertory(String repertory) {
        this.repertory = repertory;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }



    /**
     * 1 ticks the product and 0 clears it; other values are kept as passed.
     */
    public void setChoicnum(int choicnum) {
        this.choicnum = choicnum;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCatId() {
        return catId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsPerformance() {
        return isPerformance;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public String getMyRepertory() {
        return myRepertory;
    }

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPk() {
        return pk;
    }

    public String getPreId() {
        return preId;
    }

    public String getPrice() {
        return price;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public String getProductType() {
        return productType;
    }

    public String getRepertory() {
        return repertory;
    }

    public String getSeries() {
        return series;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }


    public int getChoicnum() {
        return choicnum;
    }
}
