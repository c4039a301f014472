/*
 * Adds a data object holding userUniqueId, userPhone and userName strings.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseOpenAgentBean extends BasePageEntity {

    public OpenAgentBean data;

    public class OpenAgentBean {

        public String userUniqueId;
        public String userPhone;
        public String userName;
    }
}
