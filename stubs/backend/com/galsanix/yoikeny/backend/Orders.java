// Stand-in for the app's backend: purchase orders (buy-back, exchange), wallet payment, sales orders and WeChat pay orders.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.galsanix.yoikeny.backend.BackendStub.*;
import static java.nio.charset.StandardCharsets.UTF_8;

class Orders {

    private static final String WALLETS = "abcde";//walletType 1-5 付款的钱包 a-e
    private static final Map<String, List<String>> PREPAY = new HashMap<>();//prepayId -> 支付单号
    private static final Map<String, List<String>> MERGED = new HashMap<>();//合并支付单号 -> 支付单号
    private static int serial;

    static void add(Map<String, Handler> paths) {
        //采购订单
        paths.put("mprocurement/getProOrderList.do", Orders::proOrderList);
        paths.put("fireOrder/getBackOrderList.do", p -> gson(ok(page(mine("buybackOrders", "account", p.get("account")), p))));
        paths.put("fixOrder/userStockFixOrderList.do", p -> ok(page(mine("exchangeOrders", "userId", p.get("userId")), p)));
        paths.put("mprocurement/getProOrderDetail.do", p -> orNone(find("purchaseOrders", "orderNum", p.get("orderNum"))));
        paths.put("fireOrder/getBackOrderMes.do", p -> gson(orNone(mineOne("buybackOrders", "orderNo", p.get("orderNo"), "account", p.get("account")))));
        paths.put("fixOrder/userStockFixOrderInfo.do", p -> orNone(find("exchangeOrders", "orderNo", p.get("orderNo"))));
        paths.put("mprocurement/closeProOrder.do", p -> proState(p, "1", "4", "取消成功"));
        paths.put("mprocurement/delProOrder.do", p -> proState(p, "4", null, "删除成功"));
        paths.put("mprocurement/excectMes.do", Orders::excectMes);
        paths.put("mprocurement/updateOrderState.do", Orders::updateOrderState);
        //销售订单
        paths.put("mmarket/getMarketOrderList.do", Orders::marketOrderList);
        paths.put("mmarket/getOrderMes.do", Orders::orderMes);
        paths.put("mmarket/caseOrder.do", p -> saleState(p, "7", "4", "已取消", "取消成功"));
        paths.put("mmarket/refundTo.do", p -> saleState(p, "2", "4", "已退款", "退款成功"));
        paths.put("mmarket/deleteOrder.do", p -> saleState(p, "4", null, null, "删除成功"));
        paths.put("maproval/updateLogisticalInfo.do", Orders::updateLogisticalInfo);
        paths.put("shopOrder/getShopOrderDetail.do", p -> {
            JsonObject o = mineOne("salesOrders", "refShopOrderNo", p.get("orderNo"), "account", p.get("userUniqueId"));
            return o == null ? err("1", "订单不存在") : ok(o.get("shopOrder"));
        });
        //微信支付
        paths.put("pay/wxPreOrder.do", p -> preOrder(Collections.singletonList(p.get("unionPayNo")), null));
        paths.put("pay/wxBatchPreOrder.do", Orders::batchPreOrder);
        paths.put("pay/queryOrderResult.do", Orders::queryOrderResult);
        paths.put("pay/wxNotify.do", Orders::wxNotify);
    }

    // ---- 采购订单 ----

