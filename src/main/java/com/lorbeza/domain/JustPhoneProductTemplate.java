/*
 * Product read model holding names, specifications, three BigDecimal prices, an image string, a
 * product code, a type, a save price and an ID. The chinese name, cadn, specifications, long name
 * and brand name start as empty strings, so they read non-null until a setter passes null. The
 * prices, images, code and type start null. No getter derives a value; each returns its field as
 * stored, and toString renders every field on one line.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;

public class JustPhoneProductTemplate {
    /**
     * Defaulted to an empty string, like cadn, specifications, longName and brandName, so a
     * freshly built instance can be concatenated or compared without a null check unless null is
     * set explicitly.
     */
    private String chineseName = "";// 品种名称
    private String cadn = "";// 品种英文名称
    private String specifications = "";// 规格
    /**
     * Every BigDecimal price starts null, and no getter substitutes a default.
     */
    private BigDecimal tradePrice;
    private BigDecimal marketPrice;
    private BigDecimal mobilePrice;
    private String images;// 产品图片
    private String productCode;// 产品code
    private Integer productType;
    private String longName = "";
    private String brandName = "";
    /**
     * Stored as a primitive double, unlike the BigDecimal prices, so it defaults to 0.0 and can
     * never be null.
     */
    private double savePrice;
    /**
     * Primitive int: an instance whose ID was never set reports 0, not null.
     */
    private int productID;

    public String getCadn() {
        return cadn;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getSpecifications() {
        return specifications;
    }

    
    public int getProductID() {
        return productID;
    }

    public double getSavePrice() {
        return savePrice;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getLongName() {
        return longName;
    }

    public Integer getProductType() {
        return productType;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getImages() {
        return images;
    }

    public BigDecimal getMobilePrice() {
        return mobilePrice;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCadn(String cadn) {
        this.cadn = cadn;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMobilePrice(BigDecimal mobilePrice) {
        this.mobilePrice = mobilePrice;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSavePrice(double savePrice) {
        this.savePrice = savePrice;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public BigDecimal getTradePrice() {
        return tradePrice;
    }

    /**
     * String fields are wrapped in single quotes and prices print through BigDecimal's toString,
     * so a null field appears as the text null; for example, an unset tradePrice shows as
     * tradePrice=null.
     */
    @Override
    public String toString() {
        return "JustPhoneProductTemplate{" +
                "chineseName='" + chineseName + '\'' +
                ", cadn='" + cadn + '\'' +
                ", specifications='" + specifications + '\'' +
                ", tradePrice=" + tradePrice +
                ", marketPrice=" + marketPrice +
                ", mobilePrice=" + mobilePrice +
                ", images='" + images + '\'' +
                ", productCode='" + productCode + '\'' +
                ", productType=" + productType +
                ", longName='" + longName + '\'' +
                ", brandName='" + brandName + '\'' +
                ", savePrice=" + savePrice +
                ", productID=" + productID +
                '}';
    }
}
