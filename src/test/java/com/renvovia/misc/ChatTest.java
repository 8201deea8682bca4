package com.renvovia.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenlalia.lorbeza.R;
import com.renvovia.Phone;
import com.renvovia.toolbox.JXActionUtil;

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
		phone.stop();
	}

	@Test
	public void serviceButtonsOpenChatAsTheUser() {
		phone = Misc.home(0);
		JXActionUtil.startProductListActivity(phone.current, null, "维生素");
		phone.run(500);
		Ntalker chat = Ntalker.getBaseInstance();
		phone.click(R.id.btn_service);
		phone.run(800);
		shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_online_service).performClick();
		phone.run(800);
		assertEquals("1", chat.userId);
		assertEquals("小明", chat.userName);
		assertEquals("YOUR_SETTING_ID_1", chat.settingId);
		assertEquals("在线客服", chat.groupName);
		assertEquals("", chat.chatParams.itemparams.goods_id);
		phone.click(R.id.btn_service);
		phone.run(800);
		shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_doctor).performClick();
		assertEquals("YOUR_SETTING_ID_2", chat.settingId);
		assertEquals("在线药师", chat.groupName);
	}
}
