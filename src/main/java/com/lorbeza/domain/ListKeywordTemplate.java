/*
 * Mutable bean wrapping a single name string, null until set.
 */
package com.lorbeza.domain;

/**
 * 搜索提示关键字
 */
public class ListKeywordTemplate {
	private String chineseName;

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}
}
