/*
 * Returns a page of KeywordTemplate entries in keywordList, together with count and totalPage.
 * Both are boxed Integers left null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.KeywordTemplate;

import java.util.List;

public class KeywordListGetResponse extends JXResponse{
	private Integer count; //记录总数
	private List<KeywordTemplate> keywordList;
	/**
	 * Set independently of count; nothing here derives it from count or from the list size.
	 */
	private Integer totalPage;

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public List<KeywordTemplate> getKeywordList() {
		return keywordList;
	}

	public void setKeywordList(List<KeywordTemplate> keywordList) {
		this.keywordList = keywordList;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	
}
