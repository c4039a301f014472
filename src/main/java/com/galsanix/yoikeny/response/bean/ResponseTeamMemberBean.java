/*
 * Models a team-member reply with one data object: profile and team fields, review info typed as
 * PersonInfoBean.ExamineInfo, and an Achievement block of numeric totals.
 */
package com.galsanix.yoikeny.response.bean;

public class ResponseTeamMemberBean extends BasePageEntity {

    public TeamMemberBean data;

    public class TeamMemberBean {
        public Achievement achievement;
        public String count;
        public String createTime;
        public PersonInfoBean.ExamineInfo examineInfo;

        /**
         * Primitive int, long and double fields read 0 when absent, while String and Object fields
         * stay null.
         */
        public int isDeleted;
        public int isReserve;
        public String levelName;
        /**
         * Typed as Object, so a caller must check the runtime type before using the value.
         */
        public Object minTeamName;
        public String name;
        public String ownAmount;
        public String phone;
        public String purchase;
        public String recharge;
        public Object recommendId;
        public Object recommendName;
        public String sex;
        public String teamAmount;
        public int userChildNumber;
        public String userExperienceName;
        public String userHeadPic;
        public int userLevel;
        public String userName;
        public long userParentId;
        public String userParentName;
        public String userPhone;
        public int userSex;
        public String userTeam;
        public String userUniqueId;
        public String userWebChat;
        public String webchat;

        public class Achievement {

            /**
             * Amounts here are doubles, while the achievement and team counts are ints.
             */
            public double teamLeftStockAmount;
            public double teamLeftWalletAmount;
            public double teamSaleAmount;
            public int userAchievement;
            public double userInAmount;
            public double userLeftStockAmount;
            public double userLeftWalletAmount;
            public double userOutAmount;
            public double userSaleAmount;
            public int userTeamAchievement;
            public int userTeamNumber;
        }
    }
}
