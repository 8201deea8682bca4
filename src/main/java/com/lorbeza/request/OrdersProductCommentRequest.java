/*
 * Carries one orderProductID as a boxed Long, so a missing id reads null instead of 0, and
 * unboxing it into a long would throw.
 */
package com.lorbeza.request;

/**
 * 上传OrdersProductCommentRequest实体类参数
 */
public class OrdersProductCommentRequest extends JXRequest {
    /**
     * orderProductID.
     */
    private Long orderProductID;

    /**
     * 取得orderProductID.
     *
     * @return orderProductID
     */
    public Long getOrderProductID() {
        return this.orderProductID;
    }

    /**
     * 设置orderProductID.
     */
    public void setOrderProductID(Long orderProductID) {
        this.orderProductID = orderProductID;
    }

}
