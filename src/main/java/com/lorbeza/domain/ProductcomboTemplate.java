/*
 * Combo product holder whose only derived value is the mobile price: getMobliePrice picks
 * mobilePrice or tradePrice and rounds it through changePrice. The other accessors return their
 * fields as stored.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProductcomboTemplate {
    private Integer productID;
    private BigDecimal tradePrice;
    /**
     * A nullable Double, while the other prices are BigDecimal, so it never passes through
     * changePrice's rounding.
     */
    private Double savePrice;
    private BigDecimal mianPrice;
    private String name;
    private BigDecimal mobilePrice;

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public BigDecimal getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }

    public Double getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(Double savePrice) {
        this.savePrice = savePrice;
    }

    public BigDecimal getMianPrice() {
        return mianPrice;
    }

    public void setMianPrice(BigDecimal mianPrice) {
        this.mianPrice = mianPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Falls back to the trade price when no mobile price is set; rounded to two decimals
    public BigDecimal getMobliePrice() {
        // For example, mobilePrice null and tradePrice 12.345 give 12.35 under HALF_UP, while a
        // mobilePrice of 9.5 gives 9.50.
        return mobilePrice == null ? changePrice(tradePrice) : changePrice(mobilePrice);
    }

    public void setMobliePrice(BigDecimal mobilePrice) {
        this.mobilePrice = mobilePrice;
    }

    /**
     * setScale returns a new BigDecimal, so the stored field keeps its full precision and every
     * call rounds afresh.
     */
    private BigDecimal changePrice(BigDecimal price) {
        BigDecimal bd = price;
        return bd.setScale(2, RoundingMode.HALF_UP);
    }
}
