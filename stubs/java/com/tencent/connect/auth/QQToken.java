// Stand-in for the QQ SDK's QQToken (the app id, token and open id of a QQ session).
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;
	public String accessToken;
	public String openId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
