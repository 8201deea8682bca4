/*
 * Static helpers the catalogue tests share for finding views by their text, tapping them as a
 * finger would and reading the result list's product ids. find searches visible views depth first,
 * and tap climbs from the match to the first view or list that takes the click. tap then runs the
 * phone for 300, so callers can check the outcome at once. Failures name the current activity and
 * list its texts.
 */
package com.renvovia.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.lorbeza.domain.ListProductTemplate;
import com.renvovia.Phone;
import com.renvovia.view.QuickReturnListView;

import java.util.ArrayList;
import java.util.List;

/** What a person does on the catalogue screens: taps what shows a text, reads a view's text. */
class Screens {
	/** Taps the item showing the text: a list row through its list, else the nearest clickable view. */
	static void tap(Phone p, String text) {
		tap(p, p.current.getWindow().getDecorView(), text);
	}

	/** Taps the item showing the text inside the given view (e.g. a popup's content). */
	static void tap(Phone p, View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on " + p.current.getClass().getSimpleName() + " " + p.texts());
		}
		// Walks up from the matched view through its parents until one handles the click; it stops
		// at the window root, whose parent is not a View.
		for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
			// A list child without its own listener is clicked through its list as an item click
			// at its position; one with a listener falls through to the check below.
			if (x.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) x.getParent();
				int pos = list.getPositionForView(x);
				if (!x.hasOnClickListeners()) {
					list.performItemClick(x, pos, list.getItemIdAtPosition(pos));
					break;
				}
			}
			if (x.hasOnClickListeners()) {
				x.performClick();
				break;
			}
		}
		// Gives the click's work time to run, so callers can assert right after tap.
		p.run(300);
	}

	/**
	 * Depth first in child order; a hidden view's whole subtree is skipped, and texts match after
	 * trimming, so " 9.90 " matches "9.90". Returns the first match, or null.
	 */
	static View find(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The product ids the result list shows, in order. */
	static List<Integer> results(Phone p) {
		AdapterView<?> list = p.<QuickReturnListView>view(R.id.quick_return_lv).getAbsListView();
		List<Integer> ids = new ArrayList<>();
		// A hidden list yields no ids, which callers read as not loaded yet; rows of other types
		// are left out.
		for (int i = 0; list.isShown() && i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof ListProductTemplate) {
				ids.add(((ListProductTemplate) list.getItemAtPosition(i)).getProductID());
			}
		}
		return ids;
	}

	/**
	 * Sets the text directly on a view inside a panel or dialog, without going through the Phone.
	 */
	static void type(View root, int id, String text) {
		((android.widget.EditText) root.findViewById(id)).setText(text);
	}

	/**
	 * Fails with the same message as tap when the text is not shown.
	 */
	static void assertShows(Phone p, String text) {
		if (!p.shows(text)) {
			throw new AssertionError("no \"" + text + "\" on " + p.current.getClass().getSimpleName() + " " + p.texts());
		}
	}

	static String text(Phone p, int id) {
		return p.<TextView>view(id).getText().toString();
	}
}
