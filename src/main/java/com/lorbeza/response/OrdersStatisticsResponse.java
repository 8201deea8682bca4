/*
 * Carries order counts in a JXResponse as one Integer per order list type, at that type's
 * position.
 */
package com.lorbeza.response;

import java.util.List;

/**
 * 订单数量统计响应（下标同订单列表类型）
 */
public class OrdersStatisticsResponse extends JXResponse {
	private List<Integer> statistics;

	public List<Integer> getStatistics() {
		return statistics;
	}

	public void setStatistics(List<Integer> statistics) {
		this.statistics = statistics;
	}
}
