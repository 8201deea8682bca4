/*
 * Response that carries a list of SectionChildTemplate entries through one getter and setter pair.
 */
package com.lorbeza.response;

import com.lorbeza.domain.SectionChildTemplate;

import java.util.List;

/**
 * 获取版块的子版块响应
 */
public class SectionChildListGetResponse extends JXResponse{
	/**
	 * section_id:版块编号;
     * section_name:版块名称;
	 */
	private List<SectionChildTemplate> sectionList;

	public List<SectionChildTemplate> getSectionList() {
		return sectionList;
	}

	/**
	 * Stores the reference as given; until this is called the field is null, and so is
	 * getSectionList.
	 */
	public void setSectionList(List<SectionChildTemplate> sectionList) {
		this.sectionList = sectionList;
	}

}
