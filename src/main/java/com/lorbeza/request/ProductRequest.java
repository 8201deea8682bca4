/*
 * Holds a product id, seven strings for related-product settings (alsoSee, alsoPurchased,
 * relateBrand, relateClass, priceEval, brandEval, categoryEval), and creator and updater data with
 * their times. All fields are object types with no initializers, so each reads null until set.
 * Every setter stores its argument unchanged, without parsing the strings or checking the dates.
 */
package com.lorbeza.request;

import java.util.Date;

/**
 * 相关商品请求类
 */
public class ProductRequest extends JXRequest{
    /**
     * 产品id
     */
    private Integer productID;
    /**
     * 看过还看
     * 看过每一件商品就是商品的推荐浏览商品是根据商品的浏览次数来排序的
     */
    private String alsoSee;
    /**
     * 买过每一件商品就是商品的配套商品，
     * 系统根据购买此商品的型号来获取系统后台设置的配套商品
     */
    private String alsoPurchased;
    /**
     * 相关品牌
     * 	每一件商品就是商品的相关品牌商品对应是品牌表的配置，
     * 	根据商品的品牌信息来获取相关品牌商品
     */
    private String relateBrand;
    /**
     * 相关分类
     * 	每一件商品就是商品的相关分类商品对应是分类表的配置，
     * 	根据商品的分类信息来获取相关分类商品
     */
    private String relateClass;
    /**
     * 价格评价
     * 每一件商品就是商品的价格评价商品判断，
     * 	根据商品的商品原价,商品实际价格,商品评论来判断
     */
    private String priceEval;
    /**
     * 品牌评价
     * 每一件商品就是商品的品牌评价表的配置，
     * 看这个商品是有哪些品牌相同，在品牌评价中进行判断；
     */
    private String brandEval;
    /**
     *  分类评价
     * 	每一件商品就是商品的分类评价表的配置，
     * 	看这个商品是有哪些分类相同，在分类评价中进行判断；
     */
    private String categoryEval;
    /**
     * 创建者
     * 创建此记录的用户标识
     */
    private String creator;
    /**
     * 创建时间
     * 创建此记录的时间
     */
    private Date createTime;
    /**
     * 更新者
     * 更新此记录的用户标识
     */
    private String updater;
    /**
     * 更新时间
     * 更新此记录的时间
     */
    private Date updateTime;

    /**
     * A boxed Integer, so a missing id is null; unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer getProductID() {
        return productID;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    /**
     * These strings are held as opaque text; these accessors neither read nor enforce any format.
     */
    public String getAlsoSee() {
        return alsoSee;
    }

    public void setAlsoSee(String alsoSee) {
        this.alsoSee = alsoSee;
    }

    public String getAlsoPurchased() {
        return alsoPurchased;
    }

    public void setAlsoPurchased(String alsoPurchased) {
        this.alsoPurchased = alsoPurchased;
    }

    public String getRelateBrand() {
        return relateBrand;
    }

    public void setRelateBrand(String relateBrand) {
        this.relateBrand = relateBrand;
    }

    public String getRelateClass() {
        return relateClass;
    }

    public void setRelateClass(String relateClass) {
        this.relateClass = relateClass;
    }

    public String getPriceEval() {
        return priceEval;
    }

    public void setPriceEval(String priceEval) {
        this.priceEval = priceEval;
    }

    public String getBrandEval() {
        return brandEval;
    }

    public void setBrandEval(String brandEval) {
        this.brandEval = brandEval;
    }

    public String getCategoryEval() {
        return categoryEval;
    }

    public void setCategoryEval(String categoryEval) {
        this.categoryEval = categoryEval;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns the stored Date object itself. Because java.util.Date is mutable, calling setTime on
     * the result changes this request's createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the caller's Date by reference, so the caller's later changes to it show up here too.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Shares its Date the same way createTime does: the returned Date is the one held here.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Nothing orders updateTime against createTime; any pair of dates is accepted.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
