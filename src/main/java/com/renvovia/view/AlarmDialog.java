/*
 * Builds a bottom-anchored popup as wide as the screen, with two tappable rows, and routes each
 * tap to a listener supplied by the caller. The caller constructs it, calls builder() to inflate
 * the layout and create the Dialog, registers listeners with addSheetItem, then calls show(),
 * which wires the rows just before displaying them. Rows and listeners are paired in registration
 * order, and wiring happens only when exactly two listeners were added. builder() must run before
 * setCanceledOnTouchOutside or show, since both use the dialog it creates.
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

import com.fenlalia.lorbeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 描述：自定义基于actionSheet样式的提示框<br>
 *
 */
public class AlarmDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private LinearLayout alarm_dialog_1;
	private LinearLayout alarm_dialog_2;
	

	/**
	 * Listeners in the order they were added: index 0 drives the first row and index 1 the second.
	 */
	private List<SheetItem> sheetItemList;

	public AlarmDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must be called before any other method that touches dialog. It returns this so calls can be
	 * chained.
	 */
	public AlarmDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.view_alarm_dialog, null);

		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());
		alarm_dialog_1=(LinearLayout)view.findViewById(R.id.alarm_dialog_1);
		alarm_dialog_2=(LinearLayout)view.findViewById(R.id.alarm_dialog_2);
		

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// LEFT|BOTTOM gravity with zero offsets pins the window to the bottom-left corner.
		// Together with the minimum width set above, this makes the sheet span the screen.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		dialogWindow.setAttributes(lp);

		return this;
	}

	private void setSheetItems() {
		// With any count other than two, for example one or three, no row gets a click listener.
		// The dialog still shows, but tapping the rows does nothing.
		if (sheetItemList == null || sheetItemList.size() != 2) {
			return;
		}

		SheetItem item1=sheetItemList.get(0);
		final OnSheetItemClickListener listener1=item1.itemClickListener;
		alarm_dialog_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions are reported 1-based, so the first row passes 1 and the second passes
				// 2. The dialog closes after the listener returns.
				listener1.onClick(1);
				dialog.dismiss();
			}
		});
		
		SheetItem item2=sheetItemList.get(1);
		final OnSheetItemClickListener listener2=item2.itemClickListener;
		alarm_dialog_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener2.onClick(2);
				dialog.dismiss();
			}
		});

	}

	public AlarmDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public AlarmDialog addSheetItem(
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(listener));
		return this;
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public class SheetItem {
		OnSheetItemClickListener itemClickListener;

		public SheetItem( 
				OnSheetItemClickListener itemClickListener) {
			this.itemClickListener = itemClickListener;
		}
	}
}
