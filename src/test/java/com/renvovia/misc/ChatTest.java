/*
 * Drives the product list of a search for 维生素 and checks what the shared Ntalker instance holds
 * after each service button is tapped. openService taps the service button, takes the newest
 * pop-up from the application shadow and waits for its slide-in to end before anything inside is
 * tapped. getBaseInstance hands back one object across tests, so tearDown blanks its user,
 * setting, group and chat parameters and then stops the phone.
 */
package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;
import com.renvovia.toolbox.JXActionUtil;
import com.renvovia.ui.ProductListActivity;
import com.renvovia.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.xiaoneng.uiapi.Ntalker;

/** The customer chat job: the service buttons of the product list open a chat through the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private Phone phone;

	@After
	public void tearDown() {
		// the chat stand-in outlives the test: it forgets who chatted
		Ntalker chat = Ntalker.getBaseInstance();
		chat.userId = chat.userName = chat.settingId = chat.groupName = null;
		chat.chatParams = null;
		phone.stop();
	}

	/** Taps the service button and waits until its pop-up has slid its buttons open. */
	private PopupWindow openService() {
		phone.click(R.id.btn_service);
		PopupWindow pop = shadowOf(Phone.app()).getLatestPopupWindow();
		View doctor = pop.getContentView().findViewById(R.id.btn_doctor);
		// The doctor button ends its slide 43 dp above its rest place, so a translation of exactly
		// minus that many pixels marks the animation as finished.
		phone.until("the service buttons", () -> doctor.getTranslationY() == -Utils.dip2px(phone.current, 43));
		return pop;
	}

	@Test
	public void serviceButtonsOpenChatAsTheUser() {
		phone = Misc.home(0);
		JXActionUtil.startProductListActivity(phone.current, null, "维生素");
		phone.until("the product list", () -> phone.current instanceof ProductListActivity && phone.shows("维生素C片"));
		Ntalker chat = Ntalker.getBaseInstance();
		PopupWindow pop = openService();
		phone.tap(pop.getContentView().findViewById(R.id.btn_online_service));
		phone.until("the pop-up closed", () -> !pop.isShowing());
		assertEquals("1", chat.userId);
		assertEquals("小明", chat.userName);
		assertEquals("YOUR_SETTING_ID_1", chat.settingId);
		assertEquals("在线客服", chat.groupName);
		// The chat starts from a list, not from one product's page, so the goods id sent with it
		// is empty.
		assertEquals("", chat.chatParams.itemparams.goods_id);
		// A fresh pop-up is opened because the first one closed; the doctor button keeps the same
		// user but switches the setting and the group.
		phone.tap(openService().getContentView().findViewById(R.id.btn_doctor));
		assertEquals("YOUR_SETTING_ID_2", chat.settingId);
		assertEquals("在线药师", chat.groupName);
	}
}
