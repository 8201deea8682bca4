/*
 * Carries a logistics query result: a JXResponse wrapping one nested info object. That object
 * holds the express number, the company name and ID, and the tracking entries as WuLiuInfoTemplate
 * items.
 */
package com.lorbeza.response;

import com.lorbeza.domain.WuLiuInfoTemplate;

import java.util.List;

/**
 * 物流查询响应
 */
public class info_response extends JXResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * The field, its type and its accessors all share the name info; where info is used as a type
	 * here, it means the nested static class below.
	 */
	private info info;

	public info getInfo() {
		return info;
	}

	public void setInfo(info info) {
		this.info = info;
	}

	/**
	 * 物流信息：快递单号、快递公司与物流轨迹
	 */
	public static class info {
		private String expressCode;
		private String expressName;
		/**
		 * Boxed, so null when no company ID is set.
		 */
		private Integer expressId;
		private List<WuLiuInfoTemplate> list;

		public String getExpressCode() {
			return expressCode;
		}

		public void setExpressCode(String expressCode) {
			this.expressCode = expressCode;
		}

		public String getExpressName() {
			return expressName;
		}

		public void setExpressName(String expressName) {
			this.expressName = expressName;
		}

		public Integer getExpressId() {
			return expressId;
		}

		public void setExpressId(Integer expressId) {
			this.expressId = expressId;
		}

		public List<WuLiuInfoTemplate> getList() {
			return list;
		}

		public void setList(List<WuLiuInfoTemplate> list) {
			this.list = list;
		}
	}
}
