/*
 * Stores any object in one private SharedPreferences file as its class name, a colon and its Gson
 * JSON, and reads it back by loading that class and deserializing the JSON.
 */
package com.galsanix.yoikeny.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 对象存取：以 "类名:json" 的形式保存在 SharedPreferences 里
 */
public class Helper_SharedPreferences {

    private static final String SP_NAME = "yoikeny_sp";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void set_obj_sp(String key, Object value, Context context) {
        // The class name is saved so get_obj_sp can rebuild the right type without the caller
        // naming it.
        sp(context).edit().putString(key, value.getClass().getName() + ":" + gson.toJson(value)).apply();
    }

    /** 没有保存过时返回 null */
    public static Object get_obj_sp(String key, Context context) {
        String saved = sp(context).getString(key, null);
        if (saved == null) {
            return null;
        }
        // Class names contain no colon, so the first colon separates the class name from the JSON,
        // even when the JSON itself contains colons.
        int i = saved.indexOf(':');
        try {
            return gson.fromJson(saved.substring(i + 1), Class.forName(saved.substring(0, i)));
        } catch (ClassNotFoundException e) {
            // A saved class that can no longer be loaded is reported like a missing key, by
            // returning null.
            return null;
        }
    }

    public static void clear_sharePref(String key, Context context) {
        sp(context).edit().remove(key).apply();
    }
}
