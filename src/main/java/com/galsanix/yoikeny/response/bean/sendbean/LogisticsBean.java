/*
 * Serializable record for one logistics choice; only the two flags are typed, as boolean and int,
 * and the rest are strings.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class LogisticsBean implements Serializable {

    public boolean isSelected;
    public String logisticalId;
    public String logisticalCode;
    public String name;
    public String creatTime;
    public String updateTime;
    public String isdelete;
    public int isDefault;
}
