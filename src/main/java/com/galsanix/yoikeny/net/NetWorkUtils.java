/*
 * Builds the endpoint URLs and request-parameter maps that the app's networking code sends to its
 * backend servers. Each base address passes through host(), so one system property can redirect
 * every base, and most endpoint strings are built once, when the class is initialized. A call
 * usually pairs a URL field with a map-building method, often of the same name, whose map holds
 * the form fields for that endpoint. Other endpoints put their values straight into a query
 * string, and one checks whether a URL belongs to the app's own hosts. No state is kept between
 * calls apart from these static strings.
 */
package com.galsanix.yoikeny.net;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NetWorkUtils {

    public final static String REQUEST_SUCCESS_T = "0";
    /**
     * Has the same value as REQUEST_SUCCESS_T, and it is also sent as the paramValue in
     * autoSetAutoAuditingWithFlag. A change here therefore changes that request body as well as
     * any result comparison.
     */
    public final static String REQUEST_SUCCESS = "0";

    /*
    新手引导参数码
     */
    public final static String GUIDE_CODE = "10003";

    /*
    1 参数错误
     */
    public final static String PARAM_ERROR = "1";

    //系统属性 yoikeny.server 设了就用它替代下面的主机
    static String host(String given) {
        // Returns the whole replacement when the yoikeny.server property is set, and the given
        // default otherwise. Every base calls this with the same key, so setting the property
        // sends all bases, including the seckill and image hosts, to one server. Paths are
        // appended with no leading slash, so an override needs a trailing '/'. For example, a
        // value ending in "/" gives QINIUYUN_IMG_UPLOAD as that value followed by
        // "ossApi/image/upload".
        return System.getProperty("yoikeny.server", given);
    }

    /**
     * Read once, during class initialization. The endpoint fields further down join ServerAdd at
     * that moment, so the property must be set before the class is first used. Reassigning
     * ServerAdd later only reaches the methods that concatenate it on each call, such as
     * checkAddress or getService; the string fields keep the old base.
     */
    public static String ServerAdd = host("https://appuser.shop.example/");
    public static String ServerAdd_IP = host("https://apph5.shop.example/");
    public static String Course = host("https://edu.shop.example/");
    /**
     * The upload path is appended outside host(), so an override replaces only the base and keeps
     * the path.
     */
    public static String QINIUYUN_IMG_UPLOAD = host("https://apptest.shop.example/") + "ossApi/image/upload";

    public static String ServerAdd_image = host("http://img.shop.example/");

    public static String SeckillRequest = host("https://seckill.shop.example/");

    //相对地址, 或 H5 与课程主机上的地址, 才带上用户 id
    public static boolean isAppUrl(String url) {
        // getHost() is null for a relative string such as "page/index.html". A parsed absolute URL
        // yields its lowercase-or-original host for the case-insensitive comparison below.
        String host = Uri.parse(url).getHost();
        return !url.startsWith("http") || host != null && (host.equalsIgnoreCase(Uri.parse(ServerAdd_IP).getHost())
                || host.equalsIgnoreCase(Uri.parse(Course).getHost()));
    }

    //查询地址额外运费
    public static String checkAddress(String deliveryId) {

        // The id goes into the query unencoded, so callers must pass a value with no '&', '#' or
        // spaces. The same holds for every other query-building method here except getAutoAddress.
        return ServerAdd + "userDelivery/findUserDeliveryExtraFee.do?deliveryId=" + deliveryId;
    }

    public static String checkAutoAuditing(String number) {
        // The fixed paramCode 10004 is the same code that autoSetAutoAuditingWithFlag writes. This
        // lookup reads the flag that the update sets.
        return ServerAdd + "euser/getByUserUniqueIdAndCode.do?paramCode=" + "10004&" + "userUniqueId=" + number;
    }

    /**
     * The field and the method below share a name. The field is the URL and the method builds its
     * body. The same update endpoint is also used by autoSetAutoAuditingWithFlag1 and updateGuide;
     * only the paramCode in each body tells the server which setting is being changed.
     */
    public static String autoSetAutoAuditingWithFlag = ServerAdd + "euser/updateByUserUniqueIdAndCode.do";

    /**
     * Always writes REQUEST_SUCCESS ("0") as the value for code 10004. To send any other value,
     * callers use the Flag1 variant, which takes the value as an argument but targets code 10001.
     */
    public static Map<String, String> autoSetAutoAuditingWithFlag(Context context, String userUniqueId) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("paramValue", REQUEST_SUCCESS);
        param.put("paramCode", "10004");
        return param;
    }

    public static String autoSetAutoAuditingWithFlag1 = ServerAdd + "euser/updateByUserUniqueIdAndCode.do";

    /**
     * The caller-supplied flag is stored as given, so a null flag becomes a null map value
     * (HashMap accepts nulls). How that is serialized depends on the sending code.
     */
    public static Map<String, String> autoSetAutoAuditingWithFlag1(Context context, String userUniqueId, String flag) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("paramValue", flag);
        param.put("paramCode", "10001");
        return param;
    }

    //查询系统配置开关
    public static String getService(String number) {
        // The service code is appended raw after "serviceCode=". An empty argument produces a
        // request with an empty code, not a missing parameter.
        return ServerAdd + "config/getServiceSwitch.do?serviceCode=" + number;
    }

    //查询0元乐卡余额
    public static String getGiftMoney(String userUniqueId) {
        return ServerAdd + "slave/marketOrder/getUserGiftAmountInfo.do?userUniqueId=" + userUniqueId;
    }

    public static String AppDownloadAddressUrl = host("http://app.shop.example:8085/") + "my/download/";
    public static String DownApk = host("http://app.shop.example:8085/") + "app.apk";

    public static String CustomerServiceUrl = "http://v1.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID&s=1&info=";

    public static String getAutoAddress(String text) {
        // The free text is percent-encoded, so address text with '&', '#' or spaces stays one
        // parameter.
        return ServerAdd + "kopApi/addressResolve.do?text=" + Uri.encode(text);
    }

    //未读消息
    public static String getLatestMessage(String userUniqueId) {
        return ServerAdd + "basicMaterial/listUserUnReadInfo.do?userUniqueId=" + userUniqueId;
    }

    //消息响应
    public static String konwLatestMessage(String userId, String materialId) {
        // Two separate ids are joined with '&'. Their order and names must match the server's
        // detail.do parameters, userId first and basicMaterialId second.
        return ServerAdd + "basicMaterial/detail.do?userId=" + userId + "&basicMaterialId=" + materialId;
    }

    //课程入口消息提示

    public static String getCourseBadge(String userUniqueId) {
        // The course badge is read from the balance-info endpoint, not from a separate badge
        // endpoint.
        return ServerAdd + "euser/getUserBalanceInfo.do?userUniqueId=" + userUniqueId;
    }

    //查询用户是否填写信息
    public static String isShowInfoView(String userUniqueId) {
        return ServerAdd + "userExtraInfo/isShowUserExtraInfo.do?userUniqueId=" + userUniqueId;
    }

    //保存用户补充信息的参数
    public static Map<String, String> alertInfoSaveMap(Context context, String userUniqueId, String userPosition, String marketChannel, String province, String city, String weiChat, String cardNumber) {
        // Several argument names differ from the keys sent: weiChat is sent as "weChatNo" and
        // cardNumber as "idCard". Renaming a key changes the request the server receives, not just
        // local naming. The map is posted to alertInfoSave.
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("userPosition", userPosition);
        param.put("marketChannel", marketChannel);
        param.put("province", province);
        param.put("city", city);
        param.put("weChatNo", weiChat);
        param.put("idCard", cardNumber);
        return param;
    }

    public static String alertInfoSave = ServerAdd + "userExtraInfo/createUserExtraInfo.do";

    //查询是否要进行新手引导
    public static String checkGuide(String userUniqueId) {
        // Reads the flag stored under GUIDE_CODE, which updateGuide later overwrites through the
        // shared update endpoint.
        return ServerAdd + "euser/getByUserUniqueIdAndCode.do?paramCode=" + GUIDE_CODE + "&userUniqueId=" + userUniqueId;
    }

    public static String updateGuide = ServerAdd + "euser/updateByUserUniqueIdAndCode.do";

    //进行修改新手引导标识
    public static Map<String, String> updateGuide(Context context, String userUniqueId) {
        // Sets the GUIDE_CODE entry to PARAM_ERROR ("1"). The constant is reused here as a stored
        // flag value, so changing PARAM_ERROR also changes what this update writes.
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("paramCode", GUIDE_CODE);
        param.put("paramValue", PARAM_ERROR);
        return param;
    }

    public static String UPLOAD_LOGIC = ServerAdd + "maproval/updateLogisticalInfo.do";

    /**
     * 登录接口
     */
    public static String LOGIN_DO = ServerAdd + "muser/login.do";

    /**
     * The agreement detail and save endpoints take the single-key maps from checkAgreement and
     * AgressUserProtocol respectively. Both maps send only "userId".
     */
    public static String UserProtocol = ServerAdd + "agreement/getAgreementDetailByUserId.do";

    public static String UserProtocolAgress = ServerAdd + "agreement/saveAgreementDetailByUsrId.do";

    public static String GoodsDetails = ServerAdd + "comMerchant/getProductOption.do";

    public static Map<String, String> checkAgreement(Context context, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        return param;
    }

    public static Map<String, String> AgressUserProtocol(Context context, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        return param;
    }

    /**
     * These two URLs end in "?phone=", so the caller must append the number directly, with no
     * extra '?' or '&'.
     */
    public static String JUDGEPHONEEXISTS = ServerAdd + "muser/judgePhoneExists.do?phone=";
    public static String SENDSMSCODE = ServerAdd + "muser/v1/sendSmsCode.do?phone=";
    public static String RESETPASSWORD = ServerAdd + "muser/resetPassword.do";
    public static String UPDATEPASSWORD = ServerAdd + "muser/updatePassword.do";
    public static String GETUSERINFO = ServerAdd + "muser/getUserInfo.do";
    public static String GETSHARECODEIMG = ServerAdd + "muser/getShareCodeImg.do";//生成二维码
    public static String UPDATEUSERINFO = ServerAdd + "muser/updateUserInfo.do";
    public static String REGISTER = ServerAdd + "muser/register.do";
    public static String GETDEFAULTLOGISTICAL = ServerAdd + "comPrefecture/pickLogistic.do";

    /**
     * Builds the plain login body for LOGIN_DO. muserLogin_ime builds the same map plus a
     * "userDevice" entry, for callers that also report the device.
     */
    public static Map<String, String> muserLogin(Context context, String loginName, String loginPassword) {
        Map<String, String> param = new HashMap<>();
        param.put("loginName", loginName);
        param.put("loginPassword", loginPassword);
        return param;
    }

    public static Map<String, String> muserLogin_ime(Context context, String loginName, String loginPassword, String userDevice) {
        Map<String, String> param = new HashMap<>();
        param.put("loginName", loginName);
        param.put("loginPassword", loginPassword);
        param.put("userDevice", userDevice);
        return param;
    }

    public static Map<String, String> sendSmsCode(Context context, String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        return param;
    }

    public static Map<String, String> resetPassword(Context context, String phome, String vcode, String phonenumber) {
        Map<String, String> param = new HashMap<>();
        param.put("code", phome);
        param.put("newPass", vcode);
        param.put("phone", phonenumber);
        return param;
    }

    public static Map<String, String> updatePassword(Context context, String OldPsw, String newPsw, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("oldPass", OldPsw);
        param.put("newPass", newPsw);
        param.put("userUniqueId", userId);
        return param;
    }

    public static Map<String, String> getUserInfo(Context context, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userId);
        return param;
    }

    public static Map<String, String> getShareCodeImg(Context context, String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", phone);
        return param;
    }

    public static Map<String, Object> getuploadImgs(Context context, String img, String type, String session) {
        return new HashMap<>();
    }

    public static Map<String, String> getuploadImgas(Context context, String userUniqueId, String type, String img) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("type", type);
        param.put("img", img);
        return param;
    }

    public static Map<String, String> getupdateUserInfo(Context context, String userSex, String userId, String userWebchat, String userExperienceName, String userWangwang, String userName, String userImgUrl, String userCardImgUrl) {
        Map<String, String> param = new HashMap<>();
        param.put("userSex", userSex);
        param.put("userId", userId);
        param.put("userWebchat", userWebchat);
        param.put("userExperienceName", userExperienceName);
        param.put("userWangwang", userWangwang);
        param.put("userName", userName);
        // The image URLs are added only when they are non-null and non-empty, so an empty string
        // leaves the key out entirely. Every other field is put unconditionally, even when null.
        if (userImgUrl != null && userImgUrl.length() != 0) {
            param.put("userImgUrl", userImgUrl);
        }
        if (userCardImgUrl != null && userCardImgUrl.length() != 0) {
            param.put("userCardImgUrl", userCardImgUrl);
        }
        return param;
    }

    public static Map<String, String> getregister(Context context, String isReserve, String stayRegion, String userExperienceName, String userIdcard, String userName, String userPhone, String userSex, String userWangwang, String userWebchat, String userParentId, String userCardImgUrl) {
        Map<String, String> param = new HashMap<>();
        // Every argument is put as given, including userCardImgUrl. Unlike getupdateUserInfo,
        // nothing here filters null or empty values, so a missing value is still sent as a key
        // with a null value.
        param.put("isReserve", isReserve);
        param.put("stayRegion", stayRegion);
        param.put("userExperienceName", userExperienceName);
        param.put("userIdcard", userIdcard);
        param.put("userPhone", userPhone);
        param.put("userSex", userSex);
        param.put("userWangwang", userWangwang);
        param.put("userWebchat", userWebchat);
        param.put("userParentId", userParentId);
        param.put("userName", userName);
        param.put("userCardImgUrl", userCardImgUrl);
        return param;
    }

    public static String GETADDRESSLIST = ServerAdd + "maddress/getAddressList.do";

    public static String NEW_ADDRESS_LIST = ServerAdd + "maddress/getAddressPage.do";
    public static String SAVEADDRESS = ServerAdd + "maddress/saveAddress.do";
    public static String DELADDRESS = ServerAdd + "maddress/delAddress.do";
    public static String SETDEFAULTADDRESS = ServerAdd + "maddress/setDefaultAddress.do";
    public static String GETADDRESS = ServerAdd + "maddress/getAddress.do";
    public static String GETMATERIALLIST = ServerAdd + "mmaterial/getMaterialList.do";
    public static String GETMATERIALDETAIL = ServerAdd + "mmaterial/getMaterialDetail.do";
    public static String ADDFORWARDCOUNT = ServerAdd + "basicMaterial/share.do";
    public static String GETMYTEAM = ServerAdd + "mteam/getMyTeam.do";
    public static String GETDATASUMMARY = ServerAdd + "mteam/getDataSummary.do";
    public static String GETTEAMUSERINFO = ServerAdd + "mteam/getTeamUserInfo.do";

    public static String GETUSERACHIEVEMENTBYUSERID = ServerAdd + "euser/getUserAchievementByUserId.do";
    public static String GETPROORDERLIST = ServerAdd + "mprocurement/getProOrderList.do";

    public static String BUYBACK = ServerAdd + "fireOrder/getBackOrderList.do";
    public static String EXCHANGE = ServerAdd + "fixOrder/userStockFixOrderList.do";

    public static String GETPROORDERDETAIL = ServerAdd + "mprocurement/getProOrderDetail.do";

    public static String GETPROORDERDETAIL_BUYBACK = ServerAdd + "fireOrder/getBackOrderMes.do";

    public static String GETPROORDERDETAIL_EXCHANGE = ServerAdd + "fixOrder/userStockFixOrderInfo.do";
    public static String GETSURPLUSINTEGRAL = ServerAdd + "mintegral/getSurplusIntegral.do";
    /**
     * Like the phone URLs above, these end in "?orderNum=" and expect the order number to be
     * appended directly by the caller.
     */
    public static String CLOSEPROORDER = ServerAdd + "mprocurement/closeProOrder.do?orderNum=";
    public static String DELPROORDER = ServerAdd + "mprocurement/delProOrder.do?orderNum=";
    public static String UPDATEORDERSTATE = ServerAdd + "mprocurement/updateOrderState.do";

    public static Map<String, String> getAddressList(Context context, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userId);
        return param;
    }

    /**
     * The only address map built without a Context. It adds a "searchWord" filter to the same
     * userUniqueId key that getAddressList sends.
     */
    public static Map<String, String> getSearchAddressList(String userId, String sessionKey) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userId);
        param.put("searchWord", sessionKey);
        return param;
    }

    public static Map<String, String> getsaveAddress(Context context, String addressId, String userId, String addresseeName, String phone, String stayRegion, String address, String province, String city, String area) {
        Map<String, String> param = new HashMap<>();
        // deliveryId is always included, so the same body serves both new and existing addresses.
        // Whether an empty or null id creates a new record is decided by the server, not here.
        param.put("deliveryId", addressId);
        param.put("userId", userId);
        param.put("deliveryName", addresseeName);
        param.put("deliveryPhone", phone);
        param.put("stayRegion", stayRegion);
        param.put("detailAddress", address);
        param.put("province", province);
        param.put("city", city);
        param.put("area", area);
        return param;
    }

    public static Map<String, String> getdelAddress(Context context, String addressId) {
        Map<String, String> param = new HashMap<>();
        // getdelAddress and getAddress build identical single-key maps. Only the URL chosen by the
        // caller (DELADDRESS or GETADDRESS) makes the difference between deleting and fetching.
        param.put("deliveryId", addressId);
        return param;
    }

    public static Map<String, String> getsetDefaultAddress(Context context, String addressId, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("deliveryId", addressId);
        param.put("userId", userId);
        return param;
    }

    public static Map<String, String> getAddress(Context context, String addressId) {
        Map<String, String> param = new HashMap<>();
        param.put("deliveryId", addressId);
        return param;
    }

    public static Map<String, String> getMaterialList(Context context) {
        Map<String, String> param = new HashMap<>();
        return param;
    }

    public static Map<String, String> getMaterialDetail(Context context, String addressId) {
        Map<String, String> param = new HashMap<>();
        param.put("id", addressId);
        return param;
    }

    public static Map<String, String> getMyTeam(Context context, String userUniqueId) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        return param;
    }

    public static Map<String, String> getDataSummary(Context context, String userUniqueId, String startTime, String endTime) {
        // Same keys as getTeamUserInfo. The time bounds are passed as strings in whatever format
        // the caller supplies; nothing here parses or checks them.
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        return param;
    }

    public static Map<String, String> getTeamUserInfo(Context context, String userUniqueId, String startTime, String endTime) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        return param;
    }

    public static Map<String, String> getProOrderList(Context context, String type, String selection, String page, String userPageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", type);
        param.put("type", selection);
        param.put("pageNo", page);
        param.put("pageSize", userPageSize);
        return param;
    }


    public static Map<String, String> getBuyBackProOrderList(Context context, String account, String page, String userPageSize) {
        // The buy-back list is keyed by "account", while the exchange list below uses "userId".
        // Each must match its own endpoint, BUYBACK or EXCHANGE respectively.
        Map<String, String> param = new HashMap<>();
        param.put("account", account);
        param.put("pageNo", page);
        param.put("pageSize", userPageSize);
        return param;
    }

    public static Map<String, String> getChangeProOrderList(Context context, String userId, String page, String userPageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("pageNo", page);
        param.put("pageSize", userPageSize);
        return param;
    }

    public static Map<String, String> getProOrderDetail(Context context, String orderId) {
        Map<String, String> param = new HashMap<>();
        param.put("orderNum", orderId);
        return param;
    }

    public static Map<String, String> getProOrderDetail_BuyBack(Context context, String orderId, String account) {
        // Buy-back and exchange details use the key "orderNo", whereas getProOrderDetail sends
        // "orderNum". The key must follow the endpoint it is posted to.
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderId);
        param.put("account", account);
        return param;
    }

    public static Map<String, String> getProOrderDetail_Exchange(Context context, String orderId) {
        Map<String, String> param = new HashMap<>();
        param.put("orderNo", orderId);
        return param;
    }

    public static Map<String, String> getSurplusIntegral(Context context, String userId) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", userId);
        return param;
    }

    public static Map<String, String> updateOrderState(Context context, String json) {
        Map<String, String> param = new HashMap<>();
        // The whole state change travels as one pre-serialized JSON string under the key "json".
        // Building that string is left to the caller.
        param.put("json", json);
        return param;
    }

    //支付订单
    public static String payMoney(String jsonMes) {
        // jsonMes goes into the query as given, so the caller URL-encodes the JSON first.
        return ServerAdd + "mmarket/payMoney.do?jsonMes=" + jsonMes;
    }

    public static String checkGiftOrder = ServerAdd + "slave/marketOrder/calMarketCart.do";

    public static String submitGiftOrder = ServerAdd + "marketOrder/createOrder.do";

    //活动弹窗配置
    public final static String ACTIVE_DIALOG_URL = ServerAdd + "activityWindowConfig/show.do";

    //预售商品
    public static String getPresentShoping = ServerAdd + "comPreComPro/getPresentShoping.do";

    public static Map<String, String> getPresentShoping(Context context, String pageNo, String pageSize, String userId) {
        // Sent to the getPresentShoping URL field of the same name. The page number and size are
        // passed as strings.
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        param.put("pageNo", pageNo);
        param.put("pageSize", pageSize);
        return param;
    }

    //获取banner图
    public static String getBannerConfig = ServerAdd + "indexData/selectBannerList.do";

    public static String getBannerList = ServerAdd + "indexData/findLayoutBannerList.do";

    /**
     * Built on SeckillRequest rather than ServerAdd, so it follows that separate base, though the
     * host() property still overrides both.
     */
    public static String checkFlashSale = SeckillRequest + "seckillApi/getSeckillSwitch";

    //打款凭证
    public static String uploadVoucher = ServerAdd + "mrecharge/uploadVoucher2.do";

    //商城小程序码
    public static String GetMallData(String userUniqueId) {
        return ServerAdd + "muser/getMallData.do?userUniqueId=" + userUniqueId;
    }

    //显示进度条
    public static String getSchedule(String userUniqueId) {
        return ServerAdd + "mrecord/getSchedule.do?userUniqueId=" + userUniqueId;
    }

    public static String getMoney(String userUniqueId) {
        // Uses the same path as GETUSERACHIEVEMENTBYUSERID, but with the user id in the query
        // string instead of a body map.
        return ServerAdd + "euser/getUserAchievementByUserId.do?userUniqueId=" + userUniqueId;
    }

    public static Map<String, String> uploadVoucher(Context context, String rechargeId, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("filePath", rechargeId);
        param.put("rechargeId", type);
        return param;
    }

    public static String saleNumber = ServerAdd + "marketOrder/createOrderJudgeExchangeLimit.do";

    public static Map<String, String> getUnreadCount(String userId) {
        // Pairs with the getUnreadCount URL field of the same name, declared just below.
        Map<String, String> param = new HashMap<>();
        param.put("userId", userId);
        return param;
    }

    public static String getUnreadCount = ServerAdd + "slave/basicMaterial/getUnReadAnnouncementCount.do";

    public static String getVersion = ServerAdd + "mversion/getVersion.do";

    public static String getUpUserData = ServerAdd + "euser/getUserParentInfo.do";


    public static String getOperationRecord = ServerAdd + "mrecord/getOperationRecord.do";

    public static Map<String, String> getOperationRecord(Context context, String type, String selection) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", type);
        param.put("type", selection);
        return param;
    }

    public static String getMessageRecord = ServerAdd + "mrecord/getMessageRecord.do";

    public static Map<String, String> getMessageRecord(Context context, String type) {
        Map<String, String> param = new HashMap<>();
        param.put("userUniqueId", type);
        return param;
    }

    //微信支付
    public static String getPayData = ServerAdd + "/pay/wxPreOrder.do";
    public static String getPayData1 = ServerAdd + "/pay/wxBatchPreOrder.do";

    //查询订单支付结果
    public static String getPayResult = ServerAdd + "/pay/queryOrderResult.do";

    //广播数目
    public static String getUserUnreadMessage = ServerAdd + "mrecord/getUserUnreadMessage.do";

    public static Map<String, Object> getUserUnreadMessage(Context context, String userUniqueId) {
        // Unlike most builders here, these maps are typed Map<String, Object>. Callers therefore
        // need a sending method that accepts Object values.
        Map<String, Object> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        return param;
    }

    public static String getUserUnreadAproval = ServerAdd + "slave/euser/listUserTask.do";

    public static Map<String, Object> getUserUnreadAproval(Context context, String userUniqueId) {
        Map<String, Object> param = new HashMap<>();
        param.put("userUniqueId", userUniqueId);
        return param;
    }

    public static String sochProductList = ServerAdd + "comPreComPro/sochProductList.do";

    public static Map<String, String> getsochProductList(Context context, String strMes, String pageSize, String user) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", strMes);
        param.put("pageSize", "10");
        param.put("strMes", pageSize);
        param.put("userId", user);
        return param;
    }

    public static Map<String, String> PostGoodsDetails(Context context, String userId, String productId) {
        // The body for the GoodsDetails URL declared near the login endpoints.
        Map<String, String> param = new HashMap<>();
        param.put("id", userId);
        param.put("productId", productId);
        return param;
    }
}
