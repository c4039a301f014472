/*
 * Adds a data object of seven figures, all kept as strings, so any arithmetic needs parsing first.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseDataCollectionBean extends BasePageEntity {

    public DataCollectionBean data;

    public class DataCollectionBean {
        public String teamAmount;//总金额
        public String ownAmount;//自消金额
        public String sale;//销售额
        public String newPerson;//新增人数
        public String recharge;//充值
        public String purchase;//采购
        public String count;//总人数
    }
}
