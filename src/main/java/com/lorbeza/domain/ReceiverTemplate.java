/*
 * Serializable bean for one delivery address together with order preferences. Region ids and names
 * are stored side by side, and the contact numbers, default flag and several method codes sit
 * alongside them.
 */
package com.lorbeza.domain;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiverTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so an address not yet saved reads as id 0 rather than null.
	 */
	private int receiverID;
	private String trueName;
	/**
	 * Boxed region ids may be null even when the matching name string is set. Nothing here keeps
	 * the id and the name in step.
	 */
	private Integer provinceID;
	private String province;
	private Integer cityID;
	private String city;
	private Integer countyID;
	private String county;
	private String address;
	/**
	 * Full address text stored separately from province, city, county and address. It is not
	 * rebuilt when those fields change.
	 */
	private String allAddress;
	/**
	 * Two contact number fields; only the mobile one could be checked with LORBEZAUtils.isMobile,
	 * and nothing here calls it.
	 */
	private String phone;
	private String mobile;
	/**
	 * Primitive int flag; unset reads as 0.
	 */
	private int isDefault;
	/**
	 * The payment, shipping, send-time and split codes are primitive ints that default to 0. They
	 * are plain values with no checking here.
	 */
	private int paymentMethodID;
	private int shipMethodID;
	private int sendTimeInfo;
	private int splitType;

	public int getReceiverID() {
		return receiverID;
	}

	public void setReceiverID(int receiverID) {
		this.receiverID = receiverID;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public Integer getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(Integer provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public Integer getCityID() {
		return cityID;
	}

	public void setCityID(Integer cityID) {
		this.cityID = cityID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getCountyID() {
		return countyID;
	}

	public void setCountyID(Integer countyID) {
		this.countyID = countyID;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAllAddress() {
		return allAddress;
	}

	public void setAllAddress(String allAddress) {
		this.allAddress = allAddress;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}

	public int getPaymentMethodID() {
		return paymentMethodID;
	}

	public void setPaymentMethodID(int paymentMethodID) {
		this.paymentMethodID = paymentMethodID;
	}

	public int getShipMethodID() {
		return shipMethodID;
	}

	public void setShipMethodID(int shipMethodID) {
		this.shipMethodID = shipMethodID;
	}

	public int getSendTimeInfo() {
		return sendTimeInfo;
	}

	public void setSendTimeInfo(int sendTimeInfo) {
		this.sendTimeInfo = sendTimeInfo;
	}

	public int getSplitType() {
		return splitType;
	}

	public void setSplitType(int splitType) {
		this.splitType = splitType;
	}
}
