// Stand-in for the Xiaoneng chat SDK's Ntalker entry points (plain: there is no chat service, so
// nothing is asked or shown; login answers 0 since there is no account to check, and startChat
// opens nothing and returns an error code).
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
	private static final Ntalker INSTANCE = new Ntalker();

	public static Ntalker getBaseInstance() {
		return INSTANCE;
	}

	public static Ntalker getExtendInstance() {
		return INSTANCE;
	}

	public Ntalker ntalkerSystem() {
		return this;
	}

	public void requestPermissions(Activity activity, String[] permissions) {
	}

	public int login(String userId, String userName) {
		return 0;
	}

	public int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
		return -1;
	}
}
