/*
 * Standalone holder of message, code and data, where data has only a fullFilePath field; it does
 * not extend BasePageEntity.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class NewImgUploadBean implements Serializable {

    public String message;
    public QiniuImgBean data;
    public String code;

    public class QiniuImgBean {

        public String fullFilePath;
    }
}
