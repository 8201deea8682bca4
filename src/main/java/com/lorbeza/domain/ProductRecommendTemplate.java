/*
 * Extends BaseProductTemplate with a sell count, an actions count, and an activity type and name;
 * all are nullable wrappers or strings set through plain accessors.
 */
package com.lorbeza.domain;

public class ProductRecommendTemplate extends BaseProductTemplate{
	private Integer sellCount; //总销量
	public Integer getSellCount() {
		return sellCount;
	}
	public void setSellCount(Integer sellCount) {
		this.sellCount = sellCount;
	}
	private Integer actions; //点击量。
	
	public Integer getActions() {
		return actions;
	}
	public void setActions(Integer actions) {
		this.actions = actions;
	}
	/**
	 * The activity type and name are stored separately, and nothing here checks that they agree.
	 */
	private Integer activityType;
	private String activityName;
	public Integer getActivityType() {
		return activityType;
	}
	public void setActivityType(Integer activityType) {
		this.activityType = activityType;
	}
	public String getActivityName() {
		return activityName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	
	
	
}
