/*
 * Read-only holder for one area with its id, its name and a list of SecondAread sub-areas.
 */
package com.hr.entity;

import java.util.ArrayList;

/**
 * 区域（代理），含商圈
 */
public class Aread {

	private String areaid;
	private String areaname;
	/**
	 * Starts as an empty list, so it is not null unless something replaces it.
	 */
	private ArrayList<SecondAread> sqs = new ArrayList<SecondAread>();

	public String getAreaid() {
		return areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public ArrayList<SecondAread> getSqs() {
		return sqs;
	}
}
