package com.galsanix.yoikeny.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 把 json 展开成 key/value 列表
 */
public class JsonUtils {

    /**
     * 对象：每个字段一项；数组：{"key":..,"value":..} 元素各一项，其它对象按字段展开。
     * 解析不了时返回空列表。
     */
    public static List<JsonBean> JsonErgodic(String json) {
        List<JsonBean> list = new ArrayList<>();
        try {
            Object root = new JSONTokener(json).nextValue();
            if (root instanceof JSONObject) {
                addFields((JSONObject) root, list);
            } else if (root instanceof JSONArray) {
                JSONArray array = (JSONArray) root;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    if (item.has("key")) {
                        list.add(new JsonBean(item.optString("key"), item.optString("value", null)));
                    } else {
                        addFields(item, list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static void addFields(JSONObject object, List<JsonBean> list) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            list.add(new JsonBean(key, object.optString(key)));
        }
    }
}
