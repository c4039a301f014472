/*
 * Wraps a code and an ArrayList of DiliverMyShopCarListBean under one gson field; the class is
 * neither Serializable nor a BasePageEntity.
 */
package com.galsanix.yoikeny.response.bean;

import com.galsanix.yoikeny.response.bean.diliver.DiliverMyShopCarListBean;

import java.util.ArrayList;

public class ResponseChoicGiftBean {
    public ChoicGiftgsonBean gson;

    public class ChoicGiftgsonBean{
        public String code;
        public ArrayList<DiliverMyShopCarListBean> data;
    }
}
