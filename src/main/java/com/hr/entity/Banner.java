/*
 * Read-only holder for an advert's image and the shop and group-buy ids it points to.
 */
package com.hr.entity;

/**
 * 团购列表顶部的广告，指向一个团购
 */
public class Banner {

	private String image;
	private String shopid;
	private String buyid;

	public String getImage() {
		return image;
	}

	public String getShopid() {
		return shopid;
	}

	public String getBuyid() {
		return buyid;
	}
}
