/*
 * Holds the filters for listing products: a single cfid and a cfids list, activity type ids,
 * stock, source, keyword, sectionId, brand ids, a PriceSectionTemplate, an order value and a page
 * form. No field has an initializer and no setter validates or copies its argument, so every value
 * reads null until set. This lets a consumer tell an absent filter from a zero.
 */
package com.lorbeza.request;

import com.lorbeza.domain.PageForm;
import com.lorbeza.domain.PriceSectionTemplate;

import java.util.List;

/**
 * 请求参数，按各条件获取商品
 */
public class ListProductGetByConditionRequest extends JXRequest{

    private Integer cfid;

    /**
     * The list is stored by reference, so later changes the caller makes to it show through the
     * getter.
     */
    private List<Integer> actTypeIDs;

    /**
     * Kept apart from cfid, and nothing here reconciles the two, so a request may carry both,
     * either or neither.
     */
    private List<Integer> cfids;
    private Integer stock;
    private Integer source;

    private String keyword;

    private Integer sectionId;

    private List<Integer> brandIds;

    private PriceSectionTemplate priceSectionTemplate;

    private Integer order;

    /**
     * This is the imported com.lorbeza.domain.PageForm, not the same-package type of that name.
     */
    private PageForm pageForm;

    public Integer getCfid() {
        return cfid;
    }

    public void setCfid(Integer cfid) {
        this.cfid = cfid;
    }

    public List<Integer> getActTypeIDs() {
        return actTypeIDs;
    }

    public void setActTypeIDs(List<Integer> actTypeIDs) {
        this.actTypeIDs = actTypeIDs;
    }

    public List<Integer> getCfids() {
        return cfids;
    }

    public Integer getStock() {
        return stock;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public void setCfids(List<Integer> cfids) {
        this.cfids = cfids;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<Integer> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(List<Integer> brandIds) {
        this.brandIds = brandIds;
    }

    public PriceSectionTemplate getPriceSectionTemplate() {
        return priceSectionTemplate;
    }

    public void setPriceSectionTemplate(PriceSectionTemplate priceSectionTemplate) {
        this.priceSectionTemplate = priceSectionTemplate;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
