/*
 * Response type carrying a list of HeadCommentTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadCommentTemplate;

import java.util.ArrayList;
import java.util.List;

public class HeadLinesCommentResponse extends JXResponse {

	/**
	 * Starts as an empty ArrayList, so getList returns a non-null list unless setList stores null.
	 */
	private List<HeadCommentTemplate> list=new ArrayList<HeadCommentTemplate>();

	public List<HeadCommentTemplate> getList() {
		return list;
	}

	public void setList(List<HeadCommentTemplate> list) {
		this.list = list;
	}
	
	
}
