package com.lorbeza.response;

import com.lorbeza.domain.BrandWithLetterTemplate;
import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

/**
 * Returns a product page, its total page count and a brand list on a JXResponse. Each field starts
 * null.
 */
public class ListProductWithBrandGetResponse extends JXResponse{

	private List<ListProductTemplate> listProductList;	//商品列表
	private Integer totalPage;	//总页数
	/**
	 * Lower-case b, so the getter and setter are getListbrand and setListbrand, and the property
	 * name is listbrand, not listBrand.
	 */
	private List<BrandWithLetterTemplate> listbrand;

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

	public List<BrandWithLetterTemplate> getListbrand() {
		return listbrand;
	}

	public void setListbrand(List<BrandWithLetterTemplate> listbrand) {
		this.listbrand = listbrand;
	}
}
