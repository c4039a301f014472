/*
 * Builds web page addresses by joining a base from NetWorkUtils with a page path and query values;
 * every method returns a String and none sends a request. Most builders start from ServerAdd_IP.
 * mine_certificate instead uses the ServerAdd base held as MyProfile, and giftView uses
 * NetWorkUtils.Course. Arguments are concatenated as given, except in createLinkStringByGet, which
 * sorts parameters by name and URL-encodes each value into a query string.
 */
package com.galsanix.yoikeny.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NetWorkUtils_WeiChart {


    /**
     * Captured once at class initialization, and baobiaoUrl below is built from this value at that
     * moment; the methods read the field on every call.
     */
    public static String ServerAdd_IP = NetWorkUtils.ServerAdd_IP;
    public static String MyProfile = NetWorkUtils.ServerAdd;
    public static String FCourseUrl = "http:www.baidu.com";

    /**
     * Ends at id= so the caller appends the id.
     */
    public static String baobiaoUrl = ServerAdd_IP + "price/statement?id=";

    //网页认证
    public static String mine_certificate(String userUniqueId) {
        // Uses the ServerAdd base rather than ServerAdd_IP, with a leading slash before the path.
        String cetific = MyProfile + "/euser/getUserCertificate.do?userUniqueId=" + userUniqueId;
        return cetific;
    }
    /**
     * Passes uid through as given; newlookToAgent returns this same address with uid left empty.
     */
    public static String newlookAgent(String uid){
        return ServerAdd_IP+"newlook/agent?uid="+uid;
    }
    public static String newlookMyCenter(String uid){
        return ServerAdd_IP+"newlook/mycenter?uid="+uid;
    }
    /**
     * Leaves uid= open for the caller to append.
     */
    public static String newlookToAgent(){
        return ServerAdd_IP+"newlook/agent?uid=";
    }
    public static String newlookToMyCenter(){
        return ServerAdd_IP+"newlook/mycenter?uid=";
    }

    //素材详情
    public static String suCaiContent(String id, String userId) {
        String suCaifenxiang = ServerAdd_IP + "shop/material?id=" + id + "&userid=" + userId;
        return suCaifenxiang;
    }

    //共享
    public static String WantToBuy(String userId) {
        // id is fixed to 1, and only userId varies.
        String WantToBuy = ServerAdd_IP + "my/gather?id=1&userId=" + userId;
        return WantToBuy;
    }

    //共享:民积分
    public static String minjifen(String id) {
        String minjifneUrl = ServerAdd_IP + "my/property?id=" + id;
        return minjifneUrl;
    }

    //充值
    public static String reschage(String id) {
        // type is fixed to 1 after the given id.
        String reschageUrl = ServerAdd_IP + "price/commit?id=" + id + "&type=1";
        return reschageUrl;
    }

    //供求:我的采购单H5
    public static String purchaseOrder(String id) {
        String purchaseOrderUrl = ServerAdd_IP + "my/purchaseOrder";
        return purchaseOrderUrl;
    }

    //团队:推荐人
    public static String reconmandPage(String id) {
        String mRecomandUrl = ServerAdd_IP + "team/presenteeList?id=" + id;
        return mRecomandUrl;
    }

    //供求我的销售单
    public static String purSaleOrder(String id) {
        String SaleOrder = ServerAdd_IP + "my/sellOrder";
        return SaleOrder;
    }

    // 我的商城店内商品
    // 我的直售:
    public static String myshopstore(String id) {
        String myshopstoreUrl = ServerAdd_IP + "shop/store?id=" + id;
        return myshopstoreUrl;
    }

    //我要搬迁  选择人员页面
    public static String moving(String id) {
        String mingdingeUrl = ServerAdd_IP + "moving/chooseAgent?id=" + id;
        return mingdingeUrl;
    }

    //搬迁记录
    public static String movingRecord(String id) {
        // active is always 0 in this record address.
        String MovingRecord = ServerAdd_IP + "moving/moveRecord?id=" + id + "&active=" + "0";
        return MovingRecord;
    }

//我的订单交易记录
    public static String reviewOrder(String id) {
        String tradeJilu = ServerAdd_IP + "shop/reviewOrder?id=" + id;
        return tradeJilu;
    }

    //出货点合作
    public static String outShop(String id) {
        String outShop = ServerAdd_IP + "my/outShop?id=" + id;
        return outShop;
    }

    //常规信息查询
    public static String chargeInfo(String id) {
        String cInfo = ServerAdd_IP + "my/chargeInfo?id=" + id;
        return cInfo;
    }

    //pies:分润查看
    public static String pies(String id){
        String pies = ServerAdd_IP + "my/pies?id="+id;
        return pies;
    }

    //三级分类
    public static String zixun(String id) {
        String zixun = ServerAdd_IP + "information/entrance?id=" + id;
        return zixun;
    }

    //最新消息
    public static String latestMessage(String id) {
        String latestMessage = ServerAdd_IP + "information/latest?id=" + id;
        return latestMessage;
    }

    //礼品弹窗
    public static String giftView(String id) {
        // Built on NetWorkUtils.Course instead of ServerAdd_IP, so it follows that base if the two
        // differ.
        String giftView = NetWorkUtils.Course + "gift/alert?id=" + id;
        return giftView;
    }

    //首页随机以及类别IDclass
    public static String zixunfenlei(String id) {
        String zixunfenlei = ServerAdd_IP + "information/classification?id=" + id;
        return zixunfenlei;
    }

    //热销爆款更多
    public static String hotBanner(String id) {
        // hotBanner, buyBanner, buyBanner1 and noticeBanner all add mark=1; buyBanner1 also
        // appends cacheId.
        String hotBanner = ServerAdd_IP + "buy/flashSale?id=" + id + "&mark=" + "1";
        return hotBanner;
    }

    //抢购更多
    public static String buyBanner(String id) {
        String BuyBanner = ServerAdd_IP + "online/buy?id=" + id + "&mark=" + "1";
        return BuyBanner;
    }
    /**
     * 首页banner更多
     *
     * @param path 页面路径
     * @param id
     * @return
     */
    public static String apiHomeBanner(String path, String id) {
        // path is inserted between the base and the query, so apiHomeBanner("online/buy", "7")
        // yields the same text as buyBanner("7"): the base plus online/buy?id=7&mark=1.
        String BuyBanner = ServerAdd_IP + path + "?id=" + id + "&mark=" + "1";
        return BuyBanner;
    }

    //抢购首页更多
    public static String buyBanner1(String id, String cacheId) {
        String BuyBanner = ServerAdd_IP + "online/buy?id=" + id + "&mark=" + "1" + "&cacheId=" + cacheId;
        return BuyBanner;
    }

    //最新公告banner更多
    public static String noticeBanner(String id) {
        String notice = ServerAdd_IP + "notice/list?id=" + id + "&mark=" + "1";
        return notice;
    }

    /**
     * 活动弹窗地址
     *
     * @param path 前面公共部分
     * @param id
     * @param preId
     * @param catId
     * @return
     */
    public static String activeDialogUrl(String path, String id, Long preId, Long catId) {
        // preId and catId are Long objects, so a null one is written as the text null; for example
        // path?id=3&preId=12&catId=null.
        String notice = ServerAdd_IP + path + "?id=" + id + "&preId=" + preId + "&catId=" + catId;
        return notice;
    }

    //我的商城,退货
    public static String salesReturn(String id) {
        String salesReturn = ServerAdd_IP + "shop/salesReturn?id=" + id;
        return salesReturn;
    }

//常规商品帮助中心
    public static String GetHelpCenter() {
        String GetHelpCenter = ServerAdd_IP + "my/help";
        return GetHelpCenter;
    }

//黑名单
    public static String GetBlack(String id) {
        String GetHelpCenter = ServerAdd_IP + "my/black?id=" + id;
        return GetHelpCenter;
    }

    //查询订单物流信息
    public static String getLogistics(String logisticsNum, String logisticalCompanyName) {
        // Both values go into the query as given, logisticsNum first and then
        // logisticalCompanyName.
        String getLogistics = ServerAdd_IP + "logistics?logisticsNum=" + logisticsNum + "&logisticalCompanyName=" + logisticalCompanyName;
        return getLogistics;
    }

    /**
     * 对请求参数按照参数名的字典顺序排序，值经URL编码后拼接成字符串
     *
     * @param params
     * @return
     * @throws UnsupportedEncodingException
     */
    public static String createLinkStringByGet(Map<String, String> params)
            throws UnsupportedEncodingException {
        // The keys are copied so they can be sorted without touching the caller's map. String
        // ordering compares UTF-16 code units, so uppercase names sort before lowercase ones.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        String prestr = "";
        // For {b: "x y", a: "1"} the loop emits a=1& and then b=x+y, giving a=1&b=x+y; an empty
        // map skips the loop and returns prestr unchanged.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            // Only values are encoded, and keys are appended raw. URLEncoder turns spaces into +
            // and characters such as & into percent escapes. UTF-8 must be supported on every Java
            // platform, so the declared exception is not expected here.
            String value = URLEncoder.encode(params.get(key), "UTF-8");
            // The last pair gets no trailing &, so separators sit only between pairs.
            if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
                prestr = prestr + key + "=" + value;
            } else {
                prestr = prestr + key + "=" + value + "&";
            }
        }
        return prestr;
    }

}
