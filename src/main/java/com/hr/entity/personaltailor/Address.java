/*
 * Serializable, read-only service address: contact name, mobile, detailed address, area and
 * position.
 */
package com.hr.entity.personaltailor;

import java.io.Serializable;

/**
 * 服务地址
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 联系人 */
	private String realname;
	private String mobile;
	/** 详细地址 */
	private String address;
	/** 所在区域 */
	private String serverAddress;
	/** 纬度、经度 */
	private String lat;
	private String lon;

	public String getRealname() {
		return realname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	/**
	 * Latitude and longitude are strings, so convert them before use.
	 */
	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}
}
