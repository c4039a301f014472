/*
 * Adds a data map of string keys to string values alongside code and msg.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.Map;

public class ResponseCommonBean extends BasePageEntity {
    public Map<String, String> data;
}
