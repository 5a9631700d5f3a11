/*
 * Serializable holder for one group-buy deal: ids, titles, prices, dates, counts, rating, flags
 * and distance. It also holds lists of string maps for pictures, meal items and rules. Every field
 * is read through a getter, and only the favourite flag has a setter.
 */
package com.hr.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 团购
 */
public class GroupBuy implements Serializable {

	/**
	 * Fixed so serialized copies stay readable while the fields keep the same shape.
	 */
	private static final long serialVersionUID = 1L;
	/** 团购ID */
	private String id;
	/** 店铺ID */
	private String shopid;
	/** 标题 */
	private String title;
	/** 副标题 */
	private String subtitle;
	/** 团购价 */
	private double price;
	/** 原价 */
	private double originalprice;
	/** 列表图片 */
	private String image;
	/** 已购人数 */
	private int purchasedcount;
	/** 服务开始日期 */
	private String starttime;
	/** 截止日期 */
	private String endtime;
	/** 服务时间 */
	private String usetime;
	/** 不可使用时间 */
	private String notusetime;
	/** 使用范围 */
	private String usescope;
	/** 评价数 */
	private int comNum;
	/** 星级 */
	private Double starlevel;
	/** 是否已收藏，1为已收藏 */
	private int isFav;
	/** 状态，0为已售完 */
	private Integer status;
	/** 是否配送，1为不配送 */
	private int isdispatch;
	/** 定金 */
	private double deposit;
	/** 距离 */
	private String distance;
	/** 展示图片（image、note） */
	private ArrayList<HashMap<String, String>> showpic;
	/** 套餐内容 */
	private ArrayList<HashMap<String, String>> mealInfo;
	/** 套餐标题 */
	private String packagetitle;
	/** 套餐备注 */
	private String note;
	/** 使用规则（gz） */
	private ArrayList<HashMap<String, String>> userules;

	public String getId() {
		return id;
	}

	public String getShopid() {
		return shopid;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * Price is a plain double; AppUtil.formatPrice gives its two-decimal text, for example 88.5
	 * becomes 88.50.
	 */
	public double getPrice() {
		return price;
	}

	public double getOriginalprice() {
		return originalprice;
	}

	public String getImage() {
		return image;
	}

	public int getPurchasedcount() {
		return purchasedcount;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getUsetime() {
		return usetime;
	}

	public String getNotusetime() {
		return notusetime;
	}

	public String getUsescope() {
		return usescope;
	}

	public int getComNum() {
		return comNum;
	}

	/**
	 * Returns a boxed Double, so it can be null when no rating is set; unboxing it straight into a
	 * double would throw.
	 */
	public Double getStarlevel() {
		return starlevel;
	}

	/**
	 * Compare against 1: the field's rule names only 1 as favourited.
	 */
	public int getIsFav() {
		return isFav;
	}

	/**
	 * Boxed as well: null means no status was given, which is not the same as 0 (sold out).
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * By the field's rule, 1 means no delivery; the code defines no other value.
	 */
	public int getIsdispatch() {
		return isdispatch;
	}

	public double getDeposit() {
		return deposit;
	}

	/**
	 * Distance is a String, not a number, so parse it before comparing or sorting.
	 */
	public String getDistance() {
		return distance;
	}

	/**
	 * Each map carries image and note keys; with no default set, the list may be null.
	 */
	public ArrayList<HashMap<String, String>> getShowpic() {
		return showpic;
	}

	public ArrayList<HashMap<String, String>> getMealInfo() {
		return mealInfo;
	}

	public String getPackagetitle() {
		return packagetitle;
	}

	public String getNote() {
		return note;
	}

	/**
	 * Each rule map holds its text under the gz key.
	 */
	public ArrayList<HashMap<String, String>> getUserules() {
		return userules;
	}

	/**
	 * The only mutator: it changes the favourite flag on this object without the deal being parsed
	 * again.
	 */
	public void setIsFav(int isFav) {
		this.isFav = isFav;
	}
}
