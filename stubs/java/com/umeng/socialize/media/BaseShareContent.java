// Stand-in for the Umeng social SDK's common base of the share contents (plain: nothing is sent).
package com.umeng.socialize.media;

public class BaseShareContent {
	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
