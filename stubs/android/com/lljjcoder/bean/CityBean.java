// Stand-in for the citypicker city bean: one city with its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {

    private final String name;
    private final ArrayList<DistrictBean> districtList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getDistrictList() {
        return districtList;
    }

    @Override
    public String toString() {
        return name;
    }
}
