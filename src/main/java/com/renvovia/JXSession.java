/*
 * Holds one process-wide login session, which getInstance creates lazily from the JSON stored in
 * SharedPreferences, or blank when nothing is stored or the application object is not yet set.
 * Every setter of login data writes the whole object back with Gson, while alarmType is transient
 * and so is never stored.
 */
package com.renvovia;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorbeza.domain.UserInfoTemplate;
import com.lorbeza.response.UserLoginResponse;

/**
 * The logged-in user: user info, access token and login type. Kept as JSON in the
 * SharedPreferences "jx_session", so a login survives restarts. The alarm sync state lives only
 * in memory.
 */
public class JXSession {
	private static final String PREFS = "jx_session";
	private static final String KEY = "session";
	private static JXSession instance;

	private UserInfoTemplate userInfo;
	private String accessToken;
	private Integer loginType;
	private transient int alarmType;

	public static synchronized JXSession getInstance() {
		if (instance == null) {
			instance = load();
		}
		return instance;
	}

	/**
	 * If this runs before RENVOVIA.onCreate sets app, getInstance caches the blank session it
	 * returns, and the stored login is not read in this process.
	 */
	private static JXSession load() {
		if (RENVOVIA.app != null) {
			String json = prefs().getString(KEY, null);
			JXSession s = json == null ? null : new Gson().fromJson(json, JXSession.class);
			if (s != null) {
				return s;
			}
		}
		return new JXSession();
	}

	private static SharedPreferences prefs() {
		return RENVOVIA.app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private void save() {
		if (RENVOVIA.app != null) {
			// commit writes synchronously on the calling thread.
			prefs().edit().putString(KEY, new Gson().toJson(this)).commit();
		}
	}

	public boolean isLogin() {
		return userInfo != null && accessToken != null;
	}

	public UserInfoTemplate getUserInfo() {
		return userInfo;
	}

	public int getUid() {
		// A missing user and a user without a uid both give 0.
		Integer uid = userInfo == null ? null : userInfo.getUid();
		return uid == null ? 0 : uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getLoginType() {
		return loginType == null ? 0 : loginType;
	}

	/**
	 * Takes the user, token and login type of a login reply.
	 */
	public void setUserInfo(UserLoginResponse response) {
		userInfo = response.getUserInfo();
		accessToken = response.getAccessToken();
		loginType = response.getLoginType();
		save();
	}

	/**
	 * Replaces the stored user info, keeping the token.
	 */
	public void setUserInfo(UserInfoTemplate userInfo) {
		this.userInfo = userInfo;
		save();
	}

	/**
	 * The cleared state is saved too, so the next start loads a session for which isLogin is
	 * false.
	 */
	public void clearSession() {
		userInfo = null;
		accessToken = null;
		loginType = null;
		save();
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}
}
