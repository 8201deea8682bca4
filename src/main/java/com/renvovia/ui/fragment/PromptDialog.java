package com.renvovia.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * Shows a single-button message dialog whose title and content come from the "title" and "content"
 * arguments. The confirm button either reports to an optional DialogFragmentListener, which then
 * decides whether to close the dialog, or dismisses the dialog when no listener is set.
 */
public class PromptDialog extends DialogFragment implements View.OnClickListener{
	private View view;
	private TextView tv_content01, tv_content02;
	/**
	 * Public so a listener can identify the button it receives in onClick.
	 */
	public Button mConfirmTv;
	private String title, content;
	private Bundle bundle;
	private DialogFragmentListener listener;

	/**
	 * No-argument constructor the framework uses when recreating the fragment.
	 */
	public PromptDialog() {
	}

	/**
	 * A dialog recreated by the system has no listener, and its button just dismisses it.
	 */
	public PromptDialog(DialogFragmentListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.prompt_dialog, null);
		// Precondition: arguments must be set before showing, because the bundle is read without a
		// null check. A missing key shows as empty text.
		bundle = getArguments();
		title = bundle.getString("title");
		content = bundle.getString("content");
		initView();
		return view;
	}

	private void initView() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent ARGB colour, so only the inflated layout draws a background.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setStyle(STYLE_NORMAL, R.style.AlertDialogStyle);
		getDialog().setCanceledOnTouchOutside(true);
		tv_content01 = (TextView) view.findViewById(R.id.tv_content01);
		tv_content02 = (TextView) view.findViewById(R.id.tv_content02);
		tv_content01.setText(title);
		tv_content02.setText(content);
		mConfirmTv = (Button) view.findViewById(R.id.tv_confirm);
		mConfirmTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// mConfirmTv is always passed, whichever view was clicked. Dismissing the dialog is left
		// to the listener, if there is one.
		if (listener != null) {
			listener.onClick(mConfirmTv);
		} else {
			dismiss();
		}
	}


	public interface DialogFragmentListener {
		public void onClick(View view);
	}
}
