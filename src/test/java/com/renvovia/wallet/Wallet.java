/*
 * Shared steps for the wallet tests, all acting on a Phone and its current activity. mine() and
 * order() log in, seed server data through call() and open a HomeActivity tab. The finders walk
 * the view tree by shown text or id. tap() looks in the latest showing dialog before the screen,
 * then clicks the nearest clickable ancestor or the list row. Since the Phone does not follow
 * every screen change, back() and the tests set p.current by hand. Lists are driven with synthetic
 * scrolls and touches, and results and toasts are read through Robolectric shadows.
 */
package com.renvovia.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvovia.AppLauncher;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.ui.FillOrderActivity;
import com.renvovia.ui.HomeActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps of the wallet tests: the "mine" tab, tapping by text, tab pages, results, toasts. */
class Wallet {
	/** The seed user logs in, starts the app and opens the "mine" tab. */
	static Phone mine() {
		Phone p = new Phone();
		p.login();
		AppLauncher.startToHome(p);
		((HomeActivity) p.current).setCurrentTab(3);
		// Gives the mine tab time to load its counts before the test reads them.
		p.run(500);
		return p;
	}

	/** A call to the server as the logged-in user, for a test's own setting up (fields: JSON without braces). */
	static String call(Phone p, String path, String fields) {
		JXSession s = JXSession.getInstance();
		// Builds the body by joining strings. With uid 1, token t and fields "a":1, the body is
		// {"uid":1,"accessToken":"t","a":1}. fields must hold at least one member, or the body
		// ends in a stray comma.
		return p.server.handle(path, "{\"uid\":" + s.getUid() + ",\"accessToken\":\"" + s.getAccessToken() + "\"," + fields + "}");
	}

	/** The seed user opens the order form from the cart tab, with qty of product 1 (14.8 each) in the cart. */
	static Activity order(Phone p, int qty) {
		p.login();
		call(p, "/cart/shopping/cart/adds", "\"cartProducts\":[{\"productID\":1,\"quantity\":" + qty + ",\"selected\":0}]");
		AppLauncher.startToHome(p);
		((HomeActivity) p.current).setCurrentTab(2);
		// The checkout button reads 去结算(4) for qty 4, so this wait also shows that the cart has
		// loaded the seeded line.
		p.until("the cart", () -> text(p, R.id.jiesuan).equals("去结算(" + qty + ")"));
		p.click(R.id.jiesuan);
		p.until("the order form", () -> p.current instanceof FillOrderActivity);
		// The four values load separately, so the form counts as ready only once each of them has
		// some text.
		p.until("the address, coupons, cards and points on the form", () -> filled(p, R.id.tel) && filled(p, R.id.coupon_count)
				&& filled(p, R.id.shopping_card_count) && filled(p, R.id.jx_point_ky));
		return p.current;
	}

	private static boolean filled(Phone p, int id) {
		return text(p, id).length() > 0;
	}

	/** The text of the view with the id on the current screen; empty while the screen has no such view yet. */
	static String text(Phone p, int id) {
		// Returns "" rather than failing while the view does not exist yet, so waits can poll it.
		TextView v = p.current.findViewById(id);
		return v == null ? "" : v.getText().toString();
	}

	/** Taps what shows the text (in the latest dialog when one shows), once it shows: a list row through its list, else the nearest clickable view. */
	static void tap(Phone p, String text) {
		p.until("\"" + text + "\" on the screen", () -> shown(p, text) != null);
		// Searched again because the wait keeps no result; the screen is assumed not to change
		// between the two searches.
		View v = shown(p, text);
		// Walks up from the matching text view. The first ancestor with a click listener is
		// clicked. A view sitting directly in an AdapterView instead gets an item click at its
		// adapter position, as a tap on a row does. If neither is found by the root, nothing is
		// clicked.
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			if (x.hasOnClickListeners()) {
				x.performClick();
				break;
			}
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		// Gives the click's effects 300 ms to run.
		p.run(300);
	}

	private static View shown(Phone p, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so it is searched only while it still shows.
		View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
		return v != null ? v : find(p.current.getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		// isShown is false when the view or any ancestor is hidden, so hidden subtrees never
		// match. The first exact match of the trimmed text, in depth-first order, wins.
		if (!v.isShown()) return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/**
	 * Unlike the text search, this one ignores visibility and returns the first view of the type
	 * in depth-first order.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Scrolls the list to its end; the texts it shows then. */
	static List<String> end(Phone p, PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// 40 scrolls of 100 px move at most 4000 px, so a longer list may not reach its end.
		for (int k = 0; k < 40; k++) lv.scrollListBy(100);
		p.run(100);
		List<String> out = new ArrayList<>();
		texts(lv, out);
		return out;
	}

	/** Scrolls the list to its end and pulls it up, as a finger does to load more. */
	static void pullUp(Phone p, PullToRefreshListView list) {
		end(p, list);
		// The gesture goes down 10 px above the list's bottom at its middle, then makes ten moves
		// of 30 px up, 10 ms apart, and lifts 300 px up at 120 ms. With the list already at its
		// end, this reads as a pull up to load more.
		long t = SystemClock.uptimeMillis();
		int x = list.getWidth() / 2, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int k = 1; k <= 10; k++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x, y - k * 30, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
		p.run(500);
	}

	/** The texts of a tab page (0 or 1) of the current tabbed screen. */
	static List<String> page(Phone p, int index) {
		// Relies on the fragment manager's list order matching the tabs.
		List<Fragment> pages = ((FragmentActivity) p.current).getSupportFragmentManager().getFragments();
		List<String> out = new ArrayList<>();
		texts(pages.get(index).getView(), out);
		return out;
	}

	static void texts(View v, List<String> out) {
		// Views that are not VISIBLE are skipped with their children, and empty texts are left
		// out.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	/** The drawable shown as the used/expired mark on the list row that shows the text (0 = none). */
	static int mark(Phone p, String text) {
		ImageView m = inRow(p, text, R.id.card_marker);
		// The resource id the marker drawable was created from, or 0 while the marker is hidden.
		return m.getVisibility() == View.VISIBLE ? shadowOf(m.getDrawable()).getCreatedFromResId() : 0;
	}

	/** The view with the id in the list row that shows the text. */
	static <T extends View> T inRow(Phone p, String text, int id) {
		p.until("a row showing \"" + text + "\"", () -> find(p.current.getWindow().getDecorView(), text) != null);
		// The row is the nearest ancestor of the text that contains a view with the id;
		// findViewById also checks the view itself.
		View row = find(p.current.getWindow().getDecorView(), text);
		while (row.findViewById(id) == null) row = (View) row.getParent();
		return row.findViewById(id);
	}

	/** The current screen has finished: its result goes back to the caller, which shows again. */
	static void back(Phone p, Activity caller) {
		ShadowActivity done = shadowOf(p.current);
		// A screen that has not finished fails the test with its class name.
		if (!p.current.isFinishing()) throw new AssertionError(p.current.getClass().getSimpleName() + " did not finish");
		// Takes the caller's next intent started for a result and delivers the finished screen's
		// result code and data against it, as the system would when the screen closes.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, done.getResultCode(), done.getResultIntent());
		// The Phone does not switch back by itself, so the caller is made current by hand.
		p.current = caller;
		p.run(300);
	}

	/** The text of the latest toast (the app's own toast view, or a plain one). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return null;
		// The app's own toasts carry their text in the msg view; any other toast falls back to the
		// shadow's text. With no toast at all the result is null.
		TextView msg = t.getView() == null ? null : t.getView().findViewById(R.id.msg);
		return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
