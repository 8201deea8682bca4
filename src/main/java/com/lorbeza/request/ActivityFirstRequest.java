/*
 * Adds only a PageForm to the JXRequest fields, as the paging input of the activity home page
 * request.
 */
package com.lorbeza.request;

/**
 * 活动首页请求传参对象
 * @see JXRequest
 */
public class ActivityFirstRequest extends JXRequest {
    private PageForm pageForm;

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
