/*
 * Holds endpoint path names and a mutable BASE_URL that HttpUtil puts in front of them.
 */
package com.hr.http;

/**
 * 接口地址。BASE_URL 在应用启动时取自清单的 BASE_URL。
 */
public class ApiConfig {

	/**
	 * Must be assigned before any request, because HttpUtil joins it with the path by plain string
	 * concatenation.
	 */
	public static String BASE_URL;

	/** 团购详情 */
	public static final String GROUPBUY_DETAIL_URL = "groupbuy_detail";
	/** 收藏团购 */
	public static final String ADD_FAVORITE_URL = "groupbuy_addfav";
	/** 取消收藏团购 */
	public static final String CANCEL_FAVORITE_URL = "groupbuy_cancelfav";
}
