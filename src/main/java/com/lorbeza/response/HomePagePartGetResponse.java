/*
 * Gathers separate pieces of home page data into one JXResponse: two promotion lists, rush-product
 * data in two template types, a recommendation image, app channels, position promotions and a
 * discovery flag. Each field is independent and starts null. A caller sets only the parts it has,
 * and the rest reach the client as null. The setters store the given references without copying,
 * so later changes to a passed list show in the response.
 */
package com.lorbeza.response;

import com.lorbeza.domain.AppChannelTemplate;
import com.lorbeza.domain.PositionPromotionTemplate;
import com.lorbeza.domain.ProductRecommendImgTemplate;
import com.lorbeza.domain.PromotionTemplate;
import com.lorbeza.domain.RushProductForHomePageTemplate;
import com.lorbeza.domain.RushProductResponseTemplate;

import java.util.List;

public class HomePagePartGetResponse extends JXResponse{
	
	private List<PromotionTemplate> promotionList;	//封面广告集合
	/**
	 * Has the same element type as promotionList, so only the field name keeps the two promotion
	 * lists apart.
	 */
	private List<PromotionTemplate> appActivityPromotionList;	//app活动页面集合
	private RushProductResponseTemplate rushProductResponse;	//h5首页抢购
	/**
	 * A Boolean wrapper, so there are three states: true, false, and null when it was never set.
	 */
	private Boolean isDiscoveryShow; //是否显示发现更多
	private List<AppChannelTemplate> appChannelTemplates; //app频道
	/**
	 * Kept beside rushProductResponse but typed differently and set on its own, so either one can
	 * be null while the other is filled.
	 */
	private RushProductForHomePageTemplate rushProductForHomePageTemplate; //抢购+底价一件
	private List<PositionPromotionTemplate> positionPromotionList;
	
	public List<PromotionTemplate> getPromotionList() {
		return promotionList;
	}

	public void setPromotionList(List<PromotionTemplate> promotionList) {
		this.promotionList = promotionList;
	}

	public RushProductResponseTemplate getRushProductResponse() {
		return rushProductResponse;
	}

	public void setRushProductResponse(
			RushProductResponseTemplate rushProductResponse) {
		this.rushProductResponse = rushProductResponse;
	}

	/**
	 * Declared here among the methods, but it is an ordinary instance field that defaults to null
	 * like those above.
	 */
	private ProductRecommendImgTemplate productRecommendImgTemplate;	//h5首页广告图

	public ProductRecommendImgTemplate getProductRecommendImgTemplate() {
		return productRecommendImgTemplate;
	}

	public void setProductRecommendImgTemplate(
			ProductRecommendImgTemplate productRecommendImgTemplate) {
		this.productRecommendImgTemplate = productRecommendImgTemplate;
	}

	public List<PromotionTemplate> getAppActivityPromotionList() {
		return appActivityPromotionList;
	}

	public void setAppActivityPromotionList(
			List<PromotionTemplate> appActivityPromotionList) {
		this.appActivityPromotionList = appActivityPromotionList;
	}

	/**
	 * With a Boolean wrapper the getter must use the get prefix, so bean introspection derives the
	 * property name isDiscoveryShow from it.
	 */
	public Boolean getIsDiscoveryShow() {
		return isDiscoveryShow;
	}

	public void setIsDiscoveryShow(Boolean isDiscoveryShow) {
		this.isDiscoveryShow = isDiscoveryShow;
	}

	public List<AppChannelTemplate> getAppChannelTemplates() {
		return appChannelTemplates;
	}

	public void setAppChannelTemplates(List<AppChannelTemplate> appChannelTemplates) {
		this.appChannelTemplates = appChannelTemplates;
	}

	public RushProductForHomePageTemplate getRushProductForHomePageTemplate() {
		return rushProductForHomePageTemplate;
	}

	public void setRushProductForHomePageTemplate(
			RushProductForHomePageTemplate rushProductForHomePageTemplate) {
		this.rushProductForHomePageTemplate = rushProductForHomePageTemplate;
	}

	public List<PositionPromotionTemplate> getPositionPromotionList() {
		return positionPromotionList;
	}

	public void setPositionPromotionList(
			List<PositionPromotionTemplate> positionPromotionList) {
		this.positionPromotionList = positionPromotionList;
	}

}
