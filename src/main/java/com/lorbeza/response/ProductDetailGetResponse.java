/*
 * Carries a product's detail fields, a promotion activity name and type, and a list of product
 * evaluations through plain accessors. Each getter returns its field exactly as set, with no
 * defaults, rounding or text cleanup. Boxed fields and strings therefore read null when never set,
 * while validPeriod, the only primitive, reads 0.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductEvaluationTemplate;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailGetResponse extends JXResponse {
    private Integer productID;
    private String chineseName;
    private String specifications;
    private BigDecimal tradePrice;
    private BigDecimal marketPrice;
    private String productCode;
    private long validPeriod;
    private String longName;
    private Integer favorCount;
    private Integer sellCount;
    private String images;
    private Integer productType;
    private Integer selling;
    private String valueList;
    private String brandName;
    private Integer evaluateRateNum;
    /**
     * Null until set, so callers must check for null before iterating.
     */
    private List<ProductEvaluationTemplate> productEvaluationList;

    /**
     * activityName and allActivityName are independent strings; neither is derived from the other
     * or from activityType.
     */
    private String activityName;

    private Integer activityType;
    private String allActivityName;
    public Integer getActivityType() {
		return activityType;
	}

	public void setActivityType(Integer activityType) {
		this.activityType = activityType;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getAllActivityName() {
		return allActivityName;
	}

	public void setAllActivityName(String allActivityName) {
		this.allActivityName = allActivityName;
	}

	public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public BigDecimal getTradePrice() {
        // Returned with whatever scale it was set with. Unlike
        // ProductBaseDetailGetResponse.getTradePrice, it is not rounded to two decimals.
        return tradePrice;
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }

    public BigDecimal getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * A primitive long, so an unset value reads 0 and cannot be told apart from an explicit 0.
     */
    public long getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(long validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public Integer getFavorCount() {
        // May return null because no zero default is applied, so unboxing the result into an int
        // needs a null check first.
        return favorCount;
    }

    public void setFavorCount(Integer favorCount) {
        this.favorCount = favorCount;
    }

    public Integer getSellCount() {
        return sellCount;
    }

    public void setSellCount(Integer sellCount) {
        this.sellCount = sellCount;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Integer getProductType() {
        // productType is an Integer here and may be null.
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public Integer getSelling() {
        return selling;
    }

    public void setSelling(Integer selling) {
        this.selling = selling;
    }

    public String getValueList() {
        // Returned verbatim, including any "||" separators or "~#$" markers, because no splitting
        // is done here.
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList;
    }

    public String getBrandName() {
        // Returned as set, so it can be null; a title built from it needs its own null handling.
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getEvaluateRateNum() {
        return evaluateRateNum;
    }

    public void setEvaluateRateNum(Integer evaluateRateNum) {
        this.evaluateRateNum = evaluateRateNum;
    }

    public List<ProductEvaluationTemplate> getProductEvaluationList() {
        return productEvaluationList;
    }

    public void setProductEvaluationList(List<ProductEvaluationTemplate> productEvaluationList) {
        this.productEvaluationList = productEvaluationList;
    }

}
