/*
 * Lets a signed-in user view and edit account details: avatar, nickname, masked phone, and entry
 * to the phone, login-password and pay-password screens. onResume re-reads the user from JXSession
 * each time, fills the labels and rebinds the phone and password rows according to bit 1 of the
 * safe level. An avatar change runs TakePhotoDialog, then onActivityResult, then uploadHead; a
 * nickname change runs the edit dialog, then editNickName, then updateNicknName. Both paths write
 * the changed UserInfoTemplate back into the session. Leaving by the back key or the title button
 * reopens the home screen on its user-center tab.
 */
package com.renvovia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.google.gson.Gson;
import com.renvovia.RENVOVIA;
import com.renvovia.JXSession;
import com.renvovia.net.JXUploadImageTask;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.toolbox.StrUtil;
import com.renvovia.utils.PhotoUtil;
import com.renvovia.utils.PhotoUtil.PhotoEntity;
import com.renvovia.view.AlertDialog;
import com.renvovia.view.AlertDialog.EditNickNameListener;
import com.renvovia.view.CircleImageViewWithBorder;
import com.renvovia.view.ConfirmDialog;
import com.renvovia.view.TakePhotoDialog;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.request.JXRequest;
import com.lorbeza.request.NickNameUpdateRequest;
import com.lorbeza.response.AvatarUpdateResponse;
import com.lorbeza.response.SuccessResponse;
import com.orhanobut.wasp.CallBack;
import com.orhanobut.wasp.WaspError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 *
 */
