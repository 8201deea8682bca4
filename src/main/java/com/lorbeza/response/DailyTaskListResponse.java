/*
 * Response type mapping Integer keys to DailyTaskTemplate values.
 */
package com.lorbeza.response;

import com.lorbeza.domain.DailyTaskTemplate;

import java.util.Map;

public class DailyTaskListResponse extends JXResponse {
	/**
	 * Null until setDailyTaskMap stores a map; ordering and key handling come from whichever Map
	 * implementation the caller passes.
	 */
	private Map<Integer,DailyTaskTemplate> dailyTaskMap ;

	public Map<Integer,DailyTaskTemplate> getDailyTaskMap() {
		return dailyTaskMap;
	}

	public void setDailyTaskMap(Map<Integer,DailyTaskTemplate> dailyTaskMap) {
		this.dailyTaskMap = dailyTaskMap;
	}
	
}
