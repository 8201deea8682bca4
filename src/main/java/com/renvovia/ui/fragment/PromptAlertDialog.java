package com.renvovia.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;

/**
 * Shows a two-button confirm dialog. Title and content come from the "title" and "content"
 * arguments, and optional "left" and "right" arguments relabel the confirm and cancel buttons. A
 * click on either button goes to the AlertDialogFragmentListener with the clicked view. The dialog
 * never dismisses itself from a button, so the listener must tell the buttons apart and close it.
 */
public class PromptAlertDialog extends DialogFragment implements View.OnClickListener{
    private View view;
    private TextView tv_content01, tv_content02;
    /**
     * Public so the listener can compare the clicked view against tv_confirm or tv_cancel.
     */
    public Button tv_confirm,tv_cancel;
    private String title, content;
    private Bundle bundle;
    private String tv_left;
    private String tv_right;
    private AlertDialogFragmentListener listener;

    /**
     * No-argument constructor the framework uses when recreating the fragment. The listener is
     * then unset until setAlertDialogFragmentListener is called.
     */
    public PromptAlertDialog() {
    }

    public void setAlertDialogFragmentListener(AlertDialogFragmentListener listener) {
        this.listener = listener;
    }
    /**
     * The lint check is suppressed because the framework never calls this constructor on
     * recreation, so a listener passed here is lost then.
     */
    @SuppressLint("ValidFragment")
	public PromptAlertDialog(AlertDialogFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.prompt_alert_dialog, null);
        // Precondition: arguments must be set before the dialog is shown, because the bundle is
        // read without a null check.
        bundle = getArguments();
        title = bundle.getString("title");
        content = bundle.getString("content");
        tv_left=bundle.getString("left");
        tv_right=bundle.getString("right");
        initView();
        return view;
    }

    private void initView() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().setCanceledOnTouchOutside(true);
        tv_content01 = (TextView) view.findViewById(R.id.tv_content01);
        tv_content02 = (TextView) view.findViewById(R.id.tv_content02);
        tv_content01.setText(title);
        tv_content02.setText(content);
        tv_confirm = (Button) view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_cancel=(Button) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        // A null or empty label keeps the button text from the layout, so "left" and "right" are
        // optional.
        if (!TextUtils.isEmpty(tv_left)){
            tv_confirm.setText(tv_left);
        }
        if (!TextUtils.isEmpty(tv_right)){
            tv_cancel.setText(tv_right);
        }
    }
    @Override
    public void onClick(View view) {
        // Every button click is passed on unchanged, so a listener must be set before either
        // button is tapped.
        listener.onClick(view);
    }


    public interface AlertDialogFragmentListener {
        public void onClick(View view);
    }

}
