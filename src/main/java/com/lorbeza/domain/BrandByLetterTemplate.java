/*
 * Pairs one letter with the list of BrandBaseTemplate entries filed under it; the setter's
 * parameter letter differs in case from the field Letter, so it needs no this.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 品牌首字母区分
 * 
 */
public class BrandByLetterTemplate {
	private String Letter;
	private List<BrandBaseTemplate> baseTemplateList;

	public String getLetter() {
		return Letter;
	}

	public void setLetter(String letter) {
		Letter = letter;
	}

	public List<BrandBaseTemplate> getBaseTemplateList() {
		return baseTemplateList;
	}

	public void setBaseTemplateList(List<BrandBaseTemplate> baseTemplateList) {
		this.baseTemplateList = baseTemplateList;
	}

}
