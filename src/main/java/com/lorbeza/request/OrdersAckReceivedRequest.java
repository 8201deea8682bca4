/*
 * Identifies one order by a long orderID. The field is primitive and reads 0 until set, so 0 and
 * an absent id look the same.
 */
package com.lorbeza.request;

/**
 * 上传OrdersAckReceivedRequest实体类参数
 */
public class OrdersAckReceivedRequest extends JXRequest{
    /**
     * orderID.
     */
    private long orderID;

    /**
     * 取得orderID.
     *
     * @return orderID
     */
    public long getOrderID() {
        return this.orderID;
    }

    /**
     * 设置orderID.
     */
    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

}
