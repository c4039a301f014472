/*
 * Holds six user profile strings, which are all set at once through the only constructor. There is
 * no no-argument constructor, so every caller must pass each value, and null is accepted because
 * the constructor just assigns.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class PersonInfoJsonbean implements Serializable {
    public String userExperienceName;
    public String userName;
    public String userUniqueId;
    public String userSex;
    public String userWangwang;
    public String userWebchat;


    public PersonInfoJsonbean(String userExperienceName, String userName, String userUniqueId, String userSex, String userWangwang, String userWebchat) {
        this.userExperienceName = userExperienceName;
        this.userName = userName;
        this.userUniqueId = userUniqueId;
        this.userSex = userSex;
        this.userWangwang = userWangwang;
        this.userWebchat = userWebchat;
    }
}
