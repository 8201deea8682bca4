/*
 * Checks how the app's web screens handle login, the turntable address and a lost network. The
 * first test opens the 挂号 page as a guest and taps the site's login link inside the WebView. It
 * then logs in on the native screen and goes back with a result, after which the same WebView
 * loads the site's callback carrying the device and the session. The other two tests start from
 * the seed user's mine tab.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.RENVOVIA;
import com.renvovia.toolbox.Device;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.JXWebViewActivity;
import com.renvovia.ui.JXWebViewActivityForGuaHao;
import com.renvovia.ui.JXWebViewActivityForLoginTurntable;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.SetNetWorkActivity;
import com.renvovia.ui.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web page job: pages that need a login first, and the no-network pop-up. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	@Test
	public void pageAskingForLoginSendsToLoginFirst() {
		phone = AppLauncher.startToHome();
		JXActionUtil.startGuaHaoWebViewActivity(phone.current, RENVOVIA.H5_HOST + "/guahao/home", "预约挂号");
		phone.until("the page's screen", () -> phone.current instanceof JXWebViewActivityForGuaHao);
		assertTrue(phone.shows("预约挂号"));
		WebView web = phone.view(R.id.webView);
		phone.page(web);
		// the page sends the visitor to the site's login
		phone.tapLink(web, RENVOVIA.H5_HOST + "/login/oauth/authorize?returnUrl=guahao&clientId=wy");
		assertTrue(phone.current instanceof LoginActivity);
		phone.type(R.id.account, "13800138000");
		phone.type(R.id.pwd, "123456");
		phone.click(R.id.login);
		phone.until("the login", () -> phone.current.isFinishing());
		// backWithResult returns the login's result to the web screen, which then loads the
		// callback; the same WebView must still be in place, as the next check shows.
		phone.backWithResult();
		assertEquals(web, phone.view(R.id.webView));
		JXSession s = JXSession.getInstance();
		String url = shadowOf(web).getLastLoadedUrl();
		// The callback keeps returnUrl and clientId from the login link, adds platform=2 and a
		// uuid, and ends with the new uid and token.
		assertTrue(url, url.startsWith(RENVOVIA.H5_HOST + "/login/oauth/callbak?returnUrl=guahao&clientId=wy&platform=2&uuid="));
		assertTrue(url, url.endsWith("&uid=" + s.getUid() + "&accessToken=" + s.getAccessToken()));
		// a link the logged-in user taps carries the user too
		phone.tapLink(web, RENVOVIA.H5_HOST + "/guahao/doctor");
		// Once the user is logged in, every tapped link on the site gets platform=2, the device
		// IMEI as uuid, uid and accessToken appended after a ?.
		assertEquals(RENVOVIA.H5_HOST + "/guahao/doctor?platform=2&uuid=" + Device.getInstance().mIMEI + "&uid=" + s.getUid() + "&accessToken=" + s.getAccessToken(),
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void mineTabShowsTheTurntableOfTheServersConfig() {
		phone = Misc.home(3);
		phone.until("the turntable entrance", () -> phone.current.findViewById(R.id.lottery_btn) != null);
		phone.tap(R.id.lottery_btn);
		phone.until("the turntable", () -> phone.current instanceof JXWebViewActivityForLoginTurntable);
		// The turntable's address is the server's base plus /h5/turntable.html, taken from what
		// the server's config gives.
		assertEquals(phone.server.base() + "/h5/turntable.html", phone.current.getIntent().getStringExtra(JXWebViewActivity.URL));
	}

	@Test
	public void noNetworkPopupLeadsToNetworkHelp() {
		phone = Misc.home(3);
		ConnectivityManager cm = (ConnectivityManager) Phone.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is removed before settings open, so the settings screen shows its
		// pop-up at once; tapping the pop-up's content leads to the network help screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		phone.click(R.id.header_set);
		assertTrue(phone.current instanceof SettingActivity);
		android.widget.PopupWindow popup = shadowOf(Phone.app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().performClick();
		phone.until("the network help", () -> phone.current instanceof SetNetWorkActivity);
		assertTrue(phone.shows("无网络连接"));
	}
}
