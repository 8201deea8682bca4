/*
 * Bean for a user account record: login and profile data, rank, points, spending and balance,
 * invitation and claim details, and login counters, each behind a plain getter and setter. Values
 * that the field comments describe as codes, such as sourceID, rank, status and isClaim, are
 * stored as bare numbers. Mapping them to meanings falls to the callers, and nothing here checks
 * ranges.
 */
package com.lorbeza.domain;

import java.math.BigDecimal;
import java.util.Date;

public class UsersTemplate {
    private String userName;	//用户名，一般为手机号
    private String nickName;	//昵称
    private String avatar;	//头像,存储头像的相对路径
    /**
     * The Date fields hold mutable java.util.Date objects, and the getters return the stored
     * instance, so a caller who changes the returned Date changes this record.
     */
    private Date lastLoginTime;	//上次登录时间
    /**
     * sourceID is an Integer, but rank, status and isClaim are Short, so an int value passed to
     * those setters needs a cast, as in setRank((short) 2).
     */
    private Integer sourceID;	//来源0=PC,1=安卓,2=IOS,3=小程序
    private Short rank;	//等级 (0初级,1中级,2高级,3BBS)
    private Date rankTime;	//升级时间
    private Integer score;	//积分
    /**
     * The money fields are BigDecimal. Compare them with compareTo, because equals also compares
     * scale: 10.0 and 10.00 are not equal under equals.
     */
    private BigDecimal consumeTotal;	//消费总金额
    private BigDecimal remaining;	//剩余金额
    /**
     * loginCount and todayLoginCount are separate fields; nothing in this class increments either
     * one or resets the daily count.
     */
    private Integer loginCount;	//登录次数
    /**
     * Per its comment, 0 means normal and any other value is an error code, so a null status fits
     * neither case.
     */
    private Short status;	//状态 (禁用等)，0=正常，其它表示错误的代码
    private String invitePara;	//邀请参数
    private String creator;	//创建者，应该为最原始用户
    private String lastUpdater;	//上次更新者
    private String unionIden;	//邀请标识号，存储邀请人手机号
    private Short isClaim;	//是否认领0=否;1=是
    /**
     * employeeID and claimTime belong with isClaim per their comments, but the setters are
     * independent, so nothing forces a claimed record to have them set.
     */
    private Integer employeeID;	//服务此会员的员工
    private Date claimTime;	//认领时间
	private Integer todayLoginCount;	//当天登录次数
	/**
	 * rebateFee, purchaseType and ageRange carry no range checks, and this class does not define
	 * what the values of purchaseType and ageRange mean.
	 */
	private BigDecimal rebateFee;
	private Short purchaseType; //购买类型
	private Short ageRange;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Integer getSourceID() {
        return sourceID;
    }

    public void setSourceID(Integer sourceID) {
        this.sourceID = sourceID;
    }

    public Short getRank() {
        return rank;
    }

    public void setRank(Short rank) {
        this.rank = rank;
    }

    public Date getRankTime() {
        return rankTime;
    }

    public void setRankTime(Date rankTime) {
        this.rankTime = rankTime;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public BigDecimal getConsumeTotal() {
        return consumeTotal;
    }

    public void setConsumeTotal(BigDecimal consumeTotal) {
        this.consumeTotal = consumeTotal;
    }

    public BigDecimal getRemaining() {
        return remaining;
    }

    public void setRemaining(BigDecimal remaining) {
        this.remaining = remaining;
    }

    public Integer getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public String getInvitePara() {
        return invitePara;
    }

    public void setInvitePara(String invitePara) {
        this.invitePara = invitePara;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLastUpdater() {
        return lastUpdater;
    }

    public void setLastUpdater(String lastUpdater) {
        this.lastUpdater = lastUpdater;
    }

    public String getUnionIden() {
        return unionIden;
    }

    public void setUnionIden(String unionIden) {
        this.unionIden = unionIden;
    }

    public Short getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(Short isClaim) {
        this.isClaim = isClaim;
    }

    public Integer getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(Integer employeeID) {
        this.employeeID = employeeID;
    }

    public Date getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(Date claimTime) {
        this.claimTime = claimTime;
    }

	public Integer getTodayLoginCount() {
		return todayLoginCount;
	}

	public void setTodayLoginCount(Integer todayLoginCount) {
		this.todayLoginCount = todayLoginCount;
	}

	public BigDecimal getRebateFee() {
		return rebateFee;
	}

	public void setRebateFee(BigDecimal rebateFee) {
		this.rebateFee = rebateFee;
	}

	public Short getPurchaseType() {
		return purchaseType;
	}

	public void setPurchaseType(Short purchaseType) {
		this.purchaseType = purchaseType;
	}

	public Short getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(Short ageRange) {
		this.ageRange = ageRange;
	}
}
