/*
 * Paged evaluation result holding evaluations, keywords and evaluation types alongside page and
 * item totals, each set independently through its own setter.
 */
package com.lorbeza.response;

import com.lorbeza.domain.EvaluationKeywordTemplate;
import com.lorbeza.domain.EvaluationTemplate;
import com.lorbeza.domain.EvaluationTypeTemplate;

import java.util.List;

public class EvaluationListPageGetResponse extends JXResponse {
	
	private List<EvaluationTemplate> evaluationList;// 评论信息
	private List<EvaluationKeywordTemplate> evaluationKeywordList; // 评论关键词集合
	private List<EvaluationTypeTemplate> evaluationTypeList; // 评论类型
	/**
	 * Primitive int, so an unset value reads 0; nothing here derives it from total or from the
	 * list sizes.
	 */
	private int totalPage; // 总页数	
	/**
	 * A separate int from totalPage that also defaults to 0; the class does not keep the two
	 * consistent.
	 */
	private int total;
	
	public List<EvaluationTemplate> getEvaluationList() {
		return evaluationList;
	}
	public void setEvaluationList(List<EvaluationTemplate> evaluationList) {
		this.evaluationList = evaluationList;
	}
	public List<EvaluationKeywordTemplate> getEvaluationKeywordList() {
		return evaluationKeywordList;
	}
	public void setEvaluationKeywordList(
			List<EvaluationKeywordTemplate> evaluationKeywordList) {
		this.evaluationKeywordList = evaluationKeywordList;
	}
	public List<EvaluationTypeTemplate> getEvaluationTypeList() {
		return evaluationTypeList;
	}
	public void setEvaluationTypeList(List<EvaluationTypeTemplate> evaluationTypeList) {
		this.evaluationTypeList = evaluationTypeList;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
