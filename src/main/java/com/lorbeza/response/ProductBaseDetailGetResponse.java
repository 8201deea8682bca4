/*
 * Holds the detail data for one product (names, prices, stock, specification text, and gift,
 * activity and evaluation lists) as a serializable bean that is filled and read through setters
 * and getters. Most getters return fields as stored, but several normalize on read: the name and
 * specification getters turn null or empty into "", getBrandName turns null into "", getFavorCount
 * turns null into 0, and the trade, market and mobile price getters pass through changePrice.
 * getFormatName builds a title from those normalized getters, so it never joins a null.
 * getValueList is the only getter that rewrites its own field.
 */
package com.lorbeza.response;

import android.text.TextUtils;

import com.lorbeza.domain.EvaluationKeywordTemplate;
import com.lorbeza.domain.EvaluationTemplate;
import com.lorbeza.domain.ProductDetailActivityTemplate;
import com.lorbeza.domain.ProductGiftTemplate;
import com.lorbeza.domain.SpecificationsTemplate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProductBaseDetailGetResponse extends JXResponse implements Serializable {
    private Integer productID;
    private String chineseName;
    private String specifications;
    private BigDecimal tradePrice;
    private String valueList;
    private String commentsRate;
    private boolean isDrug;
    /**
     * This is a primitive int, so it reads 0 when never set and has no separate unset state.
     */
    private int packgeProductId;

    public List<ProductGiftTemplate> getProductGifts() {
        return productGifts;
    }

    public void setProductGifts(List<ProductGiftTemplate> productGifts) {
        this.productGifts = productGifts;
    }

    private List<ProductGiftTemplate> productGifts;

    public boolean isPrescriptionDrug() {
        return isPrescriptionDrug;
    }

    public void setIsPrescriptionDrug(boolean isPrescriptionDrug) {
        this.isPrescriptionDrug = isPrescriptionDrug;
    }

    private boolean isPrescriptionDrug;//是否处方药
    private boolean product_buy_state;

    /**
     * 活动模板
     */
    private List<ProductDetailActivityTemplate> activityList;
    /**
     * Starts at 0, so getServiceType returns 0 rather than null unless setServiceType is called
     * with null.
     */
    private Integer serviceType = 0; //服务类型
    private boolean activityImgShow;
    /**
     * This is a boxed Boolean, so getIsFavorite returns null until it is set. Callers see three
     * states (true, false, unset) and must handle null before unboxing.
     */
    private Boolean isFavorite;

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isActivityImgShow() {
        return activityImgShow;
    }

    public void setActivityImgShow(boolean activityImgShow) {
        this.activityImgShow = activityImgShow;
    }

    /**
     * 移动商城价格
     */
    public BigDecimal getMobilePrice() {
        // Returns a new two-decimal BigDecimal while the stored mobilePrice keeps the scale it was
        // set with, so repeated calls never compound the rounding.
        return changePrice(mobilePrice);
    }

    public void setMobilePrice(BigDecimal mobilePrice) {
        this.mobilePrice = mobilePrice;
    }

    private BigDecimal mobilePrice;
    private SpecificationsTemplate productSales;
    private Integer actions;
    private BigDecimal marketPrice;
    private int stock;
    private String productCode;
    private long validPeriod;
    private String longName;
    private Integer favorCount;
    private Integer sellCount;
    private String images;
    private int productType;
    private Integer selling;
    private String brandName;
    private Integer evaluateRateNum;

    public boolean isDrug() {
        return isDrug;
    }

    public void setDrug(boolean drug) {
        isDrug = drug;
    }


    public String getCommentsRate() {
        return commentsRate;
    }

    public void setCommentsRate(String commentsRate) {
        this.commentsRate = commentsRate;
    }

    private String shareLinks;
    private String detailLinks;
    private List<EvaluationKeywordTemplate> evaluationKeywordList;
    private List<EvaluationTemplate> evaluationList;
    private boolean largePackageType = true; //true是大包装 false是小包装

    public boolean isProduct_buy_state() {
        return product_buy_state;
    }

    public void setProduct_buy_state(boolean product_buy_state) {
        this.product_buy_state = product_buy_state;
    }

    public String getDetailLinks() {
        return detailLinks;
    }

    public void setDetailLinks(String detailLinks) {
        this.detailLinks = detailLinks;
    }

    public String getShareLinks() {
        return shareLinks;
    }

    public void setShareLinks(String shareLinks) {
        this.shareLinks = shareLinks;
    }

    /**
     * true是大包装 false是小包装
     *
     * @return
     */
    public boolean isLargePackageType() {
        return largePackageType;
    }

    /**
     * 设置true是大包装 false是小包装
     *
     * @param largePackageType
     */
    public void setLargePackageType(boolean largePackageType) {
        this.largePackageType = largePackageType;
    }

    public int getPackgeProductId() {
        return packgeProductId;
    }

    public void setPackgeProductId(int packgeProductId) {
        this.packgeProductId = packgeProductId;
    }

    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public String getChineseName() {
        // Both null and "" become "", so callers such as getFormatName can join the name without a
        // null check.
        return TextUtils.isEmpty(chineseName) ? "" : chineseName;
    }

    /**
     * 得到标题用的是品牌名+商品名+规格
     */
    public String getFormatName() {
        String formatName;
        // getBrandName already maps null to "", so only an empty brand selects the shorter form.
        // For example, brand "B", name "N" and specification "10mg" give "B N 10mg".
        if (getBrandName() == null || getBrandName().equals("")) {
            // The separating space is appended even when the specification is empty, so name "N"
            // with no specification gives "N ".
            formatName = getChineseName() + " " + getSpecifications();
        } else {
            formatName = getBrandName() + " " + getChineseName() + " " + getSpecifications();
        }
        return formatName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getSpecifications() {
        // Applies the same rule as getChineseName: null or "" becomes "".
        return (specifications == null || specifications.equals("")) ? "" : specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public BigDecimal getTradePrice() {
        // Rounded through changePrice, so a stored 9.995 reads as 10.00; null stays null.
        return changePrice(tradePrice);
    }

    public void setTradePrice(BigDecimal tradePrice) {
        this.tradePrice = tradePrice;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }


    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public SpecificationsTemplate getProductSales() {
        return productSales;
    }

    public void setProductSales(SpecificationsTemplate productSales) {
        this.productSales = productSales;
    }

    public Integer getActions() {
        return actions;
    }

    public void setActions(Integer actions) {
        this.actions = actions;
    }

    public BigDecimal getMarketPrice() {
        return changePrice(marketPrice);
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
        // Returns 0 when favorCount is null, so the result is never null and unboxes without
        // failing.
        return favorCount == null ? 0 : favorCount;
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

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public Integer getSelling() {
        return selling;
    }

    public void setSelling(Integer selling) {
        this.selling = selling;
    }

    /**
     * Cuts the text at the "||~#$" or "~#$" marker, then turns each remaining "||" into a line
     * break. The result is written back into valueList, so later calls and anything that reads the
     * field see the rewritten text.
     */
    public String getValueList() {
        // Null or empty input returns "" and leaves the field unchanged.
        if (TextUtils.isEmpty(valueList)) {
            return "";
        }
        // The longer "||~#$" marker is checked first so the "||" in front of it is dropped along
        // with it. Checking "~#$" alone would cut "A||B||~#$x" to "A||B||", which ends in a
        // trailing newline after the replace.
        if (valueList.contains("||~#$")) {
            // For example, "A||B||~#$x" becomes "A||B" here and "A\nB" after the replace below.
            valueList = valueList.substring(0, valueList.indexOf("||~#$"));
        } else if (valueList.contains("~#$")) {
            valueList = valueList.substring(0, valueList.indexOf("~#$"));
        }
        // Runs after the cut, so only separators inside the kept part become newlines; "A||B~#$x"
        // ends as "A\nB".
        valueList = valueList.replace("||", "\n");
        return valueList;
    }

    public void setValueList(String valueList) {
        this.valueList = valueList;
    }

    public List<EvaluationKeywordTemplate> getEvaluationKeywordList() {
        return evaluationKeywordList;
    }

    public void setEvaluationKeywordList(List<EvaluationKeywordTemplate> evaluationKeywordList) {
        this.evaluationKeywordList = evaluationKeywordList;
    }

    public String getBrandName() {
        // Only null is replaced. An empty brand is returned as "", which getFormatName treats as
        // no brand.
        return brandName != null ? brandName : "";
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

    public List<EvaluationTemplate> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationTemplate> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public List<ProductDetailActivityTemplate> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ProductDetailActivityTemplate> activityList) {
        this.activityList = activityList;
    }

    /**
     * Rounds to two decimal places, half up: 12.345 becomes 12.35 and 12.3 becomes 12.30. A null
     * price stays null, so each price getter returns null if its field was never set.
     */
    public BigDecimal changePrice(BigDecimal price) {
        if (price == null) {
            return null;
        }
        BigDecimal bd = price;
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd;
    }

}
