/*
 * Response type that wraps a list of ActivityTemplateItem entries on top of JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ActivityTemplateItem;

import java.util.List;

public class ActivityTemplateItemResponse extends JXResponse {
	
	/**
	 * No initializer, so the getter returns null until the setter stores a list; the setter
	 * assigns the reference and does not copy it.
	 */
	private List<ActivityTemplateItem> activityTemplateItems;

	public List<ActivityTemplateItem> getActivityTemplateItems() {
		return activityTemplateItems;
	}

	public void setActivityTemplateItems(
			List<ActivityTemplateItem> activityTemplateItems) {
		this.activityTemplateItems = activityTemplateItems;
	}
	
	
}
