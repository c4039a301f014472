// Stand-in for the app's backend: the hub and home-tab paths (version, agreement, info form, flags, banners, notices, popups, switches, messages).
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.galsanix.yoikeny.backend.BackendStub.*;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Home {

    static void add(Map<String, Handler> paths) {
        paths.put("mversion/getVersion.do", p -> ok(db.getAsJsonArray("versions")));
        paths.put("app.apk", p -> ("yoikeny apk " + str(find("versions", "deviceType", "1"), "versionNo")).getBytes(UTF_8));
        paths.put("agreement/getAgreementDetailByUserId.do", Home::agreement);
        paths.put("agreement/saveAgreementDetailByUsrId.do", Home::agree);
        paths.put("userExtraInfo/isShowUserExtraInfo.do", Home::isShowExtraInfo);
        paths.put("userExtraInfo/createUserExtraInfo.do", Home::saveExtraInfo);
        paths.put("euser/getByUserUniqueIdAndCode.do", Home::getParam);
        paths.put("euser/updateByUserUniqueIdAndCode.do", Home::setParam);
        paths.put("config/getServiceSwitch.do", p -> {
            JsonObject s = find("services", "serviceCode", p.get("serviceCode"));
            return s == null ? err("1", "服务不存在") : ok(s);
        });
        paths.put("seckillApi/getSeckillSwitch", p -> ok(db.getAsJsonArray("seckill").get(0)));
        paths.put("indexData/findLayoutBannerList.do", Home::banners);
        paths.put("slave/basicMaterial/getUnReadAnnouncementCount.do", Home::unreadCount);
        paths.put("basicMaterial/listUserUnReadInfo.do", Home::unreadNotices);
        paths.put("basicMaterial/detail.do", Home::readNotice);
        paths.put("activityWindowConfig/show.do", Home::activityWindow);
        paths.put("mrecord/getUserUnreadMessage.do", Home::unreadMessages);
        paths.put("mrecord/getMessageRecord.do", Home::messages);
        paths.put("slave/euser/listUserTask.do", p -> user(p.get("userUniqueId")) ? ok(rows("userTasks", "userUniqueId", p.get("userUniqueId"))) : err("1", "用户不存在"));
    }

    /**
     * For tests: sets field of the first row of list whose key equals value, returns the old value (null if none).
     */
    public static String set(String list, String key, String value, String field, String newValue) {
        synchronized (BackendStub.class) {
            JsonObject row = find(list, key, value);
            if (row == null) return null;
            String old = str(row, field);
            row.addProperty(field, newValue);
            return old;
        }
    }

    private static boolean user(String id) {
        return id != null && Users.byId(id) != null;
    }

    /** Copies of the rows of list whose key equals value. */
    private static JsonArray rows(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) out.add(e.deepCopy());
        }
        return out;
    }

    //userId -> data {state: "0" 未同意 / "1" 已同意, content}; 没有待同意的记录即已同意
    private static Object agreement(Map<String, String> p) {
        if (!user(p.get("userId"))) return err("1", "用户不存在");
        JsonObject a = find("agreements", "userId", p.get("userId"));
        JsonObject d = new JsonObject();
        d.addProperty("state", a == null ? "1" : str(a, "state"));
        d.addProperty("content", a == null ? "" : str(a, "content"));
        return ok(d);
    }

    private static Object agree(Map<String, String> p) {
        if (!user(p.get("userId"))) return err("1", "用户不存在");
        JsonObject a = find("agreements", "userId", p.get("userId"));
        if (a != null) a.addProperty("state", "1");
        return ok(null);
    }

    //userUniqueId -> 要不要填补充信息 (有记录且未保存), 显示哪些项, 可选的本职工作和销售渠道
    private static Object isShowExtraInfo(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        JsonObject x = find("extraInfo", "userUniqueId", p.get("userUniqueId"));
        JsonObject d = db.getAsJsonObject("extraInfoOptions").deepCopy();
        d.addProperty("isShowUserExtraInfo", x != null && !x.get("saved").getAsBoolean());
        d.addProperty("isShowWeChatNo", x != null && x.get("isShowWeChatNo").getAsBoolean());
        d.addProperty("isShowIdCard", x != null && x.get("isShowIdCard").getAsBoolean());
        return ok(d);
    }

    //userUniqueId, userPosition, marketChannel, province, city, weChatNo, idCard
    private static Object saveExtraInfo(Map<String, String> p) {
        JsonObject x = find("extraInfo", "userUniqueId", p.get("userUniqueId"));
        if (x == null) return err("1", "无需填写补充信息");
        JsonObject o = db.getAsJsonObject("extraInfoOptions");
        if (!o.getAsJsonArray("userPositionList").contains(GSON.toJsonTree(p.get("userPosition")))
                || !o.getAsJsonArray("marketChannelList").contains(GSON.toJsonTree(p.get("marketChannel")))) {
            return err("1", "请从列表中选择");
        }
        if (x.get("isShowIdCard").getAsBoolean() && !p.getOrDefault("idCard", "").matches("\\d{17}[\\dXx]")) {
            return err("1", "身份证号格式不正确");
        }
        for (String k : new String[]{"userPosition", "marketChannel", "province", "city", "weChatNo", "idCard"}) {
            x.addProperty(k, p.get(k));
        }
        x.addProperty("saved", true);
        return ok(null);
    }

    //paramCode, userUniqueId -> data {paramCode, paramValue}; 没有记录时取默认值
    private static Object getParam(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("paramCode", p.get("paramCode"));
        d.addProperty("paramValue", param(p.get("userUniqueId"), p.get("paramCode")));
        return ok(d);
    }

    static String param(String userId, String code) {
        for (JsonElement e : rows("userParams", "userUniqueId", userId)) {
            if (str(e.getAsJsonObject(), "paramCode").equals(code)) return str(e.getAsJsonObject(), "paramValue");
        }
        JsonElement d = db.getAsJsonObject("paramDefaults").get(code);
        return d == null ? "" : d.getAsString();
    }

    //userUniqueId, paramCode, paramValue
    private static Object setParam(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        for (JsonElement e : db.getAsJsonArray("userParams")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userUniqueId").equals(p.get("userUniqueId")) && str(r, "paramCode").equals(p.get("paramCode"))) {
                r.addProperty("paramValue", p.get("paramValue"));
                return ok(null);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userUniqueId", p.get("userUniqueId"));
        r.addProperty("paramCode", p.get("paramCode"));
        r.addProperty("paramValue", p.get("paramValue"));
        db.getAsJsonArray("userParams").add(r);
        return ok(null);
    }

    //上线的图: 顶部一张, 其余按 ranking 排; 图片地址补上服务器
    private static Object banners(Map<String, String> p) {
        JsonObject d = new JsonObject();
        List<JsonObject> on = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("status").getAsInt() == 1) on.add(e.getAsJsonObject().deepCopy());
        }
        on.sort(Comparator.comparingInt(b -> b.get("ranking").getAsInt()));
        JsonArray layout = new JsonArray();
        for (JsonObject b : on) {
            b.addProperty("imgUrl", System.getProperty("yoikeny.server") + str(b, "imgUrl"));
            if ("top".equals(str(b, "position"))) d.add("topBanner", b);
            else layout.add(b);
        }
        d.add("layoutBannerList", layout);
        return ok(d);
    }

    private static JsonArray unread(String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement n : rows("notices", "userId", userId)) {
            if ("0".equals(str(n.getAsJsonObject(), "isRead"))) out.add(n);
        }
        return out;
    }

    //userId -> data {announcementCount}
    private static Object unreadCount(Map<String, String> p) {
        if (!user(p.get("userId"))) return err("1", "用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("announcementCount", String.valueOf(unread(p.get("userId")).size()));
        return ok(d);
    }

    //userUniqueId -> 未读的公告, 新的在前
    private static Object unreadNotices(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        JsonArray list = new JsonArray();
        JsonArray u = unread(p.get("userUniqueId"));
        for (int i = u.size() - 1; i >= 0; i--) list.add(u.get(i));
        return ok(list);
    }

    //userId, basicMaterialId: 标为已读
    private static Object readNotice(Map<String, String> p) {
        JsonObject n = find("notices", "basicMaterialId", p.get("basicMaterialId"));
        if (n == null || !str(n, "userId").equals(p.get("userId"))) return err("1", "公告不存在");
        n.addProperty("isRead", "1");
        return ok(n);
    }

    //userId -> 对该用户配置的活动弹窗 (时间窗口由 app 判断), 没有时 data 为空
    private static Object activityWindow(Map<String, String> p) {
        if (!user(p.get("userId"))) return err("1", "用户不存在");
        JsonObject a = find("activityWindows", "userId", p.get("userId"));
        if (a == null) return ok(null);
        a = a.deepCopy();
        a.addProperty("pictureUrl", System.getProperty("yoikeny.server") + str(a, "pictureUrl"));
        return ok(a);
    }

    //userUniqueId -> data 未读消息数 (字符串)
    private static Object unreadMessages(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        int n = 0;
        for (JsonElement m : rows("messageRecords", "userUniqueId", p.get("userUniqueId"))) {
            if ("0".equals(str(m.getAsJsonObject(), "isRead"))) n++;
        }
        return ok(String.valueOf(n));
    }

    //userUniqueId -> 该用户的消息, 新的在前; 读过后都标为已读
    private static Object messages(Map<String, String> p) {
        if (!user(p.get("userUniqueId"))) return err("1", "用户不存在");
        List<JsonElement> list = new ArrayList<>();
        rows("messageRecords", "userUniqueId", p.get("userUniqueId")).forEach(list::add);
        list.sort(Comparator.comparing((JsonElement m) -> str(m.getAsJsonObject(), "createTime")).reversed());
        for (JsonElement e : db.getAsJsonArray("messageRecords")) {
            if (str(e.getAsJsonObject(), "userUniqueId").equals(p.get("userUniqueId"))) e.getAsJsonObject().addProperty("isRead", "1");
        }
        return ok(list);
    }
}
