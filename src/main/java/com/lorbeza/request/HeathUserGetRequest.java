/*
 * Adds only PageForm paging to JXRequest for fetching recommended users and experts.
 */
package com.lorbeza.request;

/**
 * 获取推荐用户、推荐专家请求传参对象
 * @see JXRequest
 */
public class HeathUserGetRequest extends JXRequest {
    /*分页对象数据*/
    private PageForm pageForm;

    public PageForm getPageForm() {
        return pageForm;
    }

    public void setPageForm(PageForm pageForm) {
        this.pageForm = pageForm;
    }
}
