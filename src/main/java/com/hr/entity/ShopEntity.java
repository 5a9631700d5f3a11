/*
 * Read-only holder for a shop: name, address, coordinates, phone, average price and group-buy
 * notes.
 */
package com.hr.entity;

/**
 * 店铺
 */
public class ShopEntity {

	private String id;
	private String shopname;
	private String address;
	/**
	 * Latitude and longitude are doubles that stay 0.0 unless filled, so 0,0 can mean no position
	 * was set.
	 */
	private double latitude;
	private double longitude;
	/** 人均消费 */
	private String avgprice;
	private String telephone;
	/** 团购须知 */
	private String groupbuymsg;

	public String getId() {
		return id;
	}

	public String getShopname() {
		return shopname;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Average spend is kept as text, not as a number.
	 */
	public String getAvgprice() {
		return avgprice;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getGroupbuymsg() {
		return groupbuymsg;
	}
}
