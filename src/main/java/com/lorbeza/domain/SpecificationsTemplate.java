/*
 * Serializable bean for one product specification: a boxed product id, a name, two property
 * strings, boxed count and type, two BigDecimal prices and nested specifications.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品规格
 */
public class SpecificationsTemplate implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer productId;
	private String productrelatedName;
	private String prop1;
	private String prop2;
	/**
	 * Boxed, so a missing count is null and must be checked before any arithmetic.
	 */
	private Integer num;
	private Integer type;
	/**
	 * The two price fields are independent BigDecimal values; nothing here derives savePrice from
	 * mobliePrice.
	 */
	private BigDecimal mobliePrice;
	private BigDecimal savePrice;
	/**
	 * The list holds the same type, so specifications can nest to any depth. Serialization walks
	 * the whole tree, and a list that contains its own owner is kept only once by Java
	 * serialization.
	 */
	private List<SpecificationsTemplate> props;

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getProductrelatedName() {
		return productrelatedName;
	}

	public void setProductrelatedName(String productrelatedName) {
		this.productrelatedName = productrelatedName;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public BigDecimal getMobliePrice() {
		return mobliePrice;
	}

	public void setMobliePrice(BigDecimal mobliePrice) {
		this.mobliePrice = mobliePrice;
	}

	public BigDecimal getSavePrice() {
		return savePrice;
	}

	public void setSavePrice(BigDecimal savePrice) {
		this.savePrice = savePrice;
	}

	public List<SpecificationsTemplate> getProps() {
		return props;
	}

	public void setProps(List<SpecificationsTemplate> props) {
		this.props = props;
	}
}
