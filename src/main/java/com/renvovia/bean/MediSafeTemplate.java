/*
 * Holds one medication reminder as a Serializable bean whose fields map one-to-one to the columns
 * of MEDI_SAFE_TEMPLATE. MediSafeTemplateDao builds it through the full constructor when it reads
 * rows, and reads it back through the getters when it binds inserts and updates. Every field is a
 * boxed type, so a missing value stays null in Java and is stored as SQL NULL.
 */
package com.renvovia.bean;

import java.io.Serializable;

/**
 * A medication reminder, as the server lists it and as the local table keeps it. cycle is the day count as a string, startTime is in ms, times is "HH:mm,..." and status 0 means on.
 */
public class MediSafeTemplate implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies still read back after a compatible field change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Local row key (_id). It is null until MediSafeTemplateDao inserts the row, and the DAO then
	 * writes the new rowid back here.
	 */
	private Long id;
	private Integer mediSafeInfoId;
	private Integer medisafeID;
	private Integer uid;
	private Integer productID;
	private String chineseName;
	private String picture;
	private String dosage;
	private String units;
	/**
	 * Held as text, for example "7" for seven days, so any date arithmetic must parse it first and
	 * handle text that does not parse.
	 */
	private String cycle;
	private Long startTime;
	private String times;
	private String remarks;
	private String tips;
	private Integer status;

	/**
	 * No-arg constructor for callers that fill the fields through setters.
	 */
	public MediSafeTemplate() {
	}

	/**
	 * The parameter order is the column order 0 to 14 of MediSafeTemplateDao.Properties, and
	 * readEntity calls this constructor positionally. Several neighbouring parameters share a type
	 * (four Integers, then five Strings), so reordering them would still compile but silently swap
	 * values.
	 */
	public MediSafeTemplate(Long id, Integer mediSafeInfoId, Integer medisafeID, Integer uid, Integer productID, String chineseName, String picture, String dosage, String units, String cycle, Long startTime, String times, String remarks, String tips, Integer status) {
		this.id = id;
		this.mediSafeInfoId = mediSafeInfoId;
		this.medisafeID = medisafeID;
		this.uid = uid;
		this.productID = productID;
		this.chineseName = chineseName;
		this.picture = picture;
		this.dosage = dosage;
		this.units = units;
		this.cycle = cycle;
		this.startTime = startTime;
		this.times = times;
		this.remarks = remarks;
		this.tips = tips;
		this.status = status;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getMediSafeInfoId() {
		return mediSafeInfoId;
	}

	public void setMediSafeInfoId(Integer mediSafeInfoId) {
		this.mediSafeInfoId = mediSafeInfoId;
	}

	public Integer getMedisafeID() {
		return medisafeID;
	}

	public void setMedisafeID(Integer medisafeID) {
		this.medisafeID = medisafeID;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getProductID() {
		return productID;
	}

	public void setProductID(Integer productID) {
		this.productID = productID;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

}