    //userUniqueId, type 1 待付款 (state 1), 3 其余 (2 待发货, 3 已完成, 4 已作废); pageNo, pageSize
    private static Object proOrderList(Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine("purchaseOrders", "userUniqueId", p.get("userUniqueId"))) {
            if ("1".equals(p.get("type")) == "1".equals(str(o, "state"))) rows.add(o);
        }
        return ok(page(rows, p));
    }

    //orderNum: 订单须在 from 状态; to 为 null 时删除
    private static Object proState(Map<String, String> p, String from, String to, String msg) {
        JsonObject o = find("purchaseOrders", "orderNum", p.get("orderNum"));
        if (o == null) return err("1", "订单不存在");
        if (!from.equals(str(o, "state"))) return err("1", "订单状态已变更");
        if (to == null) {
            db.getAsJsonArray("purchaseOrders").remove(o);
        } else {
            o.addProperty("state", to);
            o.addProperty("deliveryTime", now());//作废时间
        }
        return done(msg);
    }

    //orderNum, userId -> gson.data {wallet 余额 a-g, prices 各钱包应付 a-g}
    private static Object excectMes(Map<String, String> p) {
        JsonObject o = mineOne("purchaseOrders", "orderNum", p.get("orderNum"), "userUniqueId", p.get("userId"));
        JsonObject w = find("wallets", "userUniqueId", p.get("userId"));
        if (o == null || w == null) return gson(err("1", "订单不存在"));
        if (!"1".equals(str(o, "state"))) return gson(err("1", "订单已支付"));
        JsonObject d = new JsonObject();
        d.add("wallet", w);
        d.add("prices", o.get("prices"));
        return gson(ok(d));
    }

    //json {orderNum, walletType 1-5 或 10 (免费), actualPayment}: 从该钱包扣款, 订单转为待发货
    private static Object updateOrderState(Map<String, String> p) {
        JsonObject in = JsonParser.parseString(p.get("json")).getAsJsonObject();
        JsonObject o = find("purchaseOrders", "orderNum", str(in, "orderNum"));
        if (o == null) return err("1", "订单不存在");
        if (!"1".equals(str(o, "state"))) return err("1", "订单已支付");
        JsonObject prices = o.getAsJsonObject("prices");
        String type = str(in, "walletType");
        BigDecimal price = BigDecimal.ZERO;
        if ("10".equals(type)) {
            for (char k : WALLETS.toCharArray()) {
                if (money(prices, k).signum() != 0) return err("1", "该订单需要钱包支付");
            }
        } else {
            int i = "12345".indexOf(type);
            if (type.length() != 1 || i < 0) return err("1", "请选择支付钱包");
            char k = WALLETS.charAt(i);
            price = money(prices, k);
            if (price.compareTo(new BigDecimal(str(in, "actualPayment"))) != 0) return err("1", "支付金额有误");
            JsonObject w = find("wallets", "userUniqueId", str(o, "userUniqueId"));
            BigDecimal left = money(w, k).subtract(price);
            if (left.signum() < 0) return err("1", "钱包余额不足");
            w.addProperty(String.valueOf(k), left.setScale(2).toPlainString());
        }
        o.addProperty("state", "2");
        o.addProperty("walletType", type);
        o.addProperty("paymentTime", now());
        o.addProperty("commonPayMoney", price.setScale(2).toPlainString());
        return done("支付成功");
    }

    // ---- 销售订单 ----

    //account, state (0 全部), searchKeyWord (收货人姓名/电话/订单号), pageNo, pageSize; 新的在前
    private static Object marketOrderList(Map<String, String> p) {
        String state = p.get("state"), key = p.get("searchKeyWord");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : mine("salesOrders", "account", p.get("account"))) {
            boolean hit = key == null || key.isEmpty() || str(o, "userName").contains(key)
                    || str(o, "userPhone").contains(key) || str(o, "marketNum").contains(key);
            if (hit && (state == null || "0".equals(state) || state.equals(str(o, "state")))) rows.add(0, o);
        }
        return gson(ok(page(rows, p)));
    }

    //orderId -> 详情: 列表行加上详情的默认字段
    private static Object orderMes(Map<String, String> p) {
        JsonObject o = find("salesOrders", "marketId", p.get("orderId"));
        if (o == null) return gson(err("1", "订单不存在"));
        JsonObject d = o.deepCopy();
        if (!d.has("deliveryAddr")) d.addProperty("deliveryAddr", str(o, "deliveryAddress"));
        if (!d.has("createTime")) d.addProperty("createTime", str(o, "subTime"));
        if (!d.has("mesList")) d.add("mesList", new JsonArray());
        if (!d.has("orderReple")) d.add("orderReple", new JsonObject());
        return gson(ok(d));
    }

    //orderId: 订单须在 from 状态; to 为 null 时删除
    private static Object saleState(Map<String, String> p, String from, String to, String name, String msg) {
        JsonObject o = find("salesOrders", "marketId", p.get("orderId"));
        if (o == null) return gson(err("1", "订单不存在"));
        if (!from.equals(str(o, "state"))) return gson(err("1", "订单状态已变更"));
        if (to == null) {
            db.getAsJsonArray("salesOrders").remove(o);
        } else {
            o.addProperty("state", to);
            o.addProperty("stateName", name);
            o.addProperty("returnTime", now());
        }
        return gson(done(msg));
    }

    //orderNo (marketNum), logisticsNum "公司,单号", userUniqueId: 只有送货人能填, 且只能填一次
    private static Object updateLogisticalInfo(Map<String, String> p) {
        JsonObject o = find("salesOrders", "marketNum", p.get("orderNo"));
        if (o == null) return err("1", "订单不存在");
        if (!str(o, "deliveryAccount").equals(p.get("userUniqueId"))) return err("1", "无权修改该订单的物流信息");
        if (str(o, "logisticalCode").matches(".*[0-9].*")) return err("1", "物流信息已保存，不能再次修改");
        String text = p.get("logisticsNum");
        o.addProperty("logisticalCode", text);
        String[] parts = text.split("[,，]", 2);
        if (parts.length == 2) {
            o.addProperty("logisticalCompanyName", parts[0].trim());
            o.addProperty("logisticsNum", parts[1].trim());
        }
        return done("修改成功");
    }

    // ---- 微信支付 ----

    //payOrders [{unionPayNo}] -> 同 wxPreOrder, data 另有 mergeOrderUnionPayNo
    private static Object batchPreOrder(Map<String, String> p) {
        List<String> nos = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(p.get("payOrders")).getAsJsonArray()) {
            nos.add(str(e.getAsJsonObject(), "unionPayNo"));
        }
        String merged = "MP" + (++serial);
        MERGED.put(merged, nos);
        return preOrder(nos, merged);
    }

    //支付单须存在且未付; 答复 PayReq 的字段, prepayId 记下这些支付单
    private static Object preOrder(List<String> nos, String merged) {
        for (String no : nos) {
            JsonObject o = find("payOrders", "unionPayNo", no);
            if (o == null) return err("1", "支付单不存在");
            if ("1".equals(str(o, "paid"))) return err("1", "订单已支付");
        }
        String prepay = "wx" + System.currentTimeMillis() + (++serial);
        PREPAY.put(prepay, nos);
        JsonObject data = new JsonObject();
        data.addProperty("appId", "wx_app_id");
        data.addProperty("partnerId", "1900000109");
        data.addProperty("prepayId", prepay);
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("nonceStr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();//各字段按名排序签名
        // This signs the camelCase field names with a fixed key, so the sign will not match the
        // one WeChat Pay computes over appid, noncestr, package, partnerid, prepayid and timestamp
        // with the merchant key.
        for (String k : new TreeSet<>(data.keySet())) signed.append(k).append('=').append(str(data, k)).append('&');
        data.addProperty("sign", md5(signed + "key=yoikeny"));
        if (merged != null) data.addProperty("mergeOrderUnionPayNo", merged);
        return ok(data);
    }

    //unionPayNo (或合并支付单号) -> data "1" 已付, "0" 未付
    private static Object queryOrderResult(Map<String, String> p) {
        String no = p.get("unionPayNo");
        String paid = "1";
        for (String n : MERGED.getOrDefault(no, Collections.singletonList(no))) {
            JsonObject o = find("payOrders", "unionPayNo", n);
            if (o == null) return err("1", "支付单不存在");
            if (!"1".equals(str(o, "paid"))) paid = "0";
        }
        JsonObject r = ok(null);
        r.addProperty("data", paid);
        return r;
    }

    //微信的支付通知 (由微信替身在付款成功时发来): prepayId 的支付单记为已付
    private static Object wxNotify(Map<String, String> p) {
        List<String> nos = PREPAY.remove(p.get("prepayId"));
        if (nos == null) return err("1", "prepayId 不存在");
        for (String n : nos) {
            JsonObject o = find("payOrders", "unionPayNo", n);
            o.addProperty("paid", "1");
            o.addProperty("payTime", now());
        }
        return ok(null);
    }

    // ---- helpers ----

    /** Rows of db[list] whose key equals owner, in seed order. */
    private static List<JsonObject> mine(String list, String key, String owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(owner)) rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject mineOne(String list, String key, String value, String ownerKey, String owner) {
        for (JsonObject o : mine(list, ownerKey, owner)) {
            if (str(o, key).equals(value)) return o;
        }
        return null;
    }

    //pageNo 从 1 起, pageSize 默认 10
    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Math.min(rows.size(), (Integer.parseInt(p.getOrDefault("pageNo", "1")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject orNone(JsonObject o) {
        return o == null ? err("1", "订单不存在") : ok(o);
    }

    private static JsonObject done(String msg) {
        JsonObject o = ok(null);
        o.addProperty("msg", msg);
        return o;
    }

    //这些答复包在 gson 里, 文字在 message (也留 msg)
    private static JsonObject gson(JsonObject o) {
        o.addProperty("message", str(o, "msg"));
        JsonObject w = new JsonObject();
        w.add("gson", o);
        return w;
    }

    private static BigDecimal money(JsonObject o, char k) {
        String v = str(o, String.valueOf(k));
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8));
            return String.format("%032X", new BigInteger(1, h));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
