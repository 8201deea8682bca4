/*
 * Response that holds a list of TipsCommentTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.TipsCommentTemplate;

import java.util.ArrayList;
import java.util.List;

/*
 * 评论 当前回复点赞数最多的前3条
 */
public class TipsCommentHotResponse extends JXResponse{
	
	/**
	 * Starts as an empty ArrayList, so getList returns an empty list rather than null until
	 * setList replaces it.
	 */
	private List<TipsCommentTemplate> list =new ArrayList<TipsCommentTemplate>();

	public List<TipsCommentTemplate> getList() {
		return list;
	}
	public void setList(List<TipsCommentTemplate> list) {
		this.list = list;
	}

	
}
