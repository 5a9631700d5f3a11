/*
 * Serializable, read-only booking details handed in by a caller: contact name, phone, detailed and
 * service addresses, time and position.
 */
package com.hr.entity;

import java.io.Serializable;

/**
 * 调用方带来的预约信息：联系人、电话、地址、时间
 */
public class OrderEnty implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private String phoneNum;
	private String address;
	private String serverAddress;
	private String time;
	/** 纬度、经度 */
	private String lat;
	private String lon;

	public String getUsername() {
		return username;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getAddress() {
		return address;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Latitude and longitude are strings, so convert them before any map or distance math.
	 */
	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}
}
