/*
 * Holds one viewed product as a row of RECORD. RecordDao builds it through the eight-argument
 * constructor and reads the getters when binding. The p-prefixed fields get accessors with a
 * capital P (getPId, getPName), which is the form RecordDao calls.
 */
package com.renvovia.bean;

/**
 * A product in the guest browsing history; date is the last view in ms.
 */
public class Record {

	/**
	 * Local row key. It is null until RecordDao inserts the row and writes back the rowid.
	 */
	private Long id;
	private Integer pId;
	private String picId;
	private String pName;
	/**
	 * The price is kept as text, so it is stored and shown exactly as given and must be parsed
	 * before any arithmetic.
	 */
	private String pPrice;
	private String pBrand;
	private String pSpecifications;
	private Long date;

	public Record() {
	}

	/**
	 * The argument order must match RecordDao's column order. pName, pPrice, pBrand and
	 * pSpecifications are all Strings, so swapping two of them would compile and silently mix the
	 * values.
	 */
	public Record(Long id, Integer pId, String picId, String pName, String pPrice, String pBrand, String pSpecifications, Long date) {
		this.id = id;
		this.pId = pId;
		this.picId = picId;
		this.pName = pName;
		this.pPrice = pPrice;
		this.pBrand = pBrand;
		this.pSpecifications = pSpecifications;
		this.date = date;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getPId() {
		return pId;
	}

	public void setPId(Integer pId) {
		this.pId = pId;
	}

	public String getPicId() {
		return picId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public String getPPrice() {
		return pPrice;
	}

	public void setPPrice(String pPrice) {
		this.pPrice = pPrice;
	}

	public String getPBrand() {
		return pBrand;
	}

	public void setPBrand(String pBrand) {
		this.pBrand = pBrand;
	}

	public String getPSpecifications() {
		return pSpecifications;
	}

	public void setPSpecifications(String pSpecifications) {
		this.pSpecifications = pSpecifications;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

}
