/*
 * Holds the code and message of a failed call. JXResponse keeps one of these, and its presence
 * alone marks the response as failed.
 */
package com.lorbeza.response;

import java.io.Serializable;

/**
 * 服务端失败时返回的错误体：{"ErrorResponse":{"code":"n","message":"..."}}
 */
public class ErrorResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
