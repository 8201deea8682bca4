/*
 * Carries one page of the product list in a JXResponse, as ListProductTemplate entries set by
 * whoever builds the response.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

/**
 * 商品分页列表响应
 */
public class ListProductPageGetResponse extends JXResponse {
	private List<ListProductTemplate> listProductList;

	public List<ListProductTemplate> getListProductList() {
		return listProductList;
	}

	public void setListProductList(List<ListProductTemplate> listProductList) {
		this.listProductList = listProductList;
	}
}
