/*
 * Response that carries a list of SectionBaseTemplate entries through one getter and setter pair.
 */
package com.lorbeza.response;

import com.lorbeza.domain.SectionBaseTemplate;

import java.util.List;

/**
 * 获取所有版块列表(增加按照级别返回版块)
 *
 */
public class SectionListByLevelGetResponse extends JXResponse{
	/**
	 * section_id:版块编号;
	 * section_name:版块名称;
	 */
	private List<SectionBaseTemplate> sectionList;

	public List<SectionBaseTemplate> getSectionList() {
		return sectionList;
	}

	/**
	 * Stores the reference as given; until this is called the field is null, and so is
	 * getSectionList.
	 */
	public void setSectionList(List<SectionBaseTemplate> sectionList) {
		this.sectionList = sectionList;
	}
}
