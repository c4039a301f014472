/*
 * Adds a data object with one top banner and a list of layout banners. The two banner classes
 * declare the same nine fields but are separate types, so an instance of one cannot be assigned to
 * the other.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseHomeLayoutBannerListBean extends BasePageEntity {

    public Data data;

    /**
     * These inner classes nest two levels deep without static, so creating them in code needs an
     * outer instance at each level.
     */
    public class Data {

        public TopBanner topBanner;

        public List<LayoutBannerList> layoutBannerList;

        public class TopBanner {
            public String imgUrl;
            public int ranking;
            public String requestUrl;
            public int type;
            public int id;
            public String typeCode;
            public int status;
            public String bannerName;
            public int jumpType;
        }

        public class LayoutBannerList {
            public String imgUrl;
            public int ranking;
            public String requestUrl;
            public int type;
            public int id;
            public String typeCode;
            public int status;
            public String bannerName;
            public int jumpType;
        }
    }
}
