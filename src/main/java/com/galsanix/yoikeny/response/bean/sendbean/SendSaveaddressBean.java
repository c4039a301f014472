/*
 * Serializable request body for saving a delivery address: the delivery id, the owning user id,
 * and the recipient's name, phone, region and detailed address.
 */
package com.galsanix.yoikeny.response.bean.sendbean;

import java.io.Serializable;

public class SendSaveaddressBean implements Serializable {

    public String deliveryId;
    public String userId;
    public String deliveryName;
    public String deliveryPhone;
    public String stayRegion;
    public String detailAddress;

    /**
     * Takes its six strings in field order; the delivery id comes first, ahead of the user id.
     */
    public SendSaveaddressBean(String deliveryId, String userId, String deliveryName, String deliveryPhone, String stayRegion, String detailAddress) {
        this.deliveryId = deliveryId;
        this.userId = userId;
        this.deliveryName = deliveryName;
        this.deliveryPhone = deliveryPhone;
        this.stayRegion = stayRegion;
        this.detailAddress = detailAddress;
    }
}
