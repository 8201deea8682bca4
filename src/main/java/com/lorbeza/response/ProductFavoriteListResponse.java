/*
 * Holds one list of ProductFavoriteTemplate entries. The getter returns the same list reference
 * the setter stored, or null before any set.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductFavoriteTemplate;

import java.util.List;

public class ProductFavoriteListResponse extends JXResponse {

    private List<ProductFavoriteTemplate> listFavoriteTemplates;

    public List<ProductFavoriteTemplate> getListFavoriteTemplates() {
        return listFavoriteTemplates;
    }

    public void setListFavoriteTemplates(List<ProductFavoriteTemplate> listFavoriteTemplates) {
        this.listFavoriteTemplates = listFavoriteTemplates;
    }
}
