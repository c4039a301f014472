/*
 * Standalone Serializable holder of a code, a message and a list of LogisticsBean entries.
 */
package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.response.bean.sendbean.LogisticsBean;

import java.io.Serializable;
import java.util.List;

public class ResponseLogisticsBean implements Serializable {

    public String code;
    public String message;
    public List<LogisticsBean> data;
}
