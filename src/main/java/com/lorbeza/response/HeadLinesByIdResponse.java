/*
 * Response type carrying a single HeadLinesFirstTemplate.
 */
package com.lorbeza.response;

import com.lorbeza.domain.HeadLinesFirstTemplate;

public class HeadLinesByIdResponse extends JXResponse {

	/**
	 * Null until setHeadLines stores a value.
	 */
	private HeadLinesFirstTemplate headLines;

	public HeadLinesFirstTemplate getHeadLines() {
		return headLines;
	}

	public void setHeadLines(HeadLinesFirstTemplate headLines) {
		this.headLines = headLines;
	}
}
