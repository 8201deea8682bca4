/*
 * Carries the channel, order amount, special-goods flag and product ids used to list the coupons
 * available for an order.
 */
package com.lorbeza.request;

import java.math.BigDecimal;
import java.util.List;

/**
 * 可用优惠券列表请求传参对象
 * @see JXRequest
 */
public class CouponChoseRequest extends JXRequest {
    /**
     * 渠道（PC端=0，安卓=1，IOS=2,小程序=3）
     */
    private int chanel;
    /**
     * 订单金额
     */
    private BigDecimal orderMoney;
    /**
     * 是否特殊商品 1=是，0=否
     */
    private int toSpecial;
    /**
     * 商品ID
     */
    private List<String> productIds;

    /**
     * chanel is a primitive int, so an unset channel reads as 0, which the field comment maps to
     * the PC side.
     */
    public int getChanel() {
        return chanel;
    }
    public void setChanel(int chanel) {
        this.chanel = chanel;
    }
    
    /**
     * orderMoney may be null. Compare amounts with compareTo rather than equals, because 50.0 and
     * 50.00 differ in scale.
     */
    public BigDecimal getOrderMoney() {
		return orderMoney;
	}
	public void setOrderMoney(BigDecimal orderMoney) {
		this.orderMoney = orderMoney;
	}
	/**
	 * toSpecial is an int flag, so an omitted value reads as 0, meaning not special per its
	 * comment, and other values are not rejected.
	 */
	public int getToSpecial() {
        return toSpecial;
    }
    public void setToSpecial(int toSpecial) {
        this.toSpecial = toSpecial;
    }
    /**
     * Product ids here are strings, unlike the Integer ids in the cart requests.
     */
    public List<String> getProductIds() {
        return productIds;
    }
    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
