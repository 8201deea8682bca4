/*
 * Base for responses that only report an outcome; subclasses such as UserExistResponse add their
 * own fields on top of success and code.
 */
package com.lorbeza.response;

/**
 * 只带业务结果的响应：success 为业务是否成功，code 为结果码（"0" 表示正常）
 */
public class SuccessResponse extends JXResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to false, so a response whose flag is never set reads as failed.
	 */
	private boolean success;
	private String code;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
