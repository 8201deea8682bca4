/*
 * A singleton made on first use holds only the install id; every other helper is static and reads
 * from the context it is given. getUUID makes a random UUID once and stores it, so the id survives
 * restarts but not an uninstall or a cleared data store. The version, channel and user-agent
 * helpers read the package manager and fall back to 0 or "" when the lookup fails.
 */
package com.renvovia.toolbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.renvovia.RENVOVIA;

import java.util.UUID;

/**
 * Facts about this device and install: a stable per-install id, the app version, the channel,
 * the screen and the network.
 */
public class Device {
	private static Device instance;

	/** The per-install id (getUUID), sent as uuid with H5 links. */
	public String mIMEI;

	public static synchronized Device getInstance() {
		if (instance == null) {
			instance = new Device();
			// If the app object is not set yet, mIMEI stays null for the life of this instance,
			// since it is filled only when the instance is created.
			if (RENVOVIA.app != null) {
				instance.mIMEI = getUUID(RENVOVIA.app);
			}
		}
		return instance;
	}

	/**
	 * A random id made on first use and kept in SharedPreferences "device".
	 */
	public static synchronized String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", null);
		// Only the first call makes an id; the class lock stops two threads from each making one.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			// commit writes synchronously, so the id is stored before it is returned.
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Callers turn a missing package into 0 or "".
			return null;
		}
	}

	public static int getCurrentAppVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getCurrentAppVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	/**
	 * The market channel from the manifest meta-data UMENG_CHANNEL, or "" without one.
	 */
	public static String get_Channel_ID(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Reads manifest meta-data only; a value stored as a number is turned into its text.
			if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reached when there is no channel entry or the package lookup fails.
		return "";
	}

	/**
	 * The user agent of the app's web views: the system one plus the app's name and version.
	 */
	public static String getJXAPPUA(Context context) {
		// http.agent is the system HTTP user agent; when it is unset, "Android" plus the release
		// stands in, followed by " JXAPP/" and the version name.
		String ua = System.getProperty("http.agent");
		return (ua == null ? "Android " + Build.VERSION.RELEASE : ua) + " JXAPP/"
				+ getCurrentAppVersionName(context);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Only a network that reports itself connected counts as available.
		return info != null && info.isConnected();
	}
}
