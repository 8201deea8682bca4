/*
 * Drives the app on a Phone from its launcher activity to HomeActivity, tapping the guide's start
 * button when it exists. It then lets the home screen load for three seconds. The test prints the
 * texts shown, saves a PNG under target/ and stops the phone.
 */
package com.renvovia;

import android.app.Activity;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.renvovia.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone would, against the backend stand-in: the launcher activity of the
 * manifest (its guide on a first run), then on to HomeActivity; prints what the home screen shows
 * and saves a screenshot of it under target/. Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	/** Runs the app from its launcher to the home screen filled from the server. */
	public static Phone startToHome() {
		return startToHome(new Phone());
	}

	public static Phone startToHome(Phone phone) {
		System.out.println("backend stand-in on " + phone.server.base());
		Activity first = phone.launch();
		System.out.println("launcher: " + first.getClass().getSimpleName() + " " + phone.texts());
		View start = first.findViewById(R.id.start_now);
		if (start != null) {
			// A first run shows the guide; the person taps its start button.
			start.performClick();
		}
		// HomeActivity becomes current only when Phone.run starts the intent the app queued; until
		// fails after thirty seconds.
		phone.until("the home screen", () -> phone.current instanceof HomeActivity);
		// Gives the home screen time for its server calls to be answered and shown.
		phone.run(3000);
		return phone;
	}

	@Test
	public void start() throws Exception {
		Phone phone = startToHome();
		System.out.println("home screen shows:");
		for (String text : phone.texts()) {
			System.out.println("  " + text);
		}
		File png = phone.screenshot("target/home.png");
		System.out.println("screenshot: " + png.getAbsolutePath());
		// Settles pending calls, destroys the screens and stops the server, so a later test starts
		// fresh.
		phone.stop();
	}
}
