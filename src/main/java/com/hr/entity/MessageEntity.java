/*
 * Serializable, read-only holder for an event that is already published. It carries the event's
 * times, place, people limit and text sections, so a form can be filled from it.
 */
package com.hr.entity;

import java.io.Serializable;

/**
 * 已发布的活动（修改活动时传入）
 */
public class MessageEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	/** 活动ID */
	private int id;
	/** 活动主题 */
	private String title;
	/** 开始时间 */
	private String begintime;
	/** 结束时间 */
	private String endtime;
	/** 活动地址 */
	private String address;
	/** 是否限制人数：0 不限 */
	private int isconfine;
	/** 限制人数 */
	private int confinenum;
	/** 人均消费 */
	private String expenses;
	/** 活动介绍 */
	private String intro;
	/** 联系方式 */
	private String tel;
	/** 温馨提示 */
	private String prompt;
	/** 活动行程 */
	private String scheduling;
	/** 携带物品 */
	private String required;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Times stay as the text that was delivered; nothing here parses or checks them.
	 */
	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * 0 means no limit on people, so read confinenum only when this is not 0.
	 */
	public int getIsconfine() {
		return isconfine;
	}

	public int getConfinenum() {
		return confinenum;
	}

	/**
	 * Per-person spending is kept as text, not as a number.
	 */
	public String getExpenses() {
		return expenses;
	}

	public String getIntro() {
		return intro;
	}

	public String getTel() {
		return tel;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getScheduling() {
		return scheduling;
	}

	public String getRequired() {
		return required;
	}
}
