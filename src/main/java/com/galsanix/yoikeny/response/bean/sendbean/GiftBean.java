/*
 * Plain Serializable holder for one gift record: every field is public, and all of them except
 * choicnum are text.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class GiftBean implements Serializable {

    public int choicnum = 0;
    public String id;
    public String name;
    public String imgUrl;
    public String description;
    public String series;
    public String pk;
    public String repertory;
    public String price;
    public String isdelete;
    //是否限量,1不是,0是
    public String isPerformance;
}
