/*
 * Settings screen offering a support phone call, image cache clearing, a push-message switch, a
 * version check, app rating, about-us and after-sale pages, and logout. getCustomView opens the
 * "version_update" preferences editor, and initData loads the four notification flags from
 * "mssage_setting" and sets the switch from them. The version check compares the server's build
 * number with the installed version code and shows UpdateDialog when the server's is higher;
 * cancelling records the pending update in "version_update". Logout clears the session and alarms,
 * posts FindLoginChangedEvent and opens LoginActivity.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.bean.FindLoginChangedEvent;
import com.renvovia.otto.BusProvider;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.fragment.UpdateDialog;
import com.renvovia.ui.fragment.UpdateProgressDialog;
import com.renvovia.utils.AlarmUtil;
import com.renvovia.utils.CleanTool;
import com.lorbeza.domain.AppVersionTemplate;
import com.lorbeza.request.AppVersionRequest;
import com.lorbeza.request.LogoutRequest;
import com.lorbeza.response.AppVersionGetResponse;
import com.lorbeza.response.JXResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.File;

/**
 * 设置
 *
 */
public class SettingActivity extends JXBaseAct implements View.OnClickListener {
	RelativeLayout st_tel_400_rl;
	RelativeLayout st_clear_cache_rl;
	RelativeLayout st_push_msg_rl;
	RelativeLayout st_check_ver_rl;
	RelativeLayout st_rating_rl;
	RelativeLayout st_about_me_rl;
	RelativeLayout st_after_sale_rl;

	TextView st_clear_cache;
	TextView st_check_ver;
	ToggleButton st_push_msg;
	private Button logoff;
	private UpdateDialog updateDialog;
	/**
	 * Holds isUpdate, downloadUrl and forceUpdate: isUpdate is written false when no update is
	 * found, and true with the link and force flag when the user cancels an update.
	 */
	private SharedPreferences sharePreference_update;
	private UpdateProgressDialog updateProgressDialog;
	private AppVersionTemplate template;
	private int version;
	private int currentVersion;
	private SharedPreferences.Editor editor;
	/**
	 * Created in initData; setMessageState writes through notification_editor, which is opened
	 * from it.
	 */
	private SharedPreferences notification_sp;
	private SharedPreferences.Editor notification_editor;
	/**
	 * The four flags default to true when no value is stored, and the switch always sets all four
	 * to the same value.
	 */
	private boolean logistics_notification;
	private boolean promotion;
	private boolean product_alert;
	private boolean system_notification;

	@Override
	protected View getCustomView() {
		sharePreference_update = getSharedPreferences("version_update", 0);
		editor = sharePreference_update.edit();
		return getLayoutInflater().inflate(R.layout.act_setting, null);
	}

	@Override
	public void initView() {
		st_tel_400_rl = (RelativeLayout) findViewById(R.id.st_tel_400_rl);
		st_clear_cache_rl = (RelativeLayout) findViewById(R.id.st_clear_cache_rl);
		st_push_msg_rl = (RelativeLayout) findViewById(R.id.st_push_msg_rl);
		st_check_ver_rl = (RelativeLayout) findViewById(R.id.st_check_ver_rl);
		st_rating_rl = (RelativeLayout) findViewById(R.id.st_rating_rl);
		st_about_me_rl = (RelativeLayout) findViewById(R.id.st_about_me_rl);
		st_after_sale_rl = (RelativeLayout) findViewById(R.id.st_after_sale_rl);

		st_clear_cache = (TextView) findViewById(R.id.st_clear_cache);
		st_check_ver = (TextView) findViewById(R.id.st_check_ver);
		st_push_msg = (ToggleButton) findViewById(R.id.st_push_msg_toggle);
		logoff = (Button) findViewById(R.id.logoff);
		// 设置点击事件
		addOnClickListener();
	}

