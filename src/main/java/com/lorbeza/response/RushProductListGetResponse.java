/*
 * Holds a list of RushProductTemplate entries together with a remaining-time string and a discount
 * value.
 */
package com.lorbeza.response;

import com.lorbeza.domain.RushProductTemplate;

import java.util.List;

public class RushProductListGetResponse extends JXResponse {

    private List<RushProductTemplate> rushProductList;

    /**
     * 剩余时间
     */
    private String surplusTime;

    /**
     * A boxed Double, so getDiscount returns null when no discount was set. surplusTime is kept as
     * a string, and nothing here parses it or does arithmetic on it.
     */
    private Double discount;

    public List<RushProductTemplate> getRushProductList() {
        return rushProductList;
    }

    public void setRushProductList(List<RushProductTemplate> rushProductList) {
        this.rushProductList = rushProductList;
    }

    public String getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(String surplusTime) {
        this.surplusTime = surplusTime;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }
}
