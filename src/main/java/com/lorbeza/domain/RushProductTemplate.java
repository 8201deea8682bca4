/*
 * Flat bean for one entry of a RushProductResponseTemplate list; every accessor reads or writes
 * its field with no check or conversion.
 */
package com.lorbeza.domain;

public class RushProductTemplate {
	private Integer saleID;
	/**
	 * stock is a primitive int, so an unset stock reads as 0, while the boxed saleID and dataID
	 * read as null.
	 */
	private int stock;
	private Integer dataID;
	private String selling;
	private String cadn;
	/**
	 * discount and surplusTime repeat fields of RushProductResponseTemplate, and nothing here
	 * keeps the entry's values in step with the response's.
	 */
	private Double discount;
	/**
	 * specifications, chineseName and brandName start as empty strings, so their getters return ""
	 * until a setter stores something else, including null.
	 */
	private String specifications = "";
	private String chineseName = "";
	/**
	 * Both prices are held as strings, not numbers, so any arithmetic or comparison on them needs
	 * parsing by the caller first.
	 */
	private String tradePrice;
	private String marketPrice;
	private String brandName = "";
	private String images;
	private String surplusTime;
	
	public Integer getSaleID() {
		return saleID;
	}
	public void setSaleID(Integer saleID) {
		this.saleID = saleID;
	}
	public int getStock() {
		return stock;
	}
	public void setStock(int stock) {
		this.stock = stock;
	}
	public Integer getDataID() {
		return dataID;
	}
	public void setDataID(Integer dataID) {
		this.dataID = dataID;
	}
	public String getSelling() {
		return selling;
	}
	public void setSelling(String selling) {
		this.selling = selling;
	}
	public String getCadn() {
		return cadn;
	}
	public void setCadn(String cadn) {
		this.cadn = cadn;
	}
	public Double getDiscount() {
		return discount;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
	public String getSpecifications() {
		return specifications;
	}
	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}
	public String getChineseName() {
		return chineseName;
	}
	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}
	public String getTradePrice() {
		return tradePrice;
	}
	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getImages() {
		return images;
	}
	public void setImages(String images) {
		this.images = images;
	}
	public String getSurplusTime() {
		return surplusTime;
	}
	public void setSurplusTime(String surplusTime) {
		this.surplusTime = surplusTime;
	}
}
