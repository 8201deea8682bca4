/*
 * Holds one rush-product item: a data ID, a chinese name, a trade price, an image string, a stock
 * count and a remaining-time string. The accessors store and return values without checks.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;

/**
 * 每日限时抢
 *
 */
public class RushProductForHomePageTemplate {
    private Integer dataID;
    private String chineseName;
    private BigDecimal tradePrice;
    private String images;
    /**
     * Primitive int, so unset stock reads 0 and cannot be null; nothing stops negative values.
     */
    private int stock;
    /**
     * Kept as a String, so its format is whatever the setter is given; this class does no time
     * arithmetic on it.
     */
    private String surplusTime;

    public Integer getDataID() {
        return dataID;
    }

    public void setDataID(Integer dataID) {
        this.dataID = dataID;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public BigDecimal getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }
}
