// Stand-in for the Umeng social SDK's SHARE_MEDIA (the share targets the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
