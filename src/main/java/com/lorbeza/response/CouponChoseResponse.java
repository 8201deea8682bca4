/*
 * Holds a count and a list of coupon entries. They are separate fields, so nothing here keeps the
 * count equal to the list's size.
 */
package com.lorbeza.response;

import com.lorbeza.domain.CouponChoseTemplate;

import java.util.List;

/**
 * 下单可用/不可用优惠券响应
 */
public class CouponChoseResponse extends JXResponse {
	private int count;
	private List<CouponChoseTemplate> list;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<CouponChoseTemplate> getList() {
		return list;
	}

	public void setList(List<CouponChoseTemplate> list) {
		this.list = list;
	}
}
