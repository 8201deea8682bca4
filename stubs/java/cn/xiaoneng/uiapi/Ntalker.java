// Stand-in for the Xiaoneng chat SDK's Ntalker entry points (plain: there is no chat service, so
// nothing is asked or shown; login answers 0 since there is no account to check, and startChat
// opens nothing and returns an error code). It keeps who logged in and the last chat asked for,
// as the service would see them.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
	private static final Ntalker INSTANCE = new Ntalker();
	public String userId, userName, settingId, groupName;
	public ChatParamsBody chatParams;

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
		this.userId = userId;
		this.userName = userName;
		return 0;
	}

	public int startChat(Context context, String settingId, String groupName, ChatParamsBody params) {
		this.settingId = settingId;
		this.groupName = groupName;
		this.chatParams = params;
		return -1;
	}
}
