// Stand-in for the WeChat SDK's PayReq (a payment request to the WeChat app). The WeChat
// stand-in sends nothing, so no payment is made through it.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	/**
	 * Only appId and extData exist here; the SDK's PayReq also carries the partner, prepay, nonce,
	 * timestamp, package and sign fields.
	 */
	public String appId;
	public String extData;

	@Override
	public int getType() {
		return 5;
	}
}
