/*
 * Carries one list of HeadLineFirstTemplate items on a JXResponse. The list stays null until
 * setLists stores the caller's list as given, without a copy.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLineFirstTemplate;

import java.util.List;

public class HeadLinesTagResponse extends JXResponse {
	private static final long serialVersionUID = 1L;
	private List<HeadLineFirstTemplate> lists;

	public List<HeadLineFirstTemplate> getLists() {
		return lists;
	}

	public void setLists(List<HeadLineFirstTemplate> lists) {
		this.lists = lists;
	}

}
