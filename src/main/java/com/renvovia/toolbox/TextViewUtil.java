/*
 * Concatenates StyleText pieces into one SpannableStringBuilder. Each piece's range gets a colour
 * span and, when size is positive, an absolute size span. Both append overloads share build;
 * passing a Context switches sizes from dp to pixels computed from the scaled density.
 */
package com.renvovia.toolbox;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text from pieces of text with their own size and colour.
 */
public class TextViewUtil {

	/**
	 * A piece of text: size in dp (sp when a Context is given), 0 keeps the view's size; color is
	 * an ARGB colour.
	 */
	public static class StyleText {
		public String text;
		public int size;
		public int color;

		public StyleText(String text, int size, int color) {
			this.text = text;
			this.size = size;
			this.color = color;
		}
	}

	/**
	 * Several pieces, with sizes taken as dp.
	 */
	public static SpannableStringBuilder append(StyleText... texts) {
		return build(null, texts);
	}

	/**
	 * A single piece, with its size converted through the context's scaledDensity.
	 */
	public static SpannableStringBuilder append(StyleText text, Context context) {
		return build(context, text);
	}

	private static SpannableStringBuilder build(Context context, StyleText... texts) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		for (StyleText t : texts) {
			int start = sb.length();
			// A null text adds nothing, so its spans cover an empty range.
			sb.append(t.text == null ? "" : t.text);
			int end = sb.length();
			// The colour span is always set, so color 0, which is fully transparent in ARGB, hides
			// the text.
			sb.setSpan(new ForegroundColorSpan(t.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (t.size > 0) {
				// With a context, size 14 at scaledDensity 3 gives (int)(42 + 0.5) = 42 px, and
				// the span's dip flag is false. Without a context, the raw size goes in with dip
				// true.
				int px = context == null ? t.size
						: (int) (t.size * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
				sb.setSpan(new AbsoluteSizeSpan(px, context == null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}
}