public class MyAccountManageActivity extends JXBaseAct implements
		OnClickListener, EditNickNameListener{

	private RelativeLayout account_rl_head;// 头像
	private RelativeLayout account_rl_nickname;// 昵称

	private TextView account_tv_nickname;// 昵称
	private TextView account_tv_phone;

	private RelativeLayout account_rl_phone, account_rl_pwd, account_rl_paypwd;
	private TextView account_phone_txt;
	private CircleImageViewWithBorder account_iv_head;

	/**
	 * Full-size image decoded from the chosen photo path; new_bitmap holds the copy made from it
	 * before the upload.
	 */
	private Bitmap bitmap;

	/**
	 * Local file path of the last chosen photo. uploadHead sends this file, and the success
	 * handler displays and stores this path when the server returns no avatar link.
	 */
	private String url_image;// 头像路径

	private Bitmap new_bitmap;
	private String nickName;
	private JXSession instance;
	private UserInfoTemplate userInfo;

	@Override
	protected View getCustomView() {
		return getLayoutInflater().inflate(R.layout.act_account_manage, null);
	}

	@Override
	protected void initView() {
		tb.mMiddleTv.setText("账号管理");
		tb.mRightTv2.setVisibility(View.GONE);
		tb.mLeftTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		account_rl_head = (RelativeLayout) findViewById(R.id.account_rl_head);
		account_rl_nickname = (RelativeLayout) findViewById(R.id.account_rl_nickname);
		account_rl_phone = (RelativeLayout) findViewById(R.id.account_rl_phone);
		account_phone_txt=(TextView)findViewById(R.id.account_phone_txt);
		account_rl_pwd = (RelativeLayout) findViewById(R.id.account_rl_pwd);
		account_rl_paypwd = (RelativeLayout) findViewById(R.id.account_rl_paypwd);
		account_tv_nickname = (TextView) findViewById(R.id.account_tv_nickname);
		account_tv_phone = (TextView) findViewById(R.id.account_tv_phone);
		account_iv_head = (CircleImageViewWithBorder) findViewById(R.id.account_iv_head);

		account_rl_head.setOnClickListener(this);
		account_rl_nickname.setOnClickListener(this);
		account_rl_phone.setOnClickListener(this);
		account_rl_pwd.setOnClickListener(this);
		account_rl_paypwd.setOnClickListener(this);
	}

	/**
	 * Starts the home activity on its user-center tab before finishing, so backing out of this
	 * screen lands there rather than on the screen beneath.
	 */
	protected void goBack() {
		JXActionUtil.startHomeActivity(activity, HomeActivity.USERCENTER);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	@Override
	protected void initData() {
		hideEmptyView();
		hideLoadingView();
	}

	@Override
	protected void onResume() {
		// Refreshing on every resume means changes made on screens launched from here, such as
		// binding a phone, show up and rebind the rows when the user returns.
		getInfo();
		super.onResume();
	}

	private void getInfo() {
		instance = JXSession.getInstance();
		int loginType = instance.getLoginType();
		userInfo = instance.getUserInfo();
		if (userInfo != null) {
			String avatarStr = userInfo.getAvatar();
			// Glide shows default_portrait if the avatar string fails to load.
			Glide.with(this).load(avatarStr).error(R.drawable.default_portrait).into(account_iv_head);
			nickName = userInfo.getNickName();
			if (nickName != null) {
				account_tv_nickname.setText(nickName);
			}
			// The phone is passed through maskStr with '*' and the bounds 4 and 8 before display;
			// a null result keeps the previous label text.
			String mobile = StrUtil.maskStr(userInfo.getMobile(), '*', 4, 8);
			if (mobile != null) {
				account_tv_phone.setText(mobile);
			}
		}

		if (userInfo != null) {
			int lvl = userInfo.getSafeLevel();
			// These setOnClickListener calls replace the listener set in initView. After the first
			// resume with user info, the phone, password and pay-password rows no longer reach onClick.
			if ((lvl & 1) != 1) {
				setNotBindPhoneRLS();
			}else {
				setBindPhoneRLS();
			}
		}

		// The login-password row is shown only for login type -1 and hidden for every other type.
		if (-1== loginType) {
			account_rl_pwd.setVisibility(View.VISIBLE);
		}else {
			account_rl_pwd.setVisibility(View.GONE);
		}
	}
	//账户绑定了手机号，设置账户管理中各项的点击事件
	private void setBindPhoneRLS() {
		account_phone_txt.setText("手机号码修改");
		account_rl_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changePhoneNumber();
			}
		});
		account_rl_pwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changepwd();
			}
		});
		account_rl_paypwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changepaypwd();
			}
		});
	}
	//账户没有绑定手机号，将所欲点击事件指向绑定手机号函数中；
	private void setNotBindPhoneRLS() {
		account_phone_txt.setText("手机号码绑定");
		account_rl_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindPhoneNum();
			}
		});
		account_rl_pwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindPhoneNum();
			}
		});
		account_rl_paypwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bindPhoneNum();
			}
		});
	}
	//绑定手机号码
	private void bindPhoneNum() {
		Intent intent = new Intent(MyAccountManageActivity.this,
				RegisterByPhoneFirst.class);
		startActivity(intent);
	}
	/**
	 * After getInfo has run with user info, only the head and nickname rows reach this method.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_rl_head:
			uploadHeadPic();
			break;
		case R.id.account_rl_nickname:
			goNickname();
			break;
		case R.id.account_rl_phone:
			changePhoneNumber();
			break;
		case R.id.account_rl_pwd:
			changepwd();
			break;
		case R.id.account_rl_paypwd:
			changepaypwd();
			break;
		}
	}

	private void changepwd() {
		Intent intent = new Intent(MyAccountManageActivity.this,
				MyChangePwdActivity.class);
		startActivity(intent);
		// This screen closes after opening the password change, unlike the other targets, so
		// returning from that screen does not come back here.
		this.finish();
	}

	private void changepaypwd() {
		// Only bit 1 decides the outcome, because the first two branches both call gotoSetPass. A
		// level of 5 or 1 opens pay-password setup, while 4 or 0, or a missing user, opens phone
		// binding.
		int lvl = userInfo == null ? 0 : userInfo.getSafeLevel();
		if ((lvl & 1) == 1 && (lvl & 4) == 4) {
			gotoSetPass();
		}else if ((lvl & 1) == 1){
			gotoSetPass();
		}else {
			gotoBindingPhone();
		}
	}
	//跳转到到设置密码界面
	private void gotoSetPass() {
		gotoSetPass(false);
	}

	/**
	 * This method is reached only when userInfo is non-null with bit 1 set, so reading its mobile
	 * does not hit a null user. The extras give SetPayPassword1 the phone number, mark this as
	 * setup rather than recovery (isFindPwd false), and flag that it came from account management.
	 */
	private void gotoSetPass(boolean isFindPwd) {
		Intent intent = new Intent(MyAccountManageActivity.this,
				SetPayPassword1.class);
		intent.putExtra("mobile", userInfo.getMobile());
		intent.putExtra("isFindPwd", isFindPwd);
		intent.putExtra("isFromAccountManager", true);
		startActivity(intent);
	}
	//跳转到绑定手机号界面
	private void gotoBindingPhone() {
		Intent intent = new Intent(MyAccountManageActivity.this,
				PayPasswordBindingPhone1.class);
		startActivity(intent);
	}

	private void uploadHeadPic() {
		new TakePhotoDialog(MyAccountManageActivity.this,
				R.style.TakePhotoDialog).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PhotoUtil turns the activity result into a PhotoEntity. A null or empty URL leaves
		// everything unchanged and skips the upload.
		PhotoUtil photoUtil = new PhotoUtil(MyAccountManageActivity.this,
				1.0);
		PhotoEntity entity = photoUtil.OnPhotoResult(requestCode, resultCode,
				data, MyAccountManageActivity.this);
		url_image = entity.getUrl();
		if (url_image != null && !url_image.equals("")) {
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = BitmapFactory.decodeFile(url_image);
			Matrix matrix = new Matrix();
			// A scale of 1 by 1 keeps the copy the same size as the decoded image.
			matrix.postScale(1, 1);
			if (new_bitmap != null && new_bitmap.isRecycled()) {
				new_bitmap.recycle();
			}
			new_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			BitmapDrawable bd = new BitmapDrawable(new_bitmap);
			uploadHead();
		}
	}

	private void uploadHead() {
		// The progress indicator shown here is hidden at the start of onPostExecute, so every
		// outcome clears it.
		showJH();

		JXRequest req = new JXRequest();
		List<File> lst = new ArrayList<File>();
		// With no path, the request is sent with an empty file list.
		if (url_image != null) {
			lst.add(new File(url_image));
		}
		JXUploadImageTask task = new JXUploadImageTask(RENVOVIA.IP,
				"/user/user/updateAvatar", req, lst) {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				hideJH();
				// A null result and a JSON body with an ErrorResponse key both show the same
				// upload-failed dialog; any other body is parsed as AvatarUpdateResponse.
				if (result != null) {
					try {
						JSONObject obj = new JSONObject(result);
						if (obj.has("ErrorResponse")) {
							new ConfirmDialog(MyAccountManageActivity.this)
							.builder()
							.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							})
							.setCancelOrder()
							.setDialogTex("网络异常，上传失败！",null)
							.show(); // 显示
						} else {
								AvatarUpdateResponse avatarUpdateResponse = new Gson()
								.fromJson(result, AvatarUpdateResponse.class);	
								if (avatarUpdateResponse.isSucc()) {
									showCustomToast("修改成功");
									
									String avatarStr  = avatarUpdateResponse.getAvatar();
									
									// The server's avatar link is preferred; when it is absent,
									// the local file path is shown and stored instead.
									if (avatarStr!=null) {
										Glide.with(
												MyAccountManageActivity.this)
												.load(avatarStr)
												.error(
														R.drawable.default_portrait)
												.into(account_iv_head);
										userInfo.setAvatar(avatarStr);
									} else {
										Glide.with(
												MyAccountManageActivity.this)
												.load(url_image)
												.error(
														R.drawable.default_portrait)
												.into(account_iv_head);
										userInfo.setAvatar(url_image);
									}
									instance.setUserInfo(userInfo);
								}
						}
					} catch (JSONException e) {
						// Unparseable JSON is only logged, so the user sees no message in that
						// case.
						e.printStackTrace();
					}
				} else {
					new ConfirmDialog(MyAccountManageActivity.this)
					.builder()
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).setCancelOrder()
					.setDialogTex("网络异常，上传失败！",null)
					.show(); // 显示
				}
			}
		};
		task.execute();
	}

	private void changePhoneNumber() {
		Intent intent = new Intent(MyAccountManageActivity.this,
				MyChangePhoneNumberActivity.class);
		startActivity(intent);
	}

	private void goNickname() {
		AlertDialog dialog = new AlertDialog(MyAccountManageActivity.this)
		.builder()
		.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		})
		.setPositiveButton("确定",new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		})
		.setEditNickname(nickName);
		// The nickname typed in the dialog reaches editNickName through the listener registered
		// here; the two button handlers themselves do nothing.
		dialog.show();
		dialog.setEditNickNameListener(this);
	}
	
	@Override
	public void editNickName(String nickname) {
		// A null or empty name is rejected locally with a toast, and no request is sent.
		if (nickname != null && (nickname.length() > 0)) {
			updateNicknName(nickname);
		} else {
			showCustomToast("昵称不能为空");
		}
	}
	
	private void updateNicknName(final String nickname) {
		showJH();
		NickNameUpdateRequest req = new NickNameUpdateRequest();
		req.setNickName(nickname);
		getService().updateNickName(req, new CallBack<SuccessResponse>() {
						
			@Override
			public void onSuccess(SuccessResponse result) {
				hideJH();
				// Both isSucc and isSuccess must be true before the label, the cached user and the
				// session change; otherwise the server message is toasted and nothing is updated.
				if (result.isSucc() && result.isSuccess()) {
					account_tv_nickname.setText(nickname);
					userInfo.setNickName(nickname);
					instance.setUserInfo(userInfo);
					showCustomToast("修改成功");
				} else {
					showCustomToast(result.getMessage());
				}
			}
						
			@Override
			public void onError(WaspError error) {
				hideJH();
				// Failures show up only as a toast of the WaspError message, and the displayed
				// nickname stays as it was.
				showCustomToast(error.getErrorMessage());
			}
		});
	}

}
