/*
 * Response type that bundles two independent lists, ActivityTemplateItem entries and
 * HeadLinesFirstTemplate entries, so one reply can carry both.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ActivityTemplateItem;
import com.lorbeza.domain.HeadLinesFirstTemplate;

import java.util.List;

public class ArticleResponse extends JXResponse {
	/**
	 * Null until set, and set independently of the other list, so either may be null while the
	 * other holds data.
	 */
	private List<ActivityTemplateItem> activityTemplateItems;
	/**
	 * Same element type as the lists in the HeadLines response classes.
	 */
	private List<HeadLinesFirstTemplate> headLinesFirstTemplates;

	public List<ActivityTemplateItem> getActivityTemplateItems() {
		return activityTemplateItems;
	}

	public void setActivityTemplateItems(
			List<ActivityTemplateItem> activityTemplateItems) {
		this.activityTemplateItems = activityTemplateItems;
	}

	public List<HeadLinesFirstTemplate> getHeadLinesFirstTemplates() {
		return headLinesFirstTemplates;
	}

	public void setHeadLinesFirstTemplates(
			List<HeadLinesFirstTemplate> headLinesFirstTemplates) {
		this.headLinesFirstTemplates = headLinesFirstTemplates;
	}
}
