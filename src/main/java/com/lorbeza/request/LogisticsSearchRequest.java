/*
 * Carries the two inputs of a logistics search, a code and an expressId.
 */
package com.lorbeza.request;

/**
 * 物流搜索请求类
 */

public class LogisticsSearchRequest extends JXRequest{
    /**
     * 物流编号
     */
	private String code;
    /**
     * 物流公司ID
     */
    private int expressId;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	

	/**
	 * The field is an int, so an unset id reads 0 rather than null.
	 */
	public int getExpressId() {
		return expressId;
	}
	public void setExpressId(int expressId) {
		this.expressId = expressId;
	}
	 
}
