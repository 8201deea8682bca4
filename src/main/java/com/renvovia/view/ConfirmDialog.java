/*
 * Builds a centered confirmation popup whose panel is 80% of the screen width, showing a message,
 * two text lines, an OK button and a delete icon. builder() must run first: it inflates the
 * layout, creates the Dialog and installs default handlers that only close it. The chained setters
 * then change texts, section visibility and handlers before show() is called. setPositiveButton
 * and setDeleteButton replace the default handlers so that the caller's listener runs before the
 * dialog closes.
 */
package com.renvovia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

public class ConfirmDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private Display display;
	private TextView txt_msg;
	
	/**
	 * Two alternative sections: setCancelOrder shows the cancel-order one and hides the delete
	 * one.
	 */
	private TextView confirm_tv_txt1;
	private TextView confirm_tv_txt2;
	private LinearLayout confirm_ll_cancelorder;
	private LinearLayout confirm_ll_del;
	
	private ImageView confirm_iv_delete;
	private TextView confirm_tv_ok;

	
	public ConfirmDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ConfirmDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_confirmdialog, null);
		confirm_ll_cancelorder =(LinearLayout) view.findViewById(R.id.confirm_ll_cancelorder);
		confirm_tv_txt1=(TextView) view.findViewById(R.id.confirm_tv_txt1);
		confirm_tv_txt2=(TextView) view.findViewById(R.id.confirm_tv_txt2);
		confirm_ll_del=(LinearLayout) view.findViewById(R.id.confirm_ll_del);
		txt_msg=(TextView) view.findViewById(R.id.txt_msg);
		
		confirm_tv_ok=(TextView) view.findViewById(R.id.confirm_tv_ok);
		// Default handler that only closes the dialog. setPositiveButton replaces it.
		confirm_tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirm_iv_delete=(ImageView) view.findViewById(R.id.confirm_iv_delete);
		// Default handler that only closes the dialog. setDeleteButton replaces it.
		confirm_iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_confirm_bg);
		// Alpha 220 of 255 makes the panel background slightly translucent.
		lLayout_bg.getBackground().setAlpha(220);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.8), LayoutParams.WRAP_CONTENT));

		return this;
	}
	/**
	 * A null txt1 leaves the first line's layout text in place. A null txt2 hides the second line
	 * entirely.
	 */
	public ConfirmDialog setDialogTex(String txt1,String txt2){
		if (txt1!=null) {
			confirm_tv_txt1.setText(txt1);
		}
		if (txt2!=null) {
				confirm_tv_txt2.setText(txt2);
		}else{
			confirm_tv_txt2.setVisibility(View.GONE);
		}
		return this;
	}
	public ConfirmDialog setCancelOrder(){
		confirm_ll_cancelorder.setVisibility(View.VISIBLE);
		confirm_ll_del.setVisibility(View.GONE);
		return this;
		
	}
	public ConfirmDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		// Only the empty string gets the default label. A null text falls to the else branch and
		// is passed to setText as is.
		if ("".equals(text)) {
			confirm_tv_ok.setText("确定");
		} else {
			confirm_tv_ok.setText(text);
		}

		confirm_tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the dialog closes.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public ConfirmDialog setDeleteButton(
			final View.OnClickListener listener) {
		confirm_iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the dialog closes.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public ConfirmDialog setMsg(String msg) {
		// Only the empty string gets the default title. Any other value, including null, goes
		// straight to setText.
		if ("".equals(msg)) {
			txt_msg.setText("提示框");
		} else {
			txt_msg.setText(msg);
		}

		return this;
	}

	/**
	 * With false, the back key no longer closes the dialog.
	 */
	public ConfirmDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public void show() {
		dialog.show();
		
	}
}
