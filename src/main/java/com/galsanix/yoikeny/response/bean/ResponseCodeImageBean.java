/*
 * Adds one data object holding a single collectionCode string.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseCodeImageBean extends BasePageEntity {

    public CodeImageBean data;

    public class CodeImageBean {
        public String collectionCode;
    }
}
