/*
 * Adds to BasePageEntity a list of banners, each holding a type string and an image URL string.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseBannerBean extends BasePageEntity {
    public List<BannerBean> data;

    public class BannerBean {
        public String type;
        public String imgUrl;
    }
}
