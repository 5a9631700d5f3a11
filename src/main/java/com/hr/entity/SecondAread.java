/*
 * Read-only holder for one sub-area's id and name, listed under an Aread.
 */
package com.hr.entity;

/**
 * 商圈
 */
public class SecondAread {

	private String sqid;
	private String sqname;

	public String getSqid() {
		return sqid;
	}

	public String getSqname() {
		return sqname;
	}
}
