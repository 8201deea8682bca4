/*
 * Carries a product's specification options and its combo packages in one JXResponse, along with
 * two label strings, label1 and lable2. The getters and setters keep those exact spellings.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductcomboTemplate;
import com.lorbeza.domain.SpecificationsTemplate;

import java.util.List;

/**
 * 商品规格与套餐响应
 */
public class ProductMeasureListGetResponse extends JXResponse {
	private String label1;
	/**
	 * Spelled lable2, unlike label1; the getter and setter use the same spelling, so a rename must
	 * change all three and every caller.
	 */
	private String lable2;
	private List<SpecificationsTemplate> specificationsList;
	private List<ProductcomboTemplate> productcomboList;

	public String getLabel1() {
		return label1;
	}

	public void setLabel1(String label1) {
		this.label1 = label1;
	}

	public String getLable2() {
		return lable2;
	}

	public void setLable2(String lable2) {
		this.lable2 = lable2;
	}

	public List<SpecificationsTemplate> getSpecificationsList() {
		return specificationsList;
	}

	public void setSpecificationsList(List<SpecificationsTemplate> specificationsList) {
		this.specificationsList = specificationsList;
	}

	public List<ProductcomboTemplate> getProductcomboList() {
		return productcomboList;
	}

	public void setProductcomboList(List<ProductcomboTemplate> productcomboList) {
		this.productcomboList = productcomboList;
	}
}
