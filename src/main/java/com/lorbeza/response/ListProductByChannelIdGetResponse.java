/*
 * Returns BaseProductTemplate items with a page count on a JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.BaseProductTemplate;

import java.util.List;

public class ListProductByChannelIdGetResponse extends JXResponse {
	private List<BaseProductTemplate> productTemplates;
	/**
	 * A primitive int, so an unset page count reads 0, whereas the Integer totalPage in
	 * ListProductGetResponse reads null.
	 */
	private int totalPage;
	
	public List<BaseProductTemplate> getProductTemplates() {
		return productTemplates;
	}

	public void setProductTemplates(List<BaseProductTemplate> productTemplates) {
		this.productTemplates = productTemplates;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
