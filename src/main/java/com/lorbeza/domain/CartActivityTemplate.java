/*
 * Describes one cart promotion: its id, linked parent product, name, description, start and end
 * times, type, a satisfied-rule id and flag, the reduction amount, the rule list and the gift
 * products. All state sits in fields that are set and read through accessors; nothing is computed
 * here.
 */
package com.lorbeza.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车中心 活动实体（部分活动包含于 CartPartTemplate）
 * 
 */
public class CartActivityTemplate implements Serializable {
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -8451890451799206224L;
	private int actID; 
	private int parentProductID; // 上级商品id
	private String briefName; // 活动名称
	private String description; // 活动说明
	/**
	 * startTime and endTime are long values with no unit or ordering check in this class.
	 */
	private long startTime; // 活动开始时间
	private long endTime; // 活动结束时间
	private int type; // 类型
	private int satisfyRuleID; // 满足优惠规则
	/**
	 * satisfyActivity reads false and satisfyRuleID reads 0 until set, because Java
	 * zero-initialises primitive fields.
	 */
	private boolean satisfyActivity;
	/**
	 * Starts at BigDecimal.ZERO so a promotion with no reduction reads as zero rather than null;
	 * the setter can still store null.
	 */
	private BigDecimal activityReduceFee = BigDecimal.ZERO;// 优惠金额
	/**
	 * rules and satisfyGiftProduct stay null until set; they are not initialised to empty lists.
	 */
	private List<ActivityRuleTemplate> rules;// 优惠规则
	private List<BaseProductTemplate> satisfyGiftProduct;// 赠品

	public int getActID() {
		return actID;
	}

	public void setActID(int actID) {
		this.actID = actID;
	}

	public int getParentProductID() {
		return parentProductID;
	}

	public void setParentProductID(int parentProductID) {
		this.parentProductID = parentProductID;
	}

	public String getBriefName() {
		return briefName;
	}

	public void setBriefName(String briefName) {
		this.briefName = briefName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getSatisfyRuleID() {
		return satisfyRuleID;
	}

	public void setSatisfyRuleID(int satisfyRuleID) {
		this.satisfyRuleID = satisfyRuleID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean getSatisfyActivity() {
		return satisfyActivity;
	}

	public void setSatisfyActivity(boolean satisfyActivity) {
		this.satisfyActivity = satisfyActivity;
	}

	public List<ActivityRuleTemplate> getRules() {
		return rules;
	}

	public void setRules(List<ActivityRuleTemplate> rules) {
		this.rules = rules;
	}

	public BigDecimal getActivityReduceFee() {
		return activityReduceFee;
	}

	public void setActivityReduceFee(BigDecimal activityReduceFree) {
		this.activityReduceFee = activityReduceFree;
	}

	public List<BaseProductTemplate> getSatisfyGiftProduct() {
		return satisfyGiftProduct;
	}

	public void setSatisfyGiftProduct(
			List<BaseProductTemplate> satisfyGiftProduct) {
		this.satisfyGiftProduct = satisfyGiftProduct;
	}
}
