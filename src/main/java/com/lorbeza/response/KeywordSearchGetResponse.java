/*
 * Wraps one listKeyword list of ListKeywordTemplate entries on a JXResponse. It is null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ListKeywordTemplate;

import java.util.List;

public class KeywordSearchGetResponse extends JXResponse {
	
	private List<ListKeywordTemplate> listKeyword ;

	public List<ListKeywordTemplate> getListKeyword() {
		return listKeyword;
	}

	public void setListKeyword(List<ListKeywordTemplate> listKeyword) {
		this.listKeyword = listKeyword;
	}
}
