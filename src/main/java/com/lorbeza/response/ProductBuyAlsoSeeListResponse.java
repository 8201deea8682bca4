/*
 * Wraps a single list of ProductBuyAlsoSeeTemplate entries. The getter returns the list reference
 * as set, or null when none was given.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductBuyAlsoSeeTemplate;

import java.util.List;

public class ProductBuyAlsoSeeListResponse extends JXResponse {
    private List<ProductBuyAlsoSeeTemplate> buyAlsoSeeList;

    public List<ProductBuyAlsoSeeTemplate> getBuyAlsoSeeList() {
        return buyAlsoSeeList;
    }

    public void setBuyAlsoSeeList(List<ProductBuyAlsoSeeTemplate> buyAlsoSeeList) {
        this.buyAlsoSeeList = buyAlsoSeeList;
    }
}
