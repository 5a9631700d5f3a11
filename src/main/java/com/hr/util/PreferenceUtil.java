/*
 * Wraps one private SharedPreferences file, obtained from the application instance, for string
 * reads and writes.
 */
package com.hr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.hr.DHotelApplication;

/**
 * 应用唯一的偏好存储：城市、坐标、登录信息、缓存的分类等都存在这里。
 */
public class PreferenceUtil {

	public static final String NAME = "dangshan";

	/**
	 * Fetched on every call from the application, so the application instance must already exist.
	 */
	private static SharedPreferences preferences() {
		return DHotelApplication.getInstance().getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously, so the value is stored by the time this returns.
		preferences().edit().putString(key, value).commit();
	}
}
