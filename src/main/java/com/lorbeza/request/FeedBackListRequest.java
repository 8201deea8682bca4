/*
 * Adds only a PageIndexIdForm to JXRequest, a different paging type from the PageForm that several
 * sibling requests use.
 */
package com.lorbeza.request;

/**
 * 获取问题反馈列表请求传参对象
 * @see JXRequest
 */
public class FeedBackListRequest extends JXRequest {
    private PageIndexIdForm pageIndexIdForm;

    public PageIndexIdForm getPageIndexIdForm() {
        return pageIndexIdForm;
    }

    public void setPageIndexIdForm(PageIndexIdForm pageIndexIdForm) {
        this.pageIndexIdForm = pageIndexIdForm;
    }
}
