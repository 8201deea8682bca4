/*
 * Robolectric tests of shopping cards, checked against the server's shoppingCards table through
 * card(). The seed user starts with S2001 usable. One test binds S2002; another marks S2002 as
 * already bound but expired before login, and S2003 shows as used. The last test chooses S2001 on
 * the order form from Wallet.order and carries the choice back with Wallet.back.
 */
package com.renvovia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.renvovia.Phone;
import com.renvovia.ui.AddShoppingCardActivity;
import com.renvovia.ui.MyShoppingCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shopping cards: the list, binding one, choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCardTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
	}

	private String text(int id) {
		return phone.<TextView>view(id).getText().toString();
	}

	private JsonObject card(String no) {
		// Looks a card up by its number. A missing number fails the test, with the number as the
		// message.
		for (JsonObject c : phone.server.table("shoppingCards")) if (no.equals(c.get("cardNo").getAsString())) return c;
		throw new AssertionError(no);
	}

	@Test
	public void bindCardThenListedAsUsable() {
		phone = Wallet.mine();
		phone.until("the count of one card on the mine tab", () -> Wallet.text(phone, R.id.my_wallet_shoppingcard_txt).equals("1"));
		phone.click(R.id.my_wallet_shoppingcard);
		assertTrue(phone.current instanceof MyShoppingCardActivity);
		phone.until("the card list", () -> Wallet.page(phone, 0).contains("购物卡卡号：S2001"));
		Wallet.tap(phone, "添加");
		assertTrue(phone.current instanceof AddShoppingCardActivity);
		phone.type(R.id.coupon_no, "S2002");
		phone.type(R.id.coupon_pwd, "6666");
		Wallet.tap(phone, "完成");
		// The bind screen finishing marks the bind as done. The card row then carries uid 1, the
		// same uid given to the seed user's card in the next test.
		phone.until("the bind", () -> phone.current.isFinishing());
		assertEquals(1, card("S2002").get("uid").getAsInt());
		phone.back();
		phone.until("the bound card in the list", () -> Wallet.page(phone, 0).contains("购物卡卡号：S2002"));
		assertTrue(phone.shows("可用购物卡(2)"));
	}

	@Test
	public void usedUpAndExpiredCardsAreUnusableAndMarked() {
		phone = new Phone();
		// The server row is edited before login, so the first list load already sees S2002 bound
		// to uid 1 with an end time that makes it expired.
		JsonObject old = card("S2002");
		old.addProperty("uid", 1);
		old.addProperty("endTime", 1700000000000L);
		phone.login();
		phone.start(new Intent(Phone.app(), MyShoppingCardActivity.class));
		// S2002, expired, and S2003, used, make two unusable cards.
		phone.until("the unusable cards", () -> phone.shows("不可用购物卡(2)"));
		phone.until("the usable card", () -> Wallet.page(phone, 0).contains("购物卡卡号：S2001"));
		assertEquals(R.drawable.card_marker_used, Wallet.mark(phone, "购物卡卡号：S2003"));
		assertEquals(R.drawable.card_marker_out_of_time, Wallet.mark(phone, "购物卡卡号：S2002"));
	}

	@Test
	public void chooseCardForOrder() {
		phone = new Phone();
		Activity form = Wallet.order(phone, 4);
		// On a fresh Phone only S2001 is the user's and usable, since S2002 is not bound here.
		assertEquals("1张可用", text(R.id.shopping_card_count));
		phone.click(R.id.rl_shopping_card);
		assertTrue(phone.current instanceof MyShoppingCardActivity);
		Wallet.tap(phone, "购物卡卡号：S2001");
		// "返回" finishes the card list with its result, and Wallet.back hands that result to the
		// order form.
		Wallet.tap(phone, "返回");
		Wallet.back(phone, form);
		assertEquals("已使用", text(R.id.card_is_used));
		assertEquals("-￥60.00", text(R.id.gouwuka)); // its whole balance, less than the 64.20 due
	}
}
