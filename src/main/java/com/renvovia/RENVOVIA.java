/*
 * Holds the process-wide statics. onCreate publishes the instance in app and sets the title bar
 * height, getService lazily builds the one web client on IP, and setH5Paths derives the H5 page
 * URLs from H5_HOST, first in the static initializer and again on resetService.
 */
package com.renvovia;

import android.app.Application;

import com.orhanobut.wasp.Wasp;
import com.renvovia.net.JXWebService;

/**
 * The application: the backend hosts and paths, the one JXWebService client and the app-wide
 * state the screens share.
 */
public class RENVOVIA extends Application {
	public static RENVOVIA app;

	/** Base URL of the API host, without trailing slash. */
	public static String IP = "http://127.0.0.1:8080";
	/** Base URL of the H5 pages, without trailing slash. */
	public static String H5_HOST = "http://127.0.0.1:8080";

	/** Host of the H5 pages; URLs on it get the identity parameters appended. */
	public static String ifContains;
	public static String H5_INTEGRALRULE;
	public static String H5_REGISTRATION;
	public static String H5_AFTERSALE;
	public static String H5_SHARECOUPONINDEX;
	public static String H5_NEWENJOYINDEX;
	public static String H5_DOWNLOAD;
	public static String H5_DOWNLOAD_URL;

	static {
		// Static initializers run in text order, so H5_HOST above is already set when this runs.
		setH5Paths();
	}

	/** Items in the cart, as the last cart reply counted them. */
	public static int ShopCartNums = 0;
	/** Height of the title bar in px; set in onCreate. */
	public static int TTITLEBARHEIGHT = 0;
	/** Whether electronic invoices can be chosen. */
	public static boolean INVOICE_IS_SUPPORT = false;
	/** True until the update check of this run has shown its dialog. */
	public static boolean isShowUpdateDialog = true;

	private static JXWebService service;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		// Converts 48 dp to px and rounds to the nearest pixel: density 3 gives 144.5, which the
		// cast cuts to 144.
		TTITLEBARHEIGHT = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Needs app, so it must not be called before onCreate; the client keeps the IP it was built
	 * with until resetService drops it.
	 */
	public static synchronized JXWebService getService() {
		if (service == null) {
			service = new Wasp.Builder(app).setEndpoint(IP).build().create(JXWebService.class);
		}
		return service;
	}

	/**
	 * Drops the client and derives the H5 paths again, so a change of IP or H5_HOST takes effect.
	 */
	public static synchronized void resetService() {
		service = null;
		setH5Paths();
	}

	private static void setH5Paths() {
		ifContains = H5_HOST.replaceFirst("^[a-z]+://", "").replaceFirst("[:/].*$", "");
		H5_INTEGRALRULE = H5_HOST + "/help/integralRule.html";
		H5_REGISTRATION = H5_HOST + "/help/registration.html";
		H5_AFTERSALE = H5_HOST + "/help/afterSale.html";
		H5_SHARECOUPONINDEX = H5_HOST + "/activity/shareCoupon/index.html";
		H5_NEWENJOYINDEX = H5_HOST + "/activity/newEnjoy/index.html";
		H5_DOWNLOAD = H5_HOST + "/download.html";
		H5_DOWNLOAD_URL = H5_HOST + "/download";
	}
}
