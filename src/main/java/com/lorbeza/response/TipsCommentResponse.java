/*
 * Response that holds a list of TipsCommentTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.TipsCommentTemplate;

import java.util.ArrayList;
import java.util.List;

/*
 * 评论 一条回复所有递归子回复数据
 */
public class TipsCommentResponse extends JXResponse{
	
	/**
	 * Starts as an empty ArrayList, so getList returns an empty list rather than null until
	 * setList replaces it.
	 */
	private List<TipsCommentTemplate> list = new ArrayList<TipsCommentTemplate>();
	
	public List<TipsCommentTemplate> getList() {
		return list;
	}

	public void setList(List<TipsCommentTemplate> list) {
		this.list = list;
	}

	
}
