/*
 * Wraps a goods-list reply: gson carries the code, message and a data list of
 * DiliverTpeGoodsListBean entries.
 */
package com.galsanix.yoikeny.response.bean.diliver;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDiliverTpeGoodsListBean implements Serializable {


    public DiliverTpeGoodsListBeanGson gson;

    public class DiliverTpeGoodsListBeanGson implements Serializable {
        public String code;
        public ArrayList<DiliverTpeGoodsListBean> data;
        public String message;

    }
}
