/*
 * Builds a bottom-anchored popup as wide as the screen, with three tappable rows and a cancel
 * text. Each row tap goes to a caller listener, matched by registration order. Call builder()
 * first, to inflate the layout and create the Dialog, then add listeners with addSheetItem, then
 * call show(). show() attaches the row handlers, but only when exactly three listeners were added.
 * Cancel is wired inside builder() and always just closes the dialog.
 */
package com.renvovia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：自定义基于actionSheet样式的提示框<br>
 *
 */
public class CollectionDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout collection_dialog_1;
	private LinearLayout collection_dialog_2;
	private LinearLayout collection_dialog_3;

	/**
	 * Listeners in the order they were added. Entries 0, 1 and 2 map to rows 1, 2 and 3.
	 */
	private List<SheetItem> sheetItemList;

	public CollectionDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before setCanceledOnTouchOutside or show, because those use the dialog created
	 * here.
	 */
	public CollectionDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_collection_dialog, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		collection_dialog_1 = (LinearLayout) view.findViewById(R.id.collection_dialog_1);
		collection_dialog_2 = (LinearLayout) view.findViewById(R.id.collection_dialog_2);
		collection_dialog_3 = (LinearLayout) view.findViewById(R.id.collection_dialog_3);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);

		// The handler reads the dialog field only at click time, so it can be attached here before
		// the Dialog is created below. Cancel calls no registered listener.
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with zero offsets pins the window to the bottom-left corner of the
		// screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	private void setSheetItems() {
		// Two or four listeners, for example, leave all three rows without handlers. The dialog
		// still shows, and only cancel responds.
		if (sheetItemList == null || sheetItemList.size() != 3) {
			return;
		}

		SheetItem item1 = sheetItemList.get(0);
		final OnSheetItemClickListener listener1 = item1.itemClickListener;
		collection_dialog_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions are 1-based: rows pass 1, 2 and 3. Each handler calls its listener,
				// then closes the dialog.
				listener1.onClick(1);
				dialog.dismiss();
			}
		});

		SheetItem item2 = sheetItemList.get(1);
		final OnSheetItemClickListener listener2 = item2.itemClickListener;
		collection_dialog_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener2.onClick(2);
				dialog.dismiss();
			}
		});
		SheetItem item3 = sheetItemList.get(2);
		final OnSheetItemClickListener listener3 = item3.itemClickListener;
		collection_dialog_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener3.onClick(3);
				dialog.dismiss();
			}
		});

	}

	public CollectionDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public CollectionDialog addSheetItem(OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(listener));
		return this;
	}

	/**
	 * Row handlers are attached again on every call. Listeners added after an earlier show
	 * therefore change the count, and any total other than three skips wiring.
	 */
	public void show() {
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public class SheetItem {
		OnSheetItemClickListener itemClickListener;

		public SheetItem(OnSheetItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}
	}
}
