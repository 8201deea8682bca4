/*
 * Stores, for one product ID, several relation and evaluation strings alongside creator and
 * updater names and their java.util.Date times. Each relation field is a single opaque String, and
 * the accessors neither parse nor validate it.
 */
package com.lorbeza.domain;

import java.util.Date;

/**
 * 产品关联关系
 */
public class ProductTemplate
{
	private Integer productID;
	private String alsoSee;
	private String alsoPurchased;
	private String relateBrand;
	private String relateClass;
	/**
	 * priceEval, brandEval and categoryEval are strings, not numbers, so sorting or arithmetic on
	 * them needs an explicit conversion.
	 */
	private String priceEval;
	private String brandEval;
	private String categoryEval;
	private String creator;
	/**
	 * java.util.Date is mutable and setCreateTime stores the given instance, so changing that Date
	 * object afterwards also changes this record's createTime.
	 */
	private Date createTime;
	private String updater;
	private Date updateTime;
	
	
	public Integer getProductID() {
		return productID;
	}
	public void setProductID(Integer productID) {
		this.productID = productID;
	}
	public String getAlsoSee() {
		return alsoSee;
	}
	public void setAlsoSee(String alsoSee) {
		this.alsoSee = alsoSee;
	}
	public String getAlsoPurchased() {
		return alsoPurchased;
	}
	public void setAlsoPurchased(String alsoPurchased) {
		this.alsoPurchased = alsoPurchased;
	}
	public String getRelateBrand() {
		return relateBrand;
	}
	public void setRelateBrand(String relateBrand) {
		this.relateBrand = relateBrand;
	}
	public String getRelateClass() {
		return relateClass;
	}
	public void setRelateClass(String relateClass) {
		this.relateClass = relateClass;
	}
	public String getPriceEval() {
		return priceEval;
	}
	public void setPriceEval(String priceEval) {
		this.priceEval = priceEval;
	}
	public String getBrandEval() {
		return brandEval;
	}
	public void setBrandEval(String brandEval) {
		this.brandEval = brandEval;
	}
	public String getCategoryEval() {
		return categoryEval;
	}
	public void setCategoryEval(String categoryEval) {
		this.categoryEval = categoryEval;
	}
	
	
	
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public String getUpdater() {
		return updater;
	}
	public void setUpdater(String updater) {
		this.updater = updater;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	/**
	 * As with setCreateTime, the caller's Date object is stored directly rather than copied.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
}
