/*
 * Drives the product detail page and the screens it opens, checking what they show and what they
 * store on the server. Each test starts the app at home, opens a product by id through open, then
 * taps, types or hands results between activities, and waits with until before it asserts on
 * views, toasts or server tables. The field p is assigned by each test and stopped in tearDown, so
 * a test must set it before anything else can fail.
 */
package com.renvovia.catalog;

import static com.renvovia.catalog.Screens.assertShows;
import static com.renvovia.catalog.Screens.tap;
import static com.renvovia.catalog.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.AppLauncher;
import com.renvovia.Phone;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.CommentNumsActivity;
import com.renvovia.ui.FillInInformationActivity;
import com.renvovia.ui.ProductImageTextActivity;
import com.renvovia.ui.ProductParameterActivity;
import com.renvovia.view.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 6: the product page and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
	/**
	 * Set at the start of each test. tearDown calls stop on it, so a test that fails before
	 * assigning it also fails in tearDown with a null pointer.
	 */
	private Phone p;

	@After
	public void tearDown() {
		p.stop();
	}

	private Activity open(int productId) {
		// Starts the detail activity from whatever activity is current, so it can be called again
		// from a page opened earlier.
		JXActionUtil.startProductDetailInfoActivity(p.current, productId);
		// The productId check keeps an earlier page from satisfying the wait. After the gift page
		// of product 10, open(1) waits until the current intent carries 1 and the title view holds
		// non-empty text.
		p.until("the page of product " + productId, () -> p.current.getIntent().getIntExtra("productId", 0) == productId
				&& p.current.findViewById(R.id.tv_product_detail) != null && !text(p, R.id.tv_product_detail).isEmpty());
		return p.current;
	}

	@Test
	public void pageShowsProductPromotionsReviewsAndAlsoSeen() {
		p = AppLauncher.startToHome();
		open(12);
		assertShows(p, "赠品"); // its gift, its only promotion
		// The promotions row opens a dialog. The gift entry is found in the latest dialog's view
		// tree, and its page is recognised by productId 10 in the new intent.
		p.click(R.id.ll_concessions);
		tap(p, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "维生素C片"); // the gift opens its own product
		p.until("the gift's page", () -> p.current.getIntent().getIntExtra("productId", 0) == 10);
		open(1);
		assertEquals("青禾 感冒灵颗粒 10g*9袋", text(p, R.id.tv_product_detail));
		assertShows(p, "1/2"); // its two images
		assertShows(p, "满减");
		assertShows(p, "(50%好评， 2人)");
		// The seen-also list loads after the page's own data, so the test waits for its price
		// before asserting.
		p.until("the products seen also", () -> p.shows("￥28.00"));
		assertShows(p, "￥28.00"); // seen also: the other size of the same kind
		tap(p, "查看评价");
		assertTrue(p.current instanceof CommentNumsActivity);
		p.until("the reviews", () -> p.shows("商品评价(2)") && p.shows("50%") && p.shows("一般"));
		// the newest review first, under the rates of all
		assertShows(p, "商品评价(2)");
		assertShows(p, "50%");
		assertShows(p, "一般");
	}

	@Test
	public void imageTextDetailLoadsTheProductsPage() throws Exception {
		p = AppLauncher.startToHome();
		open(2);
		p.click(R.id.rl_select_image_text);
		assertTrue(p.current instanceof ProductImageTextActivity);
		// The image-text screen holds a WebView. Its last loaded URL is read back and fetched, and
		// the content must name product 2's size, so the page loaded is the one for the product
		// opened.
		String url = shadowOf(FindMedicineTest.webView(p.current.getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(FindMedicineTest.read(url).contains("感冒灵颗粒 10g*18袋"));
	}

	@Test
	public void specAndQuantityChosenComeBackToThePage() {
		p = AppLauncher.startToHome();
		Activity page = open(1);
		p.click(R.id.ll_look_product_info);
		p.until("the specs", () -> p.shows("18袋") && p.shows("感冒套餐"));
		Activity chooser = p.current;
		assertTrue(chooser instanceof ProductParameterActivity);
		assertShows(p, "18袋");
		assertShows(p, "感冒套餐");
		// Raises the quantity from one to two; the left title bar item then finishes the chooser.
		p.click(R.id.btn_add);
		p.<TitleBar>view(R.id.titlebar).mLeftTv.performClick();
		// Robolectric does not deliver activity results on its own. The chooser's intent, result
		// code and result intent are handed to the page, and current is set back to the page
		// because the helper's lookups go through it.
		shadowOf(page).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		p.current = page;
		p.run(300);
		// The page shows the 9袋 spec with two pieces, although the chooser also listed 18袋.
		assertEquals("9袋  2件", text(p, R.id.tv_check_paramters));
	}

	@Test
	public void soldOutProductTakesARestockBooking() throws Exception {
		p = AppLauncher.startToHome();
		open(4);
		p.click(R.id.btn_notification);
		Activity form = p.current;
		assertTrue(form instanceof FillInInformationActivity);
		p.type(R.id.et_nums, "99999999999"); // more than any quantity can be
		p.type(R.id.et_name, "小明");
		p.type(R.id.et_phone, "13800138000");
		p.click(R.id.btn_submit);
		// The oversized quantity is refused by a toast, and the form stays open and unfinished.
		assertEquals("数量必须大于0", ShadowToast.getTextOfLatestToast());
		assertTrue(p.current == form && !form.isFinishing());
		// settle lets pending work run, so the empty outBooks table shows that no request was
		// sent.
		p.settle();
		assertTrue(p.server.table("outBooks").isEmpty());
		p.type(R.id.et_nums, "3");
		// the network is down at the first try: the form says so and can be sent again
		int port = p.server.port();
		p.server.stop();
		p.click(R.id.btn_submit);
		p.until("the failure told", () -> "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The second submit reuses the same form without retyping, after the failure toast has
		// been shown.
		p.server.start(port);
		p.click(R.id.btn_submit);
		p.until("the booking", () -> !p.server.table("outBooks").isEmpty());
		List<JsonObject> books = p.server.table("outBooks");
		// Exactly one row: the failed try stored nothing.
		assertEquals(1, books.size());
		assertEquals(4, books.get(0).get("productID").getAsInt());
		assertEquals(3, books.get(0).get("quantity").getAsInt());
	}

	@Test
	public void prescriptionProductTakesACallBackRequest() {
		p = AppLauncher.startToHome();
		open(6);
		p.click(R.id.btn_join_shopping_cart);
		// The pharmacist dialog's dial-back item opens a second dialog. run(300) lets its fragment
		// be added before it is looked up by tag.
		dialog("PharmacistDialog").findViewById(R.id.ll_back_to_dial).performClick();
		p.run(300);
		View callMe = dialog("CallMeDialog");
		Screens.type(callMe, R.id.et_user_phone, "1390013");
		callMe.findViewById(R.id.tv_confirm).performClick();
		// A seven-digit number is refused inside the dialog's error view, and the dialog stays
		// open for a second try.
		assertTrue(callMe.findViewById(R.id.tv_error).isShown());
		assertEquals("手机号码格式不正确", ((android.widget.TextView) callMe.findViewById(R.id.tv_error)).getText().toString());
		Screens.type(callMe, R.id.et_user_phone, "13900139000");
		callMe.findViewById(R.id.tv_confirm).performClick();
		p.until("the call-back request", () -> !p.server.table("callbacks").isEmpty());
		List<JsonObject> calls = p.server.table("callbacks");
		assertEquals(1, calls.size());
		assertEquals("13900139000", calls.get(0).get("mobile").getAsString());
		assertEquals(6, calls.get(0).get("productID").getAsInt());
	}

	/**
	 * Looks the fragment up by tag in the current activity. A missing tag gives null and a
	 * NullPointerException, and a fragment that is not a DialogFragment fails the cast.
	 */
	private View dialog(String tag) {
		DialogFragment d = (DialogFragment) p.current.getFragmentManager().findFragmentByTag(tag);
		return d.getDialog().getWindow().getDecorView();
	}
}
