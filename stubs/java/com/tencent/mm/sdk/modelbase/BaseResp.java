// Stand-in for the WeChat SDK's BaseResp (a reply from the WeChat app; type 1 = auth, 2 = share,
// 5 = pay). Nothing here makes one; only a test's own code may build one and hand it to a handler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
