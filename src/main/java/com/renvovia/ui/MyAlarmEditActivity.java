/*
 * Screen for creating or editing one medication reminder. getCustomView reads the edit flag and an
 * optional serialized template from the intent. In edit mode, initData uses that template to fill
 * the form through fillData. The dialog and picker pop-ups write their results back into the
 * form's views, and saveAlarm reads those views to build a MediSafeRequest. saveAlarm then calls
 * either the update or the add service; on success it builds a local template for AlarmUtil and
 * finishes. Between onCreate and onDestroy the activity is registered on the Otto bus, so
 * onGetDrugEvent can replace productID and picture, which the next save sends.
 */
package com.renvovia.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.JXSession;
import com.renvovia.bean.Drug;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.bean.PostEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.utils.AlarmUtil;
import com.renvovia.utils.Utils;
import com.renvovia.view.AlarmDialog;
import com.lorbeza.request.MediSafeRequest;
import com.lorbeza.response.MediSafeAddResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;
import com.pickerview.popwindow.MyAlarmCyclePopWin;
import com.pickerview.popwindow.MyAlarmDatePopWin;
import com.pickerview.popwindow.MyAlarmDosePopWin;
import com.pickerview.popwindow.MyAlarmTimePopWin;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑服药提醒页面
 */
public class MyAlarmEditActivity extends JXBaseAct implements View.OnClickListener {

	/**
	 * Besides naming the screen, this string is the event content that onGetDrugEvent matches;
	 * events with any other content are ignored.
	 */
	public static final String TAG = "MyAlarmEditActivity";
	/**
	 * Content key of the event posted on the bus after the first successful add.
	 */
	public static final String IS_SHOW_HIGHLIGHT = "isShowHighLight";
	/**
	 * Stays 0 until fillData or a drug event sets it, and is sent unchanged in the request.
	 */
	private int productID = 0;
	/**
	 * Raw value; every use passes it through Utils.getPicUrl first, both for the request and for
	 * Glide.
	 */
	private String picture;// 药品图片
	/**
	 * Set only when the intent carries the extra. fillData and the update branch of saveAlarm read
	 * it without a null check, so edit mode needs the extra.
	 */
	private MediSafeTemplate myMediSafeTemplate;
	/**
	 * Chooses between the update and add requests in saveAlarm, and decides whether initData fills
	 * the form.
	 */
	private boolean isEdit = false;

