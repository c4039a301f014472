// Stand-in for the app's backend: the promote paths (the invite QR image, the mall mini-program code), drawn with zxing from the user's links.
package com.galsanix.yoikeny.backend;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.galsanix.yoikeny.backend.BackendStub.*;

class Promote {

    static void add(Map<String, Handler> paths) {
        //邀请二维码: 加入链接 my/updateProxy?parentId=
        paths.put("euser/getShareQrCode.do", p -> Users.byId(p.get("userUniqueId")) == null ? err("1", "用户不存在")
                : qr(server() + "my/updateProxy?parentId=" + p.get("userUniqueId")));
        //商城小程序码: 商城首页 mall/home?id=
        paths.put("muser/getMallCode.do", p -> find("mallCodes", "userUniqueId", p.get("userUniqueId")) == null
                ? err("1", "没有商城码") : qr(server() + "mall/home?id=" + p.get("userUniqueId")));
        paths.put("muser/getMallData.do", Promote::getMallData);
    }

    private static String server() {
        return System.getProperty("yoikeny.server");
    }

    //userUniqueId -> data.mpCodeUrl, 只有开了商城的用户有
    private static Object getMallData(Map<String, String> p) {
        String id = p.get("userUniqueId");
        if (Users.byId(id) == null) return err("1", "用户不存在");
        JsonObject d = new JsonObject();
        if (find("mallCodes", "userUniqueId", id) != null) d.addProperty("mpCodeUrl", server() + "muser/getMallCode.do?userUniqueId=" + id);
        return ok(d);
    }

    //二维码 PNG
    private static byte[] qr(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