	private void addOnClickListener() {
		st_tel_400_rl.setOnClickListener(this);
		st_clear_cache_rl.setOnClickListener(this);
		st_push_msg_rl.setOnClickListener(this);
		st_check_ver_rl.setOnClickListener(this);
		st_rating_rl.setOnClickListener(this);
		st_about_me_rl.setOnClickListener(this);
		st_after_sale_rl.setOnClickListener(this);
		logoff.setOnClickListener(this);

		st_check_ver.setOnClickListener(this);
		st_push_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Switching on or off overwrites every category together, so any separate values
				// stored earlier are lost on the next change.
				logistics_notification = isChecked;
				promotion = isChecked;
				product_alert = isChecked;
				system_notification = isChecked;
				setMessageState();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.st_tel_400_rl:
			JXActionUtil.call(this, getString(R.string.tel_400));
			break;
		case R.id.st_clear_cache_rl:
			// 清楚缓存
			showJH();
			// CleanTask is passed 100, the sleep per loop step in milliseconds; the loading view
			// shown by showJH is hidden in onPostExecute.
			CleanTask cleanTask = new CleanTask();
			cleanTask.execute(100);
			break;
		case R.id.st_check_ver_rl:

			// 检查版本更新
			checkAppVersion();
			break;
		case R.id.st_rating_rl:
			// 去appstore评分
			JXActionUtil.rating(this);
			break;
		case R.id.st_about_me_rl:
			// 跳转到关于我们页面
			goAboutUs();
			break;
		case R.id.st_after_sale_rl:
			// 跳转售后服务页面
			goAfterSale();
			break;
		case R.id.logoff:
			Logoff();
			break;
		default:
			break;
		}
	}

	private void Logoff() {
		LogoutRequest req = new LogoutRequest();
		getService().logoutAccount(req, new CallBack<JXResponse>() {

			@Override
			public void onSuccess(JXResponse t) {
				// On success the session is cleared, alarms are removed and FindLoginChangedEvent
				// is posted before LoginActivity opens and this screen finishes; a failed response
				// only shows its message.
				if (t.isSucc()) {
					// 清楚session
					JXSession.getInstance().clearSession();
					AlarmUtil.clearAlarm(SettingActivity.this);
					BusProvider.getDefault().post(new FindLoginChangedEvent());
					logoff.setEnabled(false);
					Intent intent = new Intent(SettingActivity.this,
							LoginActivity.class);
					startActivity(intent);
					finish();
				} else {
					showCustomToast(t.getMessage());
				}
			}

			@Override
			public void onError(WaspError error) {
				showCustomToast(error.getErrorMessage());
			}

		});
	}

	private void setMessageState() {
		notification_editor.putBoolean("logistics_notification",
				logistics_notification);
		notification_editor.putBoolean("promotion", promotion);
		notification_editor.putBoolean("product_alert", product_alert);
		notification_editor.putBoolean("system_notification",
				system_notification);
		// commit writes synchronously, so the four flags are stored before this method returns.
		notification_editor.commit();
	}

	private void goAfterSale() {
		JXActionUtil.startWebViewActivity(this, RENVOVIA.H5_AFTERSALE, "售后服务");
	}

	/**
	 * The installed version code is saved in currentVersion before the request so the callback can
	 * compare it; for example, installed 12 and server 15 opens UpdateDialog, while server 12
	 * shows the latest-version toast.
	 */
	private void checkAppVersion() {
		showJH();
		AppVersionRequest req = new AppVersionRequest();
		currentVersion = Device.getCurrentAppVersionCode(this);
		req.setBuildNo(currentVersion);
		getService().getAppVersion(req, new CallBack<AppVersionGetResponse>() {

			@Override
			public void onSuccess(AppVersionGetResponse t) {
				hideJH();
				// A null response or a null app version counts as a failed check and records that
				// no update is pending.
				if (t == null || t.getAppVersion() == null) {
					hideJH();
					editor.putBoolean("isUpdate", false);
					editor.commit();
					showCustomToast("获取版本失败");
				} else {
					template = t.getAppVersion();
					if (template == null || template.getBuildNo() == null) {
						// 不升级
						editor.putBoolean("isUpdate", false);
						editor.commit();
						showCustomToast("获取版本失败");
						return;
					}
					// Auto-unboxed buildNo; the null check above keeps this from throwing.
					version = template.getBuildNo();
					if (version > currentVersion) {
						// 升级
						updateDialog = new UpdateDialog(
								new UpdateDialog.AlertDialogFragmentListener() {

									@Override
									public void onClick(View view) {
										switch (view.getId()) {
										// The forced and normal update buttons both lead to the
										// same download dialog.
										case R.id.forced_update_btn:
											// 更新
											showUpdateProgressDialog();
											break;
										case R.id.update_btn:
											// 更新
											showUpdateProgressDialog();
											break;
										// Cancelling keeps the download link and force flag in
										// "version_update", with isUpdate true, so the pending
										// update is remembered.
										case R.id.cancle_update_btn:
											// 取消更新
											updateDialog.getDialog().dismiss();
											editor.putBoolean("isUpdate",
													true);
											editor.putString("downloadUrl",
													template.getDownloadLink());
											editor.putInt("forceUpdate",
													template.getForceUpdate());
											editor.commit();
											break;
										default:
											break;
										}
									}

								});
						// The dialog gets the version name, contents and forceUpdate as arguments.
						Bundle bundle = new Bundle();
						bundle.putString("name", template.getName());
						bundle.putString("contents", template.getContents());
						bundle.putInt("forceUpdate",template.getForceUpdate());
						updateDialog.setArguments(bundle);
						updateDialog.show(getSupportFragmentManager(),
								"SettingActivity");

					} else {
						// 不升级
						editor.putBoolean("isUpdate", false);
						editor.commit();
						showCustomToast("已经是最新版本");
					}
				}

			}

			@Override
			public void onError(WaspError error) {
				hideJH();
				// Network errors show error.toString() in a plain Toast rather than the custom
				// toast used elsewhere.
				Toast.makeText(SettingActivity.this, error.toString(),Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Uses the template from the last successful check; the update dialog is dismissed before the
	 * progress dialog starts with its download link.
	 */
	private void showUpdateProgressDialog() {
		updateDialog.getDialog().dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("downloadLink", template.getDownloadLink());
		updateProgressDialog = new UpdateProgressDialog(SettingActivity.this);
		updateProgressDialog.setArguments(bundle);
		updateProgressDialog.show(getSupportFragmentManager(), "updateProgress");
	}

	private void goAboutUs() {
		Intent intent = new Intent(this, MyAboutUsActivity.class);
		startActivity(intent);
	}

	@Override
	public void initData() {
		tb.mLeftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tb.mMiddleTv.setText("设置");
		tb.mRightTv1.setVisibility(View.GONE);
		tb.mRightTv2.setVisibility(View.GONE);

		boolean login = JXSession.getInstance().isLogin();
		if (!login) {
			// INVISIBLE hides the logout button but keeps its space in the layout.
			logoff.setVisibility(View.INVISIBLE);
		} else {
			logoff.setVisibility(View.VISIBLE);
		}
		// 设置缓存大小
		File photoCacheDir = Glide.getPhotoCacheDir(this);
		try {
			String cacheSize = CleanTool.getCacheSize(photoCacheDir);
			st_clear_cache.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		notification_sp = getSharedPreferences("mssage_setting", MODE_APPEND);
		notification_editor = notification_sp.edit();
		logistics_notification = notification_sp.getBoolean("logistics_notification", true);
		promotion = notification_sp.getBoolean("promotion", true);
		product_alert = notification_sp.getBoolean("product_alert", true);
		system_notification = notification_sp.getBoolean("system_notification", true);
		
		// The switch is on if any of the four flags is true and off only when all four are false.
		if (true == logistics_notification 
				|| true == promotion 
				|| true == product_alert 
				|| true == system_notification) {
			//开启
			st_push_msg.setChecked(true);
		} else {
			st_push_msg.setChecked(false);
		}

		hideLoadingView();
		hideEmptyView();
	}


	/**
	 * Waits, then deletes Glide's photo cache directory off the main thread, and reports on the
	 * main thread.
	 */
	class CleanTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			// i runs from 0 to 20, giving 21 sleeps; with 100 passed that is about 2100 ms before
			// deleting.
			for (int i = 0; i <= 20; i++) {
				try {
					Thread.sleep(params[0]);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			File photoCacheDir = Glide.getPhotoCacheDir(SettingActivity.this);

			CleanTool.cleanCustomCache(photoCacheDir.getPath());
			// The returned value is not used; onPostExecute always reports success.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			hideJH();
			showCustomToast("清除成功");
			// The label is set to zero directly rather than measured again.
			st_clear_cache.setText("0.00MB");
		}

	}
}
