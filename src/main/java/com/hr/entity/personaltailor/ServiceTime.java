/*
 * Read-only slot: a time label and an int status, tested against 0 to decide whether the slot can
 * be booked.
 */
package com.hr.entity.personaltailor;

/**
 * 可预约的时间段，status 0 为可预约
 */
public class ServiceTime {

	private String serviceTime;
	private int status;

	public String getServiceTime() {
		return serviceTime;
	}

	public int getStatus() {
		return status;
	}
}
