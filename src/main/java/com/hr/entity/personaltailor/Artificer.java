/*
 * Serializable, read-only profile of a technician: identity, picture, level, average price, three
 * rating scores, order and review counts, and the areas served.
 */
package com.hr.entity.personaltailor;

import java.io.Serializable;
import java.util.List;

/**
 * 技师（美甲师、摄影师）
 */
public class Artificer implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every numeric field is boxed, so any of them can be null when no value was set; check for
	 * null before unboxing or doing arithmetic.
	 */
	private Integer id;
	private String realname;
	/** 头像 */
	private String showpic;
	private String levelName;
	private Double averagePrice;
	/** 专业、沟通、守时评分 */
	private Double scoreProfessional;
	private Double scoreCommunication;
	private Double scorePunctual;
	private Integer countOrder;
	/** 评价数 */
	private Integer countGeneral;
	/** 服务范围 */
	private List<ServiceScope> scopeList;

	public Integer getId() {
		return id;
	}

	public String getRealname() {
		return realname;
	}

	public String getShowpic() {
		return showpic;
	}

	public String getLevelName() {
		return levelName;
	}

	public Double getAveragePrice() {
		return averagePrice;
	}

	public Double getScoreProfessional() {
		return scoreProfessional;
	}

	public Double getScoreCommunication() {
		return scoreCommunication;
	}

	public Double getScorePunctual() {
		return scorePunctual;
	}

	public Integer getCountOrder() {
		return countOrder;
	}

	public Integer getCountGeneral() {
		return countGeneral;
	}

	/**
	 * Each ServiceScope in the list names one area; with no default set, the list may be null.
	 */
	public List<ServiceScope> getScopeList() {
		return scopeList;
	}
}
