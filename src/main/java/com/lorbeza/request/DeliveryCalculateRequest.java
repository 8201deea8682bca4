/*
 * Carries a product total, an activity reduction and a shipping method id, the inputs for working
 * out a delivery fee.
 */
package com.lorbeza.request;

import java.math.BigDecimal;

/**
 * 运费信息查看请求传参对象
 * @see JXRequest
 */
public class DeliveryCalculateRequest extends JXRequest {
    /**
     * 商品总金额
     */
    private BigDecimal productFee;
    /**
     * 活动费用减免
     */
    private BigDecimal activityReduceFee;
    /**
     * 运送方式 ID
     */
    private int shipMethodID;

    /**
     * Both amounts are BigDecimal and may be null. This class does not combine them: 100.00 and
     * 20.00 stay two separate values until a handler computes with them.
     */
    public BigDecimal getProductFee() {
        return productFee;
    }

    public void setProductFee(BigDecimal productFee) {
        this.productFee = productFee;
    }

    public BigDecimal getActivityReduceFee() {
        return activityReduceFee;
    }

    public void setActivityReduceFee(BigDecimal activityReduceFee) {
        this.activityReduceFee = activityReduceFee;
    }

    /**
     * shipMethodID is a primitive int, so an unset method reads as 0.
     */
    public int getShipMethodID() {
        return shipMethodID;
    }

    public void setShipMethodID(int shipMethodID) {
        this.shipMethodID = shipMethodID;
    }
}
