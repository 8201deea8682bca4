/*
 * Carries one product's names, codes, image and prices. The name, specification and brand getters
 * turn null or empty into "", and the trade and market price getters pass the stored value through
 * changePrice, which rounds it to two decimals. getFormatName builds a display name from those
 * normalised getters and puts the brand in front only when it is non-empty.
 */
package com.lorbeza.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 商品基础属性
 */
public class BaseProductTemplate implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = 4976906658610296411L;
	private String chineseName; // 商品名称
	private String specifications;// 规格
	private String images;// 图片地址
	private String productCode;// 商品编码
	private String abbreviation;// 简称
	private String brandName; // 品牌名称
	private BigDecimal tradePrice;// 商品分销价
	private BigDecimal marketPrice;// 商品销售价
	private Integer productID;// 商品ID
	/**
	 * Unlike tradePrice and marketPrice, mobilePrice is returned as stored, without rounding to
	 * two places.
	 */
	private BigDecimal mobilePrice;
	private boolean activityImgShow;// 是否显示活动广告

	public boolean isActivityImgShow() {
		return activityImgShow;
	}

	public void setActivityImgShow(boolean activityImgShow) {
		this.activityImgShow = activityImgShow;
	}

	public BigDecimal getMobilePrice() {
		return mobilePrice;
	}

	public void setMobilePrice(BigDecimal mobilePrice) {
		this.mobilePrice = mobilePrice;
	}

	public Integer getProductID() {
		return productID;
	}

	public void setProductID(Integer productID) {
		this.productID = productID;
	}

	/**
	 * 获取商品中文名
	 */
	public String getChineseName() {
		// TextUtils.isEmpty is true for null and for a zero-length string, so callers never
		// receive null here.
		return TextUtils.isEmpty(chineseName) ? "" : chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	/**
	 * 获取商品规格
	 */
	public String getSpecifications() {
		return TextUtils.isEmpty(specifications) ? "" : specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	/**
	 * 获取价格
	 */
	public BigDecimal getTradePrice() {
		// Rounds on each read while the stored field keeps its full scale; e.g. a stored 12.345 is
		// read as 12.35.
		return changePrice(tradePrice);
	}

	public void setTradePrice(BigDecimal tradePrice) {
		this.tradePrice = tradePrice;
	}

	/**
	 * 获取商品图片
	 */
	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getBrandName() {
		return TextUtils.isEmpty(brandName) ? "" : brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public BigDecimal getMarketPrice() {
		return changePrice(marketPrice);
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}
	/**
	 * 获取商品全名称
	 */
	public String getFormatName() {
		String name;
		if(getBrandName()!=null && !getBrandName().equals("")){
			// E.g. brand Acme, name Soap and specification 500ml give "Acme Soap 500ml"; with an
			// empty brand the else branch gives "Soap 500ml", and an empty specification leaves a
			// trailing space.
			name = getBrandName()+" " +
					""+getChineseName()+" " +
					""+getSpecifications();
		}else{

			name = getChineseName()+" " +
					""+getSpecifications();
		}
		return name;
	}

	public BigDecimal changePrice(BigDecimal price) {
		BigDecimal bd = price;
		// HALF_UP rounds a dropped digit of 5 or more away from zero: 12.345 becomes 12.35, 12.344
		// becomes 12.34, and 5 becomes 5.00.
		bd = bd.setScale(2, RoundingMode.HALF_UP);
		return bd;
	}
}
