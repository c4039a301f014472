// Stand-in for the app's backend: the team paths (upline, members, achievements, all-time or for a date range) and the course badge's points balance, from the users' userParentId.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.galsanix.yoikeny.backend.BackendStub.*;

class Team {

    private static final String[] AMOUNTS = {"userSaleAmount", "userInAmount", "userOutAmount", "userLeftStockAmount", "userLeftWalletAmount"};

    static void add(Map<String, Handler> paths) {
        paths.put("euser/getUserParentInfo.do", Team::getUserParentInfo);
        paths.put("mteam/getMyTeam.do", Team::getMyTeam);
        paths.put("euser/getUserAchievementByUserId.do", Team::getUserAchievement);
        paths.put("mteam/getTeamUserInfo.do", Team::getUserAchievement);
        paths.put("euser/getUserBalanceInfo.do", Team::getUserBalanceInfo);
        Promote.add(paths);
    }

    static List<JsonObject> children(String userUniqueId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "userParentId").equals(userUniqueId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    //time (yyyy-MM-dd) 在 startTime..endTime 内; 没有时间段时都算
    private static boolean inRange(String time, Map<String, String> p) {
        return p.get("startTime") == null || time.compareTo(p.get("startTime")) >= 0 && time.compareTo(p.get("endTime")) <= 0;
    }

    //下级的全部人数 (不含本人), 只数时间段内加入的
    static int teamSize(String userUniqueId, Map<String, String> p) {
        int n = 0;
        for (JsonObject c : children(userUniqueId)) n += (inRange(str(c, "time"), p) ? 1 : 0) + teamSize(str(c, "userUniqueId"), p);
        return n;
    }

    //本人时间段内业绩记录的合计
    private static double amount(String userUniqueId, String key, Map<String, String> p) {
        double sum = 0;
        for (JsonElement e : db.getAsJsonArray("achievements")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userUniqueId").equals(userUniqueId) && a.has(key) && inRange(str(a, "time"), p)) sum += a.get(key).getAsDouble();
        }
        return sum;
    }

    //本人及全部下级的合计
    private static double teamAmount(String userUniqueId, String key, Map<String, String> p) {
        double sum = amount(userUniqueId, key, p);
        for (JsonObject c : children(userUniqueId)) sum += teamAmount(str(c, "userUniqueId"), key, p);
        return sum;
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //一个用户的名片: 名字、电话、头像、微信、等级、团队与直属人数
    private static JsonObject card(JsonObject u) {
        JsonObject d = new JsonObject();
        d.addProperty("userName", str(u, "userName"));
        d.addProperty("userPhone", str(u, "userPhone"));
        d.addProperty("userHeadPic", str(u, "userHeadPic"));
        d.addProperty("userWebChat", str(u, "userWebchat"));
        d.addProperty("levelName", str(u, "userLevelName"));
        d.addProperty("userLevel", num(u, "userLevel"));
        d.addProperty("userSex", num(u, "userSex"));
        d.addProperty("userTeam", str(u, "userTeam"));
        d.addProperty("userChildNumber", children(str(u, "userUniqueId")).size());
        return d;
    }

    //userUniqueId -> UperUserData: 上级的资料, 推荐人是上级的上级
    private static Object getUserParentInfo(Map<String, String> p) {
        JsonObject u = Users.byId(p.get("userUniqueId"));
        if (u == null) return err("1", "用户不存在");
        JsonObject up = Users.byId(str(u, "userParentId"));
        if (up == null) return err("1", "没有上级");
        JsonObject d = card(up);
        JsonObject rec = Users.byId(str(up, "userParentId"));
        if (rec != null) {
            d.addProperty("recommendName", str(rec, "userName"));
            d.addProperty("recommendPhone", str(rec, "userPhone"));
        }
        return ok(d);
    }

    //userUniqueId -> 直属下级, 每人带其团队人数
    private static Object getMyTeam(Map<String, String> p) {
        String id = p.get("userUniqueId");
        if (Users.byId(id) == null) return err("1", "用户不存在");
        JsonArray list = new JsonArray();
        for (JsonObject c : children(id)) {
            JsonObject m = new JsonObject();
            m.addProperty("userUniqueId", str(c, "userUniqueId"));
            m.addProperty("userExperienceName", str(c, "userExperienceName"));
            m.addProperty("levelName", str(c, "userLevelName"));
            m.addProperty("userHeadPic", str(c, "userHeadPic"));
            m.addProperty("count", String.valueOf(teamSize(str(c, "userUniqueId"), p)));
            list.add(m);
        }
        return ok(list);
    }

    //userUniqueId [, startTime, endTime] -> ResponseTeamMemberBean.TeamMemberBean: 资料、个人与团队业绩 (有时间段时只算段内的)
    private static Object getUserAchievement(Map<String, String> p) {
        String id = p.get("userUniqueId");
        JsonObject u = Users.byId(id);
        if (u == null) return err("1", "用户不存在");
        JsonObject a = new JsonObject();
        for (String k : AMOUNTS) a.addProperty(k, amount(id, k, p));
        a.addProperty("teamSaleAmount", teamAmount(id, "userSaleAmount", p));
        a.addProperty("teamLeftStockAmount", teamAmount(id, "userLeftStockAmount", p));
        a.addProperty("teamLeftWalletAmount", teamAmount(id, "userLeftWalletAmount", p));
        a.addProperty("userAchievement", (int) amount(id, "userSaleAmount", p));
        a.addProperty("userTeamAchievement", (int) teamAmount(id, "userSaleAmount", p));
        a.addProperty("userTeamNumber", teamSize(id, p));
        JsonObject d = card(u);
        d.add("achievement", a);
        d.addProperty("userUniqueId", id);
        d.addProperty("userExperienceName", str(u, "userExperienceName"));
        d.addProperty("count", String.valueOf(teamSize(id, p)));
        if (!str(u, "time").isEmpty()) d.addProperty("createTime", str(u, "time") + " 00:00:00");
        d.addProperty("purchase", String.valueOf(amount(id, "userInAmount", p)));
        if (u.has("examineInfo")) d.add("examineInfo", u.get("examineInfo"));
        JsonObject up = Users.byId(str(u, "userParentId"));
        if (up != null) d.addProperty("userParentName", str(up, "userName"));
        return ok(d);
    }

    //userUniqueId -> data.integralBalanceAmount: 课程积分余额, 没有记录为 0
    private static Object getUserBalanceInfo(Map<String, String> p) {
        String id = p.get("userUniqueId");
        if (Users.byId(id) == null) return err("1", "用户不存在");
        JsonObject b = find("integralBalances", "userUniqueId", id);
        JsonObject d = new JsonObject();
        d.addProperty("integralBalanceAmount", b == null ? "0" : str(b, "integralBalanceAmount"));
        return ok(d);
    }
}
