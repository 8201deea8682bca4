package com.renvovia.ui;

import com.lorbeza.domain.ListProductTemplate;

/**
 * 凑单商品操作回调接口
 * 
 */
public interface CouDanOptCallback {

	/**
	 * 选中某个商品
	 * @param product
	 */
	public void selectItem(ListProductTemplate product);
	
	/**
	 * 取消选中某个商品
	 * @param product
	 */
	public void unselectItem(ListProductTemplate product);
	
	/**
	 * 增加某商品购买数量
	 * @param product
	 */
	public void addItem(ListProductTemplate product);
	
	/**
	 * 减少某商品购买数量
	 * @param product
	 */
	public void delItem(ListProductTemplate product);

}
