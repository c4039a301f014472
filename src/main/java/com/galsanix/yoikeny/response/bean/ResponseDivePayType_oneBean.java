/*
 * Declares its own code, msg and string data fields instead of extending BasePageEntity.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseDivePayType_oneBean  {
public String code;
public String msg;
public String data;
}
