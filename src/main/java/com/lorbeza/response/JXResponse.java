/*
 * Lets every response report success or failure from a single nested ErrorResponse.
 */
package com.lorbeza.response;

import java.io.Serializable;

/**
 * 所有响应的基类。成功时字段平铺在顶层；失败时带 ErrorResponse。
 */
public class JXResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private ErrorResponse ErrorResponse;

	/**
	 * Success means no ErrorResponse was set, so a response holding an empty one still counts as
	 * failed.
	 */
	public boolean isSucc() {
		return ErrorResponse == null;
	}

	public String getMessage() {
		return ErrorResponse == null ? null : ErrorResponse.getMessage();
	}
}
