/*
 * Holds the parsed available-time reply; its data field carries the ServiceTimeTable.
 */
package com.hr.bean.response;

import com.hr.entity.personaltailor.ServiceTimeTable;

/**
 * personaltailor/orderAvailableServiceTime 的应答
 */
public class ServiceTimeResult {

	public ServiceTimeTable data;
}
