/*
 * Holds one praise mark as a row of the PRAISE table. PraiseDao rebuilds it through the
 * six-argument constructor in column order and reads it back through the getters when binding.
 * Unlike the JXBean types, it is not Serializable.
 */
package com.renvovia.bean;

/**
 * A local praise mark: postId is the praised comment or headline id as a string.
 */
public class Praise {

	/**
	 * Local row key. It is null until PraiseDao inserts the row and writes the rowid back.
	 */
	private Long id;
	private String postId;
	private Integer type;
	private String uuid;
	private Integer uid;
	private Long date;

	public Praise() {
	}

	/**
	 * The parameter order must match PraiseDao's column order, because readEntity passes the
	 * columns positionally.
	 */
	public Praise(Long id, String postId, Integer type, String uuid, Integer uid, Long date) {
		this.id = id;
		this.postId = postId;
		this.type = type;
		this.uuid = uuid;
		this.uid = uid;
		this.date = date;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

}
