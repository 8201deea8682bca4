/*
 * Shared steps for the misc tests, all working on a Phone and on view trees found under some root.
 * home logs the seed user in before the app starts, so the first screen already sees the session;
 * it then switches tab and runs for 300 ms. tap and pick build on find and wheels, two depth-first
 * walks of the view tree.
 */
package com.renvovia.misc;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.ui.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps of the misc tests: the seed user at home, tapping by text, the picker pop-ups. */
class Misc {
	/** The seed user logs in and starts the app, on the given tab of home (3 = "mine"). */
	static Phone home(int tab) {
		Phone p = new Phone();
		p.login();
		AppLauncher.startToHome(p);
		((HomeActivity) p.current).setCurrentTab(tab);
		p.run(300);
		return p;
	}

	/** Taps the view showing exactly this text under root (a screen, a dialog, a pop-up). */
	static void tap(Phone p, View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		v.performClick();
		p.run(20);
	}

	static void tap(Phone p, String text) {
		tap(p, p.current.getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		// The walk is depth-first, parent before children. The first TextView whose whole text
		// equals the given one wins, so a partial match never counts, and null means no match
		// anywhere below.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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

	/** Turns the wheels of the pop-up shown last to these values, left to right, and taps 确定. */
	static void pick(Phone p, String... values) {
		PopupWindow w = shadowOf(Phone.app()).getLatestPopupWindow();
		List<NumberPicker> wheels = new ArrayList<>();
		wheels(w.getContentView(), wheels);
		// Value i goes to the i-th wheel in tree order. The values need not cover every wheel, but
		// they must not outnumber the wheels, and each must be one of that wheel's displayed
		// values.
		for (int i = 0; i < values.length; i++) {
			NumberPicker n = wheels.get(i);
			n.setValue(Arrays.asList(n.getDisplayedValues()).indexOf(values[i]));
		}
		tap(p, w.getContentView(), "确定");
	}

	private static void wheels(View v, List<NumberPicker> out) {
		if (v instanceof NumberPicker) {
			out.add((NumberPicker) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				wheels(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
