/*
 * Parsed detail reply: the group-buy deal in data and its shop in shop.
 */
package com.hr.response;

import com.hr.entity.GroupBuy;
import com.hr.entity.ShopEntity;

/**
 * 团购详情的回答：团购（含用户是否已收藏）与其店铺
 */
public class GroupBuyDetailResponse {

	public GroupBuy data;
	public ShopEntity shop;
}
