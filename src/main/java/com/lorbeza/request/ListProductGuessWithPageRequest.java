/*
 * Carries a page and a list of product ids for paged suggestions. Unlike the other paged requests
 * here, its PageForm is the imported com.lorbeza.domain type, not com.lorbeza.request.PageForm.
 */
package com.lorbeza.request;

import com.lorbeza.domain.PageForm;

import java.util.List;

/**
 * 猜你喜欢分页请求
 */
public class ListProductGuessWithPageRequest extends JXRequest {
    private PageForm pageForm;
    private List<Integer> productIds;

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
