/*
 * Edits invoice details and returns them to the caller as result extras. The fields isBill and
 * setBill say whether invoicing is on, type holds the format (0 off, 1 paper, 3 electronic), and
 * isCompany says whether a company title is used. initView restores saved state from the
 * "bill_content" preferences when the launching intent sets isShow and a saved setBill is true.
 * The invoicing toggle shows or hides the form, and the two format buttons set type. sendData
 * checks the company fields, writes every value back to the preferences, puts them in a result
 * intent with RESULT_OK and finishes.
 */
package com.renvovia.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.utils.SystemBarTintManager;

public class BillDetailActivity extends JXBaseAct {

	/**
	 * Extra keys for the result intent that sendData builds; the caller reads its values under
	 * these names.
	 */
	public static final String TYPE = "type";
	public static final String DETAIL = "detail";
	public static final String REMARK = "remark";
	public static final String NAME = "name";
	public static final String CODE = "code";
	public static final String ISBILL = "isbill";
	public static final String ISCOMPANY = "isCompany";

	RadioGroup bill_detail;
	Button bill_pager;
	Button bill_electronic;
	RelativeLayout detail_show;
	private ToggleButton is_invoicing;
	ScrollView scrollView;

	/**
	 * The preferences hold setBill, type, isCompany, txtName, txtCode, billname and bill_content,
	 * where bill_content is the checked detail radio button id.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	EditText bill_et_person;
	RadioGroup bill_select;
	LinearLayout bill_ll_oompany;
	EditText bill_et_company;
	EditText bill_et_idcode;
	TextView bill_tv_idcode;

	Button commit;

	boolean isBill = false;
	boolean isShow = false;
	int type = 0;
	/**
	 * Starts at 1 and is decremented on the first enable, so the slide-in animation plays only the
	 * first time invoicing is switched on in this instance.
	 */
	int sum = 1;
	boolean setBill = false;
	boolean isCompany = false;
	@Override
	public void initView() {
		is_invoicing = (ToggleButton) findViewById(R.id.is_invoicing);
		scrollView = (ScrollView) findViewById(R.id.scroll_bill);
		tb.mLeftTv.requestFocus();
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setVisibility(View.INVISIBLE);
		tb.mMiddleTv.setText("发票信息");
		bill_et_person = (EditText) findViewById(R.id.bill_et_person);
		bill_detail = (RadioGroup) findViewById(R.id.bill_detail);
		bill_select = (RadioGroup) findViewById(R.id.bill_select);
		bill_tv_idcode = (TextView) findViewById(R.id.bill_tv_idcode);
		bill_et_idcode = (EditText) findViewById(R.id.bill_et_idcode);
		bill_ll_oompany = (LinearLayout) findViewById(R.id.bill_ll_oompany);
		bill_et_company = (EditText) findViewById(R.id.bill_et_company);
		bill_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.bill_select_1:
						bill_ll_oompany.setVisibility(View.INVISIBLE);
						isCompany = false;
						break;
					case R.id.bill_select_2:
						bill_ll_oompany.setVisibility(View.VISIBLE);
						isCompany = true;
						break;
				}
			}
		});
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});
		detail_show = (RelativeLayout) findViewById(R.id.bill_info_show);
		bill_pager = (Button) findViewById(R.id.bill_pager);
		// The tag records the selected format button, true for paper and false for electronic; the
		// toggle listener reads it when invoicing is re-enabled.
		bill_pager.setTag(true);
		bill_electronic = (Button) findViewById(R.id.bill_electronic);
		if(!RENVOVIA.INVOICE_IS_SUPPORT){
			bill_electronic.setVisibility(View.INVISIBLE);
		}
		isShow = getIntent().getBooleanExtra("isShow", false);
		sp = getSharedPreferences("bill_content", MODE_PRIVATE);
		editor = sp.edit();
		// Saved details are restored only when the caller asks for them and the last sendData
		// stored setBill as true; otherwise the form starts hidden with type 0.
		if (isShow&&sp.getBoolean("setBill", false)) {
			// 已有发票信息
			is_invoicing.setChecked(true);
			type = sp.getInt("type",0);
			// Any saved type other than 1 or 3 leaves the buttons in their layout styling.
			if(type == 1){
				bill_pager.setTag(true);
				changeBtnState(bill_pager,bill_electronic);
			}else if(type == 3){
				bill_pager.setTag(false);
				changeBtnState(bill_electronic,bill_pager);
			}
			// Keeps the soft keyboard hidden when the screen opens, so restored text fields do not
			// pop it up.
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (sp.getBoolean("isCompany",false)){
				((RadioButton) findViewById(R.id.bill_select_2)).setChecked(true);
				bill_et_company.setText(sp.getString("txtName",""));
				bill_et_idcode.setText(sp.getString("txtCode",""));
			}else{
				bill_et_person.setText(sp.getString("billname",""));
			}
			// Re-checks the detail option saved by sendData, falling back to bill_detail_1.
			int id = sp.getInt("bill_content",R.id.bill_detail_1);
			((RadioButton) findViewById(id)).setChecked(true);
			isBill = true;
			setBill = true;
			scrollView.setVisibility(View.VISIBLE);
		} else {
			// 没有发票信息
			is_invoicing.setChecked(false);
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			isBill = false;
			type =0;
			setBill = false;
			scrollView.setVisibility(View.INVISIBLE);
		}
		// The listener is attached after the restore code, so setChecked above does not fire it or
		// reset type.
		is_invoicing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					isBill = true;
					setBill = true;
					scrollView.setVisibility(View.VISIBLE);
					// On the first enable the format is forced to paper and the panel animates in;
					// later enables keep the format recorded in bill_pager's tag.
					if (sum > 0) {
						type = 1;
						changeBtnState(bill_pager, bill_electronic);
						ObjectAnimator oa = ObjectAnimator.ofFloat(
								detail_show,
								"translationY",
								new float[] { -detail_show.getHeight() + 200, 0 });
						oa.setDuration(500);
						oa.setInterpolator(new DecelerateInterpolator());
						oa.addListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationEnd(Animator arg0) {
							}

							@Override
							public void onAnimationCancel(Animator arg0) {
							}

							@Override
							public void onAnimationRepeat(Animator arg0) {
							}

							@Override
							public void onAnimationStart(Animator arg0) {
								// The panel is made visible when the animation starts, so it does
								// not appear before the slide begins.
								detail_show.setVisibility(View.VISIBLE);
							}
						});
						sum--;
						oa.start();
					} else {
						if ((Boolean) bill_pager.getTag()){
							type = 1;
							changeBtnState(bill_pager,bill_electronic);
						}else {
							type = 3;
							changeBtnState(bill_electronic,bill_pager);
						}
					}

				} else {
					// Turning invoicing off clears type to 0 and hides the form but leaves
					// bill_pager's tag, so the earlier format returns on re-enable.
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					isBill = false;
					type = 0;
					setBill = false;
					scrollView.setVisibility(View.INVISIBLE);
				}
			}
		});

		CJBar1();

		bill_pager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bill_pager.setTag(true);
				changeBtnState(bill_pager,bill_electronic);
				type = 1;
			}
		});
		// The electronic button gets a click handler only when RENVOVIA.INVOICE_IS_SUPPORT is set.
		// Type 3 can still come from saved preferences.
		if (RENVOVIA.INVOICE_IS_SUPPORT) {
			bill_electronic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					bill_pager.setTag(false);
					changeBtnState(bill_electronic,bill_pager);
					type = 3;
				}
			});
		}else {
			bill_electronic.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Company name and tax id are required only when the company option is chosen; a missing value
	 * stops here before anything is saved.
	 */
	protected void sendData() {
		String txtName = bill_et_company.getEditableText().toString();
		String txtCode = bill_et_idcode.getEditableText().toString();
		if (isCompany) {
			if (TextUtils.isEmpty(txtName)) {
				showToast("请输入公司名称");
				return;
			} else if (TextUtils.isEmpty(txtCode)) {
				showToast("请输入纳税人识别号");
				return;
			}
		}
		Intent intent = new Intent();
		String detail = "明细";
		// The single case assigns the same text as the default, so detail holds that value
		// whichever option is checked.
		switch (bill_detail.getCheckedRadioButtonId()){
			case R.id.bill_detail_1:
				detail = "明细";
				break;
		}
		// Each put is committed on its own, so each value is written synchronously before the next
		// one.
		editor.putInt("bill_content",bill_detail.getCheckedRadioButtonId()).commit();
		editor.putBoolean("setBill",setBill).commit();
		editor.putBoolean("isCompany",isCompany).commit();
		editor.putString("txtName",txtName).commit();
		editor.putString("txtCode",txtCode).commit();
		editor.putString("billname",bill_et_person.getEditableText().toString()).commit();
		editor.putInt("type",type).commit();
		String name = "";
		String code = "";
		// A company uses its name and tax id; a person uses the typed name, or the fixed
		// individual label when that is blank, with an empty code.
		if (isCompany) {
			name = txtName;
			code = txtCode;
		} else {
			String personName  = bill_et_person.getEditableText().toString();
			if (!TextUtils.isEmpty(personName)){
				name = personName;

			}else{
				name = "个人";
			}
			code = "";
		}
		intent.putExtra(NAME,name);
		intent.putExtra(CODE,code);
		intent.putExtra(TYPE,type);
		intent.putExtra(DETAIL,detail);
		intent.putExtra(ISBILL,isBill);
		intent.putExtra(ISCOMPANY,isCompany);
		// The intent is built fresh above, so REMARK is always empty here and always receives the
		// placeholder value.
		if(TextUtils.isEmpty(intent.getStringExtra(REMARK))){
			intent.putExtra(REMARK,"无");
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void CJBar() {
		// From API 19 the root fits system windows, leaving room under the status bar that CJBar1
		// makes translucent; below 19 nothing changes.
		if (Build.VERSION.SDK_INT < 19) {
		} else {
			ll_root.setFitsSystemWindows(true);
		}
	}

	/**
	 * From API 19 this makes the status bar translucent and tints it with actionbar_bg through
	 * SystemBarTintManager; below 19 it does nothing.
	 */
	public void CJBar1() {
		if (Build.VERSION.SDK_INT < 19) {
		} else {
			Window localWindow = getWindow();
			localWindow
					.setFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.actionbar_bg );
		}
	}

	private void showToast(String msg) {
		showCustomToast(msg);
	}

	@Override
	public void initData() {
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	@SuppressLint("InflateParams")
	protected View getCustomView() {
		return getLayoutInflater().inflate( R.layout.act_bill_info, null);
	}
	/**
	 * Only restyles the two buttons, giving the first the selected look and the second the
	 * unselected look; callers set type and the pager tag themselves.
	 */
	private void changeBtnState(Button checked_btn,Button unChecked_btn){
		checked_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_blue));
		checked_btn.setTextColor(getResources().getColor(R.color.feedback_type_selected));
		unChecked_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.jx_bt_white_no_storke));
		unChecked_btn.setTextColor(getResources().getColor(R.color.bill_show_color));
	}
}
