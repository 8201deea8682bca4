/*
 * Response type returning a page of EvaluationPageTemplate entries, a count and a good-evaluation
 * percentage string.
 */
package com.lorbeza.response;

import com.lorbeza.domain.EvaluationPageTemplate;

import java.util.List;

public class EvaluationPageGetResponse extends JXResponse {
	
	private List<EvaluationPageTemplate> evaluationPageList;
	
	private int count;
	
	/**
	 * Capitalized field; the accessors still name the bean property goodPercentEvaluation, and the
	 * setter assigns it without this because the lowercase parameter does not shadow it.
	 */
	private String GoodPercentEvaluation;

	public List<EvaluationPageTemplate> getEvaluationPageList() {
		return evaluationPageList;
	}

	public void setEvaluationPageList(
			List<EvaluationPageTemplate> evaluationPageList) {
		this.evaluationPageList = evaluationPageList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGoodPercentEvaluation() {
		return GoodPercentEvaluation;
	}

	public void setGoodPercentEvaluation(String goodPercentEvaluation) {
		GoodPercentEvaluation = goodPercentEvaluation;
	} 

}
