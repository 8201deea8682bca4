/*
 * Carries one medication reminder for creating or changing it: its identifiers, the product and
 * display details, the dose and schedule, and a status. All of these are filled through setters on
 * top of JXRequest's session fields.
 */
package com.lorbeza.request;

/**
 * 用药提醒新增/修改请求
 */
public class MediSafeRequest extends JXRequest {
    /**
     * mediSafeInfoId and medisafeID are two separate Integer ids, both null until set, so each
     * must be filled on its own.
     */
    private Integer mediSafeInfoId;
    private Integer medisafeID;
    private Integer productID;
    private String chineseName;
    private String picture;
    private String dosage;
    private String units;
    private String cycle;
    /**
     * This is a primitive long, so an unset start time is sent as 0 rather than as null.
     */
    private long startTime;
    /**
     * Like dosage, units and cycle, this is a free String, and the class applies no format or
     * check to it.
     */
    private String times;
    private String remarks;
    /**
     * An int status, which defaults to 0 when never set.
     */
    private int status;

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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
