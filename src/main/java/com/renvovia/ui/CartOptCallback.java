/*
 * Callbacks for shopping-cart operations: adding and deleting products, selecting and deselecting
 * them, adding or removing exchange items, opening the make-up-order and exchange selectors,
 * reporting a successful make-up-order add, and a trial calculation that does not require login.
 */
package com.renvovia.ui;

import com.lorbeza.domain.BaseProductTemplate;
import com.lorbeza.domain.CartActivityTemplate;
import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductAddTemplate;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.response.CartListGetResponse;

import java.util.List;

/**
 * 购物车操作回调
 */
public interface CartOptCallback {

	/**
	 * 增加一个商品到购物车
	 */
	public void addOnePrdInCart(CartProductTemplate cpt);

	/**
	 * 处理换购商品
	 */
	public void addTheHuanGouPrdIntoCart(CartActivityTemplate ct, BaseProductTemplate prd);

	/**
	 * 从购物车删除一个商品
	 */
	public void delOnePrdInCart(CartProductTemplate cpt);

	/**
	 * 凑单商品添加成功
	 */
	void onAddCouDanSuccess(CartListGetResponse crp);

	/**
	 * 试算无需登录
	 */
	void noLogin_cartcale(List<CartProductAddTemplate> cpts);

	/**
	 * 选择或者撤销一个商品
	 */
	void selectThePrd(CartProductTemplate cpt);

	/**
	 * The deselect counterpart of selectThePrd; the comment above that method covers both select
	 * and undo.
	 */
	void unSelectThePrd(CartProductTemplate cpt);

	void removeTheHuanGouPrdFromCart(CartProductTemplate cpt);

	void openCouDanSelector(CartPartTemplate cpt);

	void openHuanGouSelector(CartPartTemplate cpt);

}
