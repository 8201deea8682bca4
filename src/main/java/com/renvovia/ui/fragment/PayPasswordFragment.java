/*
 * Shows a dialog for entering a six-digit payment password in a GridPasswordView, with cancel, OK
 * and forgot-password controls. The dialog does not check the password itself. It reports each
 * outcome to an optional PayPasswordOpt set by the caller, through cancel(), sendPass(password) or
 * findPwd(), and skips the call when none is set. After each of those three actions it dismisses
 * itself. A too-short entry shows a toast and keeps the dialog open.
 */
package com.renvovia.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * 支付密码界面
 */
@SuppressLint("InflateParams")
public class PayPasswordFragment extends DialogFragment implements View.OnClickListener {

	private GridPasswordView pwd;
	private Button cancel, ok;
	private TextView find_pwd;
	private View view;

	/**
	 * Optional callback receiver. It may stay null, and every use below checks for that first.
	 */
	private PayPasswordOpt payPasswordOpt;

	private void findViews() {
		pwd = (GridPasswordView) view.findViewById(R.id.pwd);
		cancel = (Button) view.findViewById(R.id.cancel);
		ok = (Button) view.findViewById(R.id.ok);
		find_pwd = (TextView) view.findViewById(R.id.find_pwd);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		find_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields assigned in findViews during
		// onCreateView.
		if (v == cancel) {
			if (payPasswordOpt != null){
				payPasswordOpt.cancel();
			}
			dismiss();
		} else if (v == ok) {
			varifyPaypass();
		} else if (v == find_pwd) {
			gotoFindPassword();
		}
	}

	private void gotoFindPassword() {
		if (payPasswordOpt != null){
			payPasswordOpt.findPwd();
		}
		dismiss();
	}

	private void varifyPaypass() {
		// Rejects an empty entry or one shorter than 6 characters. For example, "1234" (length 4)
		// shows the toast and the dialog stays open, while "123456" goes to sendPass.
		if (TextUtils.isEmpty(pwd.getPassWord())
				|| pwd.getPassWord().length() < 6) {
			Toast.makeText(getActivity(), "请输入6位密码", Toast.LENGTH_SHORT).show();
		} else {
			if (payPasswordOpt != null){
				payPasswordOpt.sendPass(pwd.getPassWord());
			}
			// Dismisses after a valid entry even when no callback is set, so the password is then
			// dropped.
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pay_password, null);
		initView();
		return view;
	}

	private void initView() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent ARGB colour, so only the inflated layout's own background is
		// visible.
		getDialog().getWindow()
				.setBackgroundDrawable(new ColorDrawable(0x00000000));
		getDialog().setCanceledOnTouchOutside(true);
		findViews();
	}

	public PayPasswordOpt getPayPasswordOpt() {
		return payPasswordOpt;
	}

	public void setPayPasswordOpt(PayPasswordOpt payPasswordOpt) {
		this.payPasswordOpt = payPasswordOpt;
	}

	/**
	 * Implemented by the caller to receive the three outcomes. Each is followed by dismissal of
	 * this dialog.
	 */
	public interface PayPasswordOpt{
		public void cancel();
		public void sendPass(String pass);
		public void findPwd();
	}
}
