/*
 * Static helpers that act on the current screen as a person would. They search the current
 * activity's decor view tree instead of using a single findViewById, so views inside list rows,
 * hidden views and dialogs are handled explicitly. tap and send first wait or act and then let the
 * app run, so the next step sees the result.
 */
package com.renvovia.health;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.view.TitleBar;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a person of these tests does on a screen: taps views shown in lists, the title bar, dialogs; sends typed text. */
class Screens {
	/**
	 * A new phone, logged in and started to home; its caller must stop it.
	 */
	static Phone loggedInHome() {
		Phone phone = new Phone();
		phone.login();
		AppLauncher.startToHome(phone);
		return phone;
	}

	/**
	 * Walks the tree depth-first in pre-order and collects every shown view with the id. Children
	 * of a hidden group are still visited but fail isShown, so they are skipped. The list passed
	 * in is returned, which lets calls chain.
	 */
	static List<View> shown(View v, int id, List<View> out) {
		if (v.isShown() && v.getId() == id) out.add(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, out);
		return out;
	}

	/** The first view with this id shown on the current screen (rows of lists included). */
	static View first(Phone p, int id) {
		List<View> l = shown(p.current.getWindow().getDecorView(), id, new ArrayList<>());
		// The message uses the id's resource entry name so a failure names the view.
		if (l.isEmpty()) throw new AssertionError("no view " + Phone.app().getResources().getResourceEntryName(id) + " shown");
		return l.get(0);
	}

	/** Waits until a view with this id is shown on the current screen (a list filled, a screen opened). */
	static void await(Phone p, int id) {
		// Searches again on each check, so a screen that replaces the current one is searched as
		// soon as it is on top.
		p.until(Phone.app().getResources().getResourceEntryName(id) + " shown", () -> !shown(p.current.getWindow().getDecorView(), id, new ArrayList<>()).isEmpty());
	}

	static void tap(Phone p, int id) {
		await(p, id);
		first(p, id).performClick();
		// Lets the app run for a second after the click; RulesTest relies on this gap so that a
		// later tap is not dropped as a quick double tap.
		p.run(1000);
	}

	/**
	 * Depth-first; returns the first TitleBar found, or null if none.
	 */
	static TitleBar bar(View v) {
		if (v instanceof TitleBar) return (TitleBar) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			TitleBar t = bar(((ViewGroup) v).getChildAt(i));
			if (t != null) return t;
		}
		return null;
	}

	static TitleBar bar(Phone p) { return bar(p.current.getWindow().getDecorView()); }

	/** Types into the field and presses the keyboard's send key. */
	static void send(Phone p, int id, String text) {
		p.type(id, text);
		((EditText) p.view(id)).onEditorAction(EditorInfo.IME_ACTION_SEND);
		// Lets the app run 1.5 s after the send key, longer than after a tap.
		p.run(1500);
	}

	/** Taps the button with this text on the dialog shown last. */
	static void dialogButton(Phone p, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View b = withText(d.getWindow().getDecorView(), text);
		// Fails when the latest dialog has no view with exactly this text.
		if (b == null) throw new AssertionError("no " + text + " on the dialog");
		b.performClick();
		p.run(1000);
	}

	static View withText(View v, String text) {
		// Needs an exact match of the whole text; the first match in depth-first order wins, and
		// null means none was found.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			View r = withText(((ViewGroup) v).getChildAt(i), text);
			if (r != null) return r;
		}
		return null;
	}
}
