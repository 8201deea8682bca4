/*
 * Covers password login, the user centre's figures, and the partner web sign-in. Tests seed
 * Phone's server tables and then open the user centre to see those counts drawn. The session is
 * read from the JXSession singleton, which tearDown clears along with stopping the phone. Refusals
 * are detected through Steps.toast and ShadowToast.
 */
package com.renvovia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovia.AppLauncher;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.LoginByMedical;
import com.renvovia.ui.RegisterByPhoneFirst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login, the user centre with the user's counts, and the partner's web sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
		JXSession.getInstance().clearSession();
	}

	/**
	 * The avatar view existing means the user-centre fragment has been drawn, whether or not
	 * anyone is logged in.
	 */
	private void openUserCentre() {
		phone.start(new Intent(Phone.app(), HomeActivity.class).putExtra("index", HomeActivity.USERCENTER));
		phone.until("the user centre", () -> phone.current.findViewById(R.id.avatar) != null);
	}

	private String text(int id) {
		return phone.<TextView>view(id).getText().toString();
	}

	@Test
	public void passwordLoginShowsUserCentre() {
		phone = AppLauncher.startToHome();
		JsonObject user = phone.server.table("users").get(0);
		// Points, balance, a coupon, a card, three orders and a favourite are all seeded for uid 1
		// before login. The user centre's first load after login then reflects them.
		user.addProperty("score", 777);
		user.addProperty("remaining", 33);
		phone.server.table("coupons").get(1).addProperty("uid", 1);
		phone.server.table("shoppingCards").get(1).addProperty("uid", 1);
		// Three orders with status 0, ids 900 to 902, are expected to be counted as a 3 somewhere
		// on the user centre.
		for (int k = 0; k < 3; k++) phone.server.table("orders").add(JsonParser.parseString("{\"orderID\":" + (900 + k) + ",\"uid\":1,\"status\":0}").getAsJsonObject());
		phone.server.table("favorites").add(JsonParser.parseString("{\"uid\":1,\"productID\":1}").getAsJsonObject());
		openUserCentre();
		phone.click(R.id.avatar);
		assertTrue(phone.current instanceof LoginActivity);
		phone.type(R.id.account, "13800138000");
		phone.type(R.id.pwd, "123456");
		phone.click(R.id.login);
		phone.until("the login", () -> JXSession.getInstance().isLogin());
		// A successful login finishes the login screen, so the user centre is opened again to
		// reload with the session.
		assertTrue(phone.current.isFinishing());

		openUserCentre();
		phone.until("the user's points", () -> phone.shows("777"));
		assertTrue(phone.shows("小明"));
		assertTrue(phone.shows("33"));
		phone.until("two coupons and two cards", () -> "2".equals(text(R.id.my_wallet_coupon_txt)) && "2".equals(text(R.id.my_wallet_shoppingcard_txt)));
		phone.until("the orders to pay and the favourite", () -> phone.shows("我的收藏   1") && phone.texts().contains("3"));
	}

	@Test
	public void wrongPasswordOrUnknownUserIsRefused() {
		phone = new Phone();
		phone.start(new Intent(Phone.app(), LoginActivity.class));
		phone.type(R.id.account, "13800138000");
		phone.type(R.id.pwd, "654321");
		phone.click(R.id.login);
		phone.until("the refusal", () -> "用户名或密码错误".equals(Steps.toast()));
		phone.type(R.id.account, "13900000009");
		phone.type(R.id.pwd, "123456");
		// The second refusal has the same text as the first, so waiting on the text alone would
		// pass at once. The toast count is compared instead.
		int shown = ShadowToast.shownToastCount();
		phone.click(R.id.login);
		phone.until("the second refusal", () -> ShadowToast.shownToastCount() > shown);
		assertEquals("用户名或密码错误", Steps.toast());
		assertFalse(JXSession.getInstance().isLogin());
		assertFalse(phone.current.isFinishing());
	}

	@Test
	public void partnerWebLoginReturnsTokenAndSignsIn() {
		phone = new Phone();
		// Tells the server to accept the partner token for login type 0. The assertion near the
		// end expects the resulting row to have thirdKey in the form type, colon, token.
		phone.server.authoriseThirdParty(0, "partner-7");
		Activity login = phone.start(new Intent(Phone.app(), LoginActivity.class));
		phone.click(R.id.medical_login);
		assertTrue(phone.current instanceof LoginByMedical);
		// the partner's page sends the browser back with its token
		WebView web = phone.view(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("returnUrl=http://www.storefront.example"));
		// The partner's redirect to the return address is simulated by tapping a link that carries
		// the token in the tokey parameter.
		phone.tapLink(web, "http://www.storefront.example/?tokey=partner-7");
		assertTrue(phone.backWithResult() == login);
		phone.until("the partner login", () -> JXSession.getInstance().isLogin());
		assertEquals(0, JXSession.getInstance().getLoginType());
		assertTrue(phone.server.table("users").stream().anyMatch(u -> u.has("thirdKey") && u.get("thirdKey").getAsString().equals("0:partner-7")));
	}
}
