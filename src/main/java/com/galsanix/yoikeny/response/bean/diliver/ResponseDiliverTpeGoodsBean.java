/*
 * Wraps a server reply that lists goods categories. The gson field carries code, message and a
 * data list, where each entry holds one category's id, name, visibility and count as text plus a
 * local ischoic selection flag.
 */
package com.galsanix.yoikeny.response.bean.diliver;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDiliverTpeGoodsBean implements Serializable {


    public ResponseDiliverTpeGoodsBean_ItemBean gson;

    public class ResponseDiliverTpeGoodsBean_ItemBean implements Serializable {
        public String code;
        /**
         * Stays null until filled, so check it before iterating.
         */
        public ArrayList<DiliverTpeGoodsBean> data;
        public String message;

        public class DiliverTpeGoodsBean implements Serializable {
            public String catId;
            public String catName;
            public String createTime;
            public String isDeleted;
            public String isShow;
            public String noCount;
            public String operator;
            public String operatorId;
            public String operatorType;
            public String pk;
            public String preId;
            public String updateTime;

            //商品类型的左边栏选中与否
               public boolean ischoic=false;
        }
    }
}
