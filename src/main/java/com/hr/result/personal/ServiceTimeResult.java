/*
 * Gson fills timeTable from the reply's data key, because the annotation renames it.
 */
package com.hr.result.personal;

import com.google.gson.annotations.SerializedName;
import com.hr.entity.personaltailor.ServiceTimeTable;

/**
 * personaltailor/orderAvailableServiceTime 的应答
 */
public class ServiceTimeResult {

	@SerializedName("data")
	public ServiceTimeTable timeTable;
}
