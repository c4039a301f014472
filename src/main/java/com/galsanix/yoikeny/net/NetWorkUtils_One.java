/*
 * Builds request targets for the shop, product and market-order endpoints on the server base taken
 * from NetWorkUtils.ServerAdd. The static fields and the String methods return full URLs. The map
 * methods return a fresh HashMap of form fields, in the shape that
 * SendRequestListener.sendPostRequest takes. Nothing is sent from here, and the only shared state
 * is the base string.
 */
package com.galsanix.yoikeny.net;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class NetWorkUtils_One {
    /**
     * Copied once when the class is initialized, and the constants below are concatenated from it
     * at that moment. Reassigning ServerAdd later therefore changes only the methods, which read
     * it on each call, and not these fields.
     */
    public static String ServerAdd = NetWorkUtils.ServerAdd;
    /**
     * Ends with an open userId= so the caller appends the id; for id 42 the result is the base
     * followed by slave/comPrefecture/getAllRestrain.do?userId=42.
     */
    public static String GETALL = ServerAdd +"slave/comPrefecture/getAllRestrain.do?userId=";
    /**
     * Same endpoint as GETALL, with walletTypeStr fixed to 1 ahead of the appended userId.
     */
    public static String GETALL_GIFT = ServerAdd +"slave/comPrefecture/getAllRestrain.do?walletTypeStr=1&userId=";
    /**
     * Also open-ended: the caller appends the preId value.
     */
    public static String GETALLCATMES = ServerAdd +"slave/comitemCat/getAllCatMes.do?preId=";
    public static String PAGELIST = ServerAdd +"slave/comPreComPro/pageList.do";
    public static String PRODUCTLIST = ServerAdd +"slave/repertory/myProductList.do";
    public static String PRODUCTLIST1 = ServerAdd +"slave/comPreComPro/sochProductList.do";
    /**
     * Unlike the slave paths above, these two paths begin with a slash, which is placed directly
     * after the base.
     */
    public static String GETMARKETORDERLIST = ServerAdd + "/mmarket/getMarketOrderList.do";
    public static String MALL_ORDER_DATA = ServerAdd + "/shopOrder/getShopOrderDetail.do";

    /**
     * Returns a new map on each call, with all five arguments stored under keys of the same name;
     * a null argument is kept as a null value, since HashMap allows it.
     */
    public static Map<String,String> getpageList(Context context,String catId,String pageNo,String pageSize,String userId,String preId){
        Map<String,String> map=new HashMap<>();
        map.put("catId",catId);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("userId",userId);
        map.put("preId",preId);
        return map;
    }
    /**
     * Both flags are always sent as "0", so only pageNo, pageSize and userId vary between calls.
     */
    public static Map<String,String> getsProductList(Context context,String pageNo,String pageSize,String userId){
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("userId",userId);
        map.put("isContainOcc","0");
        map.put("isHaveVirtual","0");
        return map;
    }
    /**
     * Same fixed flags as getsProductList, plus the search text under searchKeyWord.
     */
    public static Map<String,String> getsProductListSearch(Context context,String pageNo,String pageSize,String userId,String searchKeyWord){
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("userId",userId);
        map.put("isContainOcc","0");
        map.put("isHaveVirtual","0");
        map.put("searchKeyWord",searchKeyWord);
        return map;
    }
    /**
     * Differs from the product search: the flags are isFilterGift=0 and walletTypeStr=1, and the
     * search text goes under the key strMes rather than searchKeyWord.
     */
    public static Map<String,String> getsProductGiftListSearch(Context context,String pageNo,String pageSize,String userId,String searchMes){
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("userId",userId);
        map.put("isFilterGift","0");
        map.put("walletTypeStr","1");
        map.put("strMes",searchMes);
        return map;
    }

    /**
     * Returns a GET URL with orderId appended to the query exactly as passed.
     */
    public static String getOrderMes(String orderId){
        return  ServerAdd + "/mmarket/getOrderMes.do?orderId=" + orderId;
    }
    /**
     * Holds only the two lookup keys, userUniqueId and orderNo.
     */
    public static Map<String,String> getMallOrderMes(Context context,String userUniqueId,String orderNo){
        Map<String,String> map=new HashMap<>();
        map.put("userUniqueId",userUniqueId);
        map.put("orderNo",orderNo);
        return map;
    }



    /**
     * Five fields for a paged, filtered market order list; state and searchKeyWord are stored even
     * when they are null or empty.
     */
    public static Map<String,String> getMarketOrderList(Context context,String pageNo,String pageSize,String account,String state, String searchKeyWord){
        Map<String,String> map=new HashMap<>();
        map.put("account",account);
        map.put("pageNo",pageNo);
        map.put("pageSize",pageSize);
        map.put("state",state);
        map.put("searchKeyWord",searchKeyWord);
        return map;
    }

    /**
     * Targets the mprocurement path, whereas getexcectMes builds the same query on mmarket; the
     * full URL is also written to the error-level log under the tag Tag.
     */
    public static String getmyWallet(String orderNum, String userId) {
        String url = ServerAdd + "/mprocurement/excectMes.do?orderNum="+orderNum+"&userId="+userId;
        Log.e("Tag","-----"+url);
        return url;
    }
    public static String getexcectMes(String orderNum, String userId) {
        String url = ServerAdd + "/mmarket/excectMes.do?orderNum="+orderNum+"&userId="+userId;
        return url;
    }
    //mmarket/refundTo.do?
    public static String refundTo(String orderId) {
        String url = ServerAdd + "/mmarket/refundTo.do?orderId="+orderId;
        return url;
    }
    //mmarket/caseOrder.do?
    public static String caseOrder(String orderId) {
        String url = ServerAdd + "/mmarket/caseOrder.do?orderId="+orderId;
        return url;
    }
    /**
     * Like refundTo and caseOrder, this takes only the orderId and appends it to an mmarket path.
     */
    public static String deleteOrder(String orderId) {
        String url = ServerAdd + "/mmarket/deleteOrder.do?orderId="+orderId;
        return url;
    }




    /**
     * jsonMes is placed into the query exactly as passed, so any encoding it needs has to be
     * applied by the caller beforehand.
     */
    public static String QUERYINVENTORY(String jsonMes){
        String url = ServerAdd + "mmarket/queryInventory.do?jsonMes="+jsonMes;
        return url;
    }
    /**
     * Two values, jsonMes then proJson, joined with & in that order.
     */
    public static String submitOrder(String jsonMes, String proJson){
        String url = ServerAdd + "mmarket/submitOrder.do?jsonMes="+jsonMes+"&proJson="+proJson;
        return url;
    }
    /**
     * Like the two methods above, the path follows the base with no leading slash.
     */
    public static String getAllLogic(String logisticalCode,String userUniqueId){
        String url = ServerAdd + "comPrefecture/getLogisticalList.do?logisticalCode="+logisticalCode+"&userUniqueId="+userUniqueId;
        return url;
    }



}
