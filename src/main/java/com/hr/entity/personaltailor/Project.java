/*
 * Read-only holder for a custom-service project: price, counts, service length, technician, album,
 * notes and usage info. Two nested types hold the album pictures and the photo counts. Only the
 * favourite flag has a setter.
 */
package com.hr.entity.personaltailor;

import java.util.List;

/**
 * 私人定制项目（美甲作品、摄影作品）
 */
public class Project {

	private Integer id;
	private String title;
	/** 展示图片 */
	private String showpic;
	/**
	 * Price and market price are boxed and can be null, so check them before unboxing or
	 * formatting.
	 */
	private Double price;
	/** 市场价 */
	private Double priceMarket;
	/** 已购人数 */
	private Integer purchaseCount;
	private String intro;
	/** 服务时长（分钟） */
	private Integer serviceTime;
	/** 最少人数 */
	private Integer serviceMinimumNum;
	/** 美甲为保持天数，摄影为张数 */
	private Integer tips;
	/** 1为已收藏 */
	private int isFavorites;
	private Integer agentId;
	private Integer industryCategoryId;
	private Integer provinceId;
	private Integer cityId;
	private Integer areaId;
	private Artificer artificer;
	private List<Album> album;
	/** 项目详情 */
	private String additional;
	/** 注意事项 */
	private String details;
	private UseInfo useInfo;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getShowpic() {
		return showpic;
	}

	public Double getPrice() {
		return price;
	}

	public Double getPriceMarket() {
		return priceMarket;
	}

	public Integer getPurchaseCount() {
		return purchaseCount;
	}

	public String getIntro() {
		return intro;
	}

	/**
	 * Length in minutes; for example, 90 means one and a half hours.
	 */
	public Integer getServiceTime() {
		return serviceTime;
	}

	public Integer getServiceMinimumNum() {
		return serviceMinimumNum;
	}

	/**
	 * Its meaning depends on the project kind: kept days for nails, number of photos for
	 * photography. Label it by kind.
	 */
	public Integer getTips() {
		return tips;
	}

	/**
	 * Returns an int, not a boolean: 1 means favourited.
	 */
	public int isFavorites() {
		return isFavorites;
	}

	/**
	 * Changes only this object's flag; nothing is sent anywhere from here.
	 */
	public void setFavorites(int isFavorites) {
		this.isFavorites = isFavorites;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public Integer getIndustryCategoryId() {
		return industryCategoryId;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public Integer getCityId() {
		return cityId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public Artificer getArtificer() {
		return artificer;
	}

	public List<Album> getAlbum() {
		return album;
	}

	public String getAdditional() {
		return additional;
	}

	public String getDetails() {
		return details;
	}

	/**
	 * May be null, because no default is set.
	 */
	public UseInfo getUseInfo() {
		return useInfo;
	}

	/** 相册图片 */
	public static class Album {
		private String showpic;
		private String intro;

		public String getShowpic() {
			return showpic;
		}

		public String getIntro() {
			return intro;
		}
	}

	/** 摄影的后期修片张数、底片张数 */
	public static class UseInfo {
		/**
		 * Number of retouched photos and number of raw photos; both are boxed and can be null.
		 */
		private Integer photoFinishingNumber;
		private Integer photoFilmNumber;

		public Integer getPhotoFinishingNumber() {
			return photoFinishingNumber;
		}

		public Integer getPhotoFilmNumber() {
			return photoFilmNumber;
		}
	}
}
