/*
 * Adds a list of addressListBean entries as data to BasePageEntity.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseAddressListBean extends BasePageEntity {
    public List<addressListBean> data;
}
