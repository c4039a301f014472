/*
 * Response type that adds one nested data object, with two text fields, to what BasePageEntity
 * already carries.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import com.galsanix.yoikeny.response.bean.BasePageEntity;

public class ResponseMoneyBean extends BasePageEntity {

    public ScheduleBean data;

    /**
     * This is an inner, non-static class, so code that builds one outside a mapper needs an
     * existing ResponseMoneyBean instance.
     */
    public class ScheduleBean {

        public String isDeposit;
        public String depositAmount;


    }
}
