/*
 * Response type pairing a list of CouponListTemplate entries, clist, with a count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.CouponListTemplate;

import java.util.List;

public class CouponListResponse extends JXResponse {

    private List<CouponListTemplate> clist;
    /**
     * Primitive int, so it reads 0 until set, unlike the nullable Integer counts elsewhere in this
     * package.
     */
    private int count;
	public List<CouponListTemplate> getClist() {
		return clist;
	}
	public void setClist(List<CouponListTemplate> clist) {
		this.clist = clist;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
