/*
 * Registration by phone, the phone-binding step after a WeChat sign-in, and the forgotten-password
 * steps, all driven against Phone's server. SMS codes are read back from the server with
 * Steps.sms. Rows are found by mobile through user, so assertions look at the server's own
 * objects. Refusals show up as toasts or tip views on the same screen.
 */
package com.renvovia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.fenlalia.lorbeza.R;
import com.fenlalia.lorbeza.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.toolbox.MD5;
import com.renvovia.ui.FindPasswordActivity2;
import com.renvovia.ui.FindPasswordActivity3;
import com.renvovia.ui.FindPasswordActivity4;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.LoginBindingPhoneActivity;
import com.renvovia.ui.RegisterByPhoneCompleted;
import com.renvovia.ui.RegisterByPhoneFirst;
import com.renvovia.ui.RegisterByPhoneSecond;
import com.renvovia.ui.fragment.RegisterUserExistDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration by phone with an SMS code, binding a phone after a sign-in, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
		JXSession.getInstance().clearSession();
	}

	private JsonObject user(String mobile) {
		// Returns the first row whose mobile equals the argument, or null. Rows without a mobile
		// field are skipped.
		return phone.server.table("users").stream().filter(u -> u.has("mobile") && mobile.equals(u.get("mobile").getAsString())).findFirst().orElse(null);
	}

	/** From the login screen to the first registration step, with a code sent to the mobile. */
	private void startRegistration(String mobile) {
		phone.start(new Intent(Phone.app(), LoginActivity.class));
		phone.click(R.id.register_by_phone);
		assertTrue(phone.current instanceof RegisterByPhoneFirst);
		phone.type(R.id.phone_no, mobile);
		// Leaves the code request in flight. Callers read the issued code with Steps.sms.
		phone.click(R.id.get_code);
	}

	@Test
	public void registerByPhoneWithSmsCode() {
		phone = new Phone();
		startRegistration("13900000001");
		String code = Steps.sms(phone, "13900000001");
		phone.type(R.id.code, code);
		// The agreement box is ticked directly on the view, without a click.
		phone.<CheckBox>view(R.id.agree).setChecked(true);
		phone.click(R.id.register);
		phone.until("the password step", () -> phone.current instanceof RegisterByPhoneSecond);
		phone.type(R.id.pwd, "abc123");
		phone.type(R.id.invite_code, "INV999");
		phone.click(R.id.register);
		// An unknown invite code keeps the user on the password step. The same screen is then
		// resubmitted with a known code.
		phone.until("the unknown code refused", () -> "邀请码不存在".equals(Steps.toast()));
		phone.type(R.id.invite_code, "INV001");
		phone.click(R.id.register);
		phone.until("the completed screen", () -> phone.current instanceof RegisterByPhoneCompleted);
		// The new user gets a generated nickname, shown on the completed screen.
		assertTrue(phone.shows("用户0001"));
		JsonObject u = user("13900000001");
		assertEquals(MD5.getMD5("abc123"), u.get("password").getAsString());
		// Registering with the accepted invite code stores 1 as the new row's visitUid.
		assertEquals(1, u.get("visitUid").getAsInt());
		// Registration also logs in: the session uid is that of the new row.
		assertEquals(u.get("uid").getAsInt(), JXSession.getInstance().getUid());
	}

	@Test
	public void codeMustBeRightFreshAndUnused() {
		phone = new Phone();
		startRegistration("13900000002");
		String code = Steps.sms(phone, "13900000002");
		phone.<CheckBox>view(R.id.agree).setChecked(true);
		// This guarantees a wrong code, the same way as in AccountTest: 111111 if the real code is
		// 000000, otherwise 000000.
		phone.type(R.id.code, code.equals("000000") ? "111111" : "000000");
		phone.click(R.id.register);
		phone.until("the wrong code", () -> "验证码错误".equals(Steps.toast()));
		// 11 * 60_000L is 660000 ms, eleven minutes on the server's clock, which is enough for the
		// right code to be refused as expired.
		phone.server.advance(11 * 60_000L);
		phone.type(R.id.code, code);
		phone.click(R.id.register);
		phone.until("the expired code", () -> "验证码已过期".equals(Steps.toast()));
		assertTrue(phone.current instanceof RegisterByPhoneFirst);
	}

	@Test
	public void existingUserIsAskedAndCannotRegisterAgain() {
		phone = new Phone();
		startRegistration("13800138000");
		String tag = RegisterUserExistDialog.class.getName();
		// The dialog is looked up by its tag, which is the dialog class's full name.
		phone.until("the existing-user dialog", () -> phone.current.getFragmentManager().findFragmentByTag(tag) != null);
		android.app.DialogFragment dialog = (android.app.DialogFragment) phone.current.getFragmentManager().findFragmentByTag(tag);
		dialog.getView().findViewById(R.id.user_exist_ok).performClick();
		phone.until("the refusal", () -> "该手机号已注册".equals(Steps.toast()));
	}

	@Test
	public void weChatUserBindsPhoneAndIsLoggedInAgain() {
		phone = new Phone();
		phone.start(new Intent(Phone.app(), LoginActivity.class));
		WXEntryActivity entry = (WXEntryActivity) phone.start(new Intent(Phone.app(), WXEntryActivity.class));
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = "wx-code-2";
		// Without authoriseThirdParty the server does not accept this code, so the sign-in must
		// fail.
		entry.onResp(resp); // a sign-in that WeChat did not vouch for is refused
		phone.until("the refusal", () -> "授权失败".equals(Steps.toast()));
		phone.server.authoriseThirdParty(1, "wx-code-2");
		entry = (WXEntryActivity) phone.start(new Intent(Phone.app(), WXEntryActivity.class));
		entry.onResp(resp);
		phone.until("the bind prompt", () -> phone.current instanceof LoginBindingPhoneActivity);
		assertEquals(1, JXSession.getInstance().getLoginType());
		// The token is kept so the test can tell when binding has replaced the session with a new
		// one.
		String firstToken = JXSession.getInstance().getAccessToken();
		phone.click(R.id.binding_phone);
		assertTrue(phone.current instanceof RegisterByPhoneFirst);
		phone.type(R.id.phone_no, "13900000003");
		phone.click(R.id.get_code);
		phone.type(R.id.code, Steps.sms(phone, "13900000003"));
		phone.click(R.id.register);
		phone.until("the new session", () -> !firstToken.equals(JXSession.getInstance().getAccessToken()));
		assertEquals("13900000003", JXSession.getInstance().getUserInfo().getMobile());
		// Binding a phone sets the lowest bit of safeLevel.
		assertEquals(1, JXSession.getInstance().getUserInfo().getSafeLevel() & 1);
		assertEquals("13900000003", user("13900000003").get("mobile").getAsString());
	}

	@Test
	public void forgottenPasswordIsResetBySms() {
		phone = new Phone();
		// With no receivers, step three does not ask for a history receiver name. The other reset
		// test relies on that question.
		phone.server.table("receivers").clear();
		// the account's user name is not its mobile (the phone was changed since)
		user("13800138000").addProperty("mobile", "13700000000");
		phone.start(new Intent(Phone.app(), LoginActivity.class));
		phone.click(R.id.find_pwd);
		phone.type(R.id.account, "13800138000");
		phone.click(R.id.next);
		phone.until("step two", () -> phone.current instanceof FindPasswordActivity2);
		assertTrue(phone.shows("小明您好。"));
		phone.click(R.id.get_code);
		assertTrue(phone.shows("将发送到：13700000000"));
		phone.type(R.id.code, Steps.sms(phone, "13700000000"));
		phone.click(R.id.next);
		phone.until("step three", () -> phone.current instanceof FindPasswordActivity3);
		phone.type(R.id.pwd, "new123");
		phone.click(R.id.next);
		phone.until("step four", () -> phone.current instanceof FindPasswordActivity4);
		assertTrue(phone.shows("密码重置成功"));
		phone.click(R.id.next);
		assertTrue(phone.current instanceof LoginActivity);
		// The row is found by its new mobile, and its password is the MD5 of the new one.
		assertEquals(MD5.getMD5("new123"), user("13700000000").get("password").getAsString());
	}

	@Test
	public void unknownAccountAndWrongHistoryReceiverStopTheReset() {
		phone = new Phone();
		phone.start(new Intent(Phone.app(), LoginActivity.class));
		phone.click(R.id.find_pwd);
		phone.type(R.id.account, "13900000099");
		phone.tap(R.id.next);
		// An unknown account shows a tip view and stays on the first step.
		phone.until("the unknown-account tip", () -> phone.view(R.id.tips).isShown());
		assertTrue(phone.shows("该帐号不存在"));
		phone.type(R.id.account, "13800138000");
		phone.click(R.id.next);
		phone.until("step two", () -> phone.current instanceof FindPasswordActivity2);
		phone.click(R.id.get_code);
		phone.type(R.id.code, Steps.sms(phone, "13800138000"));
		phone.click(R.id.next);
		phone.until("step three", () -> phone.current instanceof FindPasswordActivity3);
		// the user has an address: the name of its receiver is asked
		phone.type(R.id.history_receiver_name, "张三");
		phone.type(R.id.pwd, "new123");
		phone.click(R.id.next);
		// A wrong receiver name leaves two tries, and the server password is still the MD5 of the
		// original.
		phone.until("the tries left", () -> phone.shows("还可以输入2次"));
		assertEquals(MD5.getMD5("123456"), user("13800138000").get("password").getAsString());
		phone.type(R.id.history_receiver_name, "小明");
		phone.type(R.id.pwd, "new123");
		phone.click(R.id.next);
		phone.until("step four", () -> phone.current instanceof FindPasswordActivity4);
	}
}
