/*
 * A plain value holder with getters and setters, where id is a boxed Integer and may stay null.
 */
package com.renvovia.bean;

/**
 * A promotion type of the filter: id, icon resource and name.
 */
public class ActivityType {

	private Integer id;
	/**
	 * A drawable resource id; 0 means no icon, and ScreenActivityAdapter then clears the row's
	 * picture.
	 */
	private int pic;
	private String activityName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getPic() {
		return pic;
	}

	public void setPic(int pic) {
		this.pic = pic;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
