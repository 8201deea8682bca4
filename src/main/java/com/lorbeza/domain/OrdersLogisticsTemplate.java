/*
 * Holds one logistics entry for an order: order and split IDs, house and express IDs, a company
 * name, a logistics number string and a creation time. Every field is a wrapper or a string, so
 * each reads null until its setter runs, and the accessors pass values through unchanged.
 */
package com.lorbeza.domain;

public class OrdersLogisticsTemplate {

    private Long logisticsID;
    /**
     * These Long IDs match the Long orderID in OrdersTemplate, whose ordersLogisticsList holds
     * instances of this class.
     */
    private Long orderID;
    private Long orderSplitID;
    private Integer houseID;
    private Integer expressID;
    private String logisticsCompany;
    private String logisticsNum;
    /**
     * Stored as a Long rather than a date type, so the time unit and epoch are whatever the setter
     * is given.
     */
    private Long createTime;

    public Long getLogisticsID() {
        return logisticsID;
    }

    public void setLogisticsID(Long logisticsID) {
        this.logisticsID = logisticsID;
    }

    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }

    public Long getOrderSplitID() {
        return orderSplitID;
    }

    public void setOrderSplitID(Long orderSplitID) {
        this.orderSplitID = orderSplitID;
    }

    public Integer getHouseID() {
        return houseID;
    }

    public void setHouseID(Integer houseID) {
        this.houseID = houseID;
    }

    public Integer getExpressID() {
        return expressID;
    }

    public void setExpressID(Integer expressID) {
        this.expressID = expressID;
    }


    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
