/*
 * Identifies one order by a long orderID, which reads 0 when never set; nothing else is carried
 * beyond JXRequest.
 */
package com.lorbeza.request;

/**
 * 上传OrdersGetRequest实体类参数
 */
public class OrdersGetRequest extends JXRequest{
    /**
     * 订单id
     */
    private long orderID;

    /**
     * 取得订单id
     *
     * @return orderID
     */
    public long getOrderID() {
        return this.orderID;
    }

    /**
     * 设置订单id
     */
    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

}
