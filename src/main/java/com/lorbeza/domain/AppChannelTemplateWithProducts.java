/*
 * Extends AppChannelTemplate with a channel's product list and a list of child channels of this
 * same type, so channels nest into a tree of any depth, each node carrying its own products.
 */
package com.lorbeza.domain;

import java.util.List;

public class AppChannelTemplateWithProducts extends AppChannelTemplate {

	// 商品
	private List<BaseProductTemplate> products;
	// 下一级频道
	private List<AppChannelTemplateWithProducts> appChannelWithChilds;

	public List<BaseProductTemplate> getProducts() {
		return products;
	}

	public void setProducts(List<BaseProductTemplate> products) {
		this.products = products;
	}

	public List<AppChannelTemplateWithProducts> getAppChannelWithChilds() {
		return appChannelWithChilds;
	}

	public void setAppChannelWithChilds(
			List<AppChannelTemplateWithProducts> appChannelWithChilds) {
		this.appChannelWithChilds = appChannelWithChilds;
	}

}
