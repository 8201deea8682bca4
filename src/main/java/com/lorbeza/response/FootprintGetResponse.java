/*
 * Response type carrying a list of FootprintTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.FootprintTemplate;

import java.util.List;

public class FootprintGetResponse extends JXResponse {
	
	/**
	 * Package-private and uninitialized, so same-package code can reach it directly and it is null
	 * until set.
	 */
	List<FootprintTemplate> footprintList;

	public List<FootprintTemplate> getFootprintList() {
		return footprintList;
	}

	public void setFootprintList(List<FootprintTemplate> footprintList) {
		this.footprintList = footprintList;
	}
}
