// Stand-in for the app's backend: zones, categories, goods, own stock and gift points of the delivery-order screens.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galsanix.yoikeny.backend.BackendStub.*;

class Goods {

    static void add(Map<String, Handler> paths) {
        paths.put("slave/comPrefecture/getAllRestrain.do", Goods::zones);
        paths.put("slave/comitemCat/getAllCatMes.do", p -> gson(ok(rows("deliveryCats", "preId", p.get("preId")))));
        paths.put("slave/repertory/myProductList.do", Goods::myProducts);
        paths.put("slave/comPreComPro/pageList.do", Goods::pageList);
        paths.put("slave/comPreComPro/sochProductList.do", Goods::giftSearch);
        paths.put("comMerchant/getProductOption.do", Goods::option);
        paths.put("slave/marketOrder/getUserGiftAmountInfo.do", p -> {
            JsonObject g = giftRow(p.get("userUniqueId"));
            return g == null ? err("1", "用户不存在") : ok(g);
        });
    }

    //userId, walletTypeStr 1 -> 配赠专区, 否则其余专区
    private static Object zones(Map<String, String> p) {
        if (Users.byId(p.get("userId")) == null) return gson(err("1", "用户不存在"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject z : rows("deliveryZones", null, null)) {
            if ("1".equals(p.get("walletTypeStr")) == "1".equals(str(z, "walletType"))) out.add(z);
        }
        return gson(ok(out));
    }

    //userId, pageNo, pageSize, searchKeyWord: 自己的库存 (虚拟仓), myRepertory = 可用数量
    private static Object myProducts(Map<String, String> p) {
        if (Users.byId(p.get("userId")) == null) return gson(err("1", "用户不存在"));
        String key = p.get("searchKeyWord");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows("deliveryStock", "userUniqueId", p.get("userId"))) {
            JsonObject g = find("deliveryGoods", "pk", str(s, "pk"));
            if (key == null || str(g, "name").contains(key)) out.add(withStock(g, p.get("userId")));
        }
        return gson(ok(page(out, p)));
    }

    //catId, preId, userId, pageNo, pageSize: 类目下的商品, 带总部库存 productCount 与自己的 myRepertory
    private static Object pageList(Map<String, String> p) {
        if (Users.byId(p.get("userId")) == null) return gson(err("1", "用户不存在"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows("deliveryGoods", "catId", p.get("catId"))) {
            if (p.get("preId") == null || p.get("preId").isEmpty() || p.get("preId").equals(str(g, "preId"))) {
                out.add(withStock(g, p.get("userId")));
            }
        }
        return gson(ok(page(out, p)));
    }

    //strMes, walletTypeStr 1, userId, pageNo, pageSize: 按名称搜配赠商品
    private static Object giftSearch(Map<String, String> p) {
        if (Users.byId(p.get("userId")) == null) return gson(err("1", "用户不存在"));
        String key = p.get("strMes") == null ? "" : p.get("strMes");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : rows("deliveryGoods", "walletType", p.get("walletTypeStr"))) {
            if (str(g, "name").contains(key)) out.add(withStock(g, p.get("userId")));
        }
        return gson(ok(page(out, p)));
    }

    //id (pk), productId -> gson.data {merchant, proptys 参数, images}
    private static Object option(Map<String, String> p) {
        JsonObject g = find("deliveryGoods", "pk", p.get("id"));
        if (g == null || !str(g, "productId").equals(p.get("productId"))) return gson(err("1", "商品不存在"));
        JsonObject m = new JsonObject();
        for (String k : new String[]{"name", "brandName", "imgUrl", "specification", "description", "price"}) {
            if (g.has(k)) m.add(k, g.get(k));
        }
        JsonObject d = new JsonObject();
        d.add("merchant", m);
        d.add("proptys", g.get("options"));
        d.add("images", g.has("images") ? g.get("images") : new JsonArray());
        return gson(ok(d));
    }

    private static JsonObject withStock(JsonObject g, String userId) {
        JsonObject o = g.deepCopy();
        o.remove("options");
        JsonObject s = stock(userId, str(g, "pk"));
        o.addProperty("myRepertory", s == null ? "0" : str(s, "num"));
        return o;
    }

    // ---- helpers shared by Delivery and Addresses ----

    static JsonObject stock(String userId, String pk) {
        for (JsonObject s : rows("deliveryStock", "userUniqueId", userId)) {
            if (str(s, "pk").equals(pk)) return s;
        }
        return null;
    }

    //用户的配赠积分行; 用户存在而无此行时先建一行 0
    static JsonObject giftRow(String userId) {
        if (Users.byId(userId) == null) return null;
        JsonObject g = find("giftAmounts", "userUniqueId", userId);
        if (g == null) {
            g = new JsonObject();
            g.addProperty("userUniqueId", userId);
            g.addProperty("canUseGiftAmount", "0.00");
            db.getAsJsonArray("giftAmounts").add(g);
        }
        return g;
    }

    /** Rows of db[list] whose key equals value (all rows when key is null); a missing list reads as empty. */
    static List<JsonObject> rows(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        if (!db.has(list)) return out;
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (key == null || str(e.getAsJsonObject(), key).equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    //pageNo 从 1 起, pageSize 默认 10
    static List<JsonObject> page(List<JsonObject> rows, Map<String, String> p) {
        int size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize"));
        int from = (Integer.parseInt(p.get("pageNo") == null ? "1" : p.get("pageNo")) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    static JsonObject gson(JsonObject o) {
        JsonObject w = new JsonObject();
        w.add("gson", o);
        return w;
    }

    static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.isEmpty() ? "0" : s).setScale(2, RoundingMode.HALF_UP);
    }
}
