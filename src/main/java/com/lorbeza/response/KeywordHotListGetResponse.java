/*
 * Wraps one keywordHotList of KeywordHotTemplate entries on a JXResponse. It stays null until
 * setKeywordHotList is called.
 */
package com.lorbeza.response;

import com.lorbeza.domain.KeywordHotTemplate;

import java.util.List;

public class KeywordHotListGetResponse extends JXResponse {
	private List<KeywordHotTemplate> keywordHotList ;

	public List<KeywordHotTemplate> getKeywordHotList() {
		return keywordHotList;
	}

	public void setKeywordHotList(List<KeywordHotTemplate> keywordHotList) {
		this.keywordHotList = keywordHotList;
	}

}
