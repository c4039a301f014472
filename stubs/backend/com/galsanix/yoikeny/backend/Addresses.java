// Stand-in for the app's backend: the user's delivery addresses and the smart parse of pasted address text.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.galsanix.yoikeny.backend.BackendStub.*;
import static com.galsanix.yoikeny.backend.Goods.*;
import static java.nio.charset.StandardCharsets.UTF_8;

class Addresses {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    //省 (直辖市可无) + 市/州/盟 + 区/县/市/旗 (可无) + 其余
    private static final Pattern REGION = Pattern.compile("(.+?(?:省|自治区))?(.+?(?:市|自治州|州|盟|地区))(.+?(?:区|县|市|旗))?(.*)");
    private static int serial;

    static void add(Map<String, Handler> paths) {
        paths.put("maddress/getAddressPage.do", Addresses::addressPage);
        paths.put("maddress/getAddressList.do", Addresses::addressList);
        paths.put("maddress/saveAddress.do", Addresses::saveAddress);
        paths.put("maddress/delAddress.do", Addresses::delAddress);
        paths.put("maddress/setDefaultAddress.do", Addresses::setDefault);
        paths.put("maddress/getAddress.do", p -> {
            JsonObject a = find("deliveryAddresses", "deliveryId", p.get("deliveryId"));
            if (a == null) return err("1", "地址不存在");
            JsonObject o = a.deepCopy();
            o.add("phone", a.get("deliveryPhone"));
            return ok(o);
        });
        paths.put("kopApi/addressResolve.do", Addresses::resolve);
    }

    //userUniqueId, pageNo, pageSize -> data {rowCount, pageSize, pageCount, data}
    private static Object addressPage(Map<String, String> p) {
        if (Users.byId(p.get("userUniqueId")) == null) return err("1", "用户不存在");
        List<JsonObject> all = mine(p.get("userUniqueId"));
        int size = p.get("pageSize") == null ? 10 : Integer.parseInt(p.get("pageSize"));
        JsonObject d = new JsonObject();
        d.addProperty("rowCount", all.size());
        d.addProperty("pageSize", size);
        d.addProperty("pageCount", (all.size() + size - 1) / size);
        d.add("data", GSON.toJsonTree(page(all, p)));
        return ok(d);
    }

    //userUniqueId, searchWord (app 已 URL 编码过一次) -> 全部或匹配姓名、电话、地址的地址
    private static Object addressList(Map<String, String> p) {
        if (Users.byId(p.get("userUniqueId")) == null) return err("1", "用户不存在");
        String key = p.get("searchWord") == null ? "" : URLDecoder.decode(p.get("searchWord"), UTF_8);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine(p.get("userUniqueId"))) {
            String all = str(a, "deliveryName") + str(a, "deliveryPhone") + str(a, "stayRegion")
                    + str(a, "detailAddress");
            if (all.contains(key)) out.add(a);
        }
        return ok(out);
    }

    //deliveryId (空或 "0" 为新增), userId, deliveryName, deliveryPhone, stayRegion, detailAddress, province, city, area
    private static Object saveAddress(Map<String, String> p) {
        if (Users.byId(p.get("userId")) == null) return err("1", "用户不存在");
        for (String k : new String[]{"deliveryName", "deliveryPhone", "stayRegion", "detailAddress"}) {
            if (p.get(k) == null || p.get(k).trim().isEmpty()) return err("1", "请将信息填写完整");
        }
        if (!PHONE.matcher(p.get("deliveryPhone")).matches()) return err("1", "请输入正确的手机号码");
        String id = p.get("deliveryId");
        boolean create = id == null || id.isEmpty() || "0".equals(id);
        JsonObject a = create ? new JsonObject() : find("deliveryAddresses", "deliveryId", id);
        if (a == null || !create && !str(a, "userUniqueId").equals(p.get("userId"))) return err("1", "地址不存在");
        if (create) {
            a.addProperty("deliveryId", "D9" + String.format("%03d", ++serial));
            a.addProperty("userUniqueId", p.get("userId"));
            a.addProperty("isDefault", mine(p.get("userId")).isEmpty() ? "1" : "0");//第一个地址即默认
            db.getAsJsonArray("deliveryAddresses").add(a);
        }
        for (String k : new String[]{"deliveryName", "deliveryPhone", "stayRegion", "detailAddress", "province", "city",
                "area"}) {
            a.addProperty(k, p.get(k) == null ? "" : p.get(k).trim());
        }
        JsonObject o = err("0", create ? "保存成功" : "修改成功");
        o.add("data", a);
        return o;
    }

    //deliveryId: 删去; 删的是默认地址时, 剩下的第一个成为默认
    private static Object delAddress(Map<String, String> p) {
        JsonObject a = find("deliveryAddresses", "deliveryId", p.get("deliveryId"));
        if (a == null) return err("1", "地址不存在");
        db.getAsJsonArray("deliveryAddresses").remove(a);
        List<JsonObject> left = mine(str(a, "userUniqueId"));
        if ("1".equals(str(a, "isDefault")) && !left.isEmpty()) left.get(0).addProperty("isDefault", "1");
        return err("0", "删除成功");
    }

    //deliveryId, userId: 该地址为默认, 其余取消
    private static Object setDefault(Map<String, String> p) {
        JsonObject a = find("deliveryAddresses", "deliveryId", p.get("deliveryId"));
        if (a == null || !str(a, "userUniqueId").equals(p.get("userId"))) return err("1", "地址不存在");
        for (JsonObject o : mine(p.get("userId"))) {
            o.addProperty("isDefault", o == a ? "1" : "0");
        }
        return err("0", "设置成功");
    }

    //text: "姓名 手机号 省市区详细地址" (空格或逗号分隔, 次序不限) -> 各字段
    private static Object resolve(Map<String, String> p) {
        String text = p.get("text") == null ? "" : p.get("text");
        Matcher phone = PHONE.matcher(text);
        if (!phone.find()) return err("1", "未识别到手机号码");
        String name = "", place = null;
        for (String part : text.replace(phone.group(), " ").split("[\\s,，;；]+")) {
            if (part.isEmpty()) continue;
            if (place == null && REGION.matcher(part).matches()) {
                place = part;
            } else if (name.isEmpty()) {
                name = part;
            }
        }
        if (place == null) return err("1", "未识别到收货地址");
        Matcher m = REGION.matcher(place);
        m.matches();
        JsonObject d = new JsonObject();
        d.addProperty("deliveryName", name);
        d.addProperty("deliveryPhone", phone.group());
        d.addProperty("province", m.group(1) == null ? m.group(2) : m.group(1));
        d.addProperty("city", m.group(2));
        d.addProperty("district", m.group(3) == null ? "" : m.group(3));
        d.addProperty("detailAddress", m.group(4));
        return ok(d);
    }

    //该用户的地址, 默认地址在前
    private static List<JsonObject> mine(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows("deliveryAddresses", "userUniqueId", userId)) {
            out.add("1".equals(str(a, "isDefault")) ? 0 : out.size(), a);
        }
        return out;
    }
}
