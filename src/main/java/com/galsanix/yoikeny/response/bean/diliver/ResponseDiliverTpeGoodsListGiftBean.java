/*
 * Wraps a gift-list reply: gson carries the code, message and a data list of
 * DiliverTpeGoodsListGiftBean entries.
 */
package com.galsanix.yoikeny.response.bean.diliver;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseDiliverTpeGoodsListGiftBean implements Serializable {

    public DiliverTpeGoodsListBeanGson gson;

    public class DiliverTpeGoodsListBeanGson implements Serializable {
        public String code;
        public ArrayList<DiliverTpeGoodsListGiftBean> data;
        public String message;

    }
}
