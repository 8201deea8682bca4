/*
 * Response that holds a list of UserCommentTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.UserCommentTemplate;

import java.util.List;

/**
 * 获取我的评论的响应
 * 
 *
 */
public class UserCommentGetResponse extends JXResponse {
	/**
	 * typeid:类型编号
	 */
	List<UserCommentTemplate> clist;

	public List<UserCommentTemplate> getClist() {
		return clist;
	}

	/**
	 * Stores the reference as given; clist has no initializer, so getClist returns null before
	 * this call.
	 */
	public void setClist(List<UserCommentTemplate> clist) {
		this.clist = clist;
	}
}
