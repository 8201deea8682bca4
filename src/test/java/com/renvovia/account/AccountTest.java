/*
 * Exercises the account screen's edits end to end: the UI drives requests to Phone's server, and
 * the results are checked in three places. These are the live server row, what the screen shows,
 * and the user cached in the JXSession singleton. openAccount logs in and navigates, and every
 * test reaches the account screen through it. Codes sent by SMS are read back from the server
 * through Steps.sms.
 */
package com.renvovia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.toolbox.MD5;
import com.renvovia.toolbox.StrUtil;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.MyAccountManageActivity;
import com.renvovia.ui.MyChangePhoneNumberActivity;
import com.renvovia.ui.MyChangePhoneNumberNextActivity;
import com.renvovia.ui.MyChangePwdActivity;
import com.renvovia.ui.PayPasswordBindingPhone1;
import com.renvovia.ui.PayPasswordBindingPhone2;
import com.renvovia.ui.SetPayPassword1;
import com.renvovia.ui.SetPayPasswordCompleted;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The account screen: nickname, avatar, login password, phone number and pay password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private Phone phone;
	/**
	 * Holds the server's own row object, not a copy, so assertions on it read exactly what the
	 * app's requests wrote.
	 */
	private JsonObject user;

	@After
	public void tearDown() {
		phone.stop();
		// JXSession is a singleton that outlives a test. It is cleared here so one test's login
		// cannot leak into the next.
		JXSession.getInstance().clearSession();
	}

	/** Logs in and opens the account screen from the user centre. */
	private Activity openAccount() {
		// Reuses a Phone the test already built, so server edits made before this call survive.
		if (phone == null) phone = new Phone();
		user = phone.server.table("users").get(0);
		phone.login();
		// The index extra opens HomeActivity straight on the user-centre tab, skipping the
		// launcher.
		phone.start(new Intent(Phone.app(), HomeActivity.class).putExtra("index", HomeActivity.USERCENTER));
		// The avatar view existing is the sign that the user-centre fragment has been inflated.
		phone.until("the user centre", () -> phone.current.findViewById(R.id.avatar) != null);
		phone.click(R.id.avatar);
		assertTrue(phone.current instanceof MyAccountManageActivity);
		return phone.current;
	}

	private String sms(String mobile) {
		return Steps.sms(phone, mobile);
	}

	@Test
	public void nicknameIsChanged() {
		openAccount();
		phone.click(R.id.account_rl_nickname);
		((EditText) Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小明")).setText("大明");
		Steps.tapInDialog(phone, "确定");
		phone.until("the change", () -> "修改成功".equals(Steps.toast()));
		assertEquals("大明", user.get("nickName").getAsString());
		assertTrue(phone.shows("大明"));
		assertEquals("大明", JXSession.getInstance().getUserInfo().getNickName());
	}

	@Test
	public void avatarIsUploadedFromTheGallery() throws Exception {
		Activity account = openAccount();
		phone.click(R.id.account_rl_head);
		Steps.tapInDialog(phone, "从相册选择");
		// the gallery hands back a picture
		File picture = new File(Phone.app().getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The pick intent the screen started is taken from the shadow and answered with the file's
		// URI, as the gallery would answer.
		Intent asked = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, asked.getAction());
		shadowOf(account).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		phone.until("the upload", () -> "修改成功".equals(Steps.toast()));
		// The server stores uploads under a path containing /img/upload_, and the session must
		// cache the same value.
		assertTrue(user.get("avatar").getAsString().contains("/img/upload_"));
		assertEquals(user.get("avatar").getAsString(), JXSession.getInstance().getUserInfo().getAvatar());
	}

	@Test
	public void passwordChangeNeedsCodeAndEndsSession() {
		openAccount();
		phone.click(R.id.account_rl_pwd);
		assertTrue(phone.current instanceof MyChangePwdActivity);
		phone.click(R.id.get_code);
		String code = sms("13800138000");
		// This guarantees a wrong code: if the server issued 000000, 111111 is typed, otherwise
		// 000000.
		phone.type(R.id.code, code.equals("000000") ? "111111" : "000000");
		phone.type(R.id.pwd, "pass99");
		phone.click(R.id.change_commint);
		phone.until("the wrong code", () -> "验证码错误".equals(Steps.toast()));
		phone.type(R.id.code, code);
		phone.click(R.id.change_commint);
		// A successful change ends the session and lands on the login screen. The final login
		// proves that the new password is accepted.
		phone.until("the login screen", () -> phone.current instanceof LoginActivity);
		assertFalse(JXSession.getInstance().isLogin());
		assertEquals(MD5.getMD5("pass99"), user.get("password").getAsString());
		phone.login("13800138000", "pass99");
	}

	@Test
	public void phoneNumberIsChangedAfterCheckingTheOldOne() {
		openAccount();
		phone.click(R.id.account_rl_phone);
		assertTrue(phone.current instanceof MyChangePhoneNumberActivity);
		phone.click(R.id.change_get_code);
		phone.type(R.id.change_tv_code, sms("13800138000"));
		phone.click(R.id.change_bt_next);
		phone.until("the new number step", () -> phone.current instanceof MyChangePhoneNumberNextActivity);
		phone.type(R.id.next_phone_no, "13900000005");
		phone.click(R.id.next_get_code);
		phone.type(R.id.next_code, sms("13900000005"));
		phone.click(R.id.next_submit);
		// The last step finishes itself on success, so isFinishing marks that the change is done.
		phone.until("the change", () -> phone.current.isFinishing());
		assertEquals("13900000005", user.get("mobile").getAsString());
		assertEquals("13900000005", JXSession.getInstance().getUserInfo().getMobile());
		assertTrue(phone.back() instanceof MyAccountManageActivity);
		// The account screen shows the new number masked by StrUtil.maskStr with these same
		// arguments.
		assertTrue(phone.shows(StrUtil.maskStr("13900000005", '*', 4, 8)));
		phone.login("13900000005", "123456");
	}

	@Test
	public void payPasswordIsSetAfterSmsCheck() {
		phone = new Phone();
		// a pay password was set before
		phone.server.table("users").get(0).addProperty("safeLevel", 5);
		openAccount();
		phone.click(R.id.account_rl_paypwd);
		assertTrue(phone.current instanceof SetPayPassword1);
		phone.click(R.id.get_code);
		phone.type(R.id.code, sms("13800138000"));
		phone.click(R.id.next);
		phone.until("the new pay password step", () -> phone.current instanceof PayPasswordBindingPhone2);
		phone.type(R.id.pwd, "135790");
		phone.type(R.id.pwd_1, "135791");
		phone.click(R.id.next);
		// This is asserted without until, so the mismatch toast must be shown by the click itself,
		// before any request.
		assertEquals("两次输入的密码不一致", Steps.toast());
		phone.type(R.id.pwd_1, "135790");
		phone.click(R.id.next);
		phone.until("the completed screen", () -> phone.current instanceof SetPayPasswordCompleted);
		assertEquals(MD5.getMD5("135790"), user.get("payPassword").getAsString());
		assertEquals(5, JXSession.getInstance().getUserInfo().getSafeLevel());
		phone.click(R.id.next);
		assertTrue(phone.current.isFinishing());
	}

	@Test
	public void payPasswordOfAUserWithoutPhoneBindsOneFirst() {
		phone = new Phone();
		// a user without a phone
		user = com.google.gson.JsonParser.parseString("{\"uid\":50,\"userName\":\"nophone\",\"password\":\"" + MD5.getMD5("123456")
				+ "\",\"nickName\":\"无手机\",\"safeLevel\":0,\"score\":0,\"remaining\":0,\"visitUid\":0,\"loginType\":-1}").getAsJsonObject();
		phone.server.table("users").add(user);
		phone.login("nophone", "123456");
		// the order form sends the user to bind a phone before the pay password
		phone.start(new Intent(Phone.app(), PayPasswordBindingPhone1.class));
		phone.type(R.id.phone, "13900000006");
		phone.click(R.id.get_code);
		phone.type(R.id.code, sms("13900000006"));
		phone.click(R.id.next);
		phone.until("the new pay password step", () -> phone.current instanceof PayPasswordBindingPhone2);
		phone.type(R.id.pwd, "246800");
		phone.type(R.id.pwd_1, "246800");
		phone.click(R.id.next);
		phone.until("the completed screen", () -> phone.current instanceof SetPayPasswordCompleted);
		assertEquals("13900000006", user.get("mobile").getAsString());
		assertEquals(MD5.getMD5("246800"), user.get("payPassword").getAsString());
	}
}
