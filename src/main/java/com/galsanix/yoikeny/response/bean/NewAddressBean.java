/*
 * Adds a paged data block to BasePageEntity: row count, page size, page count and a list of
 * addressListBean entries.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class NewAddressBean extends BasePageEntity {

    public AddressBean data;

    public static class AddressBean {

        public int rowCount;
        public int pageSize;
        public int pageCount;
        public List<addressListBean> data;
    }
}
