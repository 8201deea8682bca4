/*
 * Holds the criteria for a site-wide product search: a cfid, brand ids, a PriceSectionTemplate, an
 * order value and a page form. Besides the plain accessors, it exposes offset and size by reading
 * them through the page form.
 */
package com.lorbeza.request;

import com.lorbeza.domain.PriceSectionTemplate;

import java.util.List;

/**
 * 请求类，全局搜索获取商品
 */
public class ListProductGetQueryRequest extends JXRequest{
	private Integer cfid;
	private List<Integer> brandIds;
	private PriceSectionTemplate priceSectionTemplate;
	private Integer order;

	/**
	 * PageForm here is the com.lorbeza.request type, since no import names another.
	 */
	private PageForm pageForm;

	public Integer getCfid() {
		return cfid;
	}

	public void setCfid(Integer cfid) {
		this.cfid = cfid;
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

	/**
	 * Delegates to the page form, so setPageForm must run first; with no page form set, this
	 * throws NullPointerException.
	 */
	public Integer getOffset(){ return pageForm.getOffset();}

	/**
	 * Also reads through the page form, and fails the same way when it is null.
	 */
	public Integer getSize(){ return pageForm.getSize();}

}
