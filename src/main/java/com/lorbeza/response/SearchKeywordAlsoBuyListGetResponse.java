/*
 * Wraps one list of ProductRecommendTemplate entries, the same element type
 * ProductHotGetByPageResponse uses, but without a page total. The list is null until set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductRecommendTemplate;

import java.util.List;

public class SearchKeywordAlsoBuyListGetResponse extends JXResponse {

    private List<ProductRecommendTemplate> searchKeywordAlsoBuyList;

    public List<ProductRecommendTemplate> getSearchKeywordAlsoBuyList() {
        return searchKeywordAlsoBuyList;
    }

    public void setSearchKeywordAlsoBuyList(List<ProductRecommendTemplate> searchKeywordAlsoBuyList) {
        this.searchKeywordAlsoBuyList = searchKeywordAlsoBuyList;
    }
}
