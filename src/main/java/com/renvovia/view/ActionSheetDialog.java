/*
 * Builds a bottom sheet of choices entirely in code. builder() creates a rounded content block for
 * the title and rows, a separate cancel row, and the Dialog anchored at the bottom left.
 * addSheetItem only queues entries in a list; show() turns them into rows. Each row click calls
 * its listener with the row number, then dismisses. Required call order: constructor, builder(),
 * setters and items, then show().
 */
package com.renvovia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：底部弹出的选项列表（actionSheet样式）<br>
 * An optional title, one row per added item, and a separate cancel row; built in code.
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	/**
	 * Default display, read once in the constructor; its width becomes the sheet's minimum width
	 * so it spans the screen.
	 */
	private Display display;
	private TextView txt_title;
	/**
	 * Holds the title and the item rows, with 1 px divider views between them.
	 */
	private LinearLayout lLayout_content;
	/**
	 * Null until the first addSheetItem; setSheetItems treats null as no items and shows only the
	 * cancel row.
	 */
	private List<SheetItem> sheetItemList;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before any other call, because the Dialog is only created here.
	 */
	public ActionSheetDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		// 8 dp padding on the sides and bottom keeps the rounded blocks off the screen edges.
		root.setPadding(dp(8), 0, dp(8), dp(8));
		root.setMinimumWidth(display.getWidth());

		lLayout_content = new LinearLayout(context);
		lLayout_content.setOrientation(LinearLayout.VERTICAL);
		// round() builds a new drawable on each call, so the content block and the cancel row
		// never share one.
		lLayout_content.setBackgroundDrawable(round());
		txt_title = new TextView(context);
		txt_title.setGravity(Gravity.CENTER);
		txt_title.setTextColor(Color.parseColor("#8F8F8F"));
		txt_title.setTextSize(13);
		txt_title.setPadding(dp(10), dp(12), dp(10), dp(12));
		// Hidden until setTitle; setSheetItems reads this visibility to decide whether a divider
		// goes above the first row.
		txt_title.setVisibility(View.GONE);
		lLayout_content.addView(txt_title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.addView(lLayout_content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView txt_cancel = new TextView(context);
		txt_cancel.setText("取消");
		txt_cancel.setGravity(Gravity.CENTER);
		txt_cancel.setTextSize(18);
		txt_cancel.setTextColor(Color.parseColor("#037BFF"));
		txt_cancel.setBackgroundDrawable(round());
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel row only dismisses; no item listener is called.
				dialog.dismiss();
			}
		});
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(45));
		clp.topMargin = dp(8);
		root.addView(txt_cancel, clp);

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(root);
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with x and y at 0 puts the window flush against the bottom-left
		// corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	private GradientDrawable round() {
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		return bg;
	}

	private int dp(float v) {
		// Rounds like PhoneUtil.dip2px: 8 dp at density 3 is 24 + 0.5, truncated to 24 px.
		return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public ActionSheetDialog setTitle(String title) {
		// Any call, even with an empty string, makes the title row and its divider appear.
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Items appear in call order; the listener gets the 1-based row number.
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	private void setSheetItems() {
		if (sheetItemList == null) {
			return;
		}
		// i starts at 1 so it can be passed to the listener as the 1-based row number; the list
		// index is i - 1.
		for (int i = 1; i <= sheetItemList.size(); i++) {
			// A final copy is needed because the anonymous click listener captures it, and the
			// loop variable changes.
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#DDDDDD"));
			// A divider goes before every row except the first, and before the first only when a
			// title is shown. With a title and two items, lines sit above both rows.
			if (i > 1 || txt_title.getVisibility() == View.VISIBLE) {
				lLayout_content.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
			}
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// The item's colour enum supplies a hex string that parseColor turns into the text
			// colour.
			textView.setTextColor(Color.parseColor(sheetItem.color.getName()));
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before the dialog closes, with the captured row number.
					listener.onClick(index);
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(45)));
		}
	}

	public void show() {
		// Rows are built only here, so every item must be added before show().
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * One queued row (label, colour, listener), read only by setSheetItems during show().
	 */
	public class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color,
				OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		/**
		 * Blue is the only colour; its hex string is parsed in setSheetItems.
		 */
		Blue("#037BFF");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
