package com.galsanix.yoikeny.net;

import com.google.gson.Gson;

/**
 * 接口返回的 json 转成实体类
 */
public class HttpUtils {

    private static final Gson gson = new Gson();

    public static <T> T getJsonbean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
