/*
 * Response type combining a list of PromotionTemplate entries with a list of
 * AppChannelTemplateWithProducts entries; the two lists are set separately and nothing here links
 * their lengths or order.
 */
package com.lorbeza.response;

import com.lorbeza.domain.AppChannelTemplateWithProducts;
import com.lorbeza.domain.PromotionTemplate;

import java.util.List;

public class ChannelChildWithProductAndBannerResponse extends JXResponse{
	
	/**
	 * Null until setPromotions runs.
	 */
	private List<PromotionTemplate> promotions;
	/**
	 * Null until set; the setter keeps the given list reference.
	 */
	private List<AppChannelTemplateWithProducts> channelTemplateWithProducts;

	public List<PromotionTemplate> getPromotions() {
		return promotions;
	}

	public void setPromotions(List<PromotionTemplate> promotions) {
		this.promotions = promotions;
	}

	public List<AppChannelTemplateWithProducts> getChannelTemplateWithProducts() {
		return channelTemplateWithProducts;
	}

	public void setChannelTemplateWithProducts(
			List<AppChannelTemplateWithProducts> channelTemplateWithProducts) {
		this.channelTemplateWithProducts = channelTemplateWithProducts;
	}

}
