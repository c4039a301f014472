/*
 * Plain holder for two public strings, id and type, which are both null by default.
 */
package com.galsanix.yoikeny.response.bean;

public class Jpush_Bean {

    public String id;

    public String type;
}
