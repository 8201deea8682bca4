/*
 * Response type carrying a list of FeedBackTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.FeedBackTemplate;

import java.util.List;

public class FeedBackGetResponse extends JXResponse {
	
	/**
	 * Package-private with no initializer, so it is null until set.
	 */
	List<FeedBackTemplate> list;

	public List<FeedBackTemplate> getList() {
		return list;
	}

	public void setList(List<FeedBackTemplate> list) {
		this.list = list;
	}
	
}
