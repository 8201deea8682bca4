/*
 * A small red rounded count label attached to a target view. The constructor styles it hidden and
 * calls applyTo, which replaces the target in its parent with a FrameLayout holding the target and
 * the badge. setBadgePosition and setBadgeMargin only store values; show() turns them into
 * FrameLayout params, so changes take effect at the next show().
 */
package com.renvovia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 描述：角标（数字红点）。The target view is wrapped, in its own place and with its own layout
 * params (a layout_weight included), by a FrameLayout that also holds this badge; the badge
 * starts hidden until show().
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class JXBadgeViewForWeight extends TextView {
	/**
	 * Default 2 (top right); any number other than 1, 3, 4 or 5 also falls to the top-right
	 * branch.
	 */
	private int badgePosition = 2;
	/**
	 * Margins in px, measured from the edges the badge is anchored to; both start at 0.
	 */
	private int badgeMarginH;
	private int badgeMarginV;

	public JXBadgeViewForWeight(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setTextSize(10);
		int pad = dip(4);
		setPadding(pad, 0, pad, 0);
		setMinWidth(dip(14));
		setMinHeight(dip(14));
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.parseColor("#FF3B30"));
		// A radius of 8 dp is more than half the 14 dp minimum height, so a one-digit badge is a
		// circle and longer text gives a pill.
		bg.setCornerRadius(dip(8));
		setBackgroundDrawable(bg);
		setVisibility(View.GONE);
		applyTo(target);
	}

	private int dip(float v) {
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void applyTo(View target) {
		// The target must already sit in a ViewGroup parent when the badge is constructed.
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The index is read before removeView so the container can take the target's exact slot.
		int index = parent.indexOfChild(target);
		FrameLayout container = new FrameLayout(getContext());
		parent.removeView(target);
		// Reusing the target's LayoutParams keeps its weight and margins on the container, e.g. a
		// layout_weight of 1 in a LinearLayout.
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Added after the target, so the badge draws on top of it.
		container.addView(this);
	}

	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		this.badgeMarginH = horizontal;
		this.badgeMarginV = vertical;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins apply only to the anchored edges: position 4 with margins (5, 3) sits 5 px from
		// the right and 3 px from the bottom; position 5 ignores margins.
		switch (badgePosition) {
			case 1:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
				break;
			case 3:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
				break;
			case 4:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
				break;
			case 5:
				lp.gravity = Gravity.CENTER;
				break;
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
				break;
		}
		setLayoutParams(lp);
	}

	public void show() {
		applyLayoutParams();
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
