/*
 * Serializable pair of lists, image addresses and their notes, matched by index; the class has
 * setters only, with no getters.
 */
package com.hr.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图文展示：图片地址与对应的说明
 */
public class MomentsEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<String> imgs;
	private ArrayList<String> imgNotes;

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}

	public void setImgNotes(ArrayList<String> imgNotes) {
		this.imgNotes = imgNotes;
	}
}
