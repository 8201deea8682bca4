/*
 * Holds four text properties of one product for handing to the chat, the price included as a
 * String; it adds only getters and setters to JXBean.
 */
package com.renvovia.bean;

/**
 * The product shown to the customer-service chat.
 */
public class XNGoods extends JXBean {

	/**
	 * Fixed value used as the serialization version id of this class.
	 */
	private static final long serialVersionUID = 1L;

	private String goods_id;
	private String goods_name;
	private String goods_price;
	private String goods_image;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}
}
