/*
 * Returns a filtered product listing on a JXResponse: a page of ListProductTemplate items, a total
 * and a page count, activity tags, one classification plus a classification list, and brands. Each
 * field is set on its own and starts null. The setters keep the caller's references.
 */
package com.lorbeza.response;

import com.lorbeza.domain.BrandWithLetterTemplate;
import com.lorbeza.domain.ClassificationTemplate;
import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

public class ListProductByConditionGetResponse extends JXResponse{

	/**
	 * Held apart from totalPage; nothing here computes either one from the other or from the list
	 * size.
	 */
	private Integer total;
	private List<ListProductTemplate> listProductList;
	private Integer totalPage;
	/**
	 * Holds bare Integer codes, so clients must interpret the values; an empty list and a null
	 * list are different states.
	 */
	private List<Integer> actTypeList;	//活动标签
	/**
	 * A single ClassificationTemplate kept next to listClassification, which uses the same element
	 * type. Both can be filled at once.
	 */
	private ClassificationTemplate classificationTemplate;
	/**
	 * Capitalised listBrand, so the bean property differs from listbrand in
	 * ListProductWithBrandGetResponse even though the element type is the same.
	 */
	private List<BrandWithLetterTemplate> listBrand;
	private List<ClassificationTemplate> listClassification;

	public List<ListProductTemplate> getListProductList() {
		return listProductList;
	}

	public void setListProductList(List<ListProductTemplate> listProductList) {
		this.listProductList = listProductList;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public List<Integer> getActTypeList() {
		return actTypeList;
	}

	public void setActTypeList(List<Integer> actTypeList) {
		this.actTypeList = actTypeList;
	}

	public ClassificationTemplate getClassificationTemplate() {
		return classificationTemplate;
	}

	public void setClassificationTemplate(ClassificationTemplate classificationTemplate) {
		this.classificationTemplate = classificationTemplate;
	}

	public List<BrandWithLetterTemplate> getListBrand() {
		return listBrand;
	}

	public void setListBrand(List<BrandWithLetterTemplate> listBrand) {
		this.listBrand = listBrand;
	}

	public List<ClassificationTemplate> getListClassification() {
		return listClassification;
	}

	public void setListClassification(
			List<ClassificationTemplate> listClassification) {
		this.listClassification = listClassification;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
	
}
