/*
 * Holds only a same-package PageForm and extends no class, so it inherits nothing from JXRequest.
 */
package com.lorbeza.request;

/**
 * 根据分页查询热点商品
 */
public class ProductHotGetByPageRequest {

    private PageForm pageForm;

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
