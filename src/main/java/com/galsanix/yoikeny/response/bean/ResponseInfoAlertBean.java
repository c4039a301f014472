/*
 * Adds a data object with three boolean switches that default to false and two string lists that
 * default to null.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseInfoAlertBean extends BasePageEntity {

    public ResponseInfoAlertDataBean data;

    public class ResponseInfoAlertDataBean {
        public boolean isShowUserExtraInfo;
        public boolean isShowWeChatNo;
        public boolean isShowIdCard;
        public List<String> marketChannelList;
        public List<String> userPositionList;
    }
}
