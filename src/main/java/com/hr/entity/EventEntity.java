/*
 * Serializable holder for an event category's id and name, readable only through its getters.
 */
package com.hr.entity;

import java.io.Serializable;

/**
 * 活动分类
 */
public class EventEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 分类ID */
	private String catid;
	/** 分类名称 */
	private String catname;

	public String getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}
}
