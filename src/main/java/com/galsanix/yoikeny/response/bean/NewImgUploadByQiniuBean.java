/*
 * Same shape as NewImgUploadBean, but its nested class is static, so it can be created without an
 * outer instance.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class NewImgUploadByQiniuBean implements Serializable {

    public String message;
    public QiniuBean data;
    public String code;

    public static class QiniuBean {

        public String fullFilePath;
    }
}
