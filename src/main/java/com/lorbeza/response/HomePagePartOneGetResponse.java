/*
 * Holds one set of home page data: promotions, footprints, a rush-product template and product
 * recommendations. Each sits in its own nullable field on this JXResponse. The fields are
 * independent, and the setters keep the caller's references, so later edits to a passed list show
 * up here.
 */
package com.lorbeza.response;

import com.lorbeza.domain.FootprintTemplate;
import com.lorbeza.domain.ProductRecommendTemplate;
import com.lorbeza.domain.PromotionTemplate;
import com.lorbeza.domain.RushProductResponseTemplate;

import java.util.List;

public class HomePagePartOneGetResponse extends JXResponse{
	
	private List<PromotionTemplate> promotionList;	//封面广告集合
	private List<FootprintTemplate> footprintList;	//最近浏览过的商品
	private RushProductResponseTemplate rushProductResponse;	//h5首页抢购
	/**
	 * Uses ProductRecommendTemplate, the same element type as the lists in
	 * HomePagePartTwoGetResponse and ListRecommendProductResponse.
	 */
	private List<ProductRecommendTemplate> productRecommendList;	//h5首页商品推荐

	public List<PromotionTemplate> getPromotionList() {
		return promotionList;
	}

	public void setPromotionList(List<PromotionTemplate> promotionList) {
		this.promotionList = promotionList;
	}

	public List<FootprintTemplate> getFootprintList() {
		return footprintList;
	}

	public void setFootprintList(List<FootprintTemplate> footprintList) {
		this.footprintList = footprintList;
	}

	public RushProductResponseTemplate getRushProductResponse() {
		return rushProductResponse;
	}

	public void setRushProductResponse(
			RushProductResponseTemplate rushProductResponse) {
		this.rushProductResponse = rushProductResponse;
	}

	public List<ProductRecommendTemplate> getProductRecommendList() {
		return productRecommendList;
	}

	public void setProductRecommendList(
			List<ProductRecommendTemplate> productRecommendList) {
		this.productRecommendList = productRecommendList;
	}

}
