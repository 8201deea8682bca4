/*
 * Response that holds a list of UsersBaseTemplate entries and a separate total count.
 */
package com.lorbeza.response;

import com.lorbeza.domain.UsersBaseTemplate;

import java.util.List;

/**
 * 查询多个分销商响应
 */
public class UsersBaseListResponse extends JXResponse {
	
	/**
	 * 分销商列表
	 */
	private List<UsersBaseTemplate> usersBaseTemplates;
	/**
	 * 分销商总数
	 */
	private Integer count;

	public List<UsersBaseTemplate> getUsersBaseTemplates() {
		return usersBaseTemplates;
	}

	public void setUsersBaseTemplates(
			List<UsersBaseTemplate> usersBaseTemplates) {
		this.usersBaseTemplates = usersBaseTemplates;
	}

	/**
	 * Count is a boxed Integer that starts null, so unboxing it before setCount is called throws
	 * NullPointerException.
	 */
	public Integer getCount() {
		return count;
	}

	/**
	 * Nothing here ties this count to the size of usersBaseTemplates.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
}
