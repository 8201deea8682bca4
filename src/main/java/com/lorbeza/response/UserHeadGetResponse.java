/*
 * Response that holds a list of HeadLinesFirstTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

/**
 * 获取我的讨论的响应
 * 
 * 
 */
public class UserHeadGetResponse extends JXResponse {
	/**
	 * typeid: 栏目id
	 */
	List<HeadLinesFirstTemplate> hlist;

	public List<HeadLinesFirstTemplate> getHlist() {
		return hlist;
	}

	/**
	 * Stores the reference as given; hlist has no initializer, so getHlist returns null before
	 * this call.
	 */
	public void setHlist(List<HeadLinesFirstTemplate> hlist) {
		this.hlist = hlist;
	}
}
