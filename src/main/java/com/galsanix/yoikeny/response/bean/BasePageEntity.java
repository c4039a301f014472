/*
 * Holds the code and msg strings that many response holders in this package inherit.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class BasePageEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String msg;
}
