/*
 * Drives the address list, the receiver editor and the three-level region picker against Phone's
 * receivers table. Tests read that live table back through receivers and receiver to check what
 * the app saved. Rows are located by receiverID through positionOf rather than by assumed order.
 * pick and tapRow click list rows with performItemClick, and then let the main looper run so the
 * next screen or region level can load.
 */
package com.renvovia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenlalia.lorbeza.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbeza.domain.ReceiverTemplate;
import com.lorbeza.domain.RegionTemplate;
import com.renvovia.JXSession;
import com.renvovia.Phone;
import com.renvovia.ui.EditReceiverActivity;
import com.renvovia.ui.HomeActivity;
import com.renvovia.ui.MyAddressManageActivity;
import com.renvovia.ui.MyAddressSelectActivity;
import com.renvovia.ui.SelectCityActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Addresses: list, add with the region picker, edit, set default, delete, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
	private Phone phone;

	@After
	public void tearDown() {
		phone.stop();
		JXSession.getInstance().clearSession();
	}

	private List<JsonObject> receivers() {
		// Returns the server's own list, so adding or clearing rows here changes what the app
		// loads.
		return phone.server.table("receivers");
	}

	private JsonObject receiver(int id) {
		// Returns null when the id is absent, which the delete test uses to detect removal.
		return receivers().stream().filter(r -> r.get("receiverID").getAsInt() == id).findFirst().orElse(null);
	}

	/** Logs in and opens the address list from the user centre. */
	private void openAddresses() {
		// Reuses a Phone a test already built, so receivers it added or cleared beforehand are
		// kept.
		if (phone == null) phone = new Phone();
		phone.login();
		phone.start(new Intent(Phone.app(), HomeActivity.class).putExtra("index", HomeActivity.USERCENTER));
		phone.until("the user centre", () -> phone.current.findViewById(R.id.addr) != null);
		phone.click(R.id.addr);
		assertTrue(phone.current instanceof MyAddressManageActivity);
	}

	/**
	 * Waits for the name to appear, then clicks the row whose RegionTemplate has that name.
	 * getChildAt(i) treats the adapter position as the child index, so the match must be on screen
	 * with the list at its top. run(200) lets the next region level load. Throws if no row
	 * matches.
	 */
	private void pick(String region) {
		phone.until(region, () -> phone.shows(region));
		ListView list = phone.view(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			if (region.equals(((RegionTemplate) list.getItemAtPosition(i)).getRegionName())) {
				list.performItemClick(list.getChildAt(i), i, i);
				phone.run(200);
				return;
			}
		}
		throw new AssertionError("no region " + region);
	}

	private void tapRow(int position) {
		// Like pick, this uses the position as the child index, so the row must be visible.
		ListView list = phone.view(R.id.address_lv);
		list.performItemClick(list.getChildAt(position), position, position);
		phone.run(50);
	}

	@Test
	public void addAddressWithRegionPicker() {
		openAddresses();
		phone.until("the address list", () -> phone.shows("建国路1号"));
		phone.click(R.id.address_bt_add);
		Activity edit = phone.current;
		assertTrue(edit instanceof EditReceiverActivity);
		phone.type(R.id.name, "李四");
		phone.type(R.id.phone, "13911112222");
		phone.type(R.id.street, "天河路100号");
		// Saving with name, phone and street filled but no region must be refused with a toast.
		phone.click(3); // no region chosen yet
		phone.until("the refusal", () -> "请选择所在地区".equals(Steps.toast()));
		phone.tap(R.id.select_city);
		assertTrue(phone.current instanceof SelectCityActivity);
		pick("广东省");
		pick("广州市");
		pick("天河区");
		// backWithResult must return to the same editor instance, so the fields typed before the
		// picker are still there.
		assertTrue(phone.backWithResult() == edit);
		assertTrue(phone.shows("广东省 广州市 天河区"));
		phone.click(3); // the title bar's save button
		phone.until("the save", () -> edit.isFinishing());
		JsonObject r = receivers().get(receivers().size() - 1);
		assertEquals("李四", r.get("trueName").getAsString());
		// 20101 is the county id saved for the district picked here. It is the same countyID given
		// to the fixture receiver inserted in editSetDefaultThenDelete.
		assertEquals(20101, r.get("countyID").getAsInt());
		// An address added while others exist is not made the default.
		assertEquals(0, r.get("isDefault").getAsInt());
		phone.back();
		// The list joins region and street without spaces, while the editor shows the region with
		// spaces.
		phone.until("the new address in the list", () -> phone.shows("广东省广州市天河区天河路100号"));
	}

	@Test
	public void editSetDefaultThenDelete() {
		phone = new Phone();
		// The second receiver is inserted before openAddresses, so the list's first load includes
		// it.
		receivers().add(JsonParser.parseString("{\"receiverID\":2,\"uid\":1,\"trueName\":\"李四\",\"provinceID\":2,\"cityID\":201,"
				+ "\"countyID\":20101,\"address\":\"天河路100号\",\"mobile\":\"13911112222\",\"phone\":\"\",\"isDefault\":0}").getAsJsonObject());
		openAddresses();
		phone.until("the second address", () -> phone.shows("天河路100号"));
		tapRow(positionOf(phone.view(R.id.address_lv), 2));
		assertTrue(phone.current instanceof EditReceiverActivity);
		phone.type(R.id.street, "天河路200号");
		phone.click(R.id.edit_btn_default);
		phone.until("the save", () -> phone.current.isFinishing());
		assertEquals("天河路200号", receiver(2).get("address").getAsString());
		assertEquals(1, receiver(2).get("isDefault").getAsInt());
		// Making receiver 2 the default must also clear the flag on receiver 1 on the server.
		assertEquals(0, receiver(1).get("isDefault").getAsInt());
		phone.back();
		phone.until("the new default", () -> phone.shows("[ 默认 ] 广东省广州市天河区天河路200号"));
		// delete it from its row's swipe menu
		ListView list = phone.view(R.id.address_lv);
		// The row's delete button is found by its text inside that row's own view, so the other
		// row is not touched.
		Steps.find(list.getChildAt(positionOf(list, 2)), "删除").performClick();
		Steps.tapInDialog(phone, "确定");
		phone.until("the delete", () -> receiver(2) == null);
		// After the default is deleted, the server flags receiver 1 as the default again.
		assertEquals(1, receiver(1).get("isDefault").getAsInt());
		phone.until("the list without it", () -> !phone.shows("天河路200号") && phone.shows("[ 默认 ] 北京北京市朝阳区建国路1号"));
	}

	/**
	 * Maps a receiverID to its adapter position, throwing instead of returning -1 when it is
	 * absent.
	 */
	private static int positionOf(ListView list, int receiverID) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((ReceiverTemplate) list.getItemAtPosition(i)).getReceiverID() == receiverID) return i;
		}
		throw new AssertionError("no receiver " + receiverID);
	}

	@Test
	public void orderPicksAnAddress() {
		phone = new Phone();
		phone.login();
		// the order form asks for an address
		Activity select = phone.start(new Intent(Phone.app(), MyAddressSelectActivity.class));
		phone.until("the address list", () -> phone.shows("建国路1号"));
		tapRow(0);
		// When a row is picked, the select screen finishes with RESULT_OK and passes the row's
		// ReceiverTemplate as the serializable receiver extra.
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		ReceiverTemplate r = (ReceiverTemplate) shadowOf(select).getResultIntent().getSerializableExtra("receiver");
		assertEquals(1, r.getReceiverID());
		assertEquals("北京北京市朝阳区建国路1号", r.getAllAddress());
	}

	@Test
	public void firstAddressIsDefault() {
		phone = new Phone();
		// Clearing the table before login makes the list load empty and show the empty-state
		// layout.
		receivers().clear();
		openAddresses();
		phone.until("the empty list", () -> phone.view(R.id.address_ll_empty).isShown());
		phone.click(R.id.address_bt_go);
		Activity edit = phone.current;
		phone.type(R.id.name, "王五");
		phone.type(R.id.phone, "13911113333");
		phone.type(R.id.street, "东单北大街1号");
		phone.click(R.id.select_city);
		pick("北京");
		pick("北京市");
		pick("东城区");
		assertTrue(phone.backWithResult() == edit);
		phone.click(3);
		phone.until("the save", () -> edit.isFinishing());
		JsonObject first = receivers().get(0);
		// The first saved address becomes the default even though the default button was never
		// pressed.
		assertEquals(1, first.get("isDefault").getAsInt());
	}

	@Test
	public void streetTypedBeforePickingARegionIsKept() {
		openAddresses();
		phone.until("the address list", () -> phone.shows("建国路1号"));
		tapRow(positionOf(phone.view(R.id.address_lv), 1));
		Activity edit = phone.current;
		assertTrue(edit instanceof EditReceiverActivity);
		phone.type(R.id.street, "天河路300号");
		phone.tap(R.id.select_city);
		pick("广东省");
		pick("广州市");
		pick("天河区");
		assertTrue(phone.backWithResult() == edit);
		assertTrue(phone.shows("广东省 广州市 天河区"));
		// The street typed before opening the picker must survive the round trip through
		// SelectCityActivity.
		assertEquals("天河路300号", phone.<EditText>view(R.id.street).getText().toString());
		phone.click(3); // the title bar's save button
		phone.until("the save", () -> edit.isFinishing());
		assertEquals("天河路300号", receiver(1).get("address").getAsString());
		assertEquals(20101, receiver(1).get("countyID").getAsInt());
	}

	@Test
	public void orderWithoutAddressesOffersToAddOne() {
		phone = new Phone();
		// With no receivers on the server, the select screen offers the add button from its empty
		// state.
		receivers().clear();
		phone.login();
		// the order form asks for an address
		phone.start(new Intent(Phone.app(), MyAddressSelectActivity.class));
		phone.until("the empty list", () -> phone.view(R.id.address_ll_empty).isShown());
		phone.tap(R.id.address_bt_go);
		assertTrue(phone.current instanceof EditReceiverActivity);
	}
}
