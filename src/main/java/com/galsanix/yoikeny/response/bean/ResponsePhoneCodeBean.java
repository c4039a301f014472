/*
 * Adds a data object with code and time strings; this code is separate from the inherited one.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponsePhoneCodeBean extends BasePageEntity {
    public PhoneCodeBean data;

    public class PhoneCodeBean{
        public String code;
        public String time;
    }
}
