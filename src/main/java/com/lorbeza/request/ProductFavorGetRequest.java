/*
 * Carries nothing but a PageForm, which stays null until setPageForm runs.
 */
package com.lorbeza.request;

import com.lorbeza.domain.PageForm;

/**
 * Pages with com.lorbeza.domain.PageForm through the import.
 */
public class ProductFavorGetRequest extends JXRequest {
    private PageForm pageForm;

    public PageForm getPageForm() {
        // Returns the same instance that was set.
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
