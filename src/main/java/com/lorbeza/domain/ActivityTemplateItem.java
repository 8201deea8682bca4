/*
 * Holds a pair of ActivityFirstTemplate values in two independent slots, stored and returned by
 * plain accessors with no checks, so either slot stays null until its setter is called.
 */
package com.lorbeza.domain;

public class ActivityTemplateItem {
	private ActivityFirstTemplate activityFirstTemplate1;
	private ActivityFirstTemplate activityFirstTemplate2;

	public ActivityFirstTemplate getActivityFirstTemplate1() {
		return activityFirstTemplate1;
	}

	public void setActivityFirstTemplate1(
			ActivityFirstTemplate activityFirstTemplate1) {
		this.activityFirstTemplate1 = activityFirstTemplate1;
	}

	public ActivityFirstTemplate getActivityFirstTemplate2() {
		return activityFirstTemplate2;
	}

	public void setActivityFirstTemplate2(
			ActivityFirstTemplate activityFirstTemplate2) {
		this.activityFirstTemplate2 = activityFirstTemplate2;
	}

}
