/*
 * Adds to BasePageEntity a list of device type entries whose seven fields, including id and
 * versionNo, are all strings.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseDeviceTypeBean extends BasePageEntity {
    public List<DeviceTypeBean> data;

    public class DeviceTypeBean {
        public String createTime;
        public String deviceType;
        public String id;
        public String isClean;
        public String remark;
        public String type;
        public String versionNo;
    }
}
