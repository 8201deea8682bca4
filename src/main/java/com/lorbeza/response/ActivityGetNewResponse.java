/*
 * Response type holding a single ActivityFirstTemplate, unlike the list-valued activity responses.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ActivityFirstTemplate;

public class ActivityGetNewResponse extends JXResponse {

	/**
	 * Null until setActivity runs.
	 */
	private ActivityFirstTemplate activity;

	public ActivityFirstTemplate getActivity() {
		return activity;
	}

	public void setActivity(ActivityFirstTemplate activity) {
		this.activity = activity;
	}
}
