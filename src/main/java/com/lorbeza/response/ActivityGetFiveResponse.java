/*
 * Response type that carries a list of ActivityFirstTemplate entries under the activity property.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ActivityFirstTemplate;

import java.util.List;

public class ActivityGetFiveResponse extends JXResponse {

	/**
	 * Null until setActivity is called; the setter keeps the caller's list reference.
	 */
	private List<ActivityFirstTemplate> activity;

	public List<ActivityFirstTemplate> getActivity() {
		return activity;
	}

	public void setActivity(
			List<ActivityFirstTemplate> activity) {
		this.activity = activity;
	}
}
