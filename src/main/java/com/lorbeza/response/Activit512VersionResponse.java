/*
 * Holds the list of activity entries from the response. The list is null when absent, and success
 * is judged by JXResponse.
 */
package com.lorbeza.response;

import com.lorbeza.domain.Activity512VersionTemplate;

import java.util.List;

/**
 * 5.12版活动列表响应
 */
public class Activit512VersionResponse extends JXResponse {
	private List<Activity512VersionTemplate> list;

	public List<Activity512VersionTemplate> getList() {
		return list;
	}

	public void setList(List<Activity512VersionTemplate> list) {
		this.list = list;
	}
}
