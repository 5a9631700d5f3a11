/*
 * Serializable order assembled on the client: it has setters only for the id and technician id,
 * plus a PtOrderDetails list that can be set and read back.
 */
package com.hr.entity.personaltailor;

import com.hr.entity.personaltailor.po.PtOrderDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 私人定制订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer id;
	private Integer artificerId;
	private List<PtOrderDetails> detailsList;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setArtificerId(Integer artificerId) {
		this.artificerId = artificerId;
	}

	/**
	 * Returns the same list object that was set, so changes made through it change this order.
	 */
	public List<PtOrderDetails> getDetailsList() {
		return detailsList;
	}

	public void setDetailsList(List<PtOrderDetails> detailsList) {
		this.detailsList = detailsList;
	}
}
