/*
 * Immutable second-level category: its id and name are fixed at construction, as Sort builds them
 * from JSON.
 */
package com.hr.entity;

/**
 * 店铺二级分类
 */
public class SecondSort {

	private final String catid;
	private final String catname;

	public SecondSort(String catid, String catname) {
		this.catid = catid;
		this.catname = catname;
	}

	public String getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
