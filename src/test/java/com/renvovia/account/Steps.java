/*
 * Helpers the account tests share for reading toasts, tapping in dialogs and waiting for SMS
 * codes. They read Robolectric's latest toast and dialog and walk view trees by text. sms depends
 * on toast and on Phone's server. tapInDialog depends on find.
 */
package com.renvovia.account;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on the phone besides typing and tapping: toasts and dialogs. */
class Steps {
	/** The text of the latest toast (the app's own toast view, or a plain one). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Returns null before any toast has been shown.
		if (t == null) return null;
		TextView msg = t.getView() == null ? null : t.getView().findViewById(R.id.msg);
		// Prefers the app's own toast layout, read through its R.id.msg text view. It falls back
		// to Robolectric's recorded text for toasts without that view.
		return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the screen says a code was sent and the server holds one for the mobile; returns the code. */
	static String sms(Phone phone, String mobile) {
		// Both conditions must hold, so the code returned belongs to this request and not to an
		// earlier toast or a missing entry.
		phone.until("a code for " + mobile, () -> phone.server.smsCode(mobile) != null && "验证码已发送，请查收。".equals(toast()));
		return phone.server.smsCode(mobile);
	}

	/** Taps the view showing this text in the latest dialog. */
	static void tapInDialog(Phone phone, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = find(d.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no " + text + " in the dialog");
		v.performClick();
		// Runs the looper briefly so the dialog's click handler can take effect.
		phone.run(20);
	}

	/**
	 * Searches depth first and returns the first TextView whose text matches exactly, or null. The
	 * root view itself is checked before its children.
	 */
	static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
