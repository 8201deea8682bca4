/*
 * Holds a userName, a temporaryToken, a password and a historyReceiver, all plain strings stored
 * as passed and null until set. No accessor checks, trims or transforms them, so any rule on their
 * form must be applied by the code that reads this request.
 */
package com.lorbeza.request;

/**
 * 请求参数类，修改用户密码
 */
public class PasswordResetRequest extends JXRequest{

	private String userName;

	private String temporaryToken;

	private String password;
	
	private String historyReceiver;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTemporaryToken() {
		return temporaryToken;
	}

	public void setTemporaryToken(String temporaryToken) {
		this.temporaryToken = temporaryToken;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHistoryReceiver() {
		return historyReceiver;
	}

	public void setHistoryReceiver(String historyReceiver) {
		this.historyReceiver = historyReceiver;
	}
}
