/*
 * Holds the id, name, specifications, brand and picture of a product chosen as a reminder's drug.
 * Because it extends JXBean it is Serializable, so the whole object can be put into an intent or
 * bundle and read back on the other side.
 */
package com.renvovia.bean;

/**
 * A product picked as the drug of a medication reminder.
 */
public class Drug extends JXBean {

	/**
	 * Fixed at 1 so that copies written before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private Integer drugId;
	private String drugName;
	private String specifications;
	private String brandName;
	private String drugPic;

	public Integer getDrugId() {
		return drugId;
	}

	public void setDrugId(Integer drugId) {
		this.drugId = drugId;
	}

	public String getDrugName() {
		return drugName;
	}

	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getDrugPic() {
		return drugPic;
	}

	public void setDrugPic(String drugPic) {
		this.drugPic = drugPic;
	}
}
