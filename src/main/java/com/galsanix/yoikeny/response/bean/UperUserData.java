/*
 * Holds a user reply with code, message and one Data object of profile fields.
 */
package com.galsanix.yoikeny.response.bean;

public class UperUserData {

    public String code;
    public String msg;
    public Data data;

    /**
     * Static, so it can be created without an enclosing UperUserData instance.
     */
    public static class Data {

        /**
         * Object-typed fields need a runtime type check before use.
         */
        public Object achievement;
        public String recommendName;
        public String userHeadPic;
        public Object userParentId;
        public String userWebChat;
        /**
         * Held as a long here, so it reads 0 when absent.
         */
        public long userUniqueId;
        public int isReserve;
        public int isDeleted;
        public String userName;
        public int userSex;
        public Object minTeamName;
        public int userLevel;
        public String userTeam;
        public int userChildNumber;
        public String levelName;
        public Object userParentName;
        public String userPhone;
        public String recommendPhone;
    }
}
