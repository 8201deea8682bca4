/*
 * Response that holds one TipsFirstTemplate.
 */
package com.lorbeza.response;

import com.lorbeza.domain.TipsFirstTemplate;

/**
 * 根据编号查询招客生意详情的响应
 */
public class TipsByIdResponse extends JXResponse{
	/**
	 招客生意详情
	 */
	public TipsFirstTemplate tips;

	public TipsFirstTemplate getTips() {
		return tips;
	}

	/**
	 * The field is public, so code can also assign tips without this setter.
	 */
	public void setTips(TipsFirstTemplate tips) {
		this.tips = tips;
	}
}
