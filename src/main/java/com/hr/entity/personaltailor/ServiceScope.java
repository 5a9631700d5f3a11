/*
 * Serializable holder for one area name that a technician serves, read through its single getter.
 */
package com.hr.entity.personaltailor;

import java.io.Serializable;

/**
 * 技师的服务区域
 */
public class ServiceScope implements Serializable {

	private static final long serialVersionUID = 1L;
	private String areaName;

	public String getAreaName() {
		return areaName;
	}
}
