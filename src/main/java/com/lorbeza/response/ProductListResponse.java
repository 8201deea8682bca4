/*
 * Pairs a count with a list of ProductTemplate entries. It has no superclass beyond Object, so it
 * carries only these two fields.
 */
package com.lorbeza.response;

import com.lorbeza.domain.ProductTemplate;

import java.util.List;

public class ProductListResponse {

    /**
     * count is stored apart from the list and is never checked against the list's size.
     */
    private Integer count;
    private List<ProductTemplate> listProductTemplates;

    public List<ProductTemplate> getListProductTemplates() {
        return listProductTemplates;
    }

    public void setListProductTemplates(List<ProductTemplate> listProductTemplates) {
        this.listProductTemplates = listProductTemplates;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
