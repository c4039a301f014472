/*
 * Adds a list of messages, each holding title, content and basicMaterialId strings.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.List;

public class ResponseLatestMessageBean extends BasePageEntity {

    public List<MessageBean> data;

    public class MessageBean {
        public String title;
        public String content;
        public String basicMaterialId;
    }
}
