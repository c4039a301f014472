/*
 * Eight-string counterpart of PersonInfoJsonbean that carries userId instead of userUniqueId and
 * adds two image URL strings, all set through the only constructor.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class PersonWithImgInfoJsonbean implements Serializable {
    public String userExperienceName;
    public String userName;
    public String userId;
    public String userSex;
    public String userWangwang;
    public String userWebchat;
    public String userImgUrl;
    public String userCardImgUrl;

    /**
     * Arguments must follow the field order here. Swapping two of them, such as userImgUrl and
     * userCardImgUrl, still compiles because every parameter is a String.
     */
    public PersonWithImgInfoJsonbean(String userExperienceName, String userName, String userId, String userSex, String userWangwang, String userWebchat, String userImgUrl, String userCardImgUrl) {
        this.userExperienceName = userExperienceName;
        this.userName = userName;
        this.userId = userId;
        this.userSex = userSex;
        this.userWangwang = userWangwang;
        this.userWebchat = userWebchat;
        this.userImgUrl = userImgUrl;
        this.userCardImgUrl = userCardImgUrl;
    }
}
