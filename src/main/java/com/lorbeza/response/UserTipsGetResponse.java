package com.lorbeza.response;

import com.lorbeza.domain.TipsFirstTemplate;

import java.util.List;

/**
 * 获取我的招客生意响应
 *
 */
public class UserTipsGetResponse extends JXResponse{
	/**
	 * tlist	list	讨论消息列表	
	id	int	讨论信息id
	news_title	string	讨论消息标题
	topictype_id	int	讨论消息栏目id
	系统编号(该字段已废除，不参与逻辑运算，字段仅用于给前端展示使用)	sys_id	int	系统编号
	机构帐户编号	comp_id	int	机构帐户编号
	资讯id	newsid	int	资讯id
	分享链接	share_url	string	分享链接
	 */
	List<TipsFirstTemplate> tlist;

	/**
	 * Null until setTlist is called; same-package code may also write tlist directly, bypassing
	 * the setter.
	 */
	public List<TipsFirstTemplate> getTlist() {
		return tlist;
	}

	public void setTlist(List<TipsFirstTemplate> tlist) {
		this.tlist = tlist;
	}
	
}
