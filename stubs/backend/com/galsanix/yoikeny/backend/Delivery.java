// Stand-in for the app's backend: pricing both carts, couriers, extra freight, the exchange limit, placing the order.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.galsanix.yoikeny.backend.BackendStub.*;
import static com.galsanix.yoikeny.backend.Goods.*;

class Delivery {

    private static int serial;

    static void add(Map<String, Handler> paths) {
        paths.put("slave/marketOrder/calMarketCart.do", Delivery::calMarketCart);
        //正价车 [{commodityId, commodityNumber}] -> 默认快递
        paths.put("comPrefecture/pickLogistic.do", p -> items(p.get("_body")) == null ? err("1", "商品不存在") : ok(find("couriers", "isDefault", "1")));
        paths.put("comPrefecture/getLogisticalList.do",
                p -> Users.byId(p.get("userUniqueId")) == null ? err("1", "用户不存在") : ok(db.get("couriers")));
        paths.put("userDelivery/findUserDeliveryExtraFee.do", Delivery::extraFee);
        paths.put("marketOrder/createOrderJudgeExchangeLimit.do", Delivery::exchangeLimit);
        paths.put("marketOrder/createOrder.do", Delivery::createOrder);
    }

    //dummyList, giftList -> 两车的金额 (正价 commonAmount, 配赠 giftAmount, 其中充值产品 rechargeAmount) 与按品牌分组的明细
    private static Object calMarketCart(Map<String, String> p) {
        Map<JsonObject, Integer> dummy = items(p.get("dummyList")), gift = items(p.get("giftList"));
        if (dummy == null || gift == null) return err("1", "商品不存在");
        JsonObject d = new JsonObject();
        d.addProperty("commonAmount", total(dummy, null).toString());
        d.addProperty("giftAmount", total(gift, null).toString());
        d.addProperty("rechargeAmount", total(dummy, "2").toString());
        d.add("dummyList", groups(dummy));
        d.add("giftList", groups(gift));
        return ok(d);
    }

    //deliveryId: 偏远地区 code 1 与提示, 否则 0
    private static Object extraFee(Map<String, String> p) {
        JsonObject a = find("deliveryAddresses", "deliveryId", p.get("deliveryId"));
        if (a == null) return err("2", "地址不存在");
        for (JsonObject f : rows("deliveryExtraFees", null, null)) {
            if (str(a, "stayRegion").startsWith(str(f, "province"))) {
                return err("1", "该收货地址为偏远地区，发货需另付运费" + str(f, "fee") + "元，是否继续？");
            }
        }
        return ok(null);
    }

