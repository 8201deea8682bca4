/*
 * Response type holding two HeadLinesFirstTemplate lists, list and blist, set independently.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

public class HeadLineFirstResponse extends JXResponse {
	
	private List<HeadLinesFirstTemplate> list;
	/**
	 * Same element type as list but a separate reference; both stay null until their setters run.
	 */
	private List<HeadLinesFirstTemplate> blist;

	public List<HeadLinesFirstTemplate> getList() {
		return list;
	}

	public void setList(List<HeadLinesFirstTemplate> list) {
		this.list = list;
	}

	public List<HeadLinesFirstTemplate> getBlist() {
		return blist;
	}

	public void setBlist(List<HeadLinesFirstTemplate> blist) {
		this.blist = blist;
	}
}