	private ImageView alarm_iv_pic;// 图片
	private EditText alarm_et_name;// 药品名
	private TextView alarm_tv_dosenum;// 剂量-数字
	private TextView alarm_tv_dose;// 剂量-单位
	private TextView alarm_tv_cycle;// 周期
	private TextView alarm_tv_time1;// 时间点1
	private TextView alarm_tv_time2;// 时间点2
	private TextView alarm_tv_time3;// 时间点3
	private TextView alarm_tv_time4;// 时间点4
	private TextView alarm_tv_date;// 开始日期
	private EditText alarm_et_remind;// 备注

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; while registered, onGetDrugEvent receives bus
		// posts.
		BusProvider.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getDefault().unregister(this);
	}

	@Override
	protected View getCustomView() {
		// Read here because initData branches on isEdit, so this must run before initData.
		isEdit = getIntent().getBooleanExtra("edit_mode", false);
		if (getIntent().hasExtra("mediSafeTemplate")) {
			myMediSafeTemplate = (MediSafeTemplate) getIntent().getSerializableExtra("mediSafeTemplate");
		}
		return getLayoutInflater().inflate(R.layout.act_alarm_edit, null);
	}

	@Override
	protected void initView() {
		// 初始化标题
		tb.mMiddleTv.setText("服药提醒");
		// The save button is disabled while a request is in flight and re-enabled only on failure,
		// which blocks duplicate submissions.
		tb.mRightTv2.setText("保存");
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mRightTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveAlarm();
			}
		});

		// 初始化照片
		alarm_iv_pic = (ImageView) findViewById(R.id.alarm_iv_pic);
		alarm_iv_pic.setOnClickListener(this);

		// 初始化药品名
		alarm_et_name = (EditText) findViewById(R.id.alarm_et_name);
		// The name row opens the same two-item dialog as the picture.
		findViewById(R.id.ll_alarm_dialog).setOnClickListener(this);

		// 初始化剂量
		findViewById(R.id.alarm_rl_dose).setOnClickListener(this);
		findViewById(R.id.alarm_bt_dose).setOnClickListener(this);
		alarm_tv_dose = (TextView) findViewById(R.id.alarm_tv_dose);
		alarm_tv_dosenum = (TextView) findViewById(R.id.alarm_tv_dosenum);
		// 初始化周期
		findViewById(R.id.alarm_rl_cycle).setOnClickListener(this);
		findViewById(R.id.alarm_bt_cycle).setOnClickListener(this);
		alarm_tv_cycle = (TextView) findViewById(R.id.alarm_tv_cycle);
		// 初始化时间点
		findViewById(R.id.alarm_ll_time).setOnClickListener(this);
		findViewById(R.id.alarm_bt_time).setOnClickListener(this);
		alarm_tv_time1 = (TextView) findViewById(R.id.alarm_tv_time1);
		alarm_tv_time2 = (TextView) findViewById(R.id.alarm_tv_time2);
		alarm_tv_time3 = (TextView) findViewById(R.id.alarm_tv_time3);
		alarm_tv_time4 = (TextView) findViewById(R.id.alarm_tv_time4);
		// 初始化日期
		findViewById(R.id.alarm_rl_date).setOnClickListener(this);
		findViewById(R.id.alarm_bt_date).setOnClickListener(this);
		alarm_tv_date = (TextView) findViewById(R.id.alarm_tv_date);
		// Defaults to today; in edit mode fillData overwrites it with the stored start time.
		alarm_tv_date.setText(AlarmUtil.getTodayDate());

		// 初始化备注
		alarm_et_remind = (EditText) findViewById(R.id.alarm_et_remind);
	}

	/**
	 * 保存提醒
	 */
	protected void saveAlarm() {
		String name = alarm_et_name.getText().toString();
		String dosenum = alarm_tv_dosenum.getText().toString();
		String dose = alarm_tv_dose.getText().toString();
		String cycle = alarm_tv_cycle.getText().toString();
		String time1 = alarm_tv_time1.getText().toString();
		String time2 = alarm_tv_time2.getText().toString();
		String time3 = alarm_tv_time3.getText().toString();
		String time4 = alarm_tv_time4.getText().toString();
		// Non-empty slots are joined with commas in slot order. Only slot one starts without a
		// comma, so with showTime's right-aligned layout the times "08:00" and "20:00" in slots
		// three and four give ",08:00,20:00".
		String times = "";
		if (!TextUtils.isEmpty(time1)) {
			times = time1;
		}
		if (!TextUtils.isEmpty(time2)) {
			times += "," + time2;
		}
		if (!TextUtils.isEmpty(time3)) {
			times += "," + time3;
		}
		if (!TextUtils.isEmpty(time4)) {
			times += "," + time4;
		}
		int uid = JXSession.getInstance().getUid();
		String date = alarm_tv_date.getText().toString();
		String remind = alarm_et_remind.getText().toString();

		// Validation runs before the button is disabled, so a rejected save leaves the screen
		// ready to retry.
		if (TextUtils.isEmpty(name)) {
			showToast("药品名不能为空");
			return;
		}
		// At least one of the four time slots must be filled.
		if (TextUtils.isEmpty(time1) && TextUtils.isEmpty(time2) && TextUtils.isEmpty(time3) && TextUtils.isEmpty(time4)) {
			showToast("服药时间不能为空");
			return;
		}

		showJH();
		// Stays disabled on success, because the activity then finishes.
		tb.mRightTv2.setEnabled(false);

		// 参数
		final MediSafeRequest req = new MediSafeRequest();
		req.setProductID(productID);
		req.setChineseName(name);
		req.setPicture(Utils.getPicUrl(picture));
		req.setDosage(dosenum);
		req.setUnits(dose);
		// The cycle text is converted to a number; fillData reverses this with AlarmUtil.getCycle.
		req.setCycle(AlarmUtil.getNum(cycle));
		// The date text becomes a timestamp; fillData reverses this with AlarmUtil.getYYYYMMDD.
		req.setStartTime(AlarmUtil.getTimestamp(date));
		req.setTimes(times);
		req.setRemarks(remind);
		// Every request built here carries status 0.
		req.setStatus(0);

		// 请求
		if (isEdit) {
			// Both ids come from the loaded template and identify the server record to update.
			req.setMediSafeInfoId(myMediSafeTemplate.getMediSafeInfoId());
			req.setMedisafeID(myMediSafeTemplate.getMedisafeID());
			getService().updateMediSafe(req, new CallBack<SuccessResponse>() {
				@Override
				public void onSuccess(SuccessResponse t) {
					if (t.isSucc()) {
						// SuccessResponse carries no record, so the local template is rebuilt from
						// the request, keeping the existing info id.
						MediSafeTemplate mediSafeTemplate = getMediSafeTemplate(req, myMediSafeTemplate.getMediSafeInfoId());
						// The new and old templates go to AlarmUtil together. A true result
						// triggers a toast saying some alarms are invalid, but the save still
						// completes.
						Boolean isInvalid = AlarmUtil.updateMediSafe(MyAlarmEditActivity.this, mediSafeTemplate, myMediSafeTemplate);
						if (isInvalid) {
							showToast("您设置的闹铃包含无效的闹铃");
						}
						// finish runs only on success; on a failed save the entered data stays on
						// screen.
						hideJH();
						finish();
					} else {
						hideJH();
						tb.mRightTv2.setEnabled(true);
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					hideJH();
					tb.mRightTv2.setEnabled(true);
					showToast("保存数据失败，请重试");
				}
			});
		} else {
			getService().addMediSafe(req, new CallBack<MediSafeAddResponse>() {
				@Override
				public void onSuccess(MediSafeAddResponse t) {
					if (t.isSucc()) {
						// The new record's info id is taken from the add response.
						MediSafeTemplate mediSafeTemplate = getMediSafeTemplate(req, t.getMediSafeInfoId());
						Boolean isInvalid = AlarmUtil.addMediSafe(MyAlarmEditActivity.this, mediSafeTemplate);
						if (isInvalid) {
							showToast("您设置的闹铃包含无效的闹铃");
						}
						hideJH();

						// 第一次添加闹铃后渐显引导
						SharedPreferences sp = getSharedPreferences("myAlarm", MODE_PRIVATE);
						Boolean isFirst = sp.getBoolean("isFirstAdd", true);
						if (isFirst) {
							PostEvent postEvent = new PostEvent();
							postEvent.setObject(true);
							postEvent.setContent(IS_SHOW_HIGHLIGHT);
							BusProvider.getDefault().post(postEvent);
						}
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean("isFirstAdd", false);
						// commit writes synchronously, so the flag is stored before finish runs.
						editor.commit();

						finish();
					} else {
						hideJH();
						tb.mRightTv2.setEnabled(true);
						showToast(t.getMessage());
					}
				}

				@Override
				public void onError(WaspError error) {
					hideJH();
					tb.mRightTv2.setEnabled(true);
					showToast("保存数据失败，请重试");
				}
			});
		}
	}

	/**
	 * Copies each request field, plus the given server id and the current session uid, into a
	 * template for AlarmUtil.
	 */
	private MediSafeTemplate getMediSafeTemplate(MediSafeRequest req, int mediSafeInfoId) {
		MediSafeTemplate mediSafeTemplate = new MediSafeTemplate();
		mediSafeTemplate.setMediSafeInfoId(mediSafeInfoId);
		mediSafeTemplate.setProductID(req.getProductID());
		mediSafeTemplate.setChineseName(req.getChineseName());
		mediSafeTemplate.setPicture(req.getPicture());
		mediSafeTemplate.setDosage(req.getDosage());
		mediSafeTemplate.setUnits(req.getUnits());
		mediSafeTemplate.setCycle(req.getCycle());
		mediSafeTemplate.setStartTime(req.getStartTime());
		mediSafeTemplate.setTimes(req.getTimes());
		mediSafeTemplate.setRemarks(req.getRemarks());
		mediSafeTemplate.setStatus(req.getStatus());
		mediSafeTemplate.setUid(JXSession.getInstance().getUid());
		return mediSafeTemplate;
	}

	private void showToast(String msg) {
		Toast.makeText(MyAlarmEditActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	private void fillData() {
		// productID and picture are restored as well, so a save that leaves the drug unchanged
		// resends them.
		productID = myMediSafeTemplate.getProductID();
		picture = myMediSafeTemplate.getPicture();
		alarm_et_name.setText(myMediSafeTemplate.getChineseName());
		Glide.with(this).load(Utils.getPicUrl(picture)).into(alarm_iv_pic);
		alarm_tv_dosenum.setText(myMediSafeTemplate.getDosage());
		alarm_tv_dose.setText(myMediSafeTemplate.getUnits());
		alarm_tv_cycle.setText(AlarmUtil.getCycle(myMediSafeTemplate.getCycle()));
		// Splits into at most four entries, padding missing ones; "08:00,12:00" gives
		// "08:00","12:00",null,null. The times string must hold no more than four entries, because
		// a fifth would index past tmp.
		String[] timeStr = myMediSafeTemplate.getTimes().split(",");
		String[] tmp = new String[4];
		for (int i = 0; i < timeStr.length; i++) {
			tmp[i] = timeStr[i];
		}
		for (int i = 0; i < tmp.length; i++) {
			// Nulls become "" so that showTime always receives four non-null strings.
			if (TextUtils.isEmpty(tmp[i])) {
				tmp[i] = "";
			}
		}
		timeStr = tmp;
		showTime(timeStr[0], timeStr[1], timeStr[2], timeStr[3]);
		alarm_tv_date.setText(AlarmUtil.getYYYYMMDD(myMediSafeTemplate.getStartTime()));
		alarm_et_remind.setText(myMediSafeTemplate.getRemarks());
	}

	@Override
	protected void initData() {
		// A new reminder keeps the defaults set in initView.
		if (isEdit) {
			fillData();
		}
		hideLoadingView();
		hideEmptyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_iv_pic:
		case R.id.ll_alarm_dialog:
			// The first sheet item calls JXActionUtil.startCaptureActivity with 1; the second
			// calls startSearchDrugActivity with an empty string.
			new AlarmDialog(this).builder().addSheetItem(new AlarmDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					JXActionUtil.startCaptureActivity(MyAlarmEditActivity.this, 1);
				}
			}).addSheetItem(new AlarmDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					JXActionUtil.startSearchDrugActivity(MyAlarmEditActivity.this, "");
				}
			}).show();
			break;
		case R.id.alarm_rl_dose:
		case R.id.alarm_bt_dose:
			// The picker opens on the current dose number and unit, and its listener writes both
			// values back.
			MyAlarmDosePopWin myAlarmDosePopWin = new MyAlarmDosePopWin(this, alarm_tv_dosenum.getText().toString(), alarm_tv_dose.getText().toString(), new MyAlarmDosePopWin.OnDosePickedListener() {
				@Override
				public void onDosePickCompleted(String num, String dose) {
					alarm_tv_dosenum.setText(num);
					alarm_tv_dose.setText(dose);
				}
			});
			myAlarmDosePopWin.show();
			break;
		case R.id.alarm_rl_cycle:
		case R.id.alarm_bt_cycle:
			// Seeded with the current cycle text, which saveAlarm later converts with
			// AlarmUtil.getNum.
			MyAlarmCyclePopWin myAlarmCyclePopWin = new MyAlarmCyclePopWin(this, alarm_tv_cycle.getText().toString(), new MyAlarmCyclePopWin.OnCyclePickedListener() {
				@Override
				public void onCyclePickCompleted(String cycle) {
					alarm_tv_cycle.setText(cycle);
				}
			});
			myAlarmCyclePopWin.show();
			break;
		case R.id.alarm_ll_time:
		case R.id.alarm_bt_time:
			// The four picked times go through showTime rather than straight into the views, so
			// they are sorted and right-aligned.
			MyAlarmTimePopWin myAlarmTimePopWin = new MyAlarmTimePopWin(this, alarm_tv_time1.getText().toString(), alarm_tv_time2.getText()
					.toString(), alarm_tv_time3.getText().toString(), alarm_tv_time4.getText().toString(), new MyAlarmTimePopWin.OnTimePickedListener() {
				@Override
				public void onTimePickCompleted(String time1, String time2, String time3, String time4) {
					showTime(time1, time2, time3, time4);
				}
			});
			myAlarmTimePopWin.show();
			break;
		case R.id.alarm_rl_date:
		case R.id.alarm_bt_date:
			// The picker starts from the date currently shown, which is today or the stored start
			// date.
			String currDate = alarm_tv_date.getText().toString();
			String now = currDate;
			MyAlarmDatePopWin myAlarmDatePopWin = new MyAlarmDatePopWin(this, now, new MyAlarmDatePopWin.OnDatePickedListener() {
				@Override
				public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
					alarm_tv_date.setText(dateDesc);
				}
			});
			myAlarmDatePopWin.show();
			break;
		}
	}

	private void showTime(String time1, String time2, String time3, String time4) {
		// The result is read at indexes 0 to 3, so sortTime must return at least four entries.
		String[] times = AlarmUtil.sortTime(time1, time2, time3, time4);
		time1 = times[0];
		time2 = times[1];
		time3 = times[2];
		time4 = times[3];
		// 非空时间点靠右排列
		int count = 0;
		List<String> temp = new ArrayList<String>();
		if (!TextUtils.isEmpty(time1)) {
			temp.add(time1);
			count++;
		}
		if (!TextUtils.isEmpty(time2)) {
			temp.add(time2);
			count++;
		}
		if (!TextUtils.isEmpty(time3)) {
			temp.add(time3);
			count++;
		}
		if (!TextUtils.isEmpty(time4)) {
			temp.add(time4);
			count++;
		}
		if (4 == count) {
			alarm_tv_time1.setText(temp.get(0));
			alarm_tv_time2.setText(temp.get(1));
			alarm_tv_time3.setText(temp.get(2));
			alarm_tv_time4.setText(temp.get(3));
		} else if (3 == count) {
			alarm_tv_time1.setText("");
			alarm_tv_time2.setText(temp.get(0));
			alarm_tv_time3.setText(temp.get(1));
			alarm_tv_time4.setText(temp.get(2));
		} else if (2 == count) {
			alarm_tv_time1.setText("");
			alarm_tv_time2.setText("");
			alarm_tv_time3.setText(temp.get(0));
			alarm_tv_time4.setText(temp.get(1));
		} else if (1 == count) {
			alarm_tv_time1.setText("");
			alarm_tv_time2.setText("");
			alarm_tv_time3.setText("");
			alarm_tv_time4.setText(temp.get(0));
		} else {
			alarm_tv_time1.setText("");
			alarm_tv_time2.setText("");
			alarm_tv_time3.setText("");
			alarm_tv_time4.setText("");
		}
	}

	// otto监听方法
	@Subscribe
	public void onGetDrugEvent(PostEvent postEvent) {
		// Only events whose content equals TAG carry a Drug; a null object is ignored and leaves
		// the form unchanged.
		if (TAG.equals(postEvent.getContent())) {
			Drug drug = (Drug) postEvent.getObject();
			if (drug != null) {
				// Replaces the values the next save sends, whether or not the screen is in edit
				// mode.
				productID = drug.getDrugId();
				picture = drug.getDrugPic();
				String brandName = drug.getBrandName();
				String drugName = drug.getDrugName();
				String name = drugName;
				// A non-empty brand is prefixed with a space; brand "A" and drug "B" give "A B",
				// and an empty brand leaves "B".
				if (!TextUtils.isEmpty(brandName)) {
					name = brandName + " " + drugName;
				}
				alarm_et_name.setText(name);
				Glide.with(this).load(Utils.getPicUrl(picture)).into(alarm_iv_pic);
			}
		}
	}

}
