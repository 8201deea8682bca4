/*
 * Carries a list of ActivityFirstTemplate entries in a JXResponse subclass.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ActivityFirstTemplate;

import java.util.ArrayList;
import java.util.List;

public class ActivityFirstGetResponse extends JXResponse{

	/**
	 * Starts as an empty ArrayList, so getList returns an empty list rather than null until
	 * setList stores another reference.
	 */
	List<ActivityFirstTemplate> list = new ArrayList<ActivityFirstTemplate>();

	public List<ActivityFirstTemplate> getList() {
		return list;
	}

	public void setList(List<ActivityFirstTemplate> list) {
		this.list = list;
	}
	
}
