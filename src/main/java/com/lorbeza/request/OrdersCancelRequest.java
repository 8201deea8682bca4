/*
 * Carries an order id and a cause string.
 */
package com.lorbeza.request;

/**
 * 上传OrdersCancelRequest实体类参数
 *
 */
public class OrdersCancelRequest extends JXRequest{
    /**
     * 原因
     */
    private String cause;

    /**
     * 订单id
     */
    private Long orderID;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    /**
     * orderID is a boxed Long, so it reads null when unset, and unboxing it into a long would
     * throw.
     */
    public Long getOrderID() {
        return orderID;
    }

    public void setOrderID(Long orderID) {
        this.orderID = orderID;
    }
}
