/*
 * Response that holds a list of TipsFirstTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.TipsFirstTemplate;

import java.util.List;

/**
 * 高级查询招客生意数据列表响应
 */
public class TipsFirstResponse extends JXResponse{
	/**
	 	获取招客生意数据列表
	 */
	private List<TipsFirstTemplate> list;

	public List<TipsFirstTemplate> getList() {
		return list;
	}

	/**
	 * Stores the reference as given; before this call getList returns null.
	 */
	public void setList(List<TipsFirstTemplate> list) {
		this.list = list;
	}

	
}
