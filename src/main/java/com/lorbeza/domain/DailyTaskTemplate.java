/*
 * Mutable bean holding a single primitive int status that defaults to 0.
 */
package com.lorbeza.domain;

/**
 * 每日任务
 */
public class DailyTaskTemplate {
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
