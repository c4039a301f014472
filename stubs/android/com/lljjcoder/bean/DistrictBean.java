// Stand-in for the citypicker district bean: one district (区/县) of a city.
package com.lljjcoder.bean;

public class DistrictBean {

    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // 列表显示用
    @Override
    public String toString() {
        return name;
    }
}
