/*
 * Collects an order quantity, name, mobile number and message for the product id passed in the
 * "productId" extra, checks them, and sends one booking request. initView reads the extra and
 * wires the submit and back buttons. The submit click runs addFormaction, which parses and checks
 * the fields and, while flage allows it, calls addProductOutBook. That request's callbacks show
 * the success dialog or allow the form to be sent again.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenlalia.lorbeza.R;
import com.renvovia.ui.fragment.ReserveSuccessFragment;
import com.renvovia.utils.SystemBarTintManager;
import com.renvovia.utils.Utils;
import com.renvovia.view.TitleBar;
import com.lorbeza.core.utils.LORBEZAUtils;
import com.lorbeza.request.ProductOutBookAddRequest;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

public class FillInInformationActivity extends JXBaseAct implements
		OnClickListener {

	private Button mSubimtBtn; // 提交
	private EditText mInputNumEt; // 订购数量
	private EditText mInputNameEt; // 姓名
	private EditText mInputPhoneEt; // 手机号
	private EditText mInputMessageEt; // 留言
	private String name;
	private ScrollView scrollview;
	private String phone;
	private String message;
	private Integer nums;
	private TitleBar mTitleBar;
	private boolean flage = true; // 防止多次发送请求
	/**
	 * Replaced in initView by the intent extra, which falls back to 0 when absent.
	 */
	private Integer productId = 0;
	private TitleBar titlebar;

	@Override
	public void CJBar() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            ll_root.setFitsSystemWindows(true);
        }
    }
	/**
	 * On API 19 and above, makes the status bar translucent and tints it with the action-bar
	 * colour.
	 */
	public void CJBar1() {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager 
				= new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(
				R.color.actionbar_bg);//通知栏所需颜色
	    }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.btn_submit:
			addFormaction();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty or non-numeric quantity becomes 0, so it fails the "< 1" check; "abc" gives 0, and
	 * "-5" parses but also fails. The else-if chain toasts and focuses only the first failing
	 * field.
	 */
	private void addFormaction() {
		String inputNum = mInputNumEt.getText().toString().trim();

		if (!TextUtils.isEmpty(inputNum)) {
			try {
				nums = Integer.parseInt(inputNum);
			} catch (NumberFormatException e) {
				nums = 0;
			}
		} else {
			nums = 0;
		}

		name = mInputNameEt.getText().toString().trim();
		phone = mInputPhoneEt.getText().toString().trim();
		message = mInputMessageEt.getText().toString().trim();
		// 数量
		if (nums.intValue() < 1) {
			Toast.makeText(activity, "数量必须大于0", 0).show();
			getFocusable(mInputNumEt);
		} else if (TextUtils.isEmpty(name)) {
			Toast.makeText(activity, "名称不能为空", 0).show();
			getFocusable(mInputNameEt);
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(activity, "手机号不能为空", 0).show();
			getFocusable(mInputPhoneEt);
		} else if (!LORBEZAUtils.isMobile(phone)) {
			Toast.makeText(activity, "请输入正确的手机号", 0).show();
			getFocusable(mInputPhoneEt);
		}
		// Repeats the conditions of the chain above, so a request is sent only when no warning
		// toast was shown. For example, quantity 3, a name and a valid mobile number with flage
		// true send the booking.
		if (nums.intValue() > 0 && !name.equals("") && !phone.equals("")
				&& LORBEZAUtils.isMobile(phone)) {
			if (flage) { // 防止多次提交
				addProductOutBook(); // 预订
				// Cleared as soon as the request is sent, and set again when it fails.
				flage = false;
			} else {
				Toast.makeText(activity, "请勿重复提交信息", 0).show();
			}
		}
	}

	/**
	 * Moves focus to the field whose check failed.
	 */
	public void getFocusable(EditText view) {
		view.requestFocus();
	}

	// 添加预订接口
	private void addProductOutBook() {
		// Built from fields that addFormaction has just set, so it is called only from there.
		ProductOutBookAddRequest request = new ProductOutBookAddRequest();
		request.setMessage(message);
		request.setMobile(phone);
		request.setProductID(productId);
		request.setQuantity(nums);
		request.setUserName(name);

		getService().addProductOutBook(request, new CallBack<SuccessResponse>() {

			@Override
			public void onSuccess(SuccessResponse t) {
				// Only a successful response shows the success dialog. A refusal or an error shows
				// a message and lets the form be sent again.
				if (t.isSuccess()) {
					showEditDialog();
				} else {
					flage = true;
					Utils.showErrorMessage(activity, t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				// A network error allows another submission, as a refused response does.
				flage = true;
				Toast.makeText(activity, "提交失败，请重试", 0).show();
			}
		});
	}

	/**
	 * Shows ReserveSuccessFragment. flage stays false after a success, so later taps show the
	 * duplicate-submission toast.
	 */
	public void showEditDialog()// 显示对话框
	{
		ReserveSuccessFragment mSuccessDialog = new ReserveSuccessFragment();
		mSuccessDialog.show(getFragmentManager(), "ReserveSuccessFragment");
	}

	@Override
	protected View getCustomView() {
		return inflater.inflate(R.layout.activity_fill_in_formation, null);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		CJBar1();
		// The base title bar and the loading and empty views are hidden, so the form and its own
		// titlebar show at once.
		tb.setVisibility(View.GONE);
		hideEmptyView();
		hideLoadingView();
		Intent intent = getIntent();
		productId = intent.getIntExtra("productId", 0);
		mInputNumEt = (EditText) findViewById(R.id.et_nums);
		mInputNameEt = (EditText) findViewById(R.id.et_name);
		mInputPhoneEt = (EditText) findViewById(R.id.et_phone);
		mInputMessageEt = (EditText) findViewById(R.id.et_message);
		mSubimtBtn = (Button) findViewById(R.id.btn_submit);
		titlebar = (TitleBar) findViewById(R.id.titlebar);
		// 监听
	
		mSubimtBtn.setOnClickListener(this);
		titlebar.mLeftTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FillInInformationActivity.this.finish();

			}
		});

	}

}
