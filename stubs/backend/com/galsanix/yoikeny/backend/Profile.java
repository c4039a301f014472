// Stand-in for the app's backend: the me-tab paths (password, profile, image upload, deposit, operation records, certificate).
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.galsanix.yoikeny.backend.BackendStub.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;

class Profile {

    private static int uploads;//已上传的图片数, 用作文件名

    static void add(Map<String, Handler> paths) {
        paths.put("muser/updatePassword.do", Profile::updatePassword);
        paths.put("muser/updateUserInfo.do", Profile::updateUserInfo);
        paths.put("ossApi/image/upload", Profile::upload);
        //同一路径也是团队成员的业绩 (Team 先登记时): 它的回答里补上保证金
        paths.merge("euser/getUserAchievementByUserId.do", Profile::deposit, Profile::withDeposit);
        paths.put("mrecord/getOperationRecord.do", Profile::operationRecord);
        paths.put("euser/getUserCertificate.do", Profile::certificate);
        Materials.add(paths);
    }

    //oldPass, newPass, userUniqueId
    private static Object updatePassword(Map<String, String> p) {
        JsonObject u = Users.byId(p.get("userUniqueId"));
        if (u == null) return err("1", "用户不存在");
        if (!str(u, "password").equals(p.get("oldPass"))) return err("1", "原密码错误");
        u.addProperty("password", p.get("newPass"));
        return ok(null);
    }

    //userId, userName, userSex, userWebchat, userWangwang, userExperienceName, [userImgUrl], [userCardImgUrl]
    private static Object updateUserInfo(Map<String, String> p) {
        JsonObject u = Users.byId(p.get("userId"));
        if (u == null) return err("1", "用户不存在");
        for (String k : new String[]{"userName", "userSex", "userWebchat", "userWangwang", "userExperienceName"}) {
            if (p.containsKey(k)) u.addProperty(k, p.get(k));
        }
        if (p.containsKey("userImgUrl")) u.addProperty("userHeadPic", p.get("userImgUrl"));
        if (p.containsKey("userCardImgUrl")) u.addProperty("userIdcardPic", p.get("userCardImgUrl"));
        return ok(null);
    }

    //multipart, 字段 file -> data.fullFilePath; 之后 GET 这个地址取回原文件
    private static Object upload(Map<String, String> p) {
        String raw = p.get("_raw");
        int head = raw == null ? -1 : raw.indexOf("\r\n\r\n");
        if (head < 0 || !raw.substring(0, head).contains("name=\"file\"")) {
            JsonObject o = err("1", "没有上传文件");
            o.addProperty("message", "没有上传文件");
            return o;
        }
        String boundary = raw.substring(0, raw.indexOf("\r\n"));
        byte[] file = raw.substring(head + 4, raw.lastIndexOf("\r\n" + boundary)).getBytes(ISO_8859_1);
        String path = "ossApi/image/u" + (++uploads) + ".jpg";
        PATHS.put(path, q -> file);
        JsonObject d = new JsonObject();
        d.addProperty("fullFilePath", System.getProperty("yoikeny.server") + path);
        JsonObject o = ok(d);
        o.addProperty("message", "上传成功");
        return o;
    }

    //userUniqueId -> data {isDeposit, depositAmount}
    private static Object deposit(Map<String, String> p) {
        if (Users.byId(p.get("userUniqueId")) == null) return err("1", "用户不存在");
        JsonObject row = find("deposits", "userUniqueId", p.get("userUniqueId"));
        JsonObject d = new JsonObject();
        d.addProperty("isDeposit", row == null ? "0" : "1");
        d.addProperty("depositAmount", row == null ? "0" : str(row, "depositAmount"));
        return ok(d);
    }

    //业绩的回答 + 保证金两项
    private static Handler withDeposit(Handler achievement, Handler deposit) {
        return p -> {
            Object a = achievement.handle(p);
            JsonObject d = ((JsonObject) deposit.handle(p)).getAsJsonObject("data");
            if (d != null && a instanceof JsonObject && ((JsonObject) a).get("data") instanceof JsonObject) {
                JsonObject data = ((JsonObject) a).getAsJsonObject("data");
                d.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
            return a;
        };
    }

    //userUniqueId, type ("0" 全部) -> 该用户这一类的记录
    private static Object operationRecord(Map<String, String> p) {
        if (Users.byId(p.get("userUniqueId")) == null) return err("1", "用户不存在");
        String type = p.getOrDefault("type", "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("operationRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "userUniqueId").equals(p.get("userUniqueId")) && ("0".equals(type) || str(r, "type").equals(type))) {
                list.add(r);
            }
        }
        return ok(list);
    }

    //已审核的用户才有证书: 一张 360x450 的图片; 否则 404
    private static Object certificate(Map<String, String> p) {
        JsonObject u = Users.byId(p.get("userUniqueId"));
        if (u == null || !"1".equals(str(u, "isExamine"))) return null;
        return png(360, 450, 0xC8A050);
    }

    //一张单色 PNG
    static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
