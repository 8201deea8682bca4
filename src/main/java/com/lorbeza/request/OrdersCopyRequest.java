/*
 * Carries an order id with a needRefresh flag. Both are primitives, so an untouched request means
 * order 0 with needRefresh false.
 */
package com.lorbeza.request;

/**
 * 上传OrdersCopyRequest实体类参数
 *
 */
public class OrdersCopyRequest extends JXRequest{
    /**
     * 需要刷新
     */
    private boolean needRefresh;

    /**
     * 订单id
     */
    private long orderID;

    /**
     * 得到需要刷新
     *
     * @return needRefresh
     */
    public boolean isNeedRefresh() {
        // The is prefix on this boolean getter follows JavaBeans naming, so bean tools see a
        // property called needRefresh.
        return this.needRefresh;
    }

    /**
     * 设置需要刷新
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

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
