/*
 * Extends BaseProductTemplate with per-order line data: an order product ID, a type, a quantity, a
 * discount amount and a comment flag. OrdersTemplate keeps a list of these.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;

/**
 * 订单对应的产品集合
 */
public class OrdersProductTemplate extends BaseProductTemplate {
    private Long orderProductID;
    /**
     * Short here, whereas JustPhoneProductTemplate stores productType as an Integer, so moving a
     * value between the two needs an explicit conversion.
     */
    private Short productType;
    private Integer quantity;
    private BigDecimal proFeeDiscount;//优惠的总价
    /**
     * Boxed Short, so null means unset and is distinct from 0.
     */
    private Short isComment;//是否评论


    public Long getOrderProductID() {
        return orderProductID;
    }

    public void setOrderProductID(Long orderProductID) {
        this.orderProductID = orderProductID;
    }

    public Short getProductType() {
        return productType;
    }

    public void setProductType(Short productType) {
        this.productType = productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getProFeeDiscount() {
        return proFeeDiscount;
    }

    public void setProFeeDiscount(BigDecimal proFeeDiscount) {
        this.proFeeDiscount = proFeeDiscount;
    }

    public Short getIsComment() {
        return isComment;
    }

    public void setIsComment(Short isComment) {
        this.isComment = isComment;
    }
}
