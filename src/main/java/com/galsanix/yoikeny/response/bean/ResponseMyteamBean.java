/*
 * Adds an ArrayList of team members, each with a level name, two name strings, a head picture and
 * a count stored as a string.
 */
package com.galsanix.yoikeny.response.bean;

import java.util.ArrayList;

public class ResponseMyteamBean extends BasePageEntity {

    public ArrayList<MyteamBean> data;

    public class MyteamBean {
        public String levelName;
        public String userExperienceName;
        public String userUniqueId;
        public String userHeadPic;
        public String count;
    }
}
