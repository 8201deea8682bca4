/*
 * Response type carrying a list of EvaluationKeywordsByProductIdsTemplate entries.
 */
package com.lorbeza.response;

import com.lorbeza.domain.EvaluationKeywordsByProductIdsTemplate;

import java.util.List;

public class EvaluationKeywordsByProductIdsGetResponse extends JXResponse {
	
	/**
	 * Null until set; the setter keeps the caller's list reference, so later changes to that list
	 * show through this response.
	 */
	private List<EvaluationKeywordsByProductIdsTemplate> evaluationKeywordsByProductIdsTemplates;

	public List<EvaluationKeywordsByProductIdsTemplate> getEvaluationKeywordsByProductIdsTemplates() {
		return evaluationKeywordsByProductIdsTemplates;
	}

	public void setEvaluationKeywordsByProductIdsTemplates(
			List<EvaluationKeywordsByProductIdsTemplate> evaluationKeywordsByProductIdsTemplates) {
		this.evaluationKeywordsByProductIdsTemplates = evaluationKeywordsByProductIdsTemplates;
	}

}
