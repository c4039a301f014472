/*
 * Holds one product parameter as a key/value pair, serialized by Gson in toString.
 */
package com.galsanix.yoikeny.utils;

import com.google.gson.Gson;

/**
 * 商品参数的一项：名称 key，内容 value
 */
public class JsonBean {

    private String key;
    private String value;

    public JsonBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /** json 形式，列表的 toString 因而是 json 数组，可交给 JsonUtils.JsonErgodic */
    @Override
    public String toString() {
        // A List of these prints as a JSON array, since List.toString joins the elements with
        // commas inside brackets.
        return new Gson().toJson(this);
    }
}
