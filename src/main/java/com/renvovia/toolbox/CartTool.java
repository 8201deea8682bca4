/*
 * Static maps, filled once when the class loads, turn server codes into display text; a code that
 * is not listed gives null from get. The picture helpers rewrite a size marker in the URL text.
 * The selection helpers walk a cart reply group by group and line by line, keep server order, and
 * return an empty list for a null reply or one without groups.
 */
package com.renvovia.toolbox;

import android.text.TextUtils;

import com.lorbeza.domain.CartPartTemplate;
import com.lorbeza.domain.CartProductTemplate;
import com.lorbeza.response.CartListGetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart helpers: the labels of promotion types and order options, product picture URLs, and the
 * checked lines of a cart reply.
 */
public class CartTool {
	/** Promotion type to its name, as the cart groups show it. */
	public static final Map<Integer, String> huodongleixing = new HashMap<Integer, String>();
	/** Payment method id to label; 0 is cash on delivery. */
	public static final Map<Integer, String> TYPE_PAYMENT = new HashMap<Integer, String>();
	/** Delivery time choice to label. */
	public static final Map<Integer, String> DELIVER_TIME = new HashMap<Integer, String>();
	/** Ship method id to carrier name. */
	public static final Map<Integer, String> SHIP_PAYMENT = new HashMap<Integer, String>();
	/** Split mode to label. */
	public static final Map<Integer, String> SPLIT_GOODS = new HashMap<Integer, String>();

	static {
		huodongleixing.put(1, "包邮");
		huodongleixing.put(2, "满赠");
		huodongleixing.put(3, "满减");
		huodongleixing.put(4, "满返");
		huodongleixing.put(5, "换购");
		huodongleixing.put(6, "满折");
		huodongleixing.put(7, "直降");
		huodongleixing.put(8, "折扣");

		TYPE_PAYMENT.put(0, "货到付款");
		TYPE_PAYMENT.put(1, "在线支付");

		DELIVER_TIME.put(0, "只工作日送货");
		DELIVER_TIME.put(1, "工作日、双休日与假日均可送货");
		DELIVER_TIME.put(2, "只双休日、假日送货");

		SHIP_PAYMENT.put(77, "邮路快递");
		SHIP_PAYMENT.put(78, "标准快递");
		SHIP_PAYMENT.put(79, "极速快递");

		SPLIT_GOODS.put(1, "不拆分发货");
		SPLIT_GOODS.put(2, "拆分发货");
	}

	/**
	 * The first of the "|"-separated pictures, large size (_S becomes _L); "" without one.
	 */
	public static String getPicUrl(String url) {
		if (TextUtils.isEmpty(url))
			return "";
		// Example: a_S.jpg|b_S.jpg gives a_L.jpg. replaceAll changes every _S in the first URL.
		return url.split("\\|")[0].replaceAll("_S", "_L");
	}

	/** One picture in medium size (_S becomes _M). */
	public static String getPicUrl_M(String url) {
		// Unlike getPicUrl, this keeps the whole text, including any further "|"-separated
		// pictures.
		return url == null ? "" : url.replaceAll("_S", "_M");
	}

	/** One picture in original size (_S becomes _O). */
	public static String getPicUrl_O(String url) {
		return url == null ? "" : url.replaceAll("_S", "_O");
	}

	/**
	 * A null item throws; a null or empty image string gives "".
	 */
	public static String getProductPicUrl(CartProductTemplate item) {
		return getPicUrl(item.getImages());
	}

	/**
	 * The checked lines of the cart (selected 0 means checked), group by group.
	 */
	public static List<CartProductTemplate> getSelectedProductsFromCart(CartListGetResponse cart) {
		List<CartProductTemplate> lst = new ArrayList<CartProductTemplate>();
		if (cart == null || cart.getPartTemplates() == null) {
			return lst;
		}
		for (CartPartTemplate part : cart.getPartTemplates()) {
			// Only the reply and its group list are checked for null; each group's line list is
			// used as is.
			for (CartProductTemplate prd : part.getCartProductTemplates()) {
				// A value of 0 means checked; any other value is left out.
				if (prd.getSelected() == 0) {
					lst.add(prd);
				}
			}
		}
		return lst;
	}

	/** Product ids of the checked lines, as text (the coupon request takes them so). */
	public static List<String> getSelectedPidsFromCart(CartListGetResponse cart) {
		List<String> pids = new ArrayList<String>();
		for (CartProductTemplate prd : getSelectedProductsFromCart(cart)) {
			// Each id as text, for example 15 becomes "15", in the order of the checked lines.
			pids.add(String.valueOf(prd.getProductID()));
		}
		return pids;
	}

	/** Product ids of the lines ticked in the cart's edit mode (the local selection). */
	public static List<Integer> getLocalSelectedPidsFromCart(CartListGetResponse cart) {
		List<Integer> pids = new ArrayList<Integer>();
		if (cart == null || cart.getPartTemplates() == null) {
			return pids;
		}
		for (CartPartTemplate part : cart.getPartTemplates()) {
			for (CartProductTemplate prd : part.getCartProductTemplates()) {
				// The edit-mode tick is separate from the server's selected flag, so the two
				// selections can differ.
				if (prd.isLocalSelected()) {
					pids.add(prd.getProductID());
				}
			}
		}
		return pids;
	}
}
