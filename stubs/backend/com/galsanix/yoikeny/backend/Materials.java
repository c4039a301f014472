// Stand-in for the app's backend: the material library (list, pictures, share counter).
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.galsanix.yoikeny.backend.BackendStub.*;

class Materials {

    static void add(Map<String, Handler> paths) {
        paths.put("mmaterial/getMaterialList.do", Materials::list);
        paths.put("basicMaterial/share.do", Materials::share);
        for (JsonElement m : db.getAsJsonArray("materials")) {//素材图片
            for (JsonElement img : m.getAsJsonObject().getAsJsonArray("imgs")) {
                byte[] png = Profile.png(300, 300, 0x60A0D0);
                paths.put(img.getAsString(), p -> png);
            }
        }
    }

    //全部素材; 图片地址补上服务器
    private static Object list(Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("materials")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            JsonArray imgs = new JsonArray();
            for (JsonElement img : m.getAsJsonArray("imgs")) imgs.add(System.getProperty("yoikeny.server") + img.getAsString());
            m.add("imgs", imgs);
            list.add(m);
        }
        return ok(list);
    }

    //basicMaterialId, userId: 转发数加一
    private static Object share(Map<String, String> p) {
        JsonObject m = find("materials", "id", p.get("basicMaterialId"));
        if (m == null) return err("1", "素材不存在");
        if (Users.byId(p.get("userId")) == null) return err("1", "用户不存在");
        m.addProperty("forward", String.valueOf(Integer.parseInt(str(m, "forward")) + 1));
        return ok(null);
    }
}
