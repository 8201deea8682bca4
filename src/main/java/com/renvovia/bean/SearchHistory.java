/*
 * Holds one keyword row of SEARCH_HISTORY. SearchHistoryDao builds it through the three-argument
 * constructor, whose order of id, keyword and date must match the table's columns.
 */
package com.renvovia.bean;

/**
 * A searched keyword; date is the last search in ms.
 */
public class SearchHistory {

	/**
	 * Local row key. It is null until SearchHistoryDao inserts the row and sets the rowid.
	 */
	private Long id;
	private String keyword;
	private Long date;

	public SearchHistory() {
	}

	public SearchHistory(Long id, String keyword, Long date) {
		this.id = id;
		this.keyword = keyword;
		this.date = date;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

}
