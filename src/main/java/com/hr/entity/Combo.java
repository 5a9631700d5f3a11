/*
 * A String-to-String map, built by copying all entries of a given map.
 */
package com.hr.entity;

import java.util.HashMap;

/**
 * 套餐中的一项（name、num、price）
 */
public class Combo extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public Combo(HashMap<String, String> map) {
		super(map);
	}
}
