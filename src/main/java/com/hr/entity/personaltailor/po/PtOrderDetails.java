/*
 * Serializable order line pointing at one project; it is write-only, with setters for its own id
 * and the project id.
 */
package com.hr.entity.personaltailor.po;

import java.io.Serializable;

/**
 * 订单明细（一个项目）
 */
public class PtOrderDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer projectId;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}
}