    //下单前: 某商品超出每单限额 exchangeLimit 时留下缓存单号 cacheOrderNo 与提示, 否则 cacheOrderNo 为空
    private static Object exchangeLimit(Map<String, String> p) {
        Map<JsonObject, Integer> dummy = items(p.get("dummyList"));
        if (dummy == null || Users.byId(p.get("userUniqueId")) == null) return err("1", "订单信息有误");
        StringBuilder over = new StringBuilder();
        for (Map.Entry<JsonObject, Integer> e : dummy.entrySet()) {
            JsonObject g = e.getKey();
            if (g.has("exchangeLimit") && e.getValue() > g.get("exchangeLimit").getAsInt()) {
                over.append(over.length() == 0 ? "" : "、").append(str(g, "name"))
                        .append("每单限").append(str(g, "exchangeLimit")).append("件");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("cacheOrderNo", over.length() == 0 ? "" : "CO" + (++serial));
        d.addProperty("alertMsg", over.length() == 0 ? "" : over + "，超出部分可在线采购，是否前往？");
        if (over.length() > 0) {
            if (!db.has("orderCaches")) db.add("orderCaches", new JsonArray());
            JsonObject c = GSON.toJsonTree(p).getAsJsonObject();
            c.add("cacheOrderNo", d.get("cacheOrderNo"));
            db.getAsJsonArray("orderCaches").add(c);
        }
        return ok(d);
    }

    //dummyList, giftList, addressId, userUniqueId, note, logicCode: 查库存、配赠积分, 扣减后存为待发货的销售单
    private static Object createOrder(Map<String, String> p) {
        JsonObject user = Users.byId(p.get("userUniqueId"));
        if (user == null) return err("1", "用户不存在");
        JsonObject a = find("deliveryAddresses", "deliveryId", p.get("addressId"));
        if (a == null || !str(a, "userUniqueId").equals(p.get("userUniqueId"))) return err("1", "收货地址不存在");
        JsonObject courier = find("couriers", "logisticalCode", p.get("logicCode"));
        if (courier == null) return err("1", "请选择物流");
        Map<JsonObject, Integer> dummy = items(p.get("dummyList")), gift = items(p.get("giftList"));
        if (dummy == null || gift == null) return err("1", "商品不存在");
        if (dummy.isEmpty() && gift.isEmpty()) return err("1", "请先选择商品");
        for (Map.Entry<JsonObject, Integer> e : dummy.entrySet()) {
            JsonObject s = stock(p.get("userUniqueId"), str(e.getKey(), "pk"));
            if (s == null || s.get("num").getAsInt() < e.getValue()) {
                return err("1", str(e.getKey(), "name") + "可用库存不足");
            }
        }
        for (Map.Entry<JsonObject, Integer> e : gift.entrySet()) {
            JsonObject g = e.getKey();
            if (!"1".equals(str(g, "walletType"))) return err("1", str(g, "name") + "不是配赠商品");
            if (Integer.parseInt(str(g, "productCount")) < e.getValue()) return err("1", str(g, "name") + "库存不足");
        }
        JsonObject points = giftRow(p.get("userUniqueId"));
        BigDecimal left = money(str(points, "canUseGiftAmount")).subtract(total(gift, null));
        if (left.signum() < 0) return err("1", "已选配赠积分不能超过可用配赠积分");
        int count = 0;
        for (Map.Entry<JsonObject, Integer> e : dummy.entrySet()) {
            JsonObject s = stock(p.get("userUniqueId"), str(e.getKey(), "pk"));
            s.addProperty("num", s.get("num").getAsInt() - e.getValue());
            count += e.getValue();
        }
        for (Map.Entry<JsonObject, Integer> e : gift.entrySet()) {
            int rest = Integer.parseInt(str(e.getKey(), "productCount")) - e.getValue();
            e.getKey().addProperty("productCount", String.valueOf(rest));
            count += e.getValue();
        }
        points.addProperty("canUseGiftAmount", left.toString());
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), no = time + (++serial);
        JsonObject o = new JsonObject();//销售单列表的行 (SellOrderBeandata) 加详情的 userPhone、mesList
        o.addProperty("account", p.get("userUniqueId"));
        o.addProperty("marketId", "SO" + no);
        o.addProperty("marketNum", "XS" + no);
        o.addProperty("state", "2");
        o.addProperty("stateName", "待发货");
        o.addProperty("userName", str(a, "deliveryName"));
        o.addProperty("userPhone", str(a, "deliveryPhone"));
        o.addProperty("deliveryAddress", str(a, "stayRegion") + str(a, "detailAddress"));
        o.addProperty("singlePerson", str(user, "userName"));
        o.addProperty("amount", total(dummy, null).add(total(gift, null)).toString());
        o.addProperty("orderPtMoney", total(dummy, null).toString());
        o.addProperty("orderGivMoney", total(gift, null).toString());
        o.addProperty("commodityNumber", String.valueOf(count));
        o.addProperty("memo", p.get("note"));
        o.addProperty("logisticalCode", str(courier, "logisticalCode"));
        o.addProperty("logisticalCompanyName", str(courier, "name"));
        o.addProperty("subTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        o.addProperty("isManual", "0");
        o.addProperty("orderSource", "0");
        JsonArray mes = new JsonArray();
        mes.add(lines("正价产品", dummy));
        if (!gift.isEmpty()) mes.add(lines("赠品", gift));
        o.add("mesList", mes);
        if (!db.has("salesOrders")) db.add("salesOrders", new JsonArray());
        db.getAsJsonArray("salesOrders").add(o);
        JsonObject d = new JsonObject();
        d.add("marketId", o.get("marketId"));
        d.add("marketNum", o.get("marketNum"));
        return ok(d);
    }

    //[{commodityId, commodityNumber}] -> 商品行与数量 (同一商品合计); 有未知商品或数量不是正数时 null
    private static Map<JsonObject, Integer> items(String json) {
        Map<JsonObject, Integer> out = new LinkedHashMap<>();
        if (json == null) return out;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject();
            JsonObject g = find("deliveryGoods", "pk", str(i, "commodityId"));
            int n = i.has("commodityNumber") ? i.get("commodityNumber").getAsInt() : 0;
            if (g == null || n <= 0) return null;
            out.merge(g, n, Integer::sum);
        }
        return out;
    }

    //一行的 payPrice × 数量
    private static String sum(JsonObject goods, int n) {
        return money(str(goods, "payPrice")).multiply(BigDecimal.valueOf(n)).toString();
    }

    //payPrice × 数量之和; walletType 非空时只算这类商品
    private static BigDecimal total(Map<JsonObject, Integer> items, String walletType) {
        BigDecimal sum = money("0");
        for (Map.Entry<JsonObject, Integer> e : items.entrySet()) {
            if (walletType == null || walletType.equals(str(e.getKey(), "walletType"))) {
                sum = sum.add(money(str(e.getKey(), "payPrice")).multiply(BigDecimal.valueOf(e.getValue())));
            }
        }
        return sum;
    }

    //按品牌分组的明细: [{品牌: [{pk, commodityName, commodityNumber, payPrice, totalAmount, ...}]}]
    private static JsonArray groups(Map<JsonObject, Integer> items) {
        JsonObject byBrand = new JsonObject();
        for (Map.Entry<JsonObject, Integer> e : items.entrySet()) {
            JsonObject g = e.getKey(), i = new JsonObject();
            for (String k : new String[]{"pk", "name", "brandName", "price", "payPrice", "walletType"}) {
                i.add(k, g.get(k));
            }
            i.addProperty("commodityName", str(g, "name"));
            i.addProperty("commodityNumber", String.valueOf(e.getValue()));
            i.addProperty("num", String.valueOf(e.getValue()));
            i.addProperty("totalAmount", sum(g, e.getValue()));
            i.addProperty("imageUrl", str(g, "imgUrl"));
            if (!byBrand.has(str(g, "brandName"))) byBrand.add(str(g, "brandName"), new JsonArray());
            byBrand.getAsJsonArray(str(g, "brandName")).add(i);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> b : byBrand.entrySet()) {
            JsonObject o = new JsonObject();
            o.add(b.getKey(), b.getValue());
            out.add(o);
        }
        return out;
    }

    //详情的 mesList 一组: {标题: [{name, num, priceCount}]}
    private static JsonObject lines(String title, Map<JsonObject, Integer> items) {
        JsonArray list = new JsonArray();
        for (Map.Entry<JsonObject, Integer> e : items.entrySet()) {
            JsonObject l = new JsonObject();
            l.addProperty("name", str(e.getKey(), "name"));
            l.addProperty("num", String.valueOf(e.getValue()));
            l.addProperty("priceCount", sum(e.getKey(), e.getValue()));
            list.add(l);
        }
        JsonObject o = new JsonObject();
        o.add(title, list);
        return o;
    }
}
