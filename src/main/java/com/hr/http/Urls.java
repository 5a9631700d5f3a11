package com.hr.http;

/**
 * 团购列表页用到的接口路径，拼在 ApiConfig.BASE_URL 之后。
 */
public class Urls {

	/** 代理（区域）列表 */
	public static final String AGENT_LIST = "agent_list";
	/** 店铺分类 */
	public static final String SHOP_TYPE_LIST = "shoptype_list";
	/** 团购列表 */
	public static final String GROUP_BUY_LIST = "groupbuy_list";
}
