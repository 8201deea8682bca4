/*
 * Response that holds a total count and a list of ShoppingCardListTemplate rows, each with its own
 * getter and setter.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ShoppingCardListTemplate;

import java.util.List;

/**
 * 获取用户的购物车数据
 */
public class ShoppingCardListResponse extends JXResponse{
	/**
	 * shopcart_id:购物车记录ID
	 * goodsnum：购买数量
	 * name：商品名称
	 * market_price：市场价
	 * jx_price：货总价（用户购买的数量小于库存量）或者总库存的价格（用户购买的数量大于总库存）
	 * sub_price：启购量的价格
	 */
	private int count;//总条数
	private List<ShoppingCardListTemplate> slist;
	public List<ShoppingCardListTemplate> getSlist() {
		return slist;
	}
	public void setSlist(List<ShoppingCardListTemplate> slist) {
		this.slist = slist;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Count is stored apart from slist and starts at 0; neither setter changes the other field, so
	 * nothing here keeps the count equal to the list size.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	
	
	
}
