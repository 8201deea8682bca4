/*
 * Response type carrying a list of HeadLinesFirstTemplate entries under the lists property.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

public class HeadLinesSevenListResponse extends JXResponse {
	
	/**
	 * Null until setLists runs; no size limit is enforced here.
	 */
	private List<HeadLinesFirstTemplate> lists;

	public List<HeadLinesFirstTemplate> getLists() {
		return lists;
	}

	public void setLists(List<HeadLinesFirstTemplate> lists) {
		this.lists = lists;
	}	
}
