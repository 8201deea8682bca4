/*
 * Mutable bean for one message: two primitive int codes, a string id of the referenced data, the
 * text and a boxed creation time.
 */
package com.lorbeza.domain;

/**
 * 消息
 */
public class MessagesTemplate {
	private int typeID;
	private int dataTypeID;
	private String dataID;
	private String contents;
	/**
	 * Boxed Long, unlike the int codes, so a missing time is null instead of 0.
	 */
	private Long createTime;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public int getDataTypeID() {
		return dataTypeID;
	}

	public void setDataTypeID(int dataTypeID) {
		this.dataTypeID = dataTypeID;
	}

	public String getDataID() {
		return dataID;
	}

	public void setDataID(String dataID) {
		this.dataID = dataID;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
}
