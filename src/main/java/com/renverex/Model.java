/*
 * Holder for one list entry, keyed by the int code tpye and optionally carrying two
 * ActivityFirstTemplate values and one HeadLinesFirstTemplate.
 */
package com.renverex;

import com.lorbeza.domain.ActivityFirstTemplate;
import com.lorbeza.domain.HeadLinesFirstTemplate;

public class Model {
	private ActivityFirstTemplate activityFirstTemplate1;
	private ActivityFirstTemplate activityFirstTemplate2;
	HeadLinesFirstTemplate headLinesFirstTemplate;
	
	public ActivityFirstTemplate getActivityFirstTemplate1() {
		return activityFirstTemplate1;
	}

	public ActivityFirstTemplate getActivityFirstTemplate2() {
		return activityFirstTemplate2;
	}

	public void setActivityFirstTemplate2(
			ActivityFirstTemplate activityFirstTemplate2) {
		this.activityFirstTemplate2 = activityFirstTemplate2;
	}

	public void setActivityFirstTemplate1(
			ActivityFirstTemplate activityFirstTemplate1) {
		this.activityFirstTemplate1 = activityFirstTemplate1;
	}

	int tpye;
	

	/**
	 * Sets only tpye; all three templates stay null until their setters are called, so readers
	 * must check which ones a given tpye fills.
	 */
	public Model(int tpye) {
		super();
		this.tpye = tpye;
	}

	public int getTpye() {
		return tpye;
	}

	public void setTpye(int tpye) {
		this.tpye = tpye;
	}

	public HeadLinesFirstTemplate getHeadLinesFirstTemplate() {
		return headLinesFirstTemplate;
	}

	public void setHeadLinesFirstTemplate(HeadLinesFirstTemplate headLinesFirstTemplate) {
		this.headLinesFirstTemplate = headLinesFirstTemplate;
	}

	
}
