/*
 * Holds an upload reply with code, message and a data string; code is compared as text.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class UploadImageEntity  implements Serializable {
    private static final long serialVersionUID = 1L;
    public String data;
    // 200 成功
    public String code;

    public String msg;
}
