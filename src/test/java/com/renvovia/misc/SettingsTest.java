/*
 * Drives the settings screen of the logged-in seed user against the phone's local server and the
 * Android shadows. openSettings reaches it from the mine tab, first waiting for the turntable
 * button so the tab has loaded before the header's settings icon is tapped. serverVersion hands
 * back the server's own appVersion object, so properties added to it change the answer to the very
 * next update check. updateDialog looks up the offer by its fragment tag and is null while no
 * offer is shown.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.RENVOVIA;
import com.renvovia.bean.MediSafeTemplate;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.JXWebViewActivity;
import com.renvovia.ui.LoginActivity;
import com.renvovia.ui.MyAboutUsActivity;
import com.renvovia.ui.SettingActivity;
import com.renvovia.utils.AlarmUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The settings job: cache, update check, about, hotline, after-sale page, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private void openSettings() {
		phone = Misc.home(3);
		phone.until("the turntable entrance", () -> phone.current.findViewById(R.id.lottery_btn) != null);
		phone.tap(R.id.header_set);
		assertTrue(phone.current instanceof SettingActivity);
	}

	private DialogFragment updateDialog() {
		return (DialogFragment) ((FragmentActivity) phone.current).getSupportFragmentManager().findFragmentByTag("SettingActivity");
	}

	private JsonObject serverVersion() {
		return phone.server.config().getAsJsonObject("appVersion");
	}

	@Test
	public void clearCacheEmptiesThePhotoCache() throws Exception {
		// A 2048-byte file is written into Glide's photo cache before settings open, so the screen
		// shows 2048 / 1024 = 2.00KB; after clearing it shows 0.00MB and the file is gone.
		File cached = new File(Glide.getPhotoCacheDir(Phone.app()), "photo.0");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		openSettings();
		assertTrue(phone.shows("2.00KB"));
		phone.click(R.id.st_clear_cache_rl);
		phone.until("the cache cleared", () -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(phone.shows("0.00MB"));
		assertFalse(cached.exists());
	}

	@Test
	public void offeredUpdateIsDownloadedButNotInstalledWithoutTheAppsSignature() {
		openSettings();
		// Raising buildNo to 2 puts the server's build above the app's, so the check offers an
		// update; the name and each ;-separated part of contents appear in the offer as separate
		// texts.
		serverVersion().addProperty("buildNo", 2);
		serverVersion().addProperty("name", "2.0.0");
		serverVersion().addProperty("contents", "修复问题;提升速度");
		phone.click(R.id.st_check_ver_rl);
		phone.until("the update offer", () -> updateDialog() != null);
		View offer = updateDialog().getDialog().getWindow().getDecorView();
		assertTrue(Misc.find(offer, "2.0.0") != null && Misc.find(offer, "修复问题") != null && Misc.find(offer, "提升速度") != null);
		phone.tap(offer.findViewById(R.id.update_btn));
		// the stand-in serves a file that is no APK signed as this app: it is refused
		phone.until("the download checked", () -> "无效的下载地址".equals(ShadowToast.getTextOfLatestToast()));
		// The refused file is not left on external storage as renvovia.apk.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "renvovia.apk").exists());
	}

	@Test
	public void updateCheckComparesBuildNumbers() {
		openSettings();
		// Counting the toasts first lets the wait end on a new toast rather than on any shown
		// earlier.
		int toasts = ShadowToast.shownToastCount();
		phone.click(R.id.st_check_ver_rl);
		phone.until("the answer", () -> ShadowToast.shownToastCount() > toasts);
		// While the server's version is unchanged, the answer is only a toast, and no offer dialog
		// is added.
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(updateDialog());

		serverVersion().addProperty("buildNo", 2);
		// forceUpdate 1 swaps the offer's normal row for the forced button and hides cancel, so
		// the offer cannot be declined.
		serverVersion().addProperty("forceUpdate", 1);
		phone.click(R.id.st_check_ver_rl);
		phone.until("the update offer", () -> updateDialog() != null);
		View offer = updateDialog().getDialog().getWindow().getDecorView();
		assertEquals(View.VISIBLE, offer.findViewById(R.id.forced_update_btn).getVisibility());
		assertEquals(View.GONE, offer.findViewById(R.id.update_linear).getVisibility());
		assertFalse(offer.findViewById(R.id.cancle_update_btn).isShown());
	}

	@Test
	public void cancelledUpdateIsRemembered() {
		openSettings();
		serverVersion().addProperty("buildNo", 3);
		phone.click(R.id.st_check_ver_rl);
		phone.until("the update offer", () -> updateDialog() != null);
		phone.tap(updateDialog().getDialog().findViewById(R.id.cancle_update_btn));
		// Cancelling stores, in the version_update preferences, that an update is waiting and
		// where the server's download link points; they are read back here as isUpdate and
		// downloadUrl.
		Map<String, ?> kept = Phone.app().getSharedPreferences("version_update", 0).getAll();
		assertEquals(true, kept.get("isUpdate"));
		assertEquals(serverVersion().get("downloadLink").getAsString(), kept.get("downloadUrl"));
	}

	@Test
	public void aboutHotlineAndAfterSale() {
		openSettings();
		phone.view(R.id.st_tel_400_rl).performClick();
		// The hotline row starts a dial intent for the tel_400 number, which opens the dialer
		// without placing a call.
		Intent dial = shadowOf(Phone.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Phone.app().getString(R.string.tel_400), dial.getData().toString());

		phone.click(R.id.st_about_me_rl);
		assertTrue(phone.current instanceof MyAboutUsActivity);
		assertTrue(phone.shows("当前最新版本号:1.0"));
		phone.current.finish();
		phone.back();

		phone.click(R.id.st_after_sale_rl);
		assertTrue(phone.current instanceof JXWebViewActivity);
		assertTrue(phone.shows("售后服务"));
		WebView web = phone.view(R.id.webView);
		assertEquals(RENVOVIA.H5_AFTERSALE, shadowOf(web).getLastLoadedUrl());
		// The after-sale page gets the session's access token as a request header, while the
		// loaded URL is the plain H5_AFTERSALE address.
		assertEquals(JXSession.getInstance().getAccessToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("accessToken"));
		assertTrue(phone.page(web).contains("afterSale"));
	}

	@Test
	public void logOutEndsSessionAndReminders() {
		openSettings();
		MediSafeTemplate m = new MediSafeTemplate();
		m.setMediSafeInfoId(1);
		m.setChineseName("感冒灵");
		m.setCycle("1");
		m.setTimes("08:00");
		m.setStartTime(System.currentTimeMillis());
		m.setStatus(0);
		// One medicine reminder is added first, so that log out has something to clear from both
		// the local list and the alarm manager.
		AlarmUtil.addMediSafe(phone.current, m);
		// The token is kept before log out so the server can be asked afterwards whether it still
		// works.
		String token = JXSession.getInstance().getAccessToken();
		phone.click(R.id.logoff);
		phone.until("the login screen", () -> phone.current instanceof LoginActivity);
		assertFalse(JXSession.getInstance().isLogin());
		assertEquals(0, AlarmUtil.getLocalMediSafeList(phone.current).size());
		assertEquals(0, shadowOf((AlarmManager) Phone.app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		// the old token no longer opens the user's data
		assertTrue(phone.server.handle("/user/user/get", "{\"uid\":1,\"accessToken\":\"" + token + "\"}").contains("ErrorResponse"));
		// the user centre no longer shows the user's points
		phone.start(new Intent(Phone.app(), HomeActivity.class).putExtra("index", HomeActivity.USERCENTER));
		phone.until("the user centre", () -> phone.current.findViewById(R.id.avatar) != null);
		assertFalse(phone.shows("1200"));
	}
}
