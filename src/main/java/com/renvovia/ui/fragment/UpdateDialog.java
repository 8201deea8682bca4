/*
 * Update prompt shown as a DialogFragment. It takes a title, instruction text and a forceUpdate
 * flag from the arguments. The instructions are split on ";" into at most two lines. When
 * forceUpdate is 1, the normal button row is hidden, only the forced button remains and the back
 * key is swallowed. Otherwise the forced button is hidden. Clicks go to the listener, and without
 * one only the cancel button acts, by dismissing.
 */
package com.renvovia.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

public class UpdateDialog extends DialogFragment implements View.OnClickListener {
	private Button forced_update_btn, update_btn, cancle_update_btn;
	public TextView update_instruction02_text, update_title_text, update_instruction01_text;
	private String name, contents;
	private Bundle bundle;
	private View view;
	private int forceUpdate;
	private AlertDialogFragmentListener listener;
	private LinearLayout update_linear;
	DialogInterface.OnKeyListener keylistener;
	private String[] contents_arr;

	public interface AlertDialogFragmentListener {
		public void onClick(View v);
	}

	/**
	 * Leaves listener null, so only the cancel button does anything, by dismissing the dialog.
	 */
	public UpdateDialog() {
	}

	public UpdateDialog(AlertDialogFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.update_dialog, null);

		bundle = getArguments();
		name = bundle.getString("name");
		contents = bundle.getString("contents");
		forceUpdate = bundle.getInt("forceUpdate");
		// Returning true consumes the first back press (repeat count 0). Other keys are not
		// consumed. The listener is installed only for forced updates.
		keylistener = new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					return true;
				} else {
					return false; 
				}
			}
		};
		initView();

		return view;
	}

	private void initView() {

		// getDialog already returns the dialog here because DialogFragment creates it before
		// onCreateView, and the window settings require it.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		getDialog().setCanceledOnTouchOutside(false);

		update_title_text = (TextView) view.findViewById(R.id.update_title_text);
		update_instruction01_text = (TextView) view.findViewById(R.id.update_instruction01_text);
		update_instruction02_text = (TextView) view.findViewById(R.id.update_instruction02_text);
		update_linear = (LinearLayout) view.findViewById(R.id.update_linear);
		forced_update_btn = (Button) view.findViewById(R.id.forced_update_btn);
		update_btn = (Button) view.findViewById(R.id.update_btn);
		cancle_update_btn = (Button) view.findViewById(R.id.cancle_update_btn);

		update_title_text.setText(name);
		if (null != contents) {
			if (!contents.equals("")) {
				// Pieces beyond the second are dropped, so "A;B;C" shows A and B. For "A;" split
				// discards the trailing empty piece, giving length 1.
				if(contents.contains(";")){
				contents_arr = contents.split(";");
					int len = contents_arr.length;
					if (len == 1) {
						update_instruction01_text.setText(contents_arr[0]);
					} else {
						update_instruction01_text.setText(contents_arr[0]);
						update_instruction02_text.setText(contents_arr[1]);
					}
				}else{
					update_instruction01_text.setText(contents);
				}
			}
		}
		forced_update_btn.setOnClickListener(this);
		update_btn.setOnClickListener(this);
		cancle_update_btn.setOnClickListener(this);
		if (forceUpdate == 1) {
			update_linear.setVisibility(View.GONE);
			getDialog().setOnKeyListener(keylistener);
		} else {
			forced_update_btn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A listener receives clicks from all three buttons and must dismiss the dialog itself.
		if (listener != null) {
			listener.onClick(v);
		} else if (v.getId() == R.id.cancle_update_btn) {
			dismiss();
		}
	}

}
