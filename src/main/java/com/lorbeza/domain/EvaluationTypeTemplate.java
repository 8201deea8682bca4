/*
 * Mutable bean wrapping one boxed count that stays null until set.
 */
package com.lorbeza.domain;

/**
 * 评价类型（好评/中评/差评）的人数
 */
public class EvaluationTypeTemplate {
	private Integer num;

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}
}
