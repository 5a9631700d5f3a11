/*
 * Pairs day labels with slot lists by index: values.get(i) holds the slots for keys.get(i).
 */
package com.hr.entity.personaltailor;

import java.util.List;

/**
 * 四天的可预约时间：keys 为每天的标签，values 为同序的时间段
 */
public class ServiceTimeTable {

	private List<String> keys;
	private List<List<ServiceTime>> values;

	public List<String> getKeys() {
		return keys;
	}

	public List<List<ServiceTime>> getValues() {
		return values;
	}
}
