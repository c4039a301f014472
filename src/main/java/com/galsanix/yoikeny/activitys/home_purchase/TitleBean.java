/*
 * Pairs two public strings, name and cang_name, set by its only constructor.
 */
package com.galsanix.yoikeny.activitys.home_purchase;

public class TitleBean {

    public TitleBean(String name,String cang_name){
        this.name = name;
        this.cang_name = cang_name;
    }

    public String name ;

    public String cang_name;
}
