/*
 * Adds to BrandBaseTemplate the brand's type, logo and banner images, level, parent brand id and
 * sort position, all as plain fields with unchecked accessors.
 */
package com.lorbeza.domain;

/**
 * 品牌（继承于BrandBaseTemplate）
 * 
 */
public class BrandTemplate extends BrandBaseTemplate {
	/**
	 * brandType and level are boxed Boolean, so they hold null until set, and unboxing a null into
	 * a boolean throws.
	 */
	private Boolean brandType;// 品牌类别
	private String imageLogo;// logo图
	private String imageBanner;// 轮播图
	private Boolean level;// 级别
	private Integer parentID;// 上级品牌id
	private Integer sort;// 排序

	public Boolean getBrandType() {
		return brandType;
	}

	public void setBrandType(Boolean brandType) {
		this.brandType = brandType;
	}

	public String getImageLogo() {
		return imageLogo;
	}

	public void setImageLogo(String imageLogo) {
		this.imageLogo = imageLogo;
	}

	public String getImageBanner() {
		return imageBanner;
	}

	public void setImageBanner(String imageBanner) {
		this.imageBanner = imageBanner;
	}

	public Boolean getLevel() {
		return level;
	}

	public void setLevel(Boolean level) {
		this.level = level;
	}

	public Integer getParentID() {
		return parentID;
	}

	public void setParentID(Integer parentID) {
		this.parentID = parentID;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
