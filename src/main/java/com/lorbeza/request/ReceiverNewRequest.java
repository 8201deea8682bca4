/*
 * Carries a new delivery address: the receiver's name, the province, city and county ids, a street
 * address, phone and mobile numbers, and a default flag, on top of JXRequest's session fields.
 */
package com.lorbeza.request;

/**
 * 新增收货地址请求
 */
public class ReceiverNewRequest extends JXRequest {
    private String trueName;
    /**
     * The region ids are Strings here, unlike the int parentID of RegionListGetRequest, and the
     * class does not check that they agree with each other.
     */
    private String provinceID;
    private String cityID;
    private String countyID;
    private String address;
    private String phone;
    private String mobile;
    /**
     * This is an int flag rather than a boolean, and an unset value is 0.
     */
    private int isDefault;

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCountyID() {
        return countyID;
    }

    public void setCountyID(String countyID) {
        this.countyID = countyID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
