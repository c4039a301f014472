/*
 * Wraps a code and a list of TypeBean entries in one field named gson, without extending
 * BasePageEntity.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResponseAllXNTypeBean implements Serializable {
    public AllXNTypeBean gson;

    public class AllXNTypeBean {
        public String code;
        public ArrayList<TypeBean> data;

        /**
         * Every field here is a String, including the ids and flags, so numeric use needs parsing
         * first.
         */
        public class TypeBean {
            public String isUse;
            public String id;
            public String creatTime;
            public String updateTime;
            public String isdelete;
            public String walletType;
            public String name;
            public String pk;
        }
    }
}
