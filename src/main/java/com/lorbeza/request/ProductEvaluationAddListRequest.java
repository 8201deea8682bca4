/*
 * Bundles a list of ProductEvaluationAddListTemplate entries with a long orderID.
 */
package com.lorbeza.request;

import com.lorbeza.domain.ProductEvaluationAddListTemplate;

import java.util.List;

/**
 * 发表商品评价
 */
public class ProductEvaluationAddListRequest extends JXRequest{
    /**
     * evaluationAddList.
     */
    private List<ProductEvaluationAddListTemplate> evaluationAddList;
    /**
     * orderID.
     */
    private long orderID;

    /**
     * 取得evaluationAddList.
     *
     * @return evaluationAddList
     */
    public List<ProductEvaluationAddListTemplate> getEvaluationAddList() {
        // Returns the list that was set, not a copy, so edits through either reference are shared.
        // It is null until set, and an empty list is stored as it is.
        return this.evaluationAddList;
    }

    /**
     * 设置evaluationAddList.
     */
    public void setEvaluationAddList(List<ProductEvaluationAddListTemplate> evaluationAddList) {
        this.evaluationAddList = evaluationAddList;
    }

    /**
     * 取得orderID.
     *
     * @return orderID
     */
    public long getOrderID() {
        // Reads 0 when never set, because the field is a primitive long.
        return this.orderID;
    }

    /**
     * 设置orderID.
     */
    public void setOrderID(long orderID) {
        this.orderID = orderID;
    }

}
