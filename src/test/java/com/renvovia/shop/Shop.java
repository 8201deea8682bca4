/*
 * Steps shared by the shop tests, built on Phone. Some drive the real screens: adding from a
 * product page, opening the cart, and tapping rows, dialog items and views inside list rows.
 * Others call the server directly with the session's uid and token to set up orders quickly. The
 * lookups walk the current window's view tree depth first, mostly skipping views that are not
 * shown. Each tapping step waits until its target is present, clicks, and then runs the app
 * briefly. end must run after every test, since the shop screens keep state in statics.
 */
package com.renvovia.shop;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonParser;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.CartListFragment;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.view.TitleBar;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Steps of the shop tests that several of them take. */
class Shop {
	/** Ends the phone and puts back what the shop's screens leave in the app's statics (they outlive a test). */
	static void end(Phone phone) {
		phone.stop();
		// The cart badge count, the cart fragment's open flag and the session are reset, so the
		// next test starts with an empty badge and no login.
		RENVOVIA.ShopCartNums = 0;
		CartListFragment.has_fragment_open = false;
		JXSession.getInstance().clearSession();
	}

	/**
	 * Places an order on the server for the logged-in user, as a checkout would (cart, then submit
	 * with the seed address and express delivery, paid online); returns its id.
	 */
	static long order(Phone phone, int... productIds) {
		// Each id gets its own add call with quantity 1, so a repeated id adds another unit:
		// order(phone, 12, 12, 12) buys three.
		for (int id : productIds) call(phone, "/cart/shopping/cart/adds", "\"cartProducts\":[{\"productID\":" + id + ",\"quantity\":1,\"selected\":0}]");
		String reply = call(phone, "/cart/shopping/cart/orders/submit",
				"\"receiverTemplate\":{\"receiverID\":1,\"paymentMethodID\":1,\"shipMethodID\":78,\"sendTimeInfo\":1,\"splitType\":2}");
		// The submit reply is parsed for the orderID field.
		return JsonParser.parseString(reply).getAsJsonObject().get("orderID").getAsLong();
	}

	/** A call of the logged-in user to the server, as the app makes it; returns the reply. */
	static String call(Phone phone, String path, String fields) {
		// The body is built by joining strings, so fields must be JSON members without braces, for
		// example "\"orderID\":5". The uid goes in unquoted and the token quoted.
		return phone.server.handle(path, "{\"uid\":" + JXSession.getInstance().getUid() + ",\"accessToken\":\""
				+ JXSession.getInstance().getAccessToken() + "\"," + fields + "}");
	}

	/** The texts a view shows, joined. */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		// A view that is not visible adds nothing, and neither does anything below it. Each text
		// is followed by a space so neighbouring texts stay apart.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) b.append(((TextView) v).getText()).append(' ');
		if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}

	/** What the order list tab of this status type shows (the pager keeps its neighbours drawn too); empty while it is not drawn. */
	static String ordersTab(Phone phone, int type) {
		// Each list fragment carries its status in the type argument. Fragments whose type
		// differs, or which have no view yet, are skipped, and the first match wins.
		for (Fragment f : ((FragmentActivity) phone.current).getSupportFragmentManager().getFragments())
			if (f.getArguments() != null && f.getArguments().getInt("type", -1) == type && f.getView() != null) return texts(f.getView());
		return "";
	}

	/** Opens a product's page as the app's router does and taps 加入购物车. */
	static void addFromProduct(Phone phone, int productId) {
		// Remembering the current screen lets the wait tell the new product page from an older
		// one.
		Activity before = phone.current;
		JXActionUtil.startProductDetailInfoActivity(phone.current, productId);
		phone.until("the product page", () -> phone.current != before && phone.current instanceof ProductDetailInfoActivity && phone.current.findViewById(R.id.btn_join_shopping_cart).isEnabled() && phone.shows("加入购物车"));
		phone.run(500);
		// Toasts are counted before the click so that only an answer to this add passes the wait.
		int toasts = ShadowToast.shownToastCount();
		phone.click(R.id.btn_join_shopping_cart);
		phone.until("the answer to the add", () -> ShadowToast.shownToastCount() > toasts);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
	}

	/** The home screen on its cart tab, as the product page's cart icon opens it. */
	static void openCart(Phone phone) {
		Activity before = phone.current;
		JXActionUtil.startHomeActivity(phone.current, HomeActivity.SHOPCART);
		phone.until("the cart", () -> phone.current != before && phone.current instanceof HomeActivity && phone.shows("去结算("));
		phone.settle(); // the cart loads twice as it opens, and a late load would overtake a change
	}


	/** Taps 编辑/完成 on the cart's title bar. */
	static void editCart(Phone phone) {
		// Finds the cart fragment by its tag and clicks the title bar's second right-hand text.
		Fragment cart = ((FragmentActivity) phone.current).getSupportFragmentManager().findFragmentByTag("购物车");
		((TitleBar) cart.getView().findViewById(R.id.jx_tb)).mRightTv2.performClick();
		phone.run(300);
	}

	/** Taps the view with this id in the list row that shows the text. */
	static void tapInRow(Phone phone, String text, int id) {
		// inRow is run once for the wait and again to get the view to click.
		phone.until("a row with " + text, () -> inRow(phone, text, id) != null);
		inRow(phone, text, id).performClick();
		phone.run(800);
	}

	/**
	 * For each shown view with the id, climbs to the ancestor whose parent is an AdapterView,
	 * which is the list row. It returns the view if that row shows the text. A view outside any
	 * list climbs to the root and is skipped.
	 */
	static View inRow(Phone phone, String text, int id) {
		for (View v : all(phone, id)) {
			View row = v;
			while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
			if (row.getParent() instanceof AdapterView && findShown(row, text) != null) return v;
		}
		return null;
	}

	/** Taps the list row that shows the text. */
	static void tapRow(Phone phone, String text) {
		phone.until("a row with " + text, () -> findShown(phone.current.getWindow().getDecorView(), text) != null);
		View v = findShown(phone.current.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no row with " + text);
		while (!(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		if (v.hasOnClickListeners()) v.performClick();
		else list.performItemClick(v, list.getPositionForView(v), 0);
		phone.run(500);
	}

	private static View findShown(View v, String text) {
		// isShown is false if any ancestor is hidden, so a whole hidden subtree is cut off here.
		// Matching uses contains, so a part of the text is enough.
		if (!v.isShown()) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = findShown(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** The shown views with this id on the current screen, in view order (rows of lists, overlays). */
	static List<View> all(Phone phone, int id) {
		List<View> out = new ArrayList<>();
		collect(phone.current.getWindow().getDecorView(), id, out);
		return out;
	}

	private static void collect(View v, int id, List<View> out) {
		if (!v.isShown()) return;
		// A matching group is added before its children, so the list follows the tree depth first.
		if (v.getId() == id) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	/** Taps the item or button with this text on the dialog shown last. */
	static void tapDialog(Phone phone, String text) {
		// The dialog is looked up again after the wait, since the wait keeps nothing it found.
		phone.until(text + " on a dialog", () -> { Dialog d = ShadowDialog.getLatestDialog(); return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null; });
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		phone.run(300);
	}

	static View find(View v, String text) {
		// Needs an exact match and does not check visibility, unlike findShown.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}
}
