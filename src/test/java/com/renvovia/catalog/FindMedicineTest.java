/*
 * Covers the find-medicine screens and barcode scanning from the home screen. The disease pages
 * are web pages served by Phone's server. follow fetches each page's HTML, finds the anchor by its
 * text and hands the href to the web view's client, as if the link had been tapped. Product lists
 * and detail screens are then checked through Screens helpers and intent extras.
 */
package com.renvovia.catalog;

import static com.renvovia.catalog.Screens.results;
import static com.renvovia.catalog.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.ui.CaptureActivity;
import com.renvovia.ui.FindMedicineByDisease1;
import com.renvovia.ui.ProductDetailInfoActivity;
import com.renvovia.ui.ProductListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 4 and 5: find medicine from the home grid, by disease (the H5 pages) and by first letter; barcode scan. */
@RunWith(RobolectricTestRunner.class)
public class FindMedicineTest {
	private Phone p;

	@After
	public void tearDown() {
		p.stop();
	}

	/**
	 * The first cell of the home navigation grid opens the find-medicine screen, and run(300) lets
	 * it load.
	 */
	private void openFindMedicine() {
		p = AppLauncher.startToHome();
		GridView grid = p.view(R.id.navigation_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		p.run(300);
	}

	@Test
	public void byDiseasePagesLeadToTheSearchOfTheDisease() throws Exception {
		openFindMedicine();
		tap(p, "按疾病找药");
		follow("感冒");
		assertTrue(p.current instanceof FindMedicineByDisease1);
		// back on the list, the same disease opens again
		p.current.finish();
		p.back();
		follow("感冒");
		assertTrue(p.current instanceof FindMedicineByDisease1);
		follow("更多感冒用药");
		assertTrue(p.current instanceof ProductListActivity);
		// The products of the disease's search are expected to include ids 1 and 2.
		p.until("the disease's products", () -> results(p).containsAll(Arrays.asList(1, 2)));
		assertTrue(results(p).containsAll(Arrays.asList(1, 2)));
	}

	@Test
	public void byLetterListsProductsOfThatLetter() {
		openFindMedicine();
		tap(p, "按字母找药");
		p.until("the products of A", () -> p.shows("朗泉 阿莫西林胶囊 0.25g*24粒"));
		assertTrue(p.shows("朗泉 阿莫西林胶囊 0.25g*24粒"));
		tap(p, "C");
		// Both conditions are needed, so the wait ends only once the list for C has replaced the
		// list for A.
		p.until("the products of C", () -> p.shows("松屿堂 川贝枇杷糖浆 150ml") && !p.shows("阿莫西林"));
		assertTrue(p.shows("松屿堂 川贝枇杷糖浆 150ml"));
		assertFalse(p.shows("阿莫西林"));
		tap(p, "松屿堂 川贝枇杷糖浆 150ml");
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		// The detail screen receives the product id through the productId extra.
		assertEquals(5, p.current.getIntent().getIntExtra("productId", 0));
		// a letter no product starts with
		p.current.finish();
		p.back();
		ListView letters = p.view(R.id.by_letter_category_listiew);
		// The letter list is scrolled to its end so the last letter has a row view that tap can
		// find.
		letters.setSelection(letters.getCount() - 1);
		p.run(100);
		tap(p, "Z");
		// An empty letter shows a toast, not an empty list.
		p.until("no products of Z", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void scanningABarcodeOpensItsProduct() {
		p = AppLauncher.startToHome();
		p.click(R.id.scan_btn);
		CaptureActivity scanner = (CaptureActivity) p.current;
		// the camera's decoder hands over what it read
		scanner.handleDecode("6900000000000");
		p.until("the answer for an unknown code", () -> "没有找到该商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没有找到该商品", ShadowToast.getTextOfLatestToast());
		// For an unknown code the scanner stays open, so another code can be tried.
		assertSame(scanner, p.current);
		// The barcode of the ninth products row is expected to open the product with id 9.
		scanner.handleDecode(p.server.table("products").get(8).get("barcode").getAsString());
		p.until("the product of the code", () -> p.current != scanner);
		assertTrue(p.current instanceof ProductDetailInfoActivity);
		assertEquals(9, p.current.getIntent().getIntExtra("productId", 0));
	}

	/** Reads the page the current screen's web view loaded and taps its link with the given text. */
	private void follow(String linkText) throws Exception {
		WebView web = webView(p.current.getWindow().getDecorView());
		String page = read(shadowOf(web).getLastLoadedUrl());
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(linkText) + "</a>").matcher(page);
		assertTrue(linkText + " in " + page, m.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
		p.run(500);
	}

	/** What a web view gets for the url from the server. */
	static String read(String url) throws Exception {
		// Reads the whole response as UTF-8 through a plain URL stream, the same address the web
		// view was given.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Searches the view tree depth first and returns the first WebView, or null if there is none.
	 */
	static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}
}
