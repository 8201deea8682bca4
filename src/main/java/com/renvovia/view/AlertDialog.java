/*
 * A confirmation box built in code. builder() creates a message, a nickname input, a divider, a
 * row with negative and positive buttons, and a Dialog at 80% of the display width, all parts
 * hidden at first. Each setter reveals its view. The button setters wrap the caller's listener so
 * the dialog closes after it, and updateLine shows the divider between the buttons only when both
 * are visible. After setEditNickname, a positive click also passes the input text to the
 * EditNickNameListener.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * 描述：仿iOS的确认框，可带一个编辑昵称的输入框<br>
 * Views are built in code: a message, an optional input, and a row of up to two buttons.
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private Display display;
	private TextView txt_msg;
	private EditText edit_nickname;
	private TextView btn_neg;
	private TextView btn_pos;
	private View btn_line;
	/**
	 * Set only by setEditNickname; the positive click passes on the nickname only while this is
	 * true.
	 */
	private boolean showEdit = false;
	/**
	 * May stay null; the positive click then delivers no nickname.
	 */
	private EditNickNameListener editNickNameListener;

	/**
	 * Gets the text of the nickname input when the positive button is pressed.
	 */
	public interface EditNickNameListener {
		void editNickName(String nickname);
	}

	public AlertDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Must run before any setter or show(), because the views and the Dialog are only created
	 * here.
	 */
	public AlertDialog builder() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		root.setBackgroundDrawable(bg);

		txt_msg = new TextView(context);
		txt_msg.setGravity(Gravity.CENTER);
		txt_msg.setTextColor(Color.BLACK);
		txt_msg.setTextSize(16);
		txt_msg.setPadding(dp(15), dp(20), dp(15), dp(20));
		// Hidden until setMsg, so a dialog without a message shows only the input and buttons.
		txt_msg.setVisibility(View.GONE);
		root.addView(txt_msg, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		edit_nickname = new EditText(context);
		edit_nickname.setSingleLine(true);
		edit_nickname.setHint("请输入昵称");
		edit_nickname.setVisibility(View.GONE);
		LinearLayout.LayoutParams elp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		elp.setMargins(dp(15), dp(20), dp(15), dp(15));
		root.addView(edit_nickname, elp);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		btn_neg = button("取消", Color.parseColor("#666666"));
		btn_line = new View(context);
		btn_line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		// Made visible by updateLine only when both buttons are shown.
		btn_line.setVisibility(View.GONE);
		btn_pos = button("确定", Color.parseColor("#037BFF"));
		// Width 0 with weight 1 on each button splits the row evenly when both are visible; when
		// one is GONE the other takes the full width.
		buttons.addView(btn_neg, new LinearLayout.LayoutParams(0, dp(44), 1));
		buttons.addView(btn_line, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
		buttons.addView(btn_pos, new LinearLayout.LayoutParams(0, dp(44), 1));
		root.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// 0.8 of the display width, truncated: 1080 px gives 864 px.
		dialog.setContentView(root, new LayoutParams((int) (display.getWidth() * 0.8), LayoutParams.WRAP_CONTENT));
		return this;
	}

	private TextView button(String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		// Every button starts hidden and is revealed only by its matching setter.
		tv.setVisibility(View.GONE);
		return tv;
	}

	private int dp(float v) {
		return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setVisibility(View.VISIBLE);
		// An empty string gets the default prompt text; a null message does not match and goes to
		// setText unchanged.
		if ("".equals(msg)) {
			txt_msg.setText("提示");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * Shows the input filled with the current nickname; the text reaches the listener set with
	 * setEditNickNameListener when the positive button is pressed.
	 */
	public AlertDialog setEditNickname(String nickname) {
		showEdit = true;
		edit_nickname.setVisibility(View.VISIBLE);
		edit_nickname.setText(nickname);
		// The null check keeps length() from being called on null; setSelection places the cursor
		// at the end of the current nickname.
		if (nickname != null) {
			edit_nickname.setSelection(nickname.length());
		}
		return this;
	}

	public void setEditNickNameListener(EditNickNameListener listener) {
		// Read when the positive button is clicked, so it can be set before or after
		// setPositiveButton.
		this.editNickNameListener = listener;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		btn_pos.setVisibility(View.VISIBLE);
		// An empty label falls back to the default text.
		btn_pos.setText("".equals(text) ? "确定" : text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the nickname is handed over and the
				// dialog closes.
				listener.onClick(v);
				if (showEdit && editNickNameListener != null) {
					editNickNameListener.editNickName(edit_nickname.getText().toString());
				}
				dialog.dismiss();
			}
		});
		// Runs after each button setter so the divider matches the buttons shown so far; the
		// setters can be called in either order.
		updateLine();
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		btn_neg.setVisibility(View.VISIBLE);
		btn_neg.setText("".equals(text) ? "取消" : text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs first, then the dialog closes.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		updateLine();
		return this;
	}

	private void updateLine() {
		boolean both = btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE;
		btn_line.setVisibility(both ? View.VISIBLE : View.GONE);
	}

	public void show() {
		dialog.show();
	}
}
