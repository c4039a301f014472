/*
 * The data field is a String; the inner class named data is a separate type.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseLoginBean extends BasePageEntity {

    public String data;

    public class data extends BasePageEntity {
        public String userUniqueId;
        public String isAccept;
    }
}
