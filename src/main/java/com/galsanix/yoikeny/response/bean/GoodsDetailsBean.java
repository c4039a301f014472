/*
 * Nested data holders for a goods detail payload. The outer object wraps one GsonBean, which
 * carries a message, an int code and a DataBean. The DataBean holds one MerchantBean and two
 * lists: proptys of JsonBean and images of ImageBean. Every level implements Serializable, so the
 * whole tree can go through Java serialization as long as the lists and their elements are
 * serializable too. None of the classes declares serialVersionUID, so the JVM computes one from
 * each class's shape, and any field change stops previously serialized objects from being read
 * back. Access is only through getter and setter pairs, which add no checks, copies or defaults
 * beyond Java's zero and null.
 */
package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.utils.JsonBean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean implements Serializable {

    /**
     * This is the outer object's only field. It is null until setGson is called, so any chain such
     * as getGson().getData() must check for that first.
     */
    private GsonBean gson;

    public GsonBean getGson() {
        return gson;
    }

    public void setGson(GsonBean gson) {
        this.gson = gson;
    }

    /**
     * Static nested, so it can be created without an outer GoodsDetailsBean; it pairs the status
     * values (message, code) with the DataBean payload.
     */
    public static class GsonBean implements Serializable {

        private DataBean data;
        private String message;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from a real code
         * of 0.
         */
        private int code;

        /**
         * Builds a one-line text of message, data and code, with data rendered through
         * DataBean.toString; string concatenation prints a null message or data as the word null.
         */
        @Override
        public String toString() {
            return "GsonBean{" +
                    "message='" + message + '\'' +
                    ", data=" + data +
                    ", code=" + code +
                    '}';
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Static nested payload holder; all three fields start as null, and the setters store the
         * given references without copying.
         */
        public static class DataBean implements Serializable {

            private MerchantBean merchant;
            /**
             * Declared as List<JsonBean>; see getProptys for the type it is handed back as.
             */
            private List<JsonBean> proptys;
            private List<ImageBean> images;

            /**
             * Renders merchant and the proptys list, with the list wrapped in single quotes;
             * images does not appear in this text.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "merchant=" + merchant +
                        ", proptys='" + proptys + '\'' +
                        '}';
            }

            public MerchantBean getMerchant() {
                return merchant;
            }

            public void setMerchant(MerchantBean merchant) {
                this.merchant = merchant;
            }

            /**
             * Returns the same list typed as List<?>, so callers read elements as Object and must
             * cast them to JsonBean, and they cannot add elements through this reference.
             */
            public List<?> getProptys() {
                return proptys;
            }

            public void setProptys(List<JsonBean> proptys) {
                this.proptys = proptys;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it are seen by this
             * bean and by anyone else holding it.
             */
            public List<ImageBean> getImages() {
                return images;
            }

            public void setImages(List<ImageBean> images) {
                this.images = images;
            }

            /**
             * A flat record of 48 fields: long ids, int counts and flags, double prices, String
             * texts and 21 Object-typed values. Primitive fields read 0 or 0.0 when never set,
             * while String and Object fields read null.
             */
            public static class MerchantBean implements Serializable {

                /**
                 * Ids here are long, so values above Integer.MAX_VALUE (2147483647) fit, and as
                 * primitives they read 0 when never set.
                 */
                private long preId;
                /**
                 * This is one of the 21 Object-typed fields, which accept any value type. A reader
                 * must test with instanceof before casting; for example, casting to Integer throws
                 * ClassCastException if the stored value is a Double.
                 */
                private Object priceCount;
                private long productId;
                private Object preName;
                private Object productType;
                /**
                 * Flag-like ints such as this one, isdelete, isUse and isGif keep whatever integer
                 * is set; nothing here limits them to 0 or 1.
                 */
                private int isPerformance;
                private int productCount;
                /**
                 * Prices are binary doubles, so a decimal such as 19.9 is held as the nearest
                 * binary value, and 0.1 + 0.2 gives 0.30000000000000004. Round the value, or
                 * convert it to BigDecimal, before displaying or comparing it.
                 */
                private double payPrice;
                /**
                 * Times are kept as plain strings, with no parsing or format check in this class.
                 */
                private String creatTime;
                private String updateTime;
                private int isdelete;
                private Object walletName;
                private String brandName;
                private Object actualPayment;
                private Object achiAmount;
                private Object isAchievement;
                private Object commodityNum;
                private Object giveNum;
                private Object discount;
                private Object gifCount;
                private Object isAssemble;
                /**
                 * A primitive int, so an unset maximum reads as 0 rather than as "no limit".
                 */
                private int maxCount;
                private Object dummyCount;
                private Object gInventory;
                private String series;
                private long brandId;
                /**
                 * This is a primitive int, while myRepertory is Object-typed, so the two need
                 * different null and type handling.
                 */
                private int repertory;
                private Object myRepertory;
                private Object description;
                private String imgUrl;
                private String productNo;
                private String name;
                private double price;
                private String typeName;
                private int isUse;
                private int walletType;
                private Object thisPcount;
                private int occupation;
                private int isGif;
                private Object suchFlag;
                /**
                 * Kept as a String, unlike the long ids around it, so compare it with equals
                 * rather than ==.
                 */
                private String catId;
                private String catNames;
                private long id;
                private String specification;
                private Object operatorType;
                private Object operatorId;
                private Object operator;
                /**
                 * Another long id that reads 0 when never set, like id, productId, preId and
                 * brandId.
                 */
                private long pk;

                /**
                 * These Object accessors and the ones below pass values through unchanged, with no
                 * conversion or copying on get or set.
                 */
                public Object getOperatorType() {
                    return operatorType;
                }

                public void setOperatorType(Object operatorType) {
                    this.operatorType = operatorType;
                }

                public Object getOperatorId() {
                    return operatorId;
                }

                public void setOperatorId(Object operatorId) {
                    this.operatorId = operatorId;
                }

                public Object getOperator() {
                    return operator;
                }

                public void setOperator(Object operator) {
                    this.operator = operator;
                }

                /**
                 * Returns the primitive long directly; a caller cannot tell a missing id from an
                 * id of 0.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getProductId() {
                    return productId;
                }

                public void setProductId(long productId) {
                    this.productId = productId;
                }

                public long getPreId() {
                    return preId;
                }

                public void setPreId(long preId) {
                    this.preId = preId;
                }

                public String getCatId() {
                    return catId;
                }

                public void setCatId(String catId) {
                    this.catId = catId;
                }

                public String getCatNames() {
                    return catNames;
                }

                public void setCatNames(String catNames) {
                    this.catNames = catNames;
                }

                public Object getProductType() {
                    return productType;
                }

                public void setProductType(Object productType) {
                    this.productType = productType;
                }

                public int getIsPerformance() {
                    return isPerformance;
                }

                public void setIsPerformance(int isPerformance) {
                    this.isPerformance = isPerformance;
                }

                public int getProductCount() {
                    return productCount;
                }

                public void setProductCount(int productCount) {
                    this.productCount = productCount;
                }

                /**
                 * Returns payPrice as stored; no rounding or currency scaling happens here.
                 */
                public double getPayPrice() {
                    return payPrice;
                }

                public void setPayPrice(double payPrice) {
                    this.payPrice = payPrice;
                }

                public String getCreatTime() {
                    return creatTime;
                }

                public void setCreatTime(String creatTime) {
                    this.creatTime = creatTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public int getIsdelete() {
                    return isdelete;
                }

                public void setIsdelete(int isdelete) {
                    this.isdelete = isdelete;
                }

                public Object getPreName() {
                    return preName;
                }

                public void setPreName(Object preName) {
                    this.preName = preName;
                }

                public Object getPriceCount() {
                    return priceCount;
                }

                public void setPriceCount(Object priceCount) {
                    this.priceCount = priceCount;
                }

                public Object getWalletName() {
                    return walletName;
                }

                public void setWalletName(Object walletName) {
                    this.walletName = walletName;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public Object getActualPayment() {
                    return actualPayment;
                }

                public void setActualPayment(Object actualPayment) {
                    this.actualPayment = actualPayment;
                }

                public Object getAchiAmount() {
                    return achiAmount;
                }

                public void setAchiAmount(Object achiAmount) {
                    this.achiAmount = achiAmount;
                }

                public Object getIsAchievement() {
                    return isAchievement;
                }

                public void setIsAchievement(Object isAchievement) {
                    this.isAchievement = isAchievement;
                }

                public Object getCommodityNum() {
                    return commodityNum;
                }

                public void setCommodityNum(Object commodityNum) {
                    this.commodityNum = commodityNum;
                }

                public Object getGiveNum() {
                    return giveNum;
                }

                public void setGiveNum(Object giveNum) {
                    this.giveNum = giveNum;
                }

                public Object getDiscount() {
                    return discount;
                }

                public void setDiscount(Object discount) {
                    this.discount = discount;
                }

                public Object getGifCount() {
                    return gifCount;
                }

                public void setGifCount(Object gifCount) {
                    this.gifCount = gifCount;
                }

                public Object getIsAssemble() {
                    return isAssemble;
                }

                public void setIsAssemble(Object isAssemble) {
                    this.isAssemble = isAssemble;
                }

                public int getMaxCount() {
                    return maxCount;
                }

                public void setMaxCount(int maxCount) {
                    this.maxCount = maxCount;
                }

                public Object getDummyCount() {
                    return dummyCount;
                }

                public void setDummyCount(Object dummyCount) {
                    this.dummyCount = dummyCount;
                }

                /**
                 * Bean introspection derives the property name GInventory, not gInventory, from
                 * this getter, because a name with two leading capitals keeps its case.
                 */
                public Object getGInventory() {
                    return gInventory;
                }

                public void setGInventory(Object gInventory) {
                    this.gInventory = gInventory;
                }

                public String getSeries() {
                    return series;
                }

                public void setSeries(String series) {
                    this.series = series;
                }

                public long getBrandId() {
                    return brandId;
                }

                public void setBrandId(long brandId) {
                    this.brandId = brandId;
                }

                public int getRepertory() {
                    return repertory;
                }

                public void setRepertory(int repertory) {
                    this.repertory = repertory;
                }

                public Object getMyRepertory() {
                    return myRepertory;
                }

                public void setMyRepertory(Object myRepertory) {
                    this.myRepertory = myRepertory;
                }

                public Object getDescription() {
                    return description;
                }

                public void setDescription(Object description) {
                    this.description = description;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public String getProductNo() {
                    return productNo;
                }

                public void setProductNo(String productNo) {
                    this.productNo = productNo;
                }

                /**
                 * Returns null until setName is called, since String fields have no initializer
                 * here.
                 */
                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public int getIsUse() {
                    return isUse;
                }

                public void setIsUse(int isUse) {
                    this.isUse = isUse;
                }

                public int getWalletType() {
                    return walletType;
                }

                public void setWalletType(int walletType) {
                    this.walletType = walletType;
                }

                public Object getThisPcount() {
                    return thisPcount;
                }

                public void setThisPcount(Object thisPcount) {
                    this.thisPcount = thisPcount;
                }

                public int getOccupation() {
                    return occupation;
                }

                public void setOccupation(int occupation) {
                    this.occupation = occupation;
                }

                public int getIsGif() {
                    return isGif;
                }

                public void setIsGif(int isGif) {
                    this.isGif = isGif;
                }

                public Object getSuchFlag() {
                    return suchFlag;
                }

                public void setSuchFlag(Object suchFlag) {
                    this.suchFlag = suchFlag;
                }

                public long getPk() {
                    return pk;
                }

                public void setPk(long pk) {
                    this.pk = pk;
                }

                /**
                 * Free-text specification string, stored and returned as given.
                 */
                public String getSpecification() {
                    return specification;
                }

                public void setSpecification(String specification) {
                    this.specification = specification;
                }
            }

            /**
             * One image entry: sort, id, comProductId and imageType are long and default to 0,
             * while the two URL strings and createTime default to null.
             */
            public static class ImageBean implements Serializable {

                /**
                 * Nothing in these classes orders the images list by this value; a reader who
                 * needs that order must sort the list, for example with Long.compare on getSort.
                 */
                private long sort;
                private long id;
                private long comProductId;
                /**
                 * Stored separately from imgUrl; neither value is derived from the other in this
                 * class.
                 */
                private String fullImageUrl;
                private String imgUrl;
                private long imageType;
                private String createTime;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public long getImageType() {
                    return imageType;
                }

                public void setImageType(long imageType) {
                    this.imageType = imageType;
                }

                public long getComProductId() {
                    return comProductId;
                }

                public void setComProductId(long comProductId) {
                    this.comProductId = comProductId;
                }

                /**
                 * Returns fullImageUrl exactly as set, without combining it with imgUrl.
                 */
                public String getFullImageUrl() {
                    return fullImageUrl;
                }

                public void setFullImageUrl(String fullImageUrl) {
                    this.fullImageUrl = fullImageUrl;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public long getSort() {
                    return sort;
                }

                public void setSort(long sort) {
                    this.sort = sort;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
