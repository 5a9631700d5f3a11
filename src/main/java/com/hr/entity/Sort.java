/*
 * Builds a top-level shop category from a JSON object. It reads the id and name, then turns the
 * optional twocats array into SecondSort entries.
 */
package com.hr.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺分类（一级），含二级分类
 */
public class Sort {

	private final String catid;
	private final String catname;
	private final ArrayList<SecondSort> twocats = new ArrayList<SecondSort>();

	/**
	 * Throws JSONException if catid or catname is missing, or if any sub-entry lacks either one; a
	 * missing twocats array just leaves the list empty.
	 */
	public Sort(JSONObject json) throws JSONException {
		catid = json.getString("catid");
		catname = json.getString("catname");
		JSONArray array = json.optJSONArray("twocats");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject two = array.getJSONObject(i);
			twocats.add(new SecondSort(two.getString("catid"), two.getString("catname")));
		}
	}

	public String getCatid() {
		return catid;
	}

	public String getCatname() {
		return catname;
	}

	public ArrayList<SecondSort> getTwocats() {
		return twocats;
	}
}
