/*
 * Plays the system's side of a device inside a Robolectric test. The constructor starts a
 * StubServer and points the app's host fields at it. launch and start build activities through
 * ActivityController, and run steps the main looper in 50 ms slices, starting each activity intent
 * the app queued. Every controller is kept in screens, newest last, so back can close screens from
 * the top and stop can destroy them all. A test creates a Phone, works its screens with tap, type,
 * click, until and settle, and must end with stop, which stops the server.
 */
package com.renvovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.orhanobut.wasp.Wasp;
import com.renvovia.ui.LoginActivity;
import com.renvovia.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part of a phone, for the launcher and the tests: starts the backend stand-in and
 * points the app's host settings at it, starts the launcher activity of the manifest, runs the
 * main looper and its clock, and starts each activity that the app asks for.
 */
public class Phone {
	public final StubServer server;
	public Activity current;
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	public Phone() {
		try {
			// A server that fails to start fails the constructor with an unchecked exception.
			server = new StubServer().start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// A new phone: the app's statics outlive a test's application, so they start anew here.
		JXSession.getInstance().clearSession();
		RENVOVIA.ShopCartNums = 0;
		RENVOVIA.isShowUpdateDialog = true;
		try {
			Field lastClick = Utils.class.getDeclaredField("lastClickTime");
			lastClick.setAccessible(true);
			// Sets lastClickTime far in the past. Half of Long.MIN_VALUE keeps a difference such
			// as now minus it from overflowing a long.
			lastClick.setLong(null, Long.MIN_VALUE / 2);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		RENVOVIA.IP = server.base();
		RENVOVIA.H5_HOST = server.base();
		RENVOVIA.resetService();
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the activity that the manifest names as the launcher, as the home screen of a phone does. */
	public Activity launch() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app().getPackageName());
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
		// Takes the first match; a manifest with no launcher activity fails here with an index
		// error.
		main.setClassName(app(), found.get(0).activityInfo.name);
		return start(main);
	}

	/** Starts an activity from an intent, as the system does for startActivity. */
	public Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start, postCreate, resume and visible, so the returned activity
			// is on screen.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			screens.add(c);
			current = c.get();
			return current;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Closes the finished screens on top and resumes the one under them, as the system does on finish(). */
	public Activity back() {
		// Walks down from the newest screen: finishing screens are destroyed and removed, and the
		// first live one becomes current.
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = screens.get(i);
			if (!c.get().isFinishing()) {
				// Pausing and resuming sends it through onResume again, as an uncovered screen
				// would be.
				c.pause().resume();
				current = c.get();
				run(20);
				return current;
			}
			screens.remove(i).pause().stop().destroy();
		}
		throw new AssertionError("no screen left");
	}

	/** Logs in through the login screen, as a person does: types account and password, taps login. */
	public void login(String account, String password) {
		start(new Intent(app(), LoginActivity.class));
		type(R.id.account, account);
		type(R.id.pwd, password);
		click(R.id.login);
		// Success is judged by the session's login flag, not by the screen closing.
		until("the login", () -> JXSession.getInstance().isLogin());
	}

	/** Logs in as the user of the server's seed data. */
	public void login() {
		login("13800138000", "123456");
	}

