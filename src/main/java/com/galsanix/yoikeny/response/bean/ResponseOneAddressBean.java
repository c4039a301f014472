/*
 * Adds one address object of nine strings. isDefault is also a String, so compare it with equals
 * rather than treating it as a boolean.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseOneAddressBean extends BasePageEntity {

    public OneAddressBean data;

    public class OneAddressBean {

        public String stayRegion;
        public String detailAddress;
        public String deliveryId;
        public String deliveryName;
        public String phone;
        public String isDefault;
        public String province;
        public String city;
        public String area;
    }
}
