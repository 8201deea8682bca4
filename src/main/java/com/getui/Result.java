/*
 * Read-only holder for the three string fields of the message. With no setters or constructor, the
 * fields can only be filled by reflection-based deserialization; otherwise they all stay null.
 */
package com.getui;

/**
 * The JSON of a push pass-through message: "section" = "type_sub" (e.g. "5_501"), "nodeId" = the
 * target (order, product or headline id, or "expressID_logisticsNum"), "content" = the text shown.
 */
public class Result {
	private String content;
	private String section;
	private String nodeId;

	public String getContent() {
		return content;
	}

	public String getSection() {
		return section;
	}

	public String getNodeId() {
		return nodeId;
	}
}
