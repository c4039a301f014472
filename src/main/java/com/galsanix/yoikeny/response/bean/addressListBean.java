/*
 * Holds one delivery address: an id, a default flag, a phone, a name and the address detail, all
 * strings.
 */
package com.galsanix.yoikeny.response.bean;

import java.io.Serializable;

public class addressListBean implements Serializable {



	public String deliveryId;
	public String isDefault;
	public String deliveryPhone;
	public String deliveryName;
	public String detailAddress;

	/**
	 * Because this is the only constructor, the class has no no-argument constructor.
	 */
	public addressListBean(String deliveryId, String isDefault, String deliveryPhone,
						   String deliveryName, String detailAddress) {
		this.deliveryId = deliveryId;
		this.isDefault = isDefault;
		this.deliveryPhone = deliveryPhone;
		this.deliveryName = deliveryName;
		this.detailAddress = detailAddress;
	}
}
