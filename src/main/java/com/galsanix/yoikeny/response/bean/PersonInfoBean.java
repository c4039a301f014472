/*
 * Serializable holder of a user's profile strings plus a nested ExamineInfo. Most strings start as
 * empty strings, so they can be read without a null check until something assigns null, and the
 * fixed serialVersionUID keeps the stream version steady.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class PersonInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Unlike most fields below, this one, time, userTeam and isExamine have no initializer and
     * start as null.
     */
    public String userLevelName;
    public String userWangwang = "";
    public String userUniqueId = "";
    public String userAddress = "";
    public String userHeadPic = "";
    public String userExperienceName = "";//体验师名称
    public String userIdcard = "";//身份证号
    public ExamineInfo examineInfo;
    public String stayRegion = "";
    public String userLevel = "";
    public String userSex = "";
    public String userName = "";
    public String userWebchat = "";
    public String userPhone = "";
    public String userIdcardPic = "";
    public String time;
    /**
     * Starts as the string "0", not as a number.
     */
    public String oppush = "0";
    public String userTeam;
    public String isExamine;

    /**
     * Static and Serializable, so it is written out along with the profile. reallyAmount is a
     * double, while targetAmount is an int.
     */
    public static class ExamineInfo implements Serializable {
        public double reallyAmount;
        public int targetAmount;//保证金目标金额
        public String examineTypeVal;//目标项名称
        public String unit;//单位
        public int isAvoidExamine;//是否免审  1 是  0 否
        public int isShowExamineInfo;//是否显示审核信息  1 显示  0 不显示
    }

}
