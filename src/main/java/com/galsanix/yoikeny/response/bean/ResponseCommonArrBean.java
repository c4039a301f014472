/*
 * The data list is a raw List, so elements come back as Object and need casts.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseCommonArrBean extends BasePageEntity {
    public List data;
}
