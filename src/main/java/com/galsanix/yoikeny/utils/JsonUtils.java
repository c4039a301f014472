/*
 * Turns a JSON array of objects with key and value fields into a list of JsonBean.
 */
package com.galsanix.yoikeny.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 json 展开成 key/value 列表
 */
public class JsonUtils {

    /**
     * [{"key":..,"value":..}, ...] 每个元素一项; 解析不了时返回空列表。
     */
    public static List<JsonBean> JsonErgodic(String json) {
        List<JsonBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing key becomes "", and a missing value becomes null because of the
                // explicit null fallback.
                list.add(new JsonBean(item.optString("key"), item.optString("value", null)));
            }
        } catch (JSONException e) {
            // If element i is not an object, the items parsed before it stay in the returned list;
            // invalid JSON returns an empty list.
            e.printStackTrace();
        }
        return list;
    }
}
