// Stand-in for the citypicker data helper: reads the province/city/district list from assets/region.json.
package com.lljjcoder.citywheel;

import android.content.Context;
import android.util.Log;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class CityParseHelper {

    public static final String REGION_FILE = "region.json";

    private final ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    /**
     * 格式: [{"name":"省","city":[{"name":"市","area":["区", ...]}, ...]}, ...]
     */
    public void initData(Context context) {
        provinceBeanArrayList.clear();
        try (InputStream in = context.getAssets().open(REGION_FILE)) {
            JSONArray provinces = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(c.getString("name"));
                    JSONArray areas = c.getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        city.getDistrictList().add(new DistrictBean(areas.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                provinceBeanArrayList.add(province);
            }
        } catch (Exception e) {
            Log.e("CityParseHelper", "读取地区数据失败: " + e);
        }
    }
}
