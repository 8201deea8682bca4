/*
 * Ties one product id to the list of EvaluationKeywordTemplate tags for that product, so tags can
 * be grouped per product; both fields are null until their setters run.
 */
package com.lorbeza.domain;

import java.util.List;

/**
 * 商品评论关键字
 * 
 */
public class EvaluationKeywordsByProductIdsTemplate {

	private Integer productId;// 商品id
	private List<EvaluationKeywordTemplate> evaluationKeywordList;// 该商品的标签集合

	public List<EvaluationKeywordTemplate> getEvaluationKeywordList() {
		return evaluationKeywordList;
	}

	public void setEvaluationKeywordList(
			List<EvaluationKeywordTemplate> evaluationKeywordList) {
		this.evaluationKeywordList = evaluationKeywordList;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}
}
