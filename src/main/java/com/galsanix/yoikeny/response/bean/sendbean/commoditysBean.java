/*
 * Serializable group of ditysBean entries tied to one userId and a checkTarget value.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;
import java.util.List;

public class commoditysBean implements Serializable {

    public String userId;
    public String checkTarget;
    public List<ditysBean>commoditys;
    /**
     * The list comes first here, ahead of userId and checkTarget, unlike the field declarations.
     */
    public commoditysBean(List<ditysBean>commoditys,String userId,String checkTarget){
        this.commoditys=commoditys;
        this.userId=userId;
        this.checkTarget=checkTarget;
    }
}
