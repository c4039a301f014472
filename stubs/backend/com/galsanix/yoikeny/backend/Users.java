// Stand-in for the app's backend: the user paths (log in, profile, forgotten password).
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static com.galsanix.yoikeny.backend.BackendStub.*;

class Users {

    private static final Map<String, String> SMS = new HashMap<>();//手机号 -> 最近发出的验证码
    private static final Random RANDOM = new Random();

    static void add(Map<String, Handler> paths) {
        paths.put("muser/login.do", Users::login);
        paths.put("muser/getUserInfo.do", Users::getUserInfo);
        paths.put("muser/v1/sendSmsCode.do", Users::sendSmsCode);
        paths.put("muser/judgePhoneExists.do", p -> byPhone(p.get("phone")) == null ? err("1", "该手机号未注册") : ok(null));
        paths.put("muser/resetPassword.do", Users::resetPassword);
    }

    static JsonObject byPhone(String phone) {
        return find("users", "userPhone", phone);
    }

    static JsonObject byId(String userUniqueId) {
        return find("users", "userUniqueId", userUniqueId);
    }

    //loginName, loginPassword -> data = userUniqueId; loginCode 2 资料未上传, 3 资料审核未通过
    private static Object login(Map<String, String> p) {
        JsonObject u = byPhone(p.get("loginName"));
        if (u == null) return err("1", "账号不存在");
        if (!str(u, "password").equals(p.get("loginPassword"))) return err("1", "密码错误");
        String code = str(u, "loginCode");
        JsonObject o = "2".equals(code) ? err(code, "您的个人资料尚未上传，请先上传资料")
                : "3".equals(code) ? err(code, "您的个人资料审核未通过，请重新上传") : ok(null);
        o.addProperty("data", str(u, "userUniqueId"));
        return o;
    }

    //userUniqueId -> PersonInfoBean
    private static Object getUserInfo(Map<String, String> p) {
        JsonObject u = byId(p.get("userUniqueId"));
        if (u == null) return err("1", "用户不存在");
        JsonObject info = u.deepCopy();
        info.remove("password");
        info.remove("loginCode");
        return ok(info);
    }

    //phone -> data {code, time}; 验证码直接回给客户端
    private static Object sendSmsCode(Map<String, String> p) {
        String phone = p.get("phone");
        if (byPhone(phone) == null) return err("1", "该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        JsonObject d = new JsonObject();
        d.addProperty("code", code);
        d.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return ok(d);
    }

    //code, newPass, phone
    private static Object resetPassword(Map<String, String> p) {
        String phone = p.get("phone");
        JsonObject u = byPhone(phone);
        if (u == null) return err("1", "该手机号未注册");
        if (SMS.get(phone) == null || !SMS.get(phone).equals(p.get("code"))) return err("1", "验证码错误");
        SMS.remove(phone);
        u.addProperty("password", p.get("newPass"));
        return ok(null);
    }
}
