/*
 * Returns a page of ListProductTemplate items and totalPage on a JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ListProductTemplate;

import java.util.List;

public class ListProductGetResponse extends JXResponse{

	private List<ListProductTemplate> listProductList;
	/**
	 * A boxed Integer, so an unset value reads null, not 0.
	 */
	private Integer totalPage;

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
	
}