	public <T extends View> T view(int id) {
		T v = current.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + app().getResources().getResourceEntryName(id)
					+ " on " + current.getClass().getSimpleName());
		}
		return v;
	}

	/**
	 * Touches the middle of a view as a finger does: the view is brought on screen, then a down and an up
	 * go through its window (the screen's, a dialog's or a pop-up's) at that point, so whatever lies on
	 * top there takes them. The window is drawn first, as a screen is, so that a page that slides in
	 * has reached its place.
	 */
	public void tap(View v) {
		// Immediate scrolling, without animation, brings the whole view into any scrolling
		// parent's view.
		v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
		run(20);
		View root = v.getRootView();
		// At least 1x1, since a bitmap cannot have a zero size before the window is laid out.
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			throw new AssertionError("not on screen: " + v);
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The view's centre in window coordinates: a 100x40 view at (20, 300) is touched at (70,
		// 320).
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down, as a short tap.
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		run(20);
	}

	public void tap(int id) {
		tap(view(id));
	}

	public void type(int id, String text) {
		this.<EditText>view(id).setText(text);
	}

	public void click(int id) {
		view(id).performClick();
		run(20);
	}

	/** Runs the main looper for the given time (its clock moves on), starting the activities asked for in the order asked. */
	public void run(long millis) {
		// The loop body runs at least once, so run(0) still idles the looper one step.
		long end = System.currentTimeMillis() + millis;
		do {
			// Each pass advances the looper's clock 50 ms but sleeps only about 10 ms, so looper
			// time runs ahead of wall time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Robolectric hands out the screen asked for last first
			List<Intent> asked = new ArrayList<>();
			for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
				// Inserting each at index 0 restores the order in which the app asked.
				asked.add(0, next);
			}
			for (Intent next : asked) {
				// Intents with no component are taken off the queue and dropped.
				if (next.getComponent() != null) {
					start(next);
				}
			}
			sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the looper until the condition holds; fails after thirty seconds. */
	public void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		// The condition is checked before any looper step, so one that already holds returns at
		// once.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			run(20);
		}
	}

	/** The texts shown on the current screen, in view order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		collect(current.getWindow().getDecorView(), out);
		return out;
	}

	public boolean shows(String text) {
		for (String t : texts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void collect(View v, List<String> out) {
		// A hidden view's whole subtree is left out.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Blank texts are skipped; the rest are trimmed.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the current screen into a PNG file. */
	public File screenshot(String path) throws Exception {
		View root = current.getWindow().getDecorView();
		// The window must already have a width and height above zero for the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** As back(), and hands the result of the finished screen on top to the screen under it that asked for it. */
	public Activity backWithResult() {
		Activity done = current;
		Activity under = back();
		// Robolectric matches the finished screen's intent to the request made by the screen under
		// it, to find the request code for onActivityResult.
		shadowOf(under).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		run(20);
		return under;
	}

	/** The browser's part for a web view: fetches the page at its last URL, tells its clients its title and that it finished; returns the page. */
	public String page(android.webkit.WebView web) {
		until("a page asked of the web view", () -> shadowOf(web).getLastLoadedUrl() != null);
		String url = shadowOf(web).getLastLoadedUrl();
		String html;
		// The page is really fetched from its URL, here on the stub server.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError("page " + url, e);
		}
		// Non-greedy, so only the first title is used, and only when a chrome client is set.
		java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(html);
		if (title.find() && shadowOf(web).getWebChromeClient() != null) {
			shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.group(1));
		}
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		run(20);
		return html;
	}

	/** A tap on a link of a web view's page: the view's client may take it, as on a phone. */
	public void tapLink(android.webkit.WebView web, String url) {
		// loadUrl runs only when the client does not take the URL.
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
			web.loadUrl(url);
		}
		run(20);
	}

	/** Waits until every call of the app to the server is answered and its answer handled. */
	public void settle() {
		ThreadPoolExecutor calls;
		try {
			// Reads Wasp's private static EXECUTOR; the app counts as settled when none of that
			// pool's tasks is active.
			Field f = Wasp.class.getDeclaredField("EXECUTOR");
			f.setAccessible(true);
			calls = (ThreadPoolExecutor) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		until("the server calls answered", () -> calls.getActiveCount() == 0);
		// One more looper step lets the last answer's callback reach its screen.
		run(20);
	}

	public void stop() {
		try {
			// An answer that came after its screen ended would reach the next test's screens.
			settle();
		} finally {
			// The screens end with the phone: destroyed, they leave the app's event bus (which outlives a test).
			for (int i = screens.size() - 1; i >= 0; i--) {
				try {
					// Newest first, each in its own try, so one screen that throws is logged and
					// the rest still close.
					screens.get(i).pause().stop().destroy();
				} catch (RuntimeException e) {
					System.err.println("phone: closing " + screens.get(i).get().getClass().getSimpleName() + ": " + e);
				}
			}
			screens.clear();
			// Stopped in the finally block after the screens, even when settle times out.
			server.stop();
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller can still see it.
			Thread.currentThread().interrupt();
		}
	}
}
