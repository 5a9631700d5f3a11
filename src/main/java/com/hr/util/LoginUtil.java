/*
 * Reads login data from PreferenceUtil; a missing token or user id comes back as an empty string.
 */
package com.hr.util;

/**
 * 登录信息：登录页把 userid、token 等写进 PreferenceUtil 的存储，这里只读取。
 */
public class LoginUtil {

	public static String getString(String key, String defValue) {
		return PreferenceUtil.getString(key, defValue);
	}

	public static String getToken() {
		return getString("token", "");
	}

	public static String getUserId() {
		return getString("userid", "");
	}

	/** 存有 token 即为已登录 */
	public static boolean isLogin() {
		// A missing or empty token counts as logged out, because both give length 0.
		return getToken().length() > 0;
	}
}
