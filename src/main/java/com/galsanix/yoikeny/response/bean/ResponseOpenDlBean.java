/*
 * Adds a single string as data to the inherited code and msg.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseOpenDlBean extends BasePageEntity {

    public String data;
}
