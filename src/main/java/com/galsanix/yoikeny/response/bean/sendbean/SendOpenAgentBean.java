/*
 * Serializable request body carrying a user's application details, such as region, name, id card,
 * phone, sex and contact handles, along with a reservation flag and a parent user id.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class SendOpenAgentBean implements Serializable {

    public String isReserve;
    public String stayRegion;
    public String userExperienceName;
    public String userIdcard;
    public String userName;
    public String userPhone;
    public String userSex;
    public String userWangwang;
    public String userWebchat;
    public String userParentId;

    /**
     * Assigns ten String arguments in field order; since all share one type, a misordered call
     * compiles without any warning.
     */
    public SendOpenAgentBean(String isReserve, String stayRegion, String userExperienceName, String userIdcard, String userName, String userPhone, String userSex, String userWangwang, String userWebchat, String userParentId) {
        this.isReserve = isReserve;
        this.stayRegion = stayRegion;
        this.userExperienceName = userExperienceName;
        this.userIdcard = userIdcard;
        this.userName = userName;
        this.userPhone = userPhone;
        this.userSex = userSex;
        this.userWangwang = userWangwang;
        this.userWebchat = userWebchat;
        this.userParentId = userParentId;
    }
}
