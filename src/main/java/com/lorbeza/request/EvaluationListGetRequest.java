/*
 * Carries a product id and a PageForm for one page of evaluations. PageForm here is the
 * same-package type, whose getOffset derives the first row from page and size.
 */
package com.lorbeza.request;

/**
 * 商品评价分页请求
 */
public class EvaluationListGetRequest extends JXRequest {
    private Integer productId;
    private PageForm pageForm;

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
