/*
 * Builds a white rounded box in code: message text inside a scroll area, a 1 px divider and one
 * button that only dismisses. builder() creates the views and the Dialog, setMsg fills the text
 * and show() displays it. The box is 85% of the display width.
 */
package com.renvovia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * 描述：用药提醒的说明框，长文字可滚动，底部一个"知道了"按钮<br>
 */
public class AlarmInfoDialog {
	private Context context;
	private Dialog dialog;
	/**
	 * Read once in the constructor; its height sizes the scroll area and its width sizes the box.
	 */
	private Display display;
	private TextView txt_msg;

	public AlarmInfoDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before setMsg() or show(), because the views and the Dialog are only created here.
	 */
	public AlarmInfoDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		// Corner radius of 8 dp, rounded to whole pixels by dp().
		bg.setCornerRadius(dp(8));
		root.setBackgroundDrawable(bg);

		ScrollView scroll = new ScrollView(context);
		txt_msg = new TextView(context);
		txt_msg.setTextColor(Color.parseColor("#333333"));
		txt_msg.setTextSize(14);
		txt_msg.setPadding(dp(15), dp(15), dp(15), dp(15));
		// ScrollView takes a single child, here the message text.
		scroll.addView(txt_msg);
		// The text area is capped at half the screen height; longer tips scroll.
		root.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, display.getHeight() / 2));

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// A 1 px line separates the text area from the button.
		root.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		TextView btn_ok = new TextView(context);
		btn_ok.setText("知道了");
		btn_ok.setTextSize(16);
		btn_ok.setGravity(Gravity.CENTER);
		btn_ok.setTextColor(Color.parseColor("#037BFF"));
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button has no caller hook; it only closes the dialog.
				dialog.dismiss();
			}
		});
		root.addView(btn_ok, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// Width is 0.85 of the display, truncated: on a 1080 px wide display that is 918 px, and
		// the height wraps the content.
		dialog.setContentView(root, new LayoutParams((int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
		return this;
	}

	private int dp(float v) {
		// 15 dp at density 2 gives 30 + 0.5, truncated to 30 px.
		return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public AlarmInfoDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
