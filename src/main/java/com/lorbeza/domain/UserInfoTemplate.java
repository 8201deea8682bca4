/*
 * Carries a user's profile, score and balance figures as a serializable bean. Every field is set
 * and read back unchanged through plain accessors, with no checks between fields.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 用户信息
 */
public class UserInfoTemplate implements Serializable {
	/**
	 * The version is fixed at 1, so Java serialization compares only this constant and adding or
	 * removing fields does not by itself change it.
	 */
	private static final long serialVersionUID = 1L;
	private int uid;
	private String userName;
	private String nickName;
	private String mobile;
	private String avatar;
	private int safeLevel;
	private int score;
	/**
	 * Both amounts use BigDecimal, so decimal values are kept exactly rather than rounded as a
	 * double would be. They stay null until set, unlike the int fields, which default to 0.
	 */
	private BigDecimal scoreValues;
	private BigDecimal remaining;
	private String invitationCode;
	private int visitUid;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSafeLevel() {
		return safeLevel;
	}

	public void setSafeLevel(int safeLevel) {
		this.safeLevel = safeLevel;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public BigDecimal getScoreValues() {
		return scoreValues;
	}

	public void setScoreValues(BigDecimal scoreValues) {
		this.scoreValues = scoreValues;
	}

	public BigDecimal getRemaining() {
		return remaining;
	}

	public void setRemaining(BigDecimal remaining) {
		this.remaining = remaining;
	}

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public int getVisitUid() {
		return visitUid;
	}

	public void setVisitUid(int visitUid) {
		this.visitUid = visitUid;
	}
}
